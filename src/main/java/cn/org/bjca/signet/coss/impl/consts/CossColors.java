package cn.org.bjca.signet.coss.impl.consts;

/**
 * SDK 对话框用色
 */
public interface CossColors {
    /** 对话框后面半透明的遮罩 */
    int DIALOG_BACKGROUND = 0x80000000;
}
