/*
 * Holds one user record as a flat Gson data-transfer object: each JSON key maps to a field of the
 * same name, and Gson fills or reads those fields by reflection rather than through the accessors.
 * Identifiers, text, flags and the login counter have concrete types. The list fields and several
 * sub-records such as profileImg and gender are typed Object, so their structure is whatever the
 * parser produced. Getters, setters and chaining with* methods all read or write the same mutable
 * fields with no validation and no synchronization, so callers decide what values are valid and no
 * call order is required.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There are no equals, hashCode or toString overrides, so two instances holding identical data
 * compare unequal and print as the default identity string; matching records means comparing
 * fields such as id explicitly.
 */
public class User {

    @Expose
    @SerializedName("id")
    private long id;
    /**
     * Primitive long, so a payload without this key leaves 0 after parsing; 0 therefore cannot be
     * told apart from an absent value, and the same holds for id.
     */
    @Expose
    @SerializedName("branchId")
    private long branchId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Kept as a plain String exactly as received or set; nothing in this class hashes, masks or
     * clears it.
     */
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("telephone")
    private String telephone;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("userType")
    private String userType;
    /**
     * Typed Object, so with Gson's default settings a JSON object arrives as a LinkedTreeMap, an
     * array as an ArrayList, a number as a Double and text as a String; callers must check the
     * runtime type before casting.
     */
    @Expose
    @SerializedName("profileImg")
    private Object profileImg;
    @Expose
    @SerializedName("gender")
    private Object gender;
    /**
     * Stored as the raw string from the payload, like lastLogin; no date parsing or format check
     * happens here, so any conversion belongs to the caller.
     */
    @Expose
    @SerializedName("creationDate")
    private String creationDate;
    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;
    /**
     * Primitive booleans default to false when the key is missing, so for accountUser, branchUser,
     * enabled and deleted a missing flag reads the same as an explicit false.
     */
    @Expose
    @SerializedName("accountUser")
    private boolean accountUser;
    @Expose
    @SerializedName("branchUser")
    private boolean branchUser;
    @Expose
    @SerializedName("enabled")
    private boolean enabled;
    /**
     * Nothing in this class ties deleted to enabled; both can be true at once, and any rule about
     * their combination lies with the code that reads them.
     */
    @Expose
    @SerializedName("deleted")
    private boolean deleted;
    /**
     * Like the other list fields below, this is declared Object rather than List, so a parsed
     * array comes back as an untyped ArrayList whose elements, for JSON objects, are maps rather
     * than model classes.
     */
    @Expose
    @SerializedName("groupsList")
    private Object groupsList;
    @Expose
    @SerializedName("classesList")
    private Object classesList;
    @Expose
    @SerializedName("notificationsList")
    private Object notificationsList;
    @Expose
    @SerializedName("permissionNotesList")
    private Object permissionNotesList;
    @Expose
    @SerializedName("foodMenuList")
    private Object foodMenuList;
    @Expose
    @SerializedName("attachmentsList")
    private Object attachmentsList;
    @Expose
    @SerializedName("passwordList")
    private Object passwordList;
    /**
     * A counter held as long; nothing here increments, caps or resets it, so setLoginAttempts or
     * withLoginAttempts simply replaces the value.
     */
    @Expose
    @SerializedName("loginAttempts")
    private long loginAttempts;
    @Expose
    @SerializedName("invoices")
    private Object invoices;
    @Expose
    @SerializedName("userActivities")
    private Object userActivities;
    @Expose
    @SerializedName("createdPasswords")
    private Object createdPasswords;
    /**
     * Typed Object, so a JSON number here comes back from default Gson parsing as a Double, not a
     * long; code doing arithmetic on it must cast and convert.
     */
    @Expose
    @SerializedName("invoiceDiscountLimit")
    private Object invoiceDiscountLimit;
    @Expose
    @SerializedName("calendarsList")
    private Object calendarsList;
    @Expose
    @SerializedName("usersBuses")
    private Object usersBuses;
    @Expose
    @SerializedName("createdFrom")
    private String createdFrom;
    @Expose
    @SerializedName("cafeteriaCard")
    private Object cafeteriaCard;
    @Expose
    @SerializedName("cafeteriaReceipt")
    private Object cafeteriaReceipt;
    /**
     * The cafeteria fields are Object too; a JSON null and a missing key both leave them null, so
     * callers should test for null before using them.
     */
    @Expose
    @SerializedName("cafeteriaGroup")
    private Object cafeteriaGroup;

    /**
     * No args constructor for use in serialization
     */
    public User() {
    }

    /**
     * Assigns every field from its argument in declaration order. Many adjacent parameters share a
     * type (runs of String, Object and boolean), so the compiler cannot catch swapped arguments;
     * for example, exchanging enabled and deleted still compiles and silently inverts the record's
     * state. The with* chain names each value and avoids that when only some fields need setting.
     */
    public User(long id, long branchId, String name, String username, String email, String password, String telephone, String address, String userType, Object profileImg, Object gender, String creationDate, String lastLogin, boolean accountUser, boolean branchUser, boolean enabled, boolean deleted, Object groupsList, Object classesList, Object notificationsList, Object permissionNotesList, Object foodMenuList, Object attachmentsList, Object passwordList, long loginAttempts, Object invoices, Object userActivities, Object createdPasswords, Object invoiceDiscountLimit, Object calendarsList, Object usersBuses, String createdFrom, Object cafeteriaCard, Object cafeteriaReceipt, Object cafeteriaGroup) {
        super();
        this.id = id;
        this.branchId = branchId;
        this.name = name;
        this.username = username;
        this.email = email;
        this.password = password;
        this.telephone = telephone;
        this.address = address;
        this.userType = userType;
        this.profileImg = profileImg;
        this.gender = gender;
        this.creationDate = creationDate;
        this.lastLogin = lastLogin;
        this.accountUser = accountUser;
        this.branchUser = branchUser;
        this.enabled = enabled;
        this.deleted = deleted;
        this.groupsList = groupsList;
        this.classesList = classesList;
        this.notificationsList = notificationsList;
        this.permissionNotesList = permissionNotesList;
        this.foodMenuList = foodMenuList;
        this.attachmentsList = attachmentsList;
        this.passwordList = passwordList;
        this.loginAttempts = loginAttempts;
        this.invoices = invoices;
        this.userActivities = userActivities;
        this.createdPasswords = createdPasswords;
        this.invoiceDiscountLimit = invoiceDiscountLimit;
        this.calendarsList = calendarsList;
        this.usersBuses = usersBuses;
        this.createdFrom = createdFrom;
        this.cafeteriaCard = cafeteriaCard;
        this.cafeteriaReceipt = cafeteriaReceipt;
        this.cafeteriaGroup = cafeteriaGroup;
    }

    /**
     * Getters return the stored reference itself; if an Object-typed field holds a mutable map or
     * list, changes made through the returned reference alter this instance's state.
     */
    public String getAddress() {
        return address;
    }

    public Object getAttachmentsList() {
        return attachmentsList;
    }

    public long getBranchId() {
        return branchId;
    }

    public Object getCafeteriaCard() {
        return cafeteriaCard;
    }

    public Object getCafeteriaGroup() {
        return cafeteriaGroup;
    }

    public Object getCafeteriaReceipt() {
        return cafeteriaReceipt;
    }

    public Object getCalendarsList() {
        return calendarsList;
    }

    public Object getClassesList() {
        return classesList;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public Object getCreatedPasswords() {
        return createdPasswords;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getEmail() {
        return email;
    }

    public Object getFoodMenuList() {
        return foodMenuList;
    }

    public Object getGender() {
        return gender;
    }

    public Object getGroupsList() {
        return groupsList;
    }

    public long getId() {
        return id;
    }

    public Object getInvoiceDiscountLimit() {
        return invoiceDiscountLimit;
    }

    public Object getInvoices() {
        return invoices;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public long getLoginAttempts() {
        return loginAttempts;
    }

    public String getName() {
        return name;
    }

    public Object getNotificationsList() {
        return notificationsList;
    }

    public String getPassword() {
        return password;
    }

    public Object getPasswordList() {
        return passwordList;
    }

    public Object getPermissionNotesList() {
        return permissionNotesList;
    }

    public Object getProfileImg() {
        return profileImg;
    }

    public String getTelephone() {
        return telephone;
    }

    public Object getUserActivities() {
        return userActivities;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public Object getUsersBuses() {
        return usersBuses;
    }

    /**
     * The boolean accessors use the is prefix, so tools following JavaBeans naming see them as the
     * properties accountUser, branchUser, deleted and enabled.
     */
    public boolean isAccountUser() {
        return accountUser;
    }

    public boolean isBranchUser() {
        return branchUser;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Setters store any value without checks, including null for reference fields; with default
     * Gson settings a field set to null is omitted from serialized output unless serializeNulls is
     * enabled.
     */
    public void setAccountUser(boolean accountUser) {
        this.accountUser = accountUser;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttachmentsList(Object attachmentsList) {
        this.attachmentsList = attachmentsList;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setBranchUser(boolean branchUser) {
        this.branchUser = branchUser;
    }

    public void setCafeteriaCard(Object cafeteriaCard) {
        this.cafeteriaCard = cafeteriaCard;
    }

    public void setCafeteriaGroup(Object cafeteriaGroup) {
        this.cafeteriaGroup = cafeteriaGroup;
    }

    public void setCafeteriaReceipt(Object cafeteriaReceipt) {
        this.cafeteriaReceipt = cafeteriaReceipt;
    }

    public void setCalendarsList(Object calendarsList) {
        this.calendarsList = calendarsList;
    }

    public void setClassesList(Object classesList) {
        this.classesList = classesList;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public void setCreatedPasswords(Object createdPasswords) {
        this.createdPasswords = createdPasswords;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public void setGroupsList(Object groupsList) {
        this.groupsList = groupsList;
    }

    /**
     * Changing id after parsing rewrites the value callers may use to identify the record; nothing
     * here prevents two instances from sharing one id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setInvoiceDiscountLimit(Object invoiceDiscountLimit) {
        this.invoiceDiscountLimit = invoiceDiscountLimit;
    }

    public void setInvoices(Object invoices) {
        this.invoices = invoices;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLoginAttempts(long loginAttempts) {
        this.loginAttempts = loginAttempts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationsList(Object notificationsList) {
        this.notificationsList = notificationsList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordList(Object passwordList) {
        this.passwordList = passwordList;
    }

    public void setPermissionNotesList(Object permissionNotesList) {
        this.permissionNotesList = permissionNotesList;
    }

    public void setProfileImg(Object profileImg) {
        this.profileImg = profileImg;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserActivities(Object userActivities) {
        this.userActivities = userActivities;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsersBuses(Object usersBuses) {
        this.usersBuses = usersBuses;
    }

    /**
     * Each with* method writes the field on this same instance and returns this, not a copy, so
     * new User().withId(5).withName(n).withEnabled(true) yields one object with those three fields
     * set and all others at their defaults of 0, false or null. Any other reference to the
     * instance sees the changes as well.
     */
    public User withAccountUser(boolean accountUser) {
        this.accountUser = accountUser;
        return this;
    }

    public User withAddress(String address) {
        this.address = address;
        return this;
    }

    public User withAttachmentsList(Object attachmentsList) {
        this.attachmentsList = attachmentsList;
        return this;
    }

    public User withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    public User withBranchUser(boolean branchUser) {
        this.branchUser = branchUser;
        return this;
    }

    public User withCafeteriaCard(Object cafeteriaCard) {
        this.cafeteriaCard = cafeteriaCard;
        return this;
    }

    public User withCafeteriaGroup(Object cafeteriaGroup) {
        this.cafeteriaGroup = cafeteriaGroup;
        return this;
    }

    public User withCafeteriaReceipt(Object cafeteriaReceipt) {
        this.cafeteriaReceipt = cafeteriaReceipt;
        return this;
    }

    public User withCalendarsList(Object calendarsList) {
        this.calendarsList = calendarsList;
        return this;
    }

    public User withClassesList(Object classesList) {
        this.classesList = classesList;
        return this;
    }

    public User withCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
        return this;
    }

    public User withCreatedPasswords(Object createdPasswords) {
        this.createdPasswords = createdPasswords;
        return this;
    }

    public User withCreationDate(String creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public User withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public User withEmail(String email) {
        this.email = email;
        return this;
    }

    public User withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public User withFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
        return this;
    }

    public User withGender(Object gender) {
        this.gender = gender;
        return this;
    }

    public User withGroupsList(Object groupsList) {
        this.groupsList = groupsList;
        return this;
    }

    public User withId(long id) {
        this.id = id;
        return this;
    }

    public User withInvoiceDiscountLimit(Object invoiceDiscountLimit) {
        this.invoiceDiscountLimit = invoiceDiscountLimit;
        return this;
    }

    public User withInvoices(Object invoices) {
        this.invoices = invoices;
        return this;
    }

    public User withLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
        return this;
    }

    /**
     * No range check: a negative or any other long value is stored as given.
     */
    public User withLoginAttempts(long loginAttempts) {
        this.loginAttempts = loginAttempts;
        return this;
    }

    public User withName(String name) {
        this.name = name;
        return this;
    }

    public User withNotificationsList(Object notificationsList) {
        this.notificationsList = notificationsList;
        return this;
    }

    public User withPassword(String password) {
        this.password = password;
        return this;
    }

    public User withPasswordList(Object passwordList) {
        this.passwordList = passwordList;
        return this;
    }

    public User withPermissionNotesList(Object permissionNotesList) {
        this.permissionNotesList = permissionNotesList;
        return this;
    }

    public User withProfileImg(Object profileImg) {
        this.profileImg = profileImg;
        return this;
    }

    public User withTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public User withUserActivities(Object userActivities) {
        this.userActivities = userActivities;
        return this;
    }

    public User withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public User withUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Like the other with* methods, it returns this, so it can sit anywhere in a chain; there is
     * no build or finish step, and the instance is usable after every call.
     */
    public User withUsersBuses(Object usersBuses) {
        this.usersBuses = usersBuses;
        return this;
    }


}
