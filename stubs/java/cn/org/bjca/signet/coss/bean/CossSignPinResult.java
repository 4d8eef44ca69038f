// Stand-in for the BJCA COSS SDK (not served): a signing result that also hands back the PIN.
package cn.org.bjca.signet.coss.bean;

public class CossSignPinResult extends CossSignResult {
    private String pin;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
