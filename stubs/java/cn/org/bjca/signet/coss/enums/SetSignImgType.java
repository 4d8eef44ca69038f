// Stand-in for the BJCA COSS SDK (not served): how the signature image is made.
package cn.org.bjca.signet.coss.enums;

public enum SetSignImgType {
    SET_HANDWRITING
}
