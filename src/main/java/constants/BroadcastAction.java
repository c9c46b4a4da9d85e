package constants;

/**
 * Actions of the broadcasts the app sends to its own screens.
 */
public enum BroadcastAction {
    /** The clock changed (minute tick, time or time zone set). */
    TIME("com.az.launcherblACTION_TIME");

    /**
     * Senders and receivers match broadcasts by this exact string.
     */
    private final String action;

    BroadcastAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
