package app.bridarix.com.e4e.models.channelBook;

/**
 * One question of a custom report (weekly, monthly, ...) with its answer; read like a daily
 * report's question.
 */
public class ChannelBookReport extends ChannelBook {
}
