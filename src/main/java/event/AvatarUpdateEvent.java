package event;

/**
 * Posted when the signed-in user's avatar changed.
 */
public class AvatarUpdateEvent {
    public String avatarUrl;
}
