package event;

/** Posted on the bus when the user's avatar has changed; avatar is the new picture's URL. */
public class AvatarEvent {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
