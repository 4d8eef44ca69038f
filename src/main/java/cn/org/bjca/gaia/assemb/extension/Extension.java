/*
 * Implementations supply OID, critical flag and DER bytes; encoding may throw PkiException.
 */
package cn.org.bjca.gaia.assemb.extension;

import cn.org.bjca.gaia.assemb.exception.PkiException;

/**
 * 证书扩展域：OID、是否关键和 DER 编码后的值
 */
public interface Extension {
    byte[] encode() throws PkiException;

    boolean getCritical();

    String getOID();

    void setCritical(boolean critical);
}
