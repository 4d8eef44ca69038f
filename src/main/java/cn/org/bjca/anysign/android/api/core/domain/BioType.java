/*
 * Plain enum with no fields; callers switch on its two constants.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 证据类型：签名时拍的照片、签名人录的视频
 */
public enum BioType {
    SIGNATURE_ACTION_PHOTO, VIDEO_SIGNER_ACTIVE
}
