// Stand-in for the vendor's repackaged Bouncy Castle GM OIDs (not served): Bouncy Castle's own, plus the
// GM/T 0010 PKCS#7 content types that Bouncy Castle does not name.
package cn.org.bjca.gaia.asn1.gm;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface GMObjectIdentifiers extends org.bouncycastle.asn1.gm.GMObjectIdentifiers {
    ASN1ObjectIdentifier OID_CN_SM2_P7 = new ASN1ObjectIdentifier("1.2.156.10197.6.1.4.2");
    ASN1ObjectIdentifier OID_CN_SM2_P7_DATA = OID_CN_SM2_P7.branch("1");
    ASN1ObjectIdentifier OID_CN_SM2_P7_SignedData = OID_CN_SM2_P7.branch("2");
    ASN1ObjectIdentifier OID_CN_SM2_P7_EnvelpedData = OID_CN_SM2_P7.branch("3");
}
