/*
 * Represents one cafeteria card as Gson reads and writes it. A card holds a barcode, a double
 * credit balance, a long discount, the owning student and branch id, and a list of recharge
 * records. Gson fills it through the no-args constructor, or callers use the all-args constructor,
 * and it is then changed through setters and chaining with-methods that mutate and return the same
 * object. The class also holds a static CafeteriaCardSingleton reference that is shared by every
 * instance and stays outside the JSON mapping.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CafeteriaCard {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("user")
    @Expose
    private Object user;
    @SerializedName("student")
    @Expose
    private Student student;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    /**
     * Stored as a String, so leading zeros or letters in a barcode survive a JSON round trip that
     * a numeric type would lose.
     */
    @SerializedName("barCode")
    @Expose
    private String barCode;
    /**
     * A double holds the balance in binary floating point. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so totals or equality checks built on this value carry that rounding.
     */
    @SerializedName("credit")
    @Expose
    private double credit;
    /**
     * A whole-number long, unlike credit. Gson fails to parse a fractional discount such as 1.5
     * into this field and throws instead of rounding.
     */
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
     * Starts as an empty ArrayList, so a card made by the no-args constructor, or by Gson from
     * JSON that lacks this key, returns an empty list rather than null. An explicit JSON null, or
     * null given to the setter, the with-method or the all-args constructor, replaces it with
     * null.
     */
    @SerializedName("cafeteriaCardRechargeHistories")
    @Expose
    private List<CafeteriaCardRechargeHistory> cafeteriaCardRechargeHistories = new ArrayList<>();


    /**
     * Static, so it reads one reference shared by all CafeteriaCard instances rather than anything
     * belonging to this card. It returns null until setCafeteriaCardSingleton has run or the
     * public field has been assigned.
     */
    public static CafeteriaCardSingleton getCafeteriaCardSingleton() {
        return cafeteriaCardSingleton;
    }

    public static void setCafeteriaCardSingleton(CafeteriaCardSingleton cafeteriaCardSingleton) {
        CafeteriaCard.cafeteriaCardSingleton = cafeteriaCardSingleton;
    }

    /**
     * Public and static with no Gson annotations. Gson skips static fields by default, so this
     * field never appears in a card's JSON, and any code can assign it directly without going
     * through the setter.
     */
    public static CafeteriaCardSingleton cafeteriaCardSingleton;


    /**
     * No args constructor for use in serialization
     *
     */
    public CafeteriaCard() {
    }

    /**
     * @return The barCode
     */
    public String getBarCode() {
        return barCode;
    }

    /**
     * @param barCode
     * The barCode
     */
    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public CafeteriaCard withBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    /**
     * @return The branchId
     */
    public long getBranchId() {
        return branchId;
    }

    /**
     * @param branchId
     * The branchId
     */
    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public CafeteriaCard withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }


    /**
     * @return The cafeteriaCardRechargeHistories
     */
    public List<CafeteriaCardRechargeHistory> getCafeteriaCardRechargeHistories() {
        // Returns the live list, not a copy, so adding to or sorting the result changes this
        // card's own history. Collections.sort on it uses CafeteriaCardRechargeHistory.compareTo.
        return cafeteriaCardRechargeHistories;
    }

    /**
     * @param cafeteriaCardRechargeHistories
     * The cafeteriaCardRechargeHistories
     */
    public void setCafeteriaCardRechargeHistories(List<CafeteriaCardRechargeHistory> cafeteriaCardRechargeHistories) {
        this.cafeteriaCardRechargeHistories = cafeteriaCardRechargeHistories;
    }

    public CafeteriaCard withCafeteriaCardRechargeHistories(List<CafeteriaCardRechargeHistory> cafeteriaCardRechargeHistories) {
        this.cafeteriaCardRechargeHistories = cafeteriaCardRechargeHistories;
        return this;
    }

    /**
     * @return The credit
     */
    public double getCredit() {
        return credit;
    }

    /**
     * @param credit
     * The credit
     */
    public void setCredit(double credit) {
        this.credit = credit;
    }

    public CafeteriaCard withCredit(double credit) {
        this.credit = credit;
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

    public CafeteriaCard withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * @return The discount
     */
    public long getDiscount() {
        return discount;
    }

    /**
     * @param discount
     * The discount
     */
    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public CafeteriaCard withDiscount(long discount) {
        this.discount = discount;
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

    public CafeteriaCard withId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return The receiptSet
     */
    public Object getReceiptSet() {
        return receiptSet;
    }

    /**
     * @param receiptSet
     * The receiptSet
     */
    public void setReceiptSet(Object receiptSet) {
        this.receiptSet = receiptSet;
    }

    public CafeteriaCard withReceiptSet(Object receiptSet) {
        this.receiptSet = receiptSet;
        return this;
    }

    /**
     * @return The student
     */
    public Student getStudent() {
        return student;
    }

    /**
     * @param student
     * The student
     */
    public void setStudent(Student student) {
        this.student = student;
    }

    public CafeteriaCard withStudent(Student student) {
        this.student = student;
        return this;
    }

    /**
     * @return The user
     */
    public Object getUser() {
        return user;
    }

    /**
     * @param user
     * The user
     */
    public void setUser(Object user) {
        this.user = user;
    }

    public CafeteriaCard withUser(Object user) {
        this.user = user;
        return this;
    }

    /**
     * @param id
     * @param user
     * @param student
     * @param branchId
     * @param barCode
     * @param credit
     * @param discount
     * @param deleted
     * @param receiptSet
     * @param cafeteriaCardRechargeHistories
     */
    public CafeteriaCard(long id, Object user, Student student, long branchId, String barCode, double credit, long discount, boolean deleted, Object receiptSet, List<CafeteriaCardRechargeHistory> cafeteriaCardRechargeHistories) {
        // Assigns all ten fields positionally without checks. id, branchId and discount are all
        // long, so passing them in the wrong order compiles and silently stores the wrong values.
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
