package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

/** A Medicine the school offers for new medications. */
public class Medicine extends MedicalCareModel implements AutoCompleteSuggestion {
    public static final Creator<Medicine> CREATOR = new ModelCreator<>(Medicine.class);

    private Integer id;
    private String name;

    public Integer getId() { return id; }
    @Override
    public String getName() { return name; }
}
