/*
 * Gets a dialog's outcome: a confirm with an error code and message, a confirm with a flag and an
 * extra, or a cancel.
 */
package cn.org.bjca.signet.coss.impl.callback;

public interface CossDialogListener {
    void onConfirm(String errCode, String errMsg);

    void onConfirm(boolean hasParams, String extra);

    void onCancel(String errCode, String errMsg);
}
