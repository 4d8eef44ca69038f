// Stand-in for the BJCA COSS SDK (not served): code and message of a COSS result ("0x00000000" = success).
package cn.org.bjca.signet.coss.bean;

public class CossResultBase {
    private String errCode;
    private String errMsg;
    private String certState;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }
}
