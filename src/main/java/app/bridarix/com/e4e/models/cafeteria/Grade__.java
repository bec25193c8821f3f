/*
 * Models a grade record bound to JSON by Gson through the SerializedName keys, carrying a numeric
 * branchId, a sort order, a name, a deleted flag and an Object classesList whose shape Gson
 * derives from the JSON. Fields are filled by reflection, setters, chaining with methods or the
 * seven-argument constructor, without checks.
 */
package app.bridarix.com.e4e.models.cafeteria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grade__ {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    @SerializedName("schoolId")
    @Expose
    private Object schoolId;
    /**
     * A long, so a JSON value such as 2 maps directly while 2.5 makes Gson reject the document; a
     * missing key leaves 0, which looks the same as an explicit 0.
     */
    @SerializedName("order")
    @Expose
    private long order;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("deleted")
    @Expose
    private boolean deleted;
    /**
     * Object-typed, so under Gson a JSON array here becomes a List of generic maps rather than
     * Classes__ objects.
     */
    @SerializedName("classesList")
    @Expose
    private Object classesList;

    public Grade__() {
    }

    public long getBranchId() {
        return branchId;
    }

    public Object getClassesList() {
        return classesList;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setClassesList(Object classesList) {
        this.classesList = classesList;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public Grade__ withBranchId(long branchId) {
        this.branchId = branchId;
        return this;
    }

    public Grade__ withClassesList(Object classesList) {
        this.classesList = classesList;
        return this;
    }

    public Grade__ withDeleted(boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public Grade__ withId(long id) {
        this.id = id;
        return this;
    }

    public Grade__ withName(String name) {
        this.name = name;
        return this;
    }

    public Grade__ withOrder(long order) {
        this.order = order;
        return this;
    }

    public Grade__ withSchoolId(Object schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    /**
     * Assigns all seven fields by position; id, branchId and order are all long, so swapping them
     * compiles without warning.
     */
    public Grade__(long id, long branchId, Object schoolId, long order, String name, boolean deleted, Object classesList) {
        this.id = id;
        this.branchId = branchId;
        this.schoolId = schoolId;
        this.order = order;
        this.name = name;
        this.deleted = deleted;
        this.classesList = classesList;
    }
}
