/*
 * Models a product line with an id, a nested Product_ item, a quantity, a deleted flag, a price
 * and a cost, bound to JSON keys by Gson and passable between Android components as a Parcelable.
 * writeToParcel writes id, quantity, deleted, price and cost in that order, and the Parcel
 * constructor reads them back in the same order; CREATOR is the static field the platform uses to
 * rebuild instances.
 */
package app.bridarix.com.e4e.models.cafeteria;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("product")
    @Expose
    private Product_ product;
    @SerializedName("quantity")
    @Expose
    private long quantity;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("cost")
    @Expose
    private double cost;

    public Product() {
    }

    public double getCost() {
        return cost;
    }

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public Product_ getProduct() {
        return product;
    }

    public long getQuantity() {
        return quantity;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProduct(Product_ product) {
        this.product = product;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public Product withCost(double cost) {
        this.cost = cost;
        return this;
    }

    public Product withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Product withId(long id) {
        this.id = id;
        return this;
    }

    public Product withPrice(double price) {
        this.price = price;
        return this;
    }

    public Product withProduct(Product_ product) {
        this.product = product;
        return this;
    }

    public Product withQuantity(long quantity) {
        this.quantity = quantity;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor exactly; adding a
        // field on one side only shifts every later read, so for example quantity would be read as
        // id.
        dest.writeLong(this.id);
        dest.writeLong(this.quantity);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cost);
    }

    /**
     * id and quantity are both long and price and cost both double, so swapping either pair
     * compiles silently.
     */
    public Product(long id, Product_ product, long quantity, boolean deleted, double price, double cost) {
        this.id = id;
        this.product = product;
        this.quantity = quantity;
        this.deleted = deleted;
        this.price = price;
        this.cost = cost;
    }

    protected Product(Parcel in) {
        this.id = in.readLong();
        this.quantity = in.readLong();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for the flag.
        this.deleted = in.readByte() != 0;
        this.price = in.readDouble();
        this.cost = in.readDouble();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            // Returns a new array of the given size with every slot null.
            return new Product[size];
        }
    };
}
