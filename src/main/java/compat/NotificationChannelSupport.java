package compat;

/**
 * Called before a channel is built. The platform channel API needs no set-up on API 26+, so there
 * is nothing to prepare.
 */
public final class NotificationChannelSupport {
    private NotificationChannelSupport() {
    }

    public static void prepare() {
    }
}
