package com.alleno.txutils.network.model;

/**
 * The answer to a password change (user/password); its callers read only the envelope.
 */
public class ResetPwdResult {
}
