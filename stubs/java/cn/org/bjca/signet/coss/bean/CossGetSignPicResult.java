// Stand-in for the BJCA COSS SDK (not served): the user's signature picture (Base64).
package cn.org.bjca.signet.coss.bean;

public class CossGetSignPicResult extends CossResultBase {
    private String signPic;

    public String getSignPic() {
        return signPic;
    }
}
