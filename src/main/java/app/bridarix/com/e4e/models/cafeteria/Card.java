/*
 * Models a cafeteria card bound to JSON by Gson, with the same nine keys as CafeteriaCard_ plus
 * cafeteriaCardRechargeHistories, and with its nested student typed as Student_ instead of
 * Student__. Fields are set through Gson reflection, setters, chaining with methods or the
 * ten-argument constructor, and none of these validates or converts what it stores.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Card {

    /**
     * Without a matching key in the JSON this stays 0, as do branchId and discount, while deleted
     * stays false.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("user")
    @Expose
    private Object user;
    @SerializedName("student")
    @Expose
    private Student_ student;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    @SerializedName("barCode")
    @Expose
    private String barCode;
    /**
     * A double, so a JSON amount such as 15.75 keeps its fraction; discount below is a long and
     * cannot hold one, and a fractional discount in the JSON makes Gson throw while parsing.
     */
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
    /**
     * Typed as Object like user and receiptSet, so Gson fills it with a generic map, list or
     * wrapped primitive depending on the JSON, and callers cast only after checking its runtime
     * type.
     */
    @SerializedName("cafeteriaCardRechargeHistories")
    @Expose
    private Object cafeteriaCardRechargeHistories;

    /**
     * Lets the object start empty; Gson can use it when decoding, and the with methods can then
     * fill it in steps.
     */
    public Card() {
    }

    public String getBarCode() {
        return barCode;
    }

    public long getBranchId() {
        return branchId;
    }

    public Object getCafeteriaCardRechargeHistories() {
        return cafeteriaCardRechargeHistories;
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

    public Student_ getStudent() {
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

    public void setCafeteriaCardRechargeHistories(Object cafeteriaCardRechargeHistories) {
        this.cafeteriaCardRechargeHistories = cafeteriaCardRechargeHistories;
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

    public void setStudent(Student_ student) {
        this.student = student;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Card withBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    public Card withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    /**
     * Like every with method here, this assigns the field and returns the same Card, so new
     * Card().withId(3).withCafeteriaCardRechargeHistories(list) yields card 3 with only those two
     * fields set.
     */
    public Card withCafeteriaCardRechargeHistories(Object cafeteriaCardRechargeHistories) {
        this.cafeteriaCardRechargeHistories = cafeteriaCardRechargeHistories;
        return this;
    }

    public Card withCredit(double credit) {
        this.credit = credit;
        return this;
    }

    public Card withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Card withDiscount(long discount) {
        this.discount = discount;
        return this;
    }

    public Card withId(long id) {
        this.id = id;
        return this;
    }

    public Card withReceiptSet(Object receiptSet) {
        this.receiptSet = receiptSet;
        return this;
    }

    public Card withStudent(Student_ student) {
        this.student = student;
        return this;
    }

    public Card withUser(Object user) {
        this.user = user;
        return this;
    }

    /**
     * Assigns all ten fields by position; the three Object parameters and the three long ones can
     * each be swapped without a compile error.
     */
    public Card(long id, Object user, Student_ student, long branchId, String barCode, double credit, long discount, boolean deleted, Object receiptSet, Object cafeteriaCardRechargeHistories) {
        this.id = id;
        this.user = user;
        this.student = student;
        this.branchId = branchId;
        this.barCode = barCode;
        this.credit = credit;
        this.discount = discount;
        this.deleted = deleted;
        this.receiptSet = receiptSet;
        this.cafeteriaCardRechargeHistories = cafeteriaCardRechargeHistories;
    }
}
