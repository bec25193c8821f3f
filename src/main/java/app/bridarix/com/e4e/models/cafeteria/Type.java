/*
 * Maps a JSON object with "id", "name" and "products" keys to a Gson-bound model. Gson fills the
 * fields directly, and code can also set them through setters or chained with* calls.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Type {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Declared as Object, so Gson stores a JSON array here as an ArrayList of LinkedTreeMap
     * elements.
     */
    @SerializedName("products")
    @Expose
    private Object products;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Type() {
    }

    public Type(long id, String name, Object products) {
        super();
        this.id = id;
        this.name = name;
        this.products = products;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Type withId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type withName(String name) {
        this.name = name;
        return this;
    }

    public Object getProducts() {
        return products;
    }

    public void setProducts(Object products) {
        this.products = products;
    }

    /**
     * Changes this instance and returns it, not a copy.
     */
    public Type withProducts(Object products) {
        this.products = products;
        return this;
    }

}
