/*
 * An entry in the signature or seal cache; handleIdentifyResult fills it in once a check for the
 * matching index succeeds.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;

/*** 二要素认证信息实体 */
public class IdentifyInfo {
    /*** 二要素认证方式*/
    public BJCAIdentityType identityType = BJCAIdentityType.BJCAID2F;

    /*** 二要素认证结果值（认证成功后的交易流水号）*/
    public String value = "";
    /**
     * 认证结果状态，认证成功时为“SUCCESS”
     */
    public String status = "";
    public String extraInfo = "";
    /*** 二要素认证签章索引*/
    public int index;
}
