// Stand-in for the BJCA COSS SDK (not served): result of a certificate request, with the user's COSS id.
package cn.org.bjca.signet.coss.bean;

public class CossReqCertResult extends CossResultBase {
    private String msspID;

    public String getMsspID() {
        return msspID;
    }
}
