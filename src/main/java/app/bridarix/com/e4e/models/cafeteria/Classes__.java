/*
 * Models a class record that Gson binds to JSON, each field tied to the key in its SerializedName
 * annotation. Two nested objects are typed, Branch___ and Grade__, while twelve fields, the lists,
 * ages, capacity, language and schoolId, are plain Object, so their shape is whatever Gson builds
 * from the JSON. Values come in through reflection, setters, the chaining with methods or the
 * seventeen-argument constructor, and nothing is checked on the way in.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Classes__ {

    /**
     * Stays 0 when the JSON lacks the key, so an unset id cannot be told from an id of zero.
     */
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * Decoded by Gson into a Branch___ instance when the JSON holds an object under branch, and
     * left null when the key is absent or null.
     */
    @SerializedName("branch")
    @Expose
    private Branch___ branch;
    /**
     * Held as Object, so a JSON number here arrives from Gson as a Double, for example 4 becomes
     * 4.0, while a JSON string stays a String; code reading it must test the type before casting.
     */
    @SerializedName("schoolId")
    @Expose
    private Object schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Decoded into a Grade__ instance, which carries its own numeric branchId and schoolId
     * alongside this class's branch object.
     */
    @SerializedName("grade")
    @Expose
    private Grade__ grade;
    /**
     * Defaults to false when the JSON omits the key, so an absent value reads the same as not
     * deleted.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * Like the other list fields below, typed as Object; under Gson a JSON array here becomes a
     * List whose object elements are generic maps, not model objects, and an absent or null key
     * leaves it null.
     */
    @SerializedName("studentsList")
    @Expose
    private Object studentsList;
    @SerializedName("camerasList")
    @Expose
    private Object camerasList;
    @SerializedName("featuresList")
    @Expose
    private Object featuresList;
    @SerializedName("dailyReportTemplateList")
    @Expose
    private Object dailyReportTemplateList;
    @SerializedName("reportTemplateList")
    @Expose
    private Object reportTemplateList;
    @SerializedName("foodMenuList")
    @Expose
    private Object foodMenuList;
    @SerializedName("calendarsList")
    @Expose
    private Object calendarsList;
    /**
     * capacity, fromAge and toAge are Object too, so numeric JSON values come back as Double, for
     * instance an age of 3 reads as 3.0, and need converting before integer use.
     */
    @SerializedName("capacity")
    @Expose
    private Object capacity;
    @SerializedName("fromAge")
    @Expose
    private Object fromAge;
    @SerializedName("toAge")
    @Expose
    private Object toAge;
    @SerializedName("language")
    @Expose
    private Object language;

    /**
     * Empty constructor for field-by-field setup, also available to Gson when it creates
     * instances.
     */
    public Classes__() {
    }

    public Branch___ getBranch() {
        return branch;
    }

    public Object getCalendarsList() {
        return calendarsList;
    }

    public Object getCamerasList() {
        return camerasList;
    }

    public Object getCapacity() {
        return capacity;
    }

    public Object getDailyReportTemplateList() {
        return dailyReportTemplateList;
    }

    public Object getFeaturesList() {
        return featuresList;
    }

    public Object getFoodMenuList() {
        return foodMenuList;
    }

    public Object getFromAge() {
        return fromAge;
    }

    public Grade__ getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public Object getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public Object getReportTemplateList() {
        return reportTemplateList;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public Object getStudentsList() {
        return studentsList;
    }

    public Object getToAge() {
        return toAge;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setBranch(Branch___ branch) {
        this.branch = branch;
    }

    public void setCalendarsList(Object calendarsList) {
        this.calendarsList = calendarsList;
    }

    public void setCamerasList(Object camerasList) {
        this.camerasList = camerasList;
    }

    public void setCapacity(Object capacity) {
        this.capacity = capacity;
    }

    public void setDailyReportTemplateList(Object dailyReportTemplateList) {
        this.dailyReportTemplateList = dailyReportTemplateList;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setFeaturesList(Object featuresList) {
        this.featuresList = featuresList;
    }

    public void setFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
    }

    public void setFromAge(Object fromAge) {
        this.fromAge = fromAge;
    }

    public void setGrade(Grade__ grade) {
        this.grade = grade;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportTemplateList(Object reportTemplateList) {
        this.reportTemplateList = reportTemplateList;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentsList(Object studentsList) {
        this.studentsList = studentsList;
    }

    public void setToAge(Object toAge) {
        this.toAge = toAge;
    }

    /**
     * Each with method assigns its field and returns this instance, so new
     * Classes__().withId(2).withName(name).withGrade(grade) yields one object with three fields
     * set and the rest at their defaults.
     */
    public Classes__ withBranch(Branch___ branch) {
        this.branch = branch;
        return this;
    }

    public Classes__ withCalendarsList(Object calendarsList) {
        this.calendarsList = calendarsList;
        return this;
    }

    public Classes__ withCamerasList(Object camerasList) {
        this.camerasList = camerasList;
        return this;
    }

    public Classes__ withCapacity(Object capacity) {
        this.capacity = capacity;
        return this;
    }

    public Classes__ withDailyReportTemplateList(Object dailyReportTemplateList) {
        this.dailyReportTemplateList = dailyReportTemplateList;
        return this;
    }

    public Classes__ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Classes__ withFeaturesList(Object featuresList) {
        this.featuresList = featuresList;
        return this;
    }

    public Classes__ withFoodMenuList(Object foodMenuList) {
        this.foodMenuList = foodMenuList;
        return this;
    }

    public Classes__ withFromAge(Object fromAge) {
        this.fromAge = fromAge;
        return this;
    }

    public Classes__ withGrade(Grade__ grade) {
        this.grade = grade;
        return this;
    }

    public Classes__ withId(long id) {
        this.id = id;
        return this;
    }

    public Classes__ withLanguage(Object language) {
        this.language = language;
        return this;
    }

    public Classes__ withName(String name) {
        this.name = name;
        return this;
    }

    public Classes__ withReportTemplateList(Object reportTemplateList) {
        this.reportTemplateList = reportTemplateList;
        return this;
    }

    public Classes__ withSchoolId(Object schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public Classes__ withStudentsList(Object studentsList) {
        this.studentsList = studentsList;
        return this;
    }

    public Classes__ withToAge(Object toAge) {
        this.toAge = toAge;
        return this;
    }

    /**
     * Assigns all seventeen fields in declaration order; with twelve Object parameters, a
     * misplaced argument still compiles and lands in the wrong field.
     */
    public Classes__(long id, Branch___ branch, Object schoolId, String name, Grade__ grade, boolean deleted, Object studentsList, Object camerasList, Object featuresList, Object dailyReportTemplateList, Object reportTemplateList, Object foodMenuList, Object calendarsList, Object capacity, Object fromAge, Object toAge, Object language) {
        this.id = id;
        this.branch = branch;
        this.schoolId = schoolId;
        this.name = name;
        this.grade = grade;
        this.deleted = deleted;
        this.studentsList = studentsList;
        this.camerasList = camerasList;
        this.featuresList = featuresList;
        this.dailyReportTemplateList = dailyReportTemplateList;
        this.reportTemplateList = reportTemplateList;
        this.foodMenuList = foodMenuList;
        this.calendarsList = calendarsList;
        this.capacity = capacity;
        this.fromAge = fromAge;
        this.toAge = toAge;
        this.language = language;
    }
}
