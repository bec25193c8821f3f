/*
 * Holds one student record as read from or written to JSON with Gson, with the cafeteria package's
 * models. Gson fills the fields straight from the JSON keys named in each @SerializedName, without
 * calling the getters or setters. It creates the instance through the no-args constructor. Code
 * can also build a record with the all-args constructor or with chained with* calls. Most nested
 * collections and several scalar values are typed as Object, so they keep whatever generic shape
 * Gson gives them. Callers must inspect that shape before using such a value.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable and have no synchronization. The class does not override equals or
 * hashCode, so two records with identical contents still compare unequal unless they are the same
 * instance.
 */
public class Student__ {

    /**
     * This is a primitive long, so a missing "id" key leaves it at 0, and that can't be told apart
     * from an id that really is 0.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    /**
     * This is the only nested field with a concrete type, so Gson binds the "classes" JSON object
     * to Classes__ instead of to a generic map.
     */
    @SerializedName("classes")
    @Expose
    private Classes__ classes;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("accessCode")
    @Expose
    private String accessCode;
    /**
     * Because the declared type is Object, Gson picks the runtime type from the JSON token. An
     * object becomes a LinkedTreeMap, an array an ArrayList, a number a Double, a string a String,
     * a boolean a Boolean, and JSON null becomes null.
     */
    @SerializedName("telephone")
    @Expose
    private Object telephone;
    /**
     * No date parsing happens here. A numeric timestamp such as 1500000000000 arrives as the
     * Double 1.5E12. A string arrives unchanged, so callers have to convert it themselves.
     */
    @SerializedName("birthdate")
    @Expose
    private Object birthdate;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("profileImg")
    @Expose
    private Object profileImg;
    @SerializedName("gender")
    @Expose
    private Object gender;
    @SerializedName("creationDate")
    @Expose
    private Object creationDate;
    @SerializedName("lastLogin")
    @Expose
    private Object lastLogin;
    /**
     * A missing key leaves this false, the same as an explicit false.
     */
    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("accessCodeAuthenticated")
    @Expose
    private boolean accessCodeAuthenticated;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * Any integer value arrives as a Double, for example 42 becomes 42.0. Use ((Number)
     * value).longValue() rather than a cast to Long, which would throw ClassCastException.
     */
    @SerializedName("applicationId")
    @Expose
    private Object applicationId;
    /**
     * A JSON array of objects lands here as an ArrayList whose elements are LinkedTreeMap
     * instances, not typed model objects.
     */
    @SerializedName("parentsList")
    @Expose
    private Object parentsList;
    @SerializedName("foodMenuList")
    @Expose
    private Object foodMenuList;
    @SerializedName("chatThreadList")
    @Expose
    private Object chatThreadList;
    @SerializedName("passwordList")
    @Expose
    private Object passwordList;
    @SerializedName("notificationRecieversList")
    @Expose
    private Object notificationRecieversList;
    @SerializedName("permissionNoteReceiversList")
    @Expose
    private Object permissionNoteReceiversList;
    @SerializedName("invoices")
    @Expose
    private Object invoices;
    @SerializedName("medicalRecords")
    @Expose
    private Object medicalRecords;
    @SerializedName("requestCheckups")
    @Expose
    private Object requestCheckups;
    @SerializedName("home_longitude")
    @Expose
    private double homeLongitude;
    /**
     * Both coordinates default to 0.0 when their keys are absent, so a 0.0/0.0 pair may mean "not
     * sent" rather than a real position.
     */
    @SerializedName("home_latitude")
    @Expose
    private double homeLatitude;
    @SerializedName("createdFrom")
    @Expose
    private String createdFrom;
    @SerializedName("accessCardsLists")
    @Expose
    private Object accessCardsLists;
    @SerializedName("studentBuses")
    @Expose
    private Object studentBuses;
    @SerializedName("changeRideRequests")
    @Expose
    private Object changeRideRequests;
    /**
     * Like the other primitive booleans, this reads as false whenever the key is missing.
     */
    @SerializedName("enrolledByExceptionForCapacity")
    @Expose
    private boolean enrolledByExceptionForCapacity;
    @SerializedName("enrolledByExceptionForAge")
    @Expose
    private boolean enrolledByExceptionForAge;
    @SerializedName("lastClassId")
    @Expose
    private Object lastClassId;
    @SerializedName("lastClassMigrationDate")
    @Expose
    private Object lastClassMigrationDate;
    @SerializedName("cafeteriaProducts")
    @Expose
    private Object cafeteriaProducts;
    @SerializedName("cafeteriaGroup")
    @Expose
    private Object cafeteriaGroup;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Student__() {
    }

    /**
     * Arguments are assigned by position in field-declaration order. Adjacent arguments of the
     * same type, such as homeLongitude and homeLatitude or the long run of Object parameters,
     * compile fine even when swapped, so check the order when calling this.
     */
    public Student__(long id, long branchId, Classes__ classes, String name, String username, String email,
            String password, String accessCode, Object telephone, Object birthdate, String address, Object profileImg,
            Object gender, Object creationDate, Object lastLogin, boolean enabled, boolean active,
            boolean accessCodeAuthenticated, boolean deleted, Object applicationId, Object parentsList,
            Object foodMenuList, Object chatThreadList, Object passwordList, Object notificationRecieversList,
            Object permissionNoteReceiversList, Object invoices, Object medicalRecords, Object requestCheckups,
            double homeLongitude, double homeLatitude, String createdFrom, Object accessCardsLists, Object studentBuses,
            Object changeRideRequests, boolean enrolledByExceptionForCapacity, boolean enrolledByExceptionForAge,
            Object lastClassId, Object lastClassMigrationDate, Object cafeteriaProducts, Object cafeteriaGroup) {
        // Calls Object's constructor, which adds no behaviour here.
        super();
        this.id = id;
        this.branchId = branchId;
        this.classes = classes;
        this.name = name;
        this.username = username;
        this.email = email;
        this.password = password;
        this.accessCode = accessCode;
        this.telephone = telephone;
        this.birthdate = birthdate;
        this.address = address;
        this.profileImg = profileImg;
        this.gender = gender;
        this.creationDate = creationDate;
        this.lastLogin = lastLogin;
        this.enabled = enabled;
        this.active = active;
        this.accessCodeAuthenticated = accessCodeAuthenticated;
        this.deleted = deleted;
        this.applicationId = applicationId;
        this.parentsList = parentsList;
        this.foodMenuList = foodMenuList;
        this.chatThreadList = chatThreadList;
        this.passwordList = passwordList;
        this.notificationRecieversList = notificationRecieversList;
        this.permissionNoteReceiversList = permissionNoteReceiversList;
        this.invoices = invoices;
        this.medicalRecords = medicalRecords;
        this.requestCheckups = requestCheckups;
        this.homeLongitude = homeLongitude;
        this.homeLatitude = homeLatitude;
        this.createdFrom = createdFrom;
        this.accessCardsLists = accessCardsLists;
        this.studentBuses = studentBuses;
        this.changeRideRequests = changeRideRequests;
        this.enrolledByExceptionForCapacity = enrolledByExceptionForCapacity;
        this.enrolledByExceptionForAge = enrolledByExceptionForAge;
        this.lastClassId = lastClassId;
        this.lastClassMigrationDate = lastClassMigrationDate;
        this.cafeteriaProducts = cafeteriaProducts;
        this.cafeteriaGroup = cafeteriaGroup;
    }

    /**
     * Gson never calls this or the other accessors, because serialization reads the fields
     * directly.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Each with* method changes this instance and returns it, not a copy. For example, new
     * Student__().withId(5).withName("A") gives one object whose id is 5 and whose name is "A".
     */
    public Student__ withId(long id) {
        this.id = id;
        return this;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public Student__ withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    /**
     * Returns null when the JSON had no "classes" object or the record was made with the no-args
     * constructor and never set.
     */
    public Classes__ getClasses() {
        return classes;
    }

    public void setClasses(Classes__ classes) {
        this.classes = classes;
    }

    public Student__ withClasses(Classes__ classes) {
        this.classes = classes;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Student__ withName(String name) {
        this.name = name;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Student__ withUsername(String username) {
        this.username = username;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Student__ withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Student__ withPassword(String password) {
        this.password = password;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public Student__ withAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    /**
     * Returns the raw Gson-produced value, so check its runtime type with instanceof before
     * casting.
     */
    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public Student__ withTelephone(Object telephone) {
        this.telephone = telephone;
        return this;
    }

    public Object getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Object birthdate) {
        this.birthdate = birthdate;
    }

    public Student__ withBirthdate(Object birthdate) {
        this.birthdate = birthdate;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Student__ withAddress(String address) {
        this.address = address;
        return this;
    }

    public Object getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(Object profileImg) {
        this.profileImg = profileImg;
    }

    public Student__ withProfileImg(Object profileImg) {
        this.profileImg = profileImg;
        return this;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Student__ withGender(Object gender) {
        this.gender = gender;
        return this;
    }

    public Object getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Object creationDate) {
        this.creationDate = creationDate;
    }

    public Student__ withCreationDate(Object creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public Object getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Object lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Student__ withLastLogin(Object lastLogin) {
        this.lastLogin = lastLogin;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Student__ withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Student__ withActive(boolean active) {
        this.active = active;
        return this;
    }

    public boolean isAccessCodeAuthenticated() {
        return accessCodeAuthenticated;
    }

    public void setAccessCodeAuthenticated(boolean accessCodeAuthenticated) {
        this.accessCodeAuthenticated = accessCodeAuthenticated;
    }

    public Student__ withAccessCodeAuthenticated(boolean accessCodeAuthenticated) {
        this.accessCodeAuthenticated = accessCodeAuthenticated;
        return this;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Student__ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Object getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Object applicationId) {
        this.applicationId = applicationId;
    }

    public Student__ withApplicationId(Object applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    /**
     * Returns the stored reference itself, so changes made to a returned list or map show up in
     * this object.
     */
    public Object getParentsList() {
        return parentsList;
    }

    public void setParentsList(Object parentsList) {
        this.parentsList = parentsList;
    }

    public Student__ withParentsList(Object parentsList) {
        this.parentsList = parentsList;
        return this;
    }

    public Object getFoodMenuList() {
        return foodMenuList;
    }

    public void setFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
    }

    public Student__ withFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
        return this;
    }

    public Object getChatThreadList() {
        return chatThreadList;
    }

    public void setChatThreadList(Object chatThreadList) {
        this.chatThreadList = chatThreadList;
    }

    public Student__ withChatThreadList(Object chatThreadList) {
        this.chatThreadList = chatThreadList;
        return this;
    }

    public Object getPasswordList() {
        return passwordList;
    }

    public void setPasswordList(Object passwordList) {
        this.passwordList = passwordList;
    }

    public Student__ withPasswordList(Object passwordList) {
        this.passwordList = passwordList;
        return this;
    }

    public Object getNotificationRecieversList() {
        return notificationRecieversList;
    }

    public void setNotificationRecieversList(Object notificationRecieversList) {
        this.notificationRecieversList = notificationRecieversList;
    }

    public Student__ withNotificationRecieversList(Object notificationRecieversList) {
        this.notificationRecieversList = notificationRecieversList;
        return this;
    }

    public Object getPermissionNoteReceiversList() {
        return permissionNoteReceiversList;
    }

    public void setPermissionNoteReceiversList(Object permissionNoteReceiversList) {
        this.permissionNoteReceiversList = permissionNoteReceiversList;
    }

    public Student__ withPermissionNoteReceiversList(Object permissionNoteReceiversList) {
        this.permissionNoteReceiversList = permissionNoteReceiversList;
        return this;
    }

    public Object getInvoices() {
        return invoices;
    }

    public void setInvoices(Object invoices) {
        this.invoices = invoices;
    }

    public Student__ withInvoices(Object invoices) {
        this.invoices = invoices;
        return this;
    }

    public Object getMedicalRecords() {
        return medicalRecords;
    }

    public void setMedicalRecords(Object medicalRecords) {
        this.medicalRecords = medicalRecords;
    }

    public Student__ withMedicalRecords(Object medicalRecords) {
        this.medicalRecords = medicalRecords;
        return this;
    }

    public Object getRequestCheckups() {
        return requestCheckups;
    }

    public void setRequestCheckups(Object requestCheckups) {
        this.requestCheckups = requestCheckups;
    }

    public Student__ withRequestCheckups(Object requestCheckups) {
        this.requestCheckups = requestCheckups;
        return this;
    }

    /**
     * Returns 0.0 when the "home_longitude" key was not present.
     */
    public double getHomeLongitude() {
        return homeLongitude;
    }

    public void setHomeLongitude(double homeLongitude) {
        this.homeLongitude = homeLongitude;
    }

    public Student__ withHomeLongitude(double homeLongitude) {
        this.homeLongitude = homeLongitude;
        return this;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public void setHomeLatitude(double homeLatitude) {
        this.homeLatitude = homeLatitude;
    }

    public Student__ withHomeLatitude(double homeLatitude) {
        this.homeLatitude = homeLatitude;
        return this;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    /**
     * Returned exactly as received, with no check against any fixed set of values.
     */
    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public Student__ withCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
        return this;
    }

    public Object getAccessCardsLists() {
        return accessCardsLists;
    }

    public void setAccessCardsLists(Object accessCardsLists) {
        this.accessCardsLists = accessCardsLists;
    }

    public Student__ withAccessCardsLists(Object accessCardsLists) {
        this.accessCardsLists = accessCardsLists;
        return this;
    }

    public Object getStudentBuses() {
        return studentBuses;
    }

    public void setStudentBuses(Object studentBuses) {
        this.studentBuses = studentBuses;
    }

    public Student__ withStudentBuses(Object studentBuses) {
        this.studentBuses = studentBuses;
        return this;
    }

    public Object getChangeRideRequests() {
        return changeRideRequests;
    }

    public void setChangeRideRequests(Object changeRideRequests) {
        this.changeRideRequests = changeRideRequests;
    }

    public Student__ withChangeRideRequests(Object changeRideRequests) {
        this.changeRideRequests = changeRideRequests;
        return this;
    }

    public boolean isEnrolledByExceptionForCapacity() {
        return enrolledByExceptionForCapacity;
    }

    public void setEnrolledByExceptionForCapacity(boolean enrolledByExceptionForCapacity) {
        this.enrolledByExceptionForCapacity = enrolledByExceptionForCapacity;
    }

    public Student__ withEnrolledByExceptionForCapacity(boolean enrolledByExceptionForCapacity) {
        this.enrolledByExceptionForCapacity = enrolledByExceptionForCapacity;
        return this;
    }

    public boolean isEnrolledByExceptionForAge() {
        return enrolledByExceptionForAge;
    }

    public void setEnrolledByExceptionForAge(boolean enrolledByExceptionForAge) {
        this.enrolledByExceptionForAge = enrolledByExceptionForAge;
    }

    public Student__ withEnrolledByExceptionForAge(boolean enrolledByExceptionForAge) {
        this.enrolledByExceptionForAge = enrolledByExceptionForAge;
        return this;
    }

    /**
     * Like applicationId, a numeric value here is a Double, not a Long.
     */
    public Object getLastClassId() {
        return lastClassId;
    }

    public void setLastClassId(Object lastClassId) {
        this.lastClassId = lastClassId;
    }

    public Student__ withLastClassId(Object lastClassId) {
        this.lastClassId = lastClassId;
        return this;
    }

    public Object getLastClassMigrationDate() {
        return lastClassMigrationDate;
    }

    public void setLastClassMigrationDate(Object lastClassMigrationDate) {
        this.lastClassMigrationDate = lastClassMigrationDate;
    }

    public Student__ withLastClassMigrationDate(Object lastClassMigrationDate) {
        this.lastClassMigrationDate = lastClassMigrationDate;
        return this;
    }

    public Object getCafeteriaProducts() {
        return cafeteriaProducts;
    }

    public void setCafeteriaProducts(Object cafeteriaProducts) {
        this.cafeteriaProducts = cafeteriaProducts;
    }

    public Student__ withCafeteriaProducts(Object cafeteriaProducts) {
        this.cafeteriaProducts = cafeteriaProducts;
        return this;
    }

    public Object getCafeteriaGroup() {
        return cafeteriaGroup;
    }

    public void setCafeteriaGroup(Object cafeteriaGroup) {
        this.cafeteriaGroup = cafeteriaGroup;
    }

    /**
     * Returns this, so it can end a chain of with* calls.
     */
    public Student__ withCafeteriaGroup(Object cafeteriaGroup) {
        this.cafeteriaGroup = cafeteriaGroup;
        return this;
    }

}
