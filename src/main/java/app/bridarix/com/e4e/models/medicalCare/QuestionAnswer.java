package app.bridarix.com.e4e.models.medicalCare;

import java.io.Serializable;
import java.util.List;

/** One question the school answered in a checkup or incident report: a text answer and/or images with descriptions. */
public class QuestionAnswer implements Serializable {
    private String question;
    private String answer;
    /**
     * Nothing here sets a default, so an answer given only as text or only as images leaves the
     * other field null.
     */
    private List<ImageWithDescriptionQuestion> images;

    public String getQuestion() { return question; }
    public String getAnswer() { return answer; }
    public List<ImageWithDescriptionQuestion> getImages() { return images; }
}
