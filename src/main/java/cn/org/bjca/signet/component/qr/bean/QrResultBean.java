/*
 * Mutable holder for one scan result; its three strings start null and change only through plain
 * setters, with no check tying the code to the content.
 */
package cn.org.bjca.signet.component.qr.bean;

/**
 * 二维码扫描结果：错误码、错误信息和识别出的内容
 */
public class QrResultBean {
    private String errCode;
    private String errMsg;
    private String qrCode;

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

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
