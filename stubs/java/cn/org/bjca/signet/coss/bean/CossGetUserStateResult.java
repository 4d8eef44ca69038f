// Stand-in for the BJCA COSS SDK (not served): a user's certificate state ("200" = ready).
package cn.org.bjca.signet.coss.bean;

public class CossGetUserStateResult extends CossResultBase {
    private String userStateCode;

    public String getUserStateCode() {
        return userStateCode;
    }
}
