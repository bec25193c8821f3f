/*
 * Holds one unit-of-measure record that Gson maps to and from JSON, each field bound to the key
 * named in its @SerializedName. Gson builds instances through the no-argument constructor and sets
 * fields directly. Application code can instead use the full constructor, the setters or the
 * chainable with-methods, and all of these change the same instance in place. Fields typed Object
 * keep whatever Gson produces for the JSON value, so readers must check the runtime type before
 * casting.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductUnitOfMeasure {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("convertFrom")
    @Expose
    private String convertFrom;
    /**
     * Declared as Object, so Gson stores what fits the JSON value: a map for an object, a list for
     * an array, a String, Double or Boolean for a scalar, or null.
     */
    @SerializedName("convertTo")
    @Expose
    private Object convertTo;
    /**
     * Only stored here; nothing in this class applies the factor to any quantity. An absent key
     * leaves 0.0.
     */
    @SerializedName("conversion")
    @Expose
    private double conversion;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * Starts as an empty list, so JSON without this key still yields a non-null list. An explicit
     * JSON null, or a null given to the constructor or setter, replaces it with null. The elements
     * are untyped Gson values.
     */
    @SerializedName("childUnitOfMeasures")
    @Expose
    private List<Object> childUnitOfMeasures = new ArrayList<Object>();
    @SerializedName("productIngredientsSet")
    @Expose
    private Object productIngredientsSet;
    @SerializedName("productSet")
    @Expose
    private Object productSet;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ProductUnitOfMeasure() {
    }

    /**
     * 
     * @param conversion
     * @param childUnitOfMeasures
     * @param id
     * @param productIngredientsSet
     * @param convertFrom
     * @param convertTo
     * @param deleted
     * @param productSet
     */
    public ProductUnitOfMeasure(long id, String convertFrom, Object convertTo, double conversion, boolean deleted, List<Object> childUnitOfMeasures, Object productIngredientsSet, Object productSet) {
        super();
        this.id = id;
        this.convertFrom = convertFrom;
        this.convertTo = convertTo;
        this.conversion = conversion;
        this.deleted = deleted;
        // Stores the caller's list itself, not a copy, so later changes made through either
        // reference are seen by both.
        this.childUnitOfMeasures = childUnitOfMeasures;
        this.productIngredientsSet = productIngredientsSet;
        this.productSet = productSet;
    }

    /**
     * 
     * @return
     *     The id
     */
    public long getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets the field and returns this same object so calls chain; for example, new
     * ProductUnitOfMeasure().withId(5).withConversion(1000) yields one instance with id 5 and
     * conversion 1000.0.
     */
    public ProductUnitOfMeasure withId(long id) {
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The convertFrom
     */
    public String getConvertFrom() {
        return convertFrom;
    }

    /**
     * 
     * @param convertFrom
     *     The convertFrom
     */
    public void setConvertFrom(String convertFrom) {
        this.convertFrom = convertFrom;
    }

    public ProductUnitOfMeasure withConvertFrom(String convertFrom) {
        this.convertFrom = convertFrom;
        return this;
    }

    /**
     * 
     * @return
     *     The convertTo
     */
    public Object getConvertTo() {
        return convertTo;
    }

    /**
     * 
     * @param convertTo
     *     The convertTo
     */
    public void setConvertTo(Object convertTo) {
        this.convertTo = convertTo;
    }

    public ProductUnitOfMeasure withConvertTo(Object convertTo) {
        this.convertTo = convertTo;
        return this;
    }

    /**
     * 
     * @return
     *     The conversion
     */
    public double getConversion() {
        return conversion;
    }

    /**
     * 
     * @param conversion
     *     The conversion
     */
    public void setConversion(double conversion) {
        this.conversion = conversion;
    }

    public ProductUnitOfMeasure withConversion(double conversion) {
        this.conversion = conversion;
        return this;
    }

    /**
     * 
     * @return
     *     The deleted
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 
     * @param deleted
     *     The deleted
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public ProductUnitOfMeasure withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * 
     * @return
     *     The childUnitOfMeasures
     */
    public List<Object> getChildUnitOfMeasures() {
        // Returns the internal list, so adding or removing elements changes this object. The
        // result is null if a null was stored.
        return childUnitOfMeasures;
    }

    /**
     * 
     * @param childUnitOfMeasures
     *     The childUnitOfMeasures
     */
    public void setChildUnitOfMeasures(List<Object> childUnitOfMeasures) {
        this.childUnitOfMeasures = childUnitOfMeasures;
    }

    public ProductUnitOfMeasure withChildUnitOfMeasures(List<Object> childUnitOfMeasures) {
        this.childUnitOfMeasures = childUnitOfMeasures;
        return this;
    }

    /**
     * 
     * @return
     *     The productIngredientsSet
     */
    public Object getProductIngredientsSet() {
        return productIngredientsSet;
    }

    /**
     * 
     * @param productIngredientsSet
     *     The productIngredientsSet
     */
    public void setProductIngredientsSet(Object productIngredientsSet) {
        this.productIngredientsSet = productIngredientsSet;
    }

    public ProductUnitOfMeasure withProductIngredientsSet(Object productIngredientsSet) {
        this.productIngredientsSet = productIngredientsSet;
        return this;
    }

    /**
     * 
     * @return
     *     The productSet
     */
    public Object getProductSet() {
        return productSet;
    }

    /**
     * 
     * @param productSet
     *     The productSet
     */
    public void setProductSet(Object productSet) {
        this.productSet = productSet;
    }

    public ProductUnitOfMeasure withProductSet(Object productSet) {
        this.productSet = productSet;
        return this;
    }

}
