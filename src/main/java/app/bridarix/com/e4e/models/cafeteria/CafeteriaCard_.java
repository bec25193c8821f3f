/*
 * Models one cafeteria card as a plain Gson binding: each field maps to the JSON key in its
 * SerializedName annotation, and values enter through Gson reflection, the setters, the chaining
 * with methods or the full constructor, with no checks. It nests a Student__ object but keeps the
 * branch only as a numeric branchId.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CafeteriaCard_ {

    /**
     * Primitive fields like this stay 0 or false when the JSON lacks their key, so a zero id looks
     * the same as a missing one.
     */
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * Typed as Object, so Gson fills it with a generic map, list, number or string matching the
     * JSON shape, and readers must check the type before casting; receiptSet works the same way.
     */
    @SerializedName("user")
    @Expose
    private Object user;
    @SerializedName("student")
    @Expose
    private Student__ student;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    @SerializedName("barCode")
    @Expose
    private String barCode;
    @SerializedName("credit")
    @Expose
    private double credit;
    @SerializedName("discount")
    @Expose
    private long discount;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    @SerializedName("receiptSet")
    @Expose
    private Object receiptSet;

    public CafeteriaCard_() {
    }

    public String getBarCode() {
        return barCode;
    }

    public long getBranchId() {
        return branchId;
    }

    public double getCredit() {
        return credit;
    }

    public long getDiscount() {
        return discount;
    }

    public long getId() {
        return id;
    }

    public Object getReceiptSet() {
        return receiptSet;
    }

    public Student__ getStudent() {
        return student;
    }

    public Object getUser() {
        return user;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReceiptSet(Object receiptSet) {
        this.receiptSet = receiptSet;
    }

    public void setStudent(Student__ student) {
        this.student = student;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    /**
     * With methods set one field and return this object, so new
     * CafeteriaCard_().withId(7).withCredit(20.0) gives one card with id 7, credit 20.0 and all
     * other fields at their defaults.
     */
    public CafeteriaCard_ withBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    public CafeteriaCard_ withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    public CafeteriaCard_ withCredit(double credit) {
        this.credit = credit;
        return this;
    }

    public CafeteriaCard_ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public CafeteriaCard_ withDiscount(long discount) {
        this.discount = discount;
        return this;
    }

    public CafeteriaCard_ withId(long id) {
        this.id = id;
        return this;
    }

    public CafeteriaCard_ withReceiptSet(Object receiptSet) {
        this.receiptSet = receiptSet;
        return this;
    }

    public CafeteriaCard_ withStudent(Student__ student) {
        this.student = student;
        return this;
    }

    public CafeteriaCard_ withUser(Object user) {
        this.user = user;
        return this;
    }

    /**
     * Arguments bind by position only; branchId and discount are both long, so swapping them
     * compiles and stores each value in the other field.
     */
    public CafeteriaCard_(long id, Object user, Student__ student, long branchId, String barCode, double credit, long discount, boolean deleted, Object receiptSet) {
        this.id = id;
        this.user = user;
        this.student = student;
        this.branchId = branchId;
        this.barCode = barCode;
        this.credit = credit;
        this.discount = discount;
        this.deleted = deleted;
        this.receiptSet = receiptSet;
    }
}
