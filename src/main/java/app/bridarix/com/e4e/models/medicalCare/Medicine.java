package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

/** A medicine the school offers for new medications. */
public class Medicine extends MedicalCareModel implements AutoCompleteSuggestion {
    public static final Creator<Medicine> CREATOR = new ModelCreator<>(Medicine.class);

    private Integer id;
    private String name;
    private Integer accountId;
    private Boolean deleted;

    /** A new one the parent typed has no id yet. */
    public Medicine(Integer id, String name, Integer accountId, Boolean deleted) {
        // Nothing is checked here; the id may be null and the name may be null or blank.
        this.id = id;
        this.name = name;
        this.accountId = accountId;
        this.deleted = deleted;
    }

    public Integer getId() { return id; }
    /**
     * This implementation of AutoCompleteSuggestion returns the stored name unchanged, null
     * included.
     */
    @Override
    public String getName() { return name; }
}
