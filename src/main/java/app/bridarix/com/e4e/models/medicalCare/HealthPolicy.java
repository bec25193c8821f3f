package app.bridarix.com.e4e.models.medicalCare;

/** The school's health policy, kept as JSON in the preference "health_policy": where its file is downloaded from. */
public class HealthPolicy {
    private String healthPolicyURL;

    /**
     * The only part of the policy this class keeps.
     */
    public String getHealthPolicyURL() { return healthPolicyURL; }
}
