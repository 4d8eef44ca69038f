package app.event;

/**
 * Posted when the signed-in user's details were changed.
 */
public class UserInfoEvent {
    public String avatar;
    public String idCard;
    public String address;
    public String name;
    public String intro;
}
