/*
 * Holds one product record that Gson maps to and from JSON, with nested objects for its type, its
 * Branch__ entries and its unit of measure, each parsed recursively into those classes. Gson
 * creates instances with the no-argument constructor and writes fields directly, bypassing the
 * setters, so any logic added to a setter would not run during parsing. Code can also build or
 * edit a product through the 26-argument constructor, the setters, or the with-methods that return
 * the same instance for chaining. Fields typed Object carry raw Gson values whose runtime type
 * depends on the JSON.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Product_ {

    /**
     * A missing id key leaves 0, which this field alone cannot tell apart from a real id of 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * This is null when the JSON lacks the key or holds null, and nothing here checks for an empty
     * name.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stored as the raw string from the JSON; this class neither loads nor validates it.
     */
    @SerializedName("productImg")
    @Expose
    private String productImg;
    /**
     * A double, so arithmetic on prices carries binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. An absent key leaves 0.0.
     */
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Kept beside price but never combined with it here; any margin, such as price 5.0 minus cost
     * 3.5 giving 1.5, is left to callers.
     */
    @SerializedName("cost")
    @Expose
    private double cost;
    /**
     * Gson parses the nested JSON object into a Type object, and the field is null when the key is
     * absent.
     */
    @SerializedName("type")
    @Expose
    private Type type;
    /**
     * Defaults to an empty list, so JSON without branches still gives an empty list, while an
     * explicit JSON null replaces it with null. Each element is parsed into a Branch__.
     */
    @SerializedName("branches")
    @Expose
    private List<Branch__> branches = new ArrayList<Branch__>();
    /**
     * Typed Object, so it holds a map, list, String, Double, Boolean or null, depending on how
     * Gson decodes the JSON value.
     */
    @SerializedName("invoicesProduct")
    @Expose
    private Object invoicesProduct;
    /**
     * This boolean flag and the ones below all default to false when their key is missing, so an
     * absent flag and an explicit false look the same.
     */
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("countable")
    @Expose
    private boolean countable;
    /**
     * Only stored; no code in this class changes the price based on this flag.
     */
    @SerializedName("variablePrice")
    @Expose
    private boolean variablePrice;
    @SerializedName("steps")
    @Expose
    private Object steps;
    /**
     * Only a stored flag: this class does not hide or filter deleted products, so readers have to
     * check it themselves.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    @SerializedName("branchStatusGroup")
    @Expose
    private Object branchStatusGroup;
    /**
     * Independent of admissionProduct below; both may be true or false together, because nothing
     * here relates them.
     */
    @SerializedName("studentProduct")
    @Expose
    private boolean studentProduct;
    @SerializedName("admissionProduct")
    @Expose
    private boolean admissionProduct;
    /**
     * Object-typed, so a JSON string arrives as a String and a JSON object arrives as a map.
     */
    @SerializedName("permissionNote")
    @Expose
    private Object permissionNote;
    @SerializedName("ingredient")
    @Expose
    private boolean ingredient;
    /**
     * Set independently of ingredient and ingredients; each is read exactly as sent in the JSON.
     */
    @SerializedName("hasIngredient")
    @Expose
    private boolean hasIngredient;
    /**
     * Typed Object, so a JSON array arrives as a list of maps rather than typed items, and callers
     * must cast.
     */
    @SerializedName("ingredients")
    @Expose
    private Object ingredients;
    /**
     * Separate from ingredients; Gson fills each one from its own key.
     */
    @SerializedName("ingredientsOf")
    @Expose
    private Object ingredientsOf;
    /**
     * Untyped like the other set fields, so a JSON array here becomes a list of maps.
     */
    @SerializedName("productInfoHistorySet")
    @Expose
    private Object productInfoHistorySet;
    @SerializedName("cafeteriaStudentProduct")
    @Expose
    private Object cafeteriaStudentProduct;
    /**
     * Parsed into a ProductUnitOfMeasure when present and null otherwise, so callers need a null
     * check before reading its conversion.
     */
    @SerializedName("productUnitOfMeasure")
    @Expose
    private ProductUnitOfMeasure productUnitOfMeasure;
    /**
     * Untyped, so a nested category object is kept as a map of its keys rather than as a class.
     */
    @SerializedName("cafeteriaCategory")
    @Expose
    private Object cafeteriaCategory;
    /**
     * An empty list by default, replaced by the JSON array when present; its elements are untyped
     * Gson values.
     */
    @SerializedName("productAdditionalParameterAnswerSet")
    @Expose
    private List<Object> productAdditionalParameterAnswerSet = new ArrayList<Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public Product_() {
    }

    /**
     * 
     * @param active
     * @param branches
     * @param deleted
     * @param ingredient
     * @param name
     * @param productAdditionalParameterAnswerSet
     * @param cost
     * @param price
     * @param admissionProduct
     * @param ingredients
     * @param countable
     * @param type
     * @param cafeteriaStudentProduct
     * @param branchStatusGroup
     * @param invoicesProduct
     * @param id
     * @param productInfoHistorySet
     * @param hasIngredient
     * @param steps
     * @param productUnitOfMeasure
     * @param variablePrice
     * @param ingredientsOf
     * @param productImg
     * @param permissionNote
     * @param studentProduct
     * @param cafeteriaCategory
     */
    public Product_(long id, String name, String productImg, double price, double cost, Type type, List<Branch__> branches, Object invoicesProduct, boolean active, boolean countable, boolean variablePrice, Object steps, boolean deleted, Object branchStatusGroup, boolean studentProduct, boolean admissionProduct, Object permissionNote, boolean ingredient, boolean hasIngredient, Object ingredients, Object ingredientsOf, Object productInfoHistorySet, Object cafeteriaStudentProduct, ProductUnitOfMeasure productUnitOfMeasure, Object cafeteriaCategory, List<Object> productAdditionalParameterAnswerSet) {
        // Takes all 26 fields in declaration order. Many neighbouring parameters share a type,
        // such as the runs of booleans and Object values, so swapped arguments compile without
        // error and land in the wrong field.
        super();
        this.id = id;
        this.name = name;
        this.productImg = productImg;
        this.price = price;
        this.cost = cost;
        this.type = type;
        // The branches list is kept by reference, not copied, so changes the caller makes to it
        // later appear here.
        this.branches = branches;
        this.invoicesProduct = invoicesProduct;
        this.active = active;
        this.countable = countable;
        this.variablePrice = variablePrice;
        this.steps = steps;
        this.deleted = deleted;
        this.branchStatusGroup = branchStatusGroup;
        this.studentProduct = studentProduct;
        this.admissionProduct = admissionProduct;
        this.permissionNote = permissionNote;
        this.ingredient = ingredient;
        this.hasIngredient = hasIngredient;
        this.ingredients = ingredients;
        this.ingredientsOf = ingredientsOf;
        this.productInfoHistorySet = productInfoHistorySet;
        this.cafeteriaStudentProduct = cafeteriaStudentProduct;
        this.productUnitOfMeasure = productUnitOfMeasure;
        this.cafeteriaCategory = cafeteriaCategory;
        // A null argument here leaves the field null, unlike the no-argument path, which starts
        // with an empty list.
        this.productAdditionalParameterAnswerSet = productAdditionalParameterAnswerSet;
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
     * Like every with-method here, this sets the field on this instance and returns it, so new
     * Product_().withId(7).withName("Tea") builds one object holding both values.
     */
    public Product_ withId(long id) {
        this.id = id;
        return this;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    public Product_ withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 
     * @return
     *     The productImg
     */
    public String getProductImg() {
        return productImg;
    }

    /**
     * 
     * @param productImg
     *     The productImg
     */
    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public Product_ withProductImg(String productImg) {
        this.productImg = productImg;
        return this;
    }

    /**
     * 
     * @return
     *     The price
     */
    public double getPrice() {
        // Returns the stored double as is, without rounding it to any number of decimal places.
        return price;
    }

    /**
     * 
     * @param price
     *     The price
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Chaining withPrice(2.5).withCost(1.0) leaves price 2.5 and cost 1.0 on the same object. No
     * copy is made, so every other holder of the reference sees the change.
     */
    public Product_ withPrice(double price) {
        this.price = price;
        return this;
    }

    /**
     * 
     * @return
     *     The cost
     */
    public double getCost() {
        return cost;
    }

    /**
     * 
     * @param cost
     *     The cost
     */
    public void setCost(double cost) {
        this.cost = cost;
    }

    public Product_ withCost(double cost) {
        this.cost = cost;
        return this;
    }

    /**
     * 
     * @return
     *     The type
     */
    public Type getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(Type type) {
        this.type = type;
    }

    public Product_ withType(Type type) {
        this.type = type;
        return this;
    }

    /**
     * 
     * @return
     *     The branches
     */
    public List<Branch__> getBranches() {
        // Returns the live list, so adding a Branch__ through it changes this product.
        return branches;
    }

    /**
     * 
     * @param branches
     *     The branches
     */
    public void setBranches(List<Branch__> branches) {
        this.branches = branches;
    }

    /**
     * Replaces the whole list reference, and this product no longer holds the previous list.
     */
    public Product_ withBranches(List<Branch__> branches) {
        this.branches = branches;
        return this;
    }

    /**
     * 
     * @return
     *     The invoicesProduct
     */
    public Object getInvoicesProduct() {
        return invoicesProduct;
    }

    /**
     * 
     * @param invoicesProduct
     *     The invoicesProduct
     */
    public void setInvoicesProduct(Object invoicesProduct) {
        this.invoicesProduct = invoicesProduct;
    }

    public Product_ withInvoicesProduct(Object invoicesProduct) {
        this.invoicesProduct = invoicesProduct;
        return this;
    }

    /**
     * 
     * @return
     *     The active
     */
    public boolean isActive() {
        // Named with the is-prefix because the field is a boolean. The JSON key comes from the
        // field's @SerializedName, so renaming this method leaves the JSON unchanged.
        return active;
    }

    /**
     * 
     * @param active
     *     The active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public Product_ withActive(boolean active) {
        this.active = active;
        return this;
    }

    /**
     * 
     * @return
     *     The countable
     */
    public boolean isCountable() {
        return countable;
    }

    /**
     * 
     * @param countable
     *     The countable
     */
    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public Product_ withCountable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /**
     * 
     * @return
     *     The variablePrice
     */
    public boolean isVariablePrice() {
        return variablePrice;
    }

    /**
     * 
     * @param variablePrice
     *     The variablePrice
     */
    public void setVariablePrice(boolean variablePrice) {
        this.variablePrice = variablePrice;
    }

    public Product_ withVariablePrice(boolean variablePrice) {
        this.variablePrice = variablePrice;
        return this;
    }

    /**
     * 
     * @return
     *     The steps
     */
    public Object getSteps() {
        return steps;
    }

    /**
     * 
     * @param steps
     *     The steps
     */
    public void setSteps(Object steps) {
        this.steps = steps;
    }

    public Product_ withSteps(Object steps) {
        this.steps = steps;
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

    /**
     * Sets the flag in place and returns this product without touching related fields such as
     * active.
     */
    public Product_ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * 
     * @return
     *     The branchStatusGroup
     */
    public Object getBranchStatusGroup() {
        return branchStatusGroup;
    }

    /**
     * 
     * @param branchStatusGroup
     *     The branchStatusGroup
     */
    public void setBranchStatusGroup(Object branchStatusGroup) {
        this.branchStatusGroup = branchStatusGroup;
    }

    public Product_ withBranchStatusGroup(Object branchStatusGroup) {
        this.branchStatusGroup = branchStatusGroup;
        return this;
    }

    /**
     * 
     * @return
     *     The studentProduct
     */
    public boolean isStudentProduct() {
        return studentProduct;
    }

    /**
     * 
     * @param studentProduct
     *     The studentProduct
     */
    public void setStudentProduct(boolean studentProduct) {
        this.studentProduct = studentProduct;
    }

    public Product_ withStudentProduct(boolean studentProduct) {
        this.studentProduct = studentProduct;
        return this;
    }

    /**
     * 
     * @return
     *     The admissionProduct
     */
    public boolean isAdmissionProduct() {
        return admissionProduct;
    }

    /**
     * 
     * @param admissionProduct
     *     The admissionProduct
     */
    public void setAdmissionProduct(boolean admissionProduct) {
        this.admissionProduct = admissionProduct;
    }

    public Product_ withAdmissionProduct(boolean admissionProduct) {
        this.admissionProduct = admissionProduct;
        return this;
    }

    /**
     * 
     * @return
     *     The permissionNote
     */
    public Object getPermissionNote() {
        return permissionNote;
    }

    /**
     * 
     * @param permissionNote
     *     The permissionNote
     */
    public void setPermissionNote(Object permissionNote) {
        this.permissionNote = permissionNote;
    }

    public Product_ withPermissionNote(Object permissionNote) {
        this.permissionNote = permissionNote;
        return this;
    }

    /**
     * 
     * @return
     *     The ingredient
     */
    public boolean isIngredient() {
        return ingredient;
    }

    /**
     * 
     * @param ingredient
     *     The ingredient
     */
    public void setIngredient(boolean ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Changes only the ingredient flag; hasIngredient and ingredients stay as they were.
     */
    public Product_ withIngredient(boolean ingredient) {
        this.ingredient = ingredient;
        return this;
    }

    /**
     * 
     * @return
     *     The hasIngredient
     */
    public boolean isHasIngredient() {
        // Reads the hasIngredient field as it was parsed, without looking at ingredients.
        return hasIngredient;
    }

    /**
     * 
     * @param hasIngredient
     *     The hasIngredient
     */
    public void setHasIngredient(boolean hasIngredient) {
        this.hasIngredient = hasIngredient;
    }

    public Product_ withHasIngredient(boolean hasIngredient) {
        this.hasIngredient = hasIngredient;
        return this;
    }

    /**
     * 
     * @return
     *     The ingredients
     */
    public Object getIngredients() {
        // Returns the raw Gson value; with default Gson settings, a JSON array appears as a
        // java.util.List and a JSON object as a map.
        return ingredients;
    }

    /**
     * 
     * @param ingredients
     *     The ingredients
     */
    public void setIngredients(Object ingredients) {
        this.ingredients = ingredients;
    }

    public Product_ withIngredients(Object ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    /**
     * 
     * @return
     *     The ingredientsOf
     */
    public Object getIngredientsOf() {
        return ingredientsOf;
    }

    /**
     * 
     * @param ingredientsOf
     *     The ingredientsOf
     */
    public void setIngredientsOf(Object ingredientsOf) {
        this.ingredientsOf = ingredientsOf;
    }

    public Product_ withIngredientsOf(Object ingredientsOf) {
        this.ingredientsOf = ingredientsOf;
        return this;
    }

    /**
     * 
     * @return
     *     The productInfoHistorySet
     */
    public Object getProductInfoHistorySet() {
        return productInfoHistorySet;
    }

    /**
     * 
     * @param productInfoHistorySet
     *     The productInfoHistorySet
     */
    public void setProductInfoHistorySet(Object productInfoHistorySet) {
        this.productInfoHistorySet = productInfoHistorySet;
    }

    public Product_ withProductInfoHistorySet(Object productInfoHistorySet) {
        this.productInfoHistorySet = productInfoHistorySet;
        return this;
    }

    /**
     * 
     * @return
     *     The cafeteriaStudentProduct
     */
    public Object getCafeteriaStudentProduct() {
        return cafeteriaStudentProduct;
    }

    /**
     * 
     * @param cafeteriaStudentProduct
     *     The cafeteriaStudentProduct
     */
    public void setCafeteriaStudentProduct(Object cafeteriaStudentProduct) {
        this.cafeteriaStudentProduct = cafeteriaStudentProduct;
    }

    public Product_ withCafeteriaStudentProduct(Object cafeteriaStudentProduct) {
        this.cafeteriaStudentProduct = cafeteriaStudentProduct;
        return this;
    }

    /**
     * 
     * @return
     *     The productUnitOfMeasure
     */
    public ProductUnitOfMeasure getProductUnitOfMeasure() {
        // Returns null when the JSON had no productUnitOfMeasure key.
        return productUnitOfMeasure;
    }

    /**
     * 
     * @param productUnitOfMeasure
     *     The productUnitOfMeasure
     */
    public void setProductUnitOfMeasure(ProductUnitOfMeasure productUnitOfMeasure) {
        this.productUnitOfMeasure = productUnitOfMeasure;
    }

    /**
     * Stores the given object by reference, so later edits to that ProductUnitOfMeasure show
     * through this product.
     */
    public Product_ withProductUnitOfMeasure(ProductUnitOfMeasure productUnitOfMeasure) {
        this.productUnitOfMeasure = productUnitOfMeasure;
        return this;
    }

    /**
     * 
     * @return
     *     The cafeteriaCategory
     */
    public Object getCafeteriaCategory() {
        return cafeteriaCategory;
    }

    /**
     * 
     * @param cafeteriaCategory
     *     The cafeteriaCategory
     */
    public void setCafeteriaCategory(Object cafeteriaCategory) {
        this.cafeteriaCategory = cafeteriaCategory;
    }

    public Product_ withCafeteriaCategory(Object cafeteriaCategory) {
        this.cafeteriaCategory = cafeteriaCategory;
        return this;
    }

    /**
     * 
     * @return
     *     The productAdditionalParameterAnswerSet
     */
    public List<Object> getProductAdditionalParameterAnswerSet() {
        // Returns the live list, or null if a null was stored through the constructor, the setter
        // or the JSON.
        return productAdditionalParameterAnswerSet;
    }

    /**
     * 
     * @param productAdditionalParameterAnswerSet
     *     The productAdditionalParameterAnswerSet
     */
    public void setProductAdditionalParameterAnswerSet(List<Object> productAdditionalParameterAnswerSet) {
        this.productAdditionalParameterAnswerSet = productAdditionalParameterAnswerSet;
    }

    /**
     * Replaces the list reference and returns this product for chaining.
     */
    public Product_ withProductAdditionalParameterAnswerSet(List<Object> productAdditionalParameterAnswerSet) {
        this.productAdditionalParameterAnswerSet = productAdditionalParameterAnswerSet;
        return this;
    }

}
