package cn.org.bjca.signet.component.keyboard.enums;

/**
 * 键盘类型：NORMAL 字母数字口令，NUMBER 六位数字（显示*），FULL 全字母键盘，BLACK 六位数字（显示数字）
 */
public enum BoardType {
    NORMAL, NUMBER, FULL, BLACK
}
