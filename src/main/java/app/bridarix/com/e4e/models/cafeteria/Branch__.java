/*
 * Holds one branch record as Gson maps it to and from JSON. Each of the twenty fields carries
 * @Expose and a @SerializedName key equal to its own name, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them. Values enter in one of
 * two ways: through the no-args constructor, after which Gson fills the fields by reflection, or
 * through the all-args constructor. They leave through the getters. Each property has a plain
 * setter and a with-method that write the same field; the with-methods return this, so chained
 * calls act on one shared instance and never produce copies. Only contactus has a model type of
 * its own, and every other non-primitive, non-String field is typed Object.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Branch__ {

    /**
     * Primitive long, so when the JSON has no id key the field keeps its default 0. A JSON null
     * also leaves 0, because Gson does not assign null to a primitive field.
     */
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * The JSON key is spelled out in the annotation, so renaming this Java field keeps the wire
     * name "name". Only editing the annotation string changes the JSON key.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    /**
     * Primitive boolean, so an absent or null deleted key reads as false.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * Refers to the manager only by a numeric key, not by a nested object. Like id, it reads 0
     * when the key is absent.
     */
    @SerializedName("managerId")
    @Expose
    private long managerId;
    /**
     * Typed Object, so Gson has no model class to build here. On reading, a JSON object arrives as
     * a Map, an array as a List and a number as a Double, and callers must inspect or cast the
     * value before use.
     */
    @SerializedName("account")
    @Expose
    private Object account;
    @SerializedName("schoolsList")
    @Expose
    private Object schoolsList;
    @SerializedName("classesList")
    @Expose
    private Object classesList;
    @SerializedName("notificationTagList")
    @Expose
    private Object notificationTagList;
    @SerializedName("invoices")
    @Expose
    private Object invoices;
    @SerializedName("products")
    @Expose
    private Object products;
    @SerializedName("aboutUsList")
    @Expose
    private Object aboutUsList;
    @SerializedName("galleryList")
    @Expose
    private Object galleryList;
    /**
     * The one nested field with its own model type, so Gson builds a Contactus from the JSON
     * object at this key rather than a generic Map. Branch___ holds the same key as a plain
     * Object.
     */
    @SerializedName("contactus")
    @Expose
    private Contactus contactus;
    @SerializedName("branchLocation")
    @Expose
    private Object branchLocation;
    @SerializedName("applicationStatus")
    @Expose
    private Object applicationStatus;
    @SerializedName("studentsStatistics")
    @Expose
    private Object studentsStatistics;
    @SerializedName("tax")
    @Expose
    private Object tax;
    @SerializedName("branchProductInfoHistory")
    @Expose
    private Object branchProductInfoHistory;

    /**
     * No args constructor for use in serialization
     *
     */
    public Branch__() {
    }

    /**
     * @return The aboutUsList
     */
    public Object getAboutUsList() {
        // Returns the stored reference itself, not a copy. Any mutable Map or List that Gson or a
        // setter placed here is shared with the caller, and changes made through it show up in
        // this Branch__.
        return aboutUsList;
    }

    /**
     * @param aboutUsList
     * The aboutUsList
     */
    public void setAboutUsList(Object aboutUsList) {
        // Plain setter with no check, so null is accepted and clears the value. Gson then leaves
        // the key out of its output unless the Gson instance was built with serializeNulls.
        this.aboutUsList = aboutUsList;
    }

    /**
     * Performs the same assignment as setAboutUsList but returns this, so calls chain. For
     * example, new Branch__().withId(7).withName("North") sets two fields on one object and yields
     * that same object.
     */
    public Branch__ withAboutUsList(Object aboutUsList) {
        this.aboutUsList = aboutUsList;
        return this;
    }

    /**
     * @return The account
     */
    public Object getAccount() {
        return account;
    }

    /**
     * @param account
     * The account
     */
    public void setAccount(Object account) {
        this.account = account;
    }

    public Branch__ withAccount(Object account) {
        this.account = account;
        return this;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address
     * The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public Branch__ withAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * @return The applicationStatus
     */
    public Object getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * @param applicationStatus
     * The applicationStatus
     */
    public void setApplicationStatus(Object applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public Branch__ withApplicationStatus(Object applicationStatus) {
        this.applicationStatus = applicationStatus;
        return this;
    }

    /**
     * @return The branchLocation
     */
    public Object getBranchLocation() {
        return branchLocation;
    }

    /**
     * @param branchLocation
     * The branchLocation
     */
    public void setBranchLocation(Object branchLocation) {
        this.branchLocation = branchLocation;
    }

    public Branch__ withBranchLocation(Object branchLocation) {
        this.branchLocation = branchLocation;
        return this;
    }

    /**
     * @return The branchProductInfoHistory
     */
    public Object getBranchProductInfoHistory() {
        return branchProductInfoHistory;
    }

    /**
     * @param branchProductInfoHistory
     * The branchProductInfoHistory
     */
    public void setBranchProductInfoHistory(Object branchProductInfoHistory) {
        this.branchProductInfoHistory = branchProductInfoHistory;
    }

    public Branch__ withBranchProductInfoHistory(Object branchProductInfoHistory) {
        this.branchProductInfoHistory = branchProductInfoHistory;
        return this;
    }

    /**
     * @return The classesList
     */
    public Object getClassesList() {
        return classesList;
    }

    /**
     * @param classesList
     * The classesList
     */
    public void setClassesList(Object classesList) {
        this.classesList = classesList;
    }

    public Branch__ withClassesList(Object classesList) {
        this.classesList = classesList;
        return this;
    }

    /**
     * @return The contactus
     */
    public Contactus getContactus() {
        // Returns null when the JSON had no contactus key or carried null, and dereferencing the
        // result then throws NullPointerException.
        return contactus;
    }

    /**
     * @param contactus
     * The contactus
     */
    public void setContactus(Contactus contactus) {
        this.contactus = contactus;
    }

    public Branch__ withContactus(Contactus contactus) {
        this.contactus = contactus;
        return this;
    }

    /**
     * @return The deleted
     */
    public boolean isDeleted() {
        // Reports the flag exactly as received. Nothing in this class acts on it, and setting it
        // true leaves every other field and getter unchanged.
        return deleted;
    }

    /**
     * @param deleted
     * The deleted
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Branch__ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * @return The galleryList
     */
    public Object getGalleryList() {
        return galleryList;
    }

    /**
     * @param galleryList
     * The galleryList
     */
    public void setGalleryList(Object galleryList) {
        this.galleryList = galleryList;
    }

    public Branch__ withGalleryList(Object galleryList) {
        this.galleryList = galleryList;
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

    /**
     * Changes the identity key in place. Because the same instance is returned, every holder of a
     * reference to it sees the new id.
     */
    public Branch__ withId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return The invoices
     */
    public Object getInvoices() {
        return invoices;
    }

    /**
     * @param invoices
     * The invoices
     */
    public void setInvoices(Object invoices) {
        this.invoices = invoices;
    }

    public Branch__ withInvoices(Object invoices) {
        this.invoices = invoices;
        return this;
    }

    /**
     * @return The managerId
     */
    public long getManagerId() {
        return managerId;
    }

    /**
     * @param managerId
     * The managerId
     */
    public void setManagerId(long managerId) {
        this.managerId = managerId;
    }

    /**
     * Overwrites the numeric manager key on this instance, so JSON written afterwards carries the
     * new managerId.
     */
    public Branch__ withManagerId(long managerId) {
        this.managerId = managerId;
        return this;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    public Branch__ withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return The notificationTagList
     */
    public Object getNotificationTagList() {
        return notificationTagList;
    }

    /**
     * @param notificationTagList
     * The notificationTagList
     */
    public void setNotificationTagList(Object notificationTagList) {
        this.notificationTagList = notificationTagList;
    }

    public Branch__ withNotificationTagList(Object notificationTagList) {
        this.notificationTagList = notificationTagList;
        return this;
    }

    /**
     * @return The products
     */
    public Object getProducts() {
        return products;
    }

    /**
     * @param products
     * The products
     */
    public void setProducts(Object products) {
        this.products = products;
    }

    public Branch__ withProducts(Object products) {
        this.products = products;
        return this;
    }

    /**
     * @return The schoolsList
     */
    public Object getSchoolsList() {
        return schoolsList;
    }

    /**
     * @param schoolsList
     * The schoolsList
     */
    public void setSchoolsList(Object schoolsList) {
        this.schoolsList = schoolsList;
    }

    public Branch__ withSchoolsList(Object schoolsList) {
        this.schoolsList = schoolsList;
        return this;
    }

    /**
     * @return The studentsStatistics
     */
    public Object getStudentsStatistics() {
        return studentsStatistics;
    }

    /**
     * @param studentsStatistics
     * The studentsStatistics
     */
    public void setStudentsStatistics(Object studentsStatistics) {
        this.studentsStatistics = studentsStatistics;
    }

    public Branch__ withStudentsStatistics(Object studentsStatistics) {
        this.studentsStatistics = studentsStatistics;
        return this;
    }

    /**
     * @return The tax
     */
    public Object getTax() {
        // Typed Object like the list fields, so a numeric tax read from JSON comes back as a
        // Double behind an Object reference and must be cast before any arithmetic.
        return tax;
    }

    /**
     * @param tax
     * The tax
     */
    public void setTax(Object tax) {
        this.tax = tax;
    }

    public Branch__ withTax(Object tax) {
        this.tax = tax;
        return this;
    }

    /**
     * @return The telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * @param telephone
     * The telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Stores the text unchanged, with no format or length check, so any string the caller passes
     * is accepted.
     */
    public Branch__ withTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    /**
     * @param id
     * @param name
     * @param address
     * @param telephone
     * @param deleted
     * @param managerId
     * @param account
     * @param schoolsList
     * @param classesList
     * @param notificationTagList
     * @param invoices
     * @param products
     * @param aboutUsList
     * @param galleryList
     * @param contactus
     * @param branchLocation
     * @param applicationStatus
     * @param studentsStatistics
     * @param tax
     * @param branchProductInfoHistory
     */
    public Branch__(long id, String name, String address, String telephone, boolean deleted, long managerId, Object account, Object schoolsList, Object classesList, Object notificationTagList, Object invoices, Object products, Object aboutUsList, Object galleryList, Contactus contactus, Object branchLocation, Object applicationStatus, Object studentsStatistics, Object tax, Object branchProductInfoHistory) {
        // Assigns all twenty parameters in declared order, with no validation or copying, so the
        // Object arguments and contactus remain the caller's own references. Arguments are
        // positional and several neighbours share a type; for example, swapping id and managerId,
        // both long, compiles without any error, so the order at each call site must match this
        // signature.
        this.id = id;
        this.name = name;
        this.address = address;
        this.telephone = telephone;
        this.deleted = deleted;
        this.managerId = managerId;
        this.account = account;
        this.schoolsList = schoolsList;
        this.classesList = classesList;
        this.notificationTagList = notificationTagList;
        this.invoices = invoices;
        this.products = products;
        this.aboutUsList = aboutUsList;
        this.galleryList = galleryList;
        this.contactus = contactus;
        this.branchLocation = branchLocation;
        this.applicationStatus = applicationStatus;
        this.studentsStatistics = studentsStatistics;
        this.tax = tax;
        this.branchProductInfoHistory = branchProductInfoHistory;
    }

}
