/*
 * Holds one receipt record that Gson maps to and from JSON and that Android can pass between
 * components as a Parcelable. Gson fills all the annotated fields, including the card, the user
 * and the product list. writeToParcel and the Parcel constructor carry only nine scalar fields, in
 * one fixed order. A Receipt rebuilt by CREATOR therefore keeps id, creationDate, the amounts,
 * status, the deleted flag and branchId. Its card, user, deliveredDate and receiptHistory are
 * null, and its product list is empty.
 */
package app.bridarix.com.e4e.models.cafeteria;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable requires writeToParcel, describeContents and the public static CREATOR field below.
 */
public class Receipt implements Parcelable{

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("creationDate")
    @Expose
    private long creationDate;
    /**
     * Typed Object, so it holds whatever Gson builds for the JSON value, such as a String, a
     * Double or null; it is never written to a Parcel.
     */
    @SerializedName("deliveredDate")
    @Expose
    private Object deliveredDate;
    @SerializedName("subTotal")
    @Expose
    private double subTotal;
    @SerializedName("tax")
    @Expose
    private double tax;
    /**
     * A long, unlike the double amounts around it, so it holds whole numbers only, and Gson
     * rejects a fractional JSON value for this key.
     */
    @SerializedName("discount")
    @Expose
    private long discount;
    /**
     * Stored as received; this class does not compute it from subTotal, tax or discount.
     */
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    @SerializedName("card")
    @Expose
    private Card card;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * Starts empty, so a missing JSON key still yields an empty list. An explicit JSON null
     * replaces it with null.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<Product>();

    @SerializedName("branchId")
    @Expose
    private long branchId;

    @SerializedName("receiptHistory")
    @Expose
    private Object receiptHistory;

    /**
     * No args constructor for use in serialization
     *
     */
    public Receipt() {
    }

    /**
     *
     * @param total
     * @param discount
     * @param creationDate
     * @param deliveredDate
     * @param card
     * @param id
     * @param subTotal
     * @param deleted
     * @param tax
     * @param status
     * @param products
     * @param branchId
     * @param user
     * @param receiptHistory
     */
    public Receipt(long id, long creationDate, Object deliveredDate, double subTotal, double tax, long discount, double total, String status, boolean deleted, Card card, List<Product>products, User user, long branchId, Object receiptHistory ) {
        super();
        this.id = id;
        this.creationDate = creationDate;
        this.deliveredDate = deliveredDate;
        this.subTotal = subTotal;
        this.tax = tax;
        this.discount = discount;
        this.total = total;
        this.status = status;
        this.deleted = deleted;
        this.card = card;
        // Keeps the caller's list by reference rather than copying it.
        this.products = products;
        this.user = user;
        this.branchId = branchId ;
        this.receiptHistory =  receiptHistory;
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
     * Sets the id and returns this receipt, so new Receipt().withId(3).withTotal(9.5) gives one
     * object holding both values.
     */
    public Receipt withId(long id) {
        this.id = id;
        return this;
    }

    /**
     *
     * @return
     *     The creationDate
     */
    public long getCreationDate() {
        return creationDate;
    }

    /**
     *
     * @param creationDate
     *     The creationDate
     */
    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public Receipt withCreationDate(long creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    /**
     *
     * @return
     *     The deliveredDate
     */
    public Object getDeliveredDate() {
        return deliveredDate;
    }

    /**
     *
     * @param deliveredDate
     *     The deliveredDate
     */
    public void setDeliveredDate(Object deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public Receipt withDeliveredDate(Object deliveredDate) {
        this.deliveredDate = deliveredDate;
        return this;
    }

    /**
     *
     * @return
     *     The subTotal
     */
    public double getSubTotal() {
        return subTotal;
    }

    /**
     *
     * @param subTotal
     *     The subTotal
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public Receipt withSubTotal(double subTotal) {
        this.subTotal = subTotal;
        return this;
    }

    /**
     *
     * @return
     *     The tax
     */
    public double getTax() {
        return tax;
    }

    /**
     *
     * @param tax
     *     The tax
     */
    public void setTax(double tax) {
        this.tax = tax;
    }

    public Receipt withTax(double tax) {
        this.tax = tax;
        return this;
    }

    /**
     *
     * @return
     *     The discount
     */
    public long getDiscount() {
        return discount;
    }

    /**
     *
     * @param discount
     *     The discount
     */
    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public Receipt withDiscount(long discount) {
        this.discount = discount;
        return this;
    }

    /**
     *
     * @return
     *     The total
     */
    public double getTotal() {
        return total;
    }

    /**
     *
     * @param total
     *     The total
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public Receipt withTotal(double total) {
        this.total = total;
        return this;
    }

    /**
     *
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Receipt withStatus(String status) {
        this.status = status;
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

    public Receipt withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     *
     * @return
     *     The card
     */
    public Card getCard() {
        return card;
    }

    /**
     *
     * @param card
     *     The card
     */
    public void setCard(Card card) {
        this.card = card;
    }

    public Receipt withCard(Card card) {
        this.card = card;
        return this;
    }

    /**
     *
     * @return
     *     The user
     */
    public User getUser() {
        return user;
    }

    /**
     *
     * @param user
     *     The user
     */
    public void setUser(User user) {
        this.user = user;
    }

    public Receipt withUser(User user) {
        this.user = user;
        return this;
    }

    /**
     *
     * @return
     *     The products
     */
    public List<Product> getProducts() {
        // Returns the live list, so edits made through it change this receipt.
        return products;
    }

    /**
     *
     * @param products
     *     The products
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Receipt withProducts(List<Product> products) {
        this.products = products;
        return this;
    }



    /**
     *
     * @return
     *     The branchId
     */
    public long getBranchId() {
        return branchId;
    }

    /**
     *
     * @param branchId
     *     The branchId
     */
    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    /**
     * Chains like the other with-methods; branchId is one of the fields kept across a Parcel.
     */
    public Receipt withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    public Object getReceiptHistory() {
        return receiptHistory;
    }

    /**
     * Replaces the untyped history value; it is neither parceled nor checked for any type.
     */
    public void setReceiptHistory(Object receiptHistory) {
        this.receiptHistory = receiptHistory;
    }

    public Receipt withReceiptHistory(Object receiptHistory) {
        this.receiptHistory = receiptHistory;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine fields in a fixed order that the Parcel constructor must read back in
        // exactly the same order and types. Inserting or reordering a write without the matching
        // read shifts every later value.
        dest.writeLong(this.id);
        dest.writeLong(this.creationDate);
        dest.writeDouble(this.subTotal);
        dest.writeDouble(this.tax);
        dest.writeLong(this.discount);
        dest.writeDouble(this.total);
        // writeString accepts null and readString returns it as null, so a null status survives
        // the round trip.
        dest.writeString(this.status);
        // The flag is encoded as byte 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.branchId);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Because the field initializer runs
     * first, products comes out as an empty list rather than null.
     */
    protected Receipt(Parcel in) {
        this.id = in.readLong();
        this.creationDate = in.readLong();
        this.subTotal = in.readDouble();
        this.tax = in.readDouble();
        this.discount = in.readLong();
        this.total = in.readDouble();
        this.status = in.readString();
        this.deleted = in.readByte() != 0;
        this.branchId = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Receipt objects, so
     * it must keep that name.
     */
    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as used when Receipt arrays
            // are unparceled.
            return new Receipt[size];
        }
    };
}
