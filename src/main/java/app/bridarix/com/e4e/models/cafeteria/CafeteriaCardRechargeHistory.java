/*
 * Models one recharge of a cafeteria card as Gson maps it: the amount added, the newCredit balance
 * reported with it, a creation time as a long, a status string and links to a Receipt and a
 * CafeteriaCard_. Values are read through getters and changed through setters or chaining
 * with-methods on the same instance. Through Comparable the class orders records on creationDate
 * alone, so sorting a card's recharge list uses that one field.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CafeteriaCardRechargeHistory implements Comparable<CafeteriaCardRechargeHistory> {

    @SerializedName("id")
    @Expose
    private long id;
    /**
     * Held as a double, so decimal amounts such as 0.1 are stored only approximately.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("receipt")
    @Expose
    private Receipt receipt;
    /**
     * Typed CafeteriaCard_, a separate model from CafeteriaCard, so the nested card JSON is read
     * into that class. CafeteriaCard itself holds a list of these records.
     */
    @SerializedName("cafeteriaCard")
    @Expose
    private CafeteriaCard_ cafeteriaCard;
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;
    /**
     * Taken from the JSON as sent. Nothing in this class computes it from amount or keeps it equal
     * to an earlier credit plus amount.
     */
    @SerializedName("newCredit")
    @Expose
    private double newCredit;
    /**
     * A plain long with no unit fixed in this class. compareTo compares it numerically, so a
     * record missing the key reads 0 and sorts after any record with a positive date.
     */
    @SerializedName("creationDate")
    @Expose
    private long creationDate;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * A free-form string. This class defines no allowed values and does not check it.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * No args constructor for use in serialization
     *
     */
    public CafeteriaCardRechargeHistory() {
    }

    /**
     * @return The amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * @param amount
     * The amount
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public CafeteriaCardRechargeHistory withAmount(double amount) {
        this.amount = amount;
        return this;
    }

    /**
     * @return The cafeteriaCard
     */
    public CafeteriaCard_ getCafeteriaCard() {
        return cafeteriaCard;
    }

    /**
     * @param cafeteriaCard
     * The cafeteriaCard
     */
    public void setCafeteriaCard(CafeteriaCard_ cafeteriaCard) {
        this.cafeteriaCard = cafeteriaCard;
    }

    public CafeteriaCardRechargeHistory withCafeteriaCard(CafeteriaCard_ cafeteriaCard) {
        this.cafeteriaCard = cafeteriaCard;
        return this;
    }

    /**
     * @return The createdBy
     */
    public Object getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy
     * The createdBy
     */
    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public CafeteriaCardRechargeHistory withCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    /**
     * @return The creationDate
     */
    public long getCreationDate() {
        return creationDate;
    }

    /**
     * @param creationDate
     * The creationDate
     */
    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public CafeteriaCardRechargeHistory withCreationDate(long creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    /**
     * @return The deleted
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * @param deleted
     * The deleted
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public CafeteriaCardRechargeHistory withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * @return The id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id
     * The id
     */
    public void setId(long id) {
        this.id = id;
    }

    public CafeteriaCardRechargeHistory withId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return The newCredit
     */
    public double getNewCredit() {
        return newCredit;
    }

    /**
     * @param newCredit
     * The newCredit
     */
    public void setNewCredit(double newCredit) {
        this.newCredit = newCredit;
    }

    public CafeteriaCardRechargeHistory withNewCredit(double newCredit) {
        this.newCredit = newCredit;
        return this;
    }

    /**
     * @return The receipt
     */
    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * @param receipt
     * The receipt
     */
    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public CafeteriaCardRechargeHistory withReceipt(Receipt receipt) {
        this.receipt = receipt;
        return this;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public CafeteriaCardRechargeHistory withStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * @param id
     * @param amount
     * @param receipt
     * @param cafeteriaCard
     * @param createdBy
     * @param newCredit
     * @param creationDate
     * @param deleted
     * @param status
     */
    public CafeteriaCardRechargeHistory(long id, double amount, Receipt receipt, CafeteriaCard_ cafeteriaCard, Object createdBy, double newCredit, long creationDate, boolean deleted, String status) {
        this.id = id;
        this.amount = amount;
        this.receipt = receipt;
        this.cafeteriaCard = cafeteriaCard;
        this.createdBy = createdBy;
        this.newCredit = newCredit;
        this.creationDate = creationDate;
        this.deleted = deleted;
        this.status = status;
    }

    // Newest first
    @Override
    public int compareTo(CafeteriaCardRechargeHistory another) {
        // The arguments are swapped so that the larger creationDate comes first. For example,
        // this=200 and another=100 gives Long.compare(100, 200) = -1, placing this ahead.
        // Long.compare cannot overflow the way subtracting two longs can. Because only the date is
        // compared, two records with equal dates return 0 even when other fields differ, and a
        // TreeSet or TreeMap would keep just one of them.
        return Long.compare(another.getCreationDate(), this.getCreationDate());
    }
}
