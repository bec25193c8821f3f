package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

/** A Instruction the school offers for new medications. */
public class Instruction extends MedicalCareModel implements AutoCompleteSuggestion {
    public static final Creator<Instruction> CREATOR = new ModelCreator<>(Instruction.class);

    private Integer id;
    private String name;

    public Integer getId() { return id; }
    @Override
    public String getName() { return name; }
}
