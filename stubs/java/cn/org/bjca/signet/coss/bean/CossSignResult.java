// Stand-in for the BJCA COSS SDK (not served): result of signing a job.
package cn.org.bjca.signet.coss.bean;

public class CossSignResult extends CossResultBase {
    private String cert;
    private String signature;
    private String signId;

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
