package tracking;

/**
 * 当前会话名: the display name of the one-to-one chat last opened from the conversation list.
 */
public class SessionTracker {
    private static String sessionName;

    public static void setSessionName(String name) {
        sessionName = name;
    }
}
