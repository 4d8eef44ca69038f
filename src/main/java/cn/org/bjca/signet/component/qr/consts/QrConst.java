/*
 * Result codes of the QR component, each paired with the message defined below it, plus two image
 * side sizes, all as interface constants.
 */
package cn.org.bjca.signet.component.qr.consts;

public interface QrConst {

    String CODE_SUCCESS = "0x00000000";
    String MSG_SUCCESS = "成功";

    String CODE_USER_CANCEL_SCAN = "0x11000001";
    String MSG_USER_CANCEL = "用户取消操作";

    String CODE_EXCEPTION = "0x12200000";
    String MSG_EXCEPTION_PREFIX = "异常 : ";

    String CODE_NO_CAMERA_PERMISSION = "0x12200001";
    String MSG_NO_CAMERA_PERMISSION = "未开启相机权限";

    String CODE_RECOGNIZE_FAILED = "0x12200003";
    String MSG_RECOGNIZE_FAILED = "图片识别失败";

    int MAX_IMAGE_SIDE = 256;

    int MAX_IMAGE_SIDE_LARGE = 512;

}
