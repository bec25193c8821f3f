package app.bridarix.com.e4e.models.channelBook;

import java.util.List;

/**
 * One question of a student's daily report with the teacher's answer. The answer packs its parts
 * in a string ("$" between entries, "&" inside an entry, "|" before extra text); the question
 * type says how a card shows it.
 */
public class ChannelBook {
    private String question;
    /**
     * Split on "$" first, then each entry on "&". For example, "a&b$c" gives the entries "a&b" and
     * "c".
     */
    private String answer;
    private ChannelBookQuestionType channelBookQuestionType;
    /**
     * Entry i goes with answer part i.
     */
    private List<ChannelBookParametersList> channelBookParametersList;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public ChannelBookQuestionType getChannelBookQuestionType() {
        return channelBookQuestionType;
    }

    public List<ChannelBookParametersList> getChannelBookParametersList() {
        return channelBookParametersList;
    }
}
