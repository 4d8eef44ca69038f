/*
 * Plain enum with no fields; callers compare against its three constants.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 签名前的身份认证方式：BJCA 二要素认证、自定义认证或不认证
 */
public enum BJCAIdentityType {
    BJCAID2F, CustomizeIdentity, NoIdentity
}
