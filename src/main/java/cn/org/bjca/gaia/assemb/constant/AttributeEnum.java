/*
 * Maps each supported attribute to its ASN.1 object identifier, taken from Bouncy Castle's PKCS
 * constants, so callers get the OID through getIdentifier.
 */
package cn.org.bjca.gaia.assemb.constant;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * PKCS#7 签名者信息中可附加的非签名属性
 */
public enum AttributeEnum {
    /** 时间戳令牌 */
    TIMESTAMP_TOKEN(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken);

    private final ASN1ObjectIdentifier identifier;

    AttributeEnum(ASN1ObjectIdentifier identifier) {
        this.identifier = identifier;
    }

    public ASN1ObjectIdentifier getIdentifier() {
        return identifier;
    }
}
