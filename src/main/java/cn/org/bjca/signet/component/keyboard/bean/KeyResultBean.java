/*
 * Mutable holder for one keyboard result; the three strings start null and change only through
 * plain setters, and the codes are kept as text, not numbers.
 */
package cn.org.bjca.signet.component.keyboard.bean;

/**
 * 键盘输入结果：错误码（0x00000000 成功，0x11000001 取消）、错误信息和输入的口令
 */
public class KeyResultBean {
    private String errCode;
    private String errMsg;
    private String keyCode;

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

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
