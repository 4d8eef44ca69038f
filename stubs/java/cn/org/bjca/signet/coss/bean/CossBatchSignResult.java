// Stand-in for the BJCA COSS SDK (not served): result of signing several jobs.
package cn.org.bjca.signet.coss.bean;

public class CossBatchSignResult extends CossResultBase {
    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }
}
