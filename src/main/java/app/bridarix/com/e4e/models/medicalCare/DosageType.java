/*
 * A dosage type read from getDosageTypes and offered as an autocomplete suggestion whose shown
 * name is its type text. It parcels through ModelCreator as its serialized form.
 */
package app.bridarix.com.e4e.models.medicalCare;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

/** A dosage type (tablet, ml, ...). */
public class DosageType extends MedicalCareModel implements AutoCompleteSuggestion {
    public static final Creator<DosageType> CREATOR = new ModelCreator<>(DosageType.class);

    private Integer id;
    private String type;

    public Integer getId() { return id; }
    public String getType() { return type; }
    @Override
    public String getName() { return type; }
}
