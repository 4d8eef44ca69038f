/*
 * Maps the library's algorithm names (JCA-style strings such as "SM4/CBC/PKCS5Padding" or
 * "SHA256WithRSA") to three other forms: numeric device ids with padding codes, ASN.1 object
 * identifiers, and related algorithm names. A static initializer fills private lookup maps and
 * public name lists once, at class load. The public static methods then either look names up in
 * those maps or test them against fixed whitelists, and throw PkiException for anything
 * unsupported. Because the tables are written only during class initialization, callers need no
 * setup and no call order.
 */
package cn.org.bjca.gaia.assemb.constant;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import cn.org.bjca.gaia.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import cn.org.bjca.gaia.assemb.exception.PkiException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members; every method reads tables that the static block below has already
 * filled, because Java finishes class initialization before any static method can run.
 */
public class AlgConstant {
    /**
     * Asymmetric algorithm names; each string is also a key in algMap, so convertAlgNameToJniId
     * accepts it.
     */
    public static final String ED25519 = "ED25519";
    public static final String RSA = "RSA";
    public static final String SM2 = "SM2";
    public static final String SM9_SIGN = "SM9_Sign";
    public static final String SM9_EXCHANGE = "SM9_Exchange";
    public static final String SM9_ENCRYPT = "SM9_Encrypt";

    /**
     * Digest and HMAC names; the upper-case ones ("SHA1", "SHA256", "SM3") are also used as
     * substrings by convertAlgorithmIdentifier.
     */
    public static final String SHA1 = "SHA1";
    public static final String SHA224 = "SHA224";
    public static final String SHA256 = "SHA256";
    public static final String SHA384 = "SHA384";
    public static final String SHA512 = "SHA512";
    public static final String SM3 = "SM3";
    public static final String HMAC_SM3 = "HMac-SM3";
    public static final String HMAC_SHA1 = "HMac-SHA1";
    public static final String HMAC_SHA256 = "HMac-SHA256";

    /**
     * Symmetric key-algorithm names; DES3 uses the "DESede" spelling, which also prefixes every
     * DES3_* transformation below.
     */
    public static final String DES3 = "DESede";
    public static final String AES = "AES";
    public static final String SM1_FPE = "SM1_FPE";
    public static final String SM4 = "SM4";
    public static final String SSF33_FPE = "SSF33_FPE";
    public static final String AES_FPE = "AES_FPE";
    /**
     * Full transformation string used as the RSA encryption name in algMap, sigAlgName2OID,
     * oid2SigAlgName and the asymmetric checks.
     */
    public static final String RSA_PKCS = "RSA/ECB/PKCS1PADDING";
    public static final String SHA1_WITH_RSA = "SHA1WithRSA";
    public static final String SHA224_WITH_RSA = "SHA224WithRSA";
    public static final String SHA256_WITH_RSA = "SHA256WithRSA";
    public static final String SHA384_WITH_RSA = "SHA384WithRSA";
    public static final String SHA512_WITH_RSA = "SHA512WithRSA";
    public static final String SM3_WITH_SM2 = "SM3WithSM2";
    public static final String SM3_WITH_SM9 = "SM3WithSM9";

    /**
     * Transformations in "algorithm/mode/padding" form; each one resolves to a mode id through
     * algMap and to a padding code through paddingMap, e.g. DES3_CBC_PKCS7PADDING gives
     * SGD_3DES_CBC and SCF_SYMM_PKCS7PADDING.
     */
    public static final String DES3_ECB_NOPADDING = "DESede/ECB/NoPadding";
    public static final String DES3_CBC_NOPADDING = "DESede/CBC/NoPadding";
    public static final String DES3_OFB_NOPADDING = "DESede/OFB/NoPadding";
    public static final String DES3_CFB_NOPADDING = "DESede/CFB/NoPadding";
    public static final String DES3_ECB_PKCS5PADDING = "DESede/ECB/PKCS5Padding";
    public static final String DES3_CBC_PKCS5PADDING = "DESede/CBC/PKCS5Padding";
    public static final String DES3_ECB_PKCS7PADDING = "DESede/ECB/PKCS7Padding";
    public static final String DES3_CBC_PKCS7PADDING = "DESede/CBC/PKCS7Padding";

    public static final String AES_ECB_NOPADDING = "AES/ECB/NoPadding";
    public static final String AES_CBC_NOPADDING = "AES/CBC/NoPadding";
    public static final String AES_CTR_NOPADDING = "AES/CTR/NoPadding";
    public static final String AES_GCM_NOPADDING = "AES/GCM/NoPadding";
    public static final String AES_CCM_NOPADDING = "AES/CCM/NoPadding";
    public static final String AES_OFB_NOPADDING = "AES/OFB/NoPadding";
    public static final String AES_CFB_NOPADDING = "AES/CFB/NoPadding";
    public static final String AES_ECB_PKCS5PADDING = "AES/ECB/PKCS5Padding";
    public static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    public static final String AES_ECB_PKCS7PADDING = "AES/ECB/PKCS7Padding";
    public static final String AES_CBC_PKCS7PADDING = "AES/CBC/PKCS7Padding";

    public static final String SM4_ECB_NOPADDING = "SM4/ECB/NoPadding";
    public static final String SM4_CBC_NOPADDING = "SM4/CBC/NoPadding";
    public static final String SM4_CTR_NOPADDING = "SM4/CTR/NoPadding";
    public static final String SM4_GCM_NOPADDING = "SM4/GCM/NoPadding";
    public static final String SM4_CCM_NOPADDING = "SM4/CCM/NoPadding";
    public static final String SM4_OFB_NOPADDING = "SM4/OFB/NoPadding";
    public static final String SM4_CFB_NOPADDING = "SM4/CFB/NoPadding";
    public static final String SM4_ECB_PKCS5PADDING = "SM4/ECB/PKCS5Padding";
    public static final String SM4_CBC_PKCS5PADDING = "SM4/CBC/PKCS5Padding";
    public static final String SM4_ECB_PKCS7PADDING = "SM4/ECB/PKCS7Padding";
    public static final String SM4_CBC_PKCS7PADDING = "SM4/CBC/PKCS7Padding";

    /**
     * ZUC has a single transformation, which always maps to SGD_ZUC_EEA3 and to no padding.
     */
    public static final String ZUC = "ZUC";
    public static final String ZUC_EEA3_NOPADDING = "ZUC/EEA3/NoPadding";

    /**
     * Bare padding names are themselves keys in paddingMap, so a caller can pass only the padding
     * part of a transformation.
     */
    public static final String NO_PADDING = "NoPadding";
    public static final String PKCS5_PADDING = "PKCS5Padding";
    public static final String PKCS7_PADDING = "PKCS7Padding";
    public static final String SM4_FPE = "SM4_FPE";

    /**
     * Numeric ids returned by convertAlgNameToJniId; inside each block-cipher group the modes
     * differ only in the low byte (ECB 0x01, CBC 0x02, CFB 0x04, OFB 0x08, MAC 0x10, CTR 0x20), as
     * the paired comments show.
     */
    public static final int SGD_RSA = 0x00010000;//RSA算法
    public static final int SGD_SM1_ECB = 0x00000101;//SM1算法ECB加密模式
    public static final int SGD_SM1_CBC = 0x00000102;//SM1算法CBC加密模式
    public static final int SGD_SM1_CFB = 0x00000104;//SM1算法CFB加密模式
    public static final int SGD_SM1_OFB = 0x00000108;//SM1算法OFB加密模式
    public static final int SGD_SM1_MAC = 0x00000110;//SM1算法MAC运算
    public static final int SGD_SM1_CTR = 0x00000120;//SM1算法CTR计数器模式
    public static final int SGD_SM1_FPE = 0x08000100;//SM1算法保留格式加解密

    public static final int SGD_SSF33_ECB = 0x00000201;//SSF33算法ECB加密模式
    public static final int SGD_SSF33_CBC = 0x00000202;//SSF33算法CBC加密模式
    public static final int SGD_SSF33_CFB = 0x00000204;//SSF33算法CFB加密模式
    public static final int SGD_SSF33_OFB = 0x00000208;//SSF33算法OFB加密模式
    public static final int SGD_SSF33_MAC = 0x00000210;//SSF33算法MAC运算
    public static final int SGD_SSF33_CTR = 0x00000220;//SSF33算法CTR计数器模式
    public static final int SGD_SSF33_FPE = 0x08000200;//SSF33算法保留格式加解密

    public static final int SGD_SM4_ECB = 0x00000401;//SM4算法ECB加密模式
    public static final int SGD_SM4_CBC = 0x00000402;//SM4算法CBC加密模式
    public static final int SGD_SM4_CFB = 0x00000404;//SM4算法CFB加密模式
    public static final int SGD_SM4_OFB = 0x00000408;//SM4算法OFB加密模式
    public static final int SGD_SM4_MAC = 0x00000410;//SM4算法MAC运算
    public static final int SGD_SM4_CTR = 0x00000420;//SM4算法CTR模式
    public static final int SGD_SM4_GCM = 0x02000400;//SM4算法GCM模式
    public static final int SGD_SM4_CCM = 0x04000400;//SM4算法CCM模式
    public static final int SGD_SM4_XTS = 0x01000400;//SM4算法XTS模式
    public static final int SGD_SM4_FPE = 0x08000400;//SM4算法保留格式加解密
    public static final int SGD_SM4_BC = 0x00000440;//SM4算法BC模式
    public static final int SGD_SM4_OFBNLF = 0x00000480;//SM4算法OFBNLF模式

    public static final int SGD_ZUC_EEA3 = 0x00000801;//祖冲之算法加密算法
    public static final int SGD_ZUC_EIA3 = 0x00000802;//祖冲之算法消息完整性保护算法

    public static final int SGD_AES_ECB = 0x10000401;//AES算法ECB加密模式
    public static final int SGD_AES_CBC = 0x10000402;//AES算法CBC加密模式
    public static final int SGD_AES_CFB = 0x10000404;//AES算法CFB加密模式
    public static final int SGD_AES_OFB = 0x10000408;//AES算法OFB加密模式
    public static final int SGD_AES_MAC = 0x10000410;//AES算法MAC运算
    public static final int SGD_AES_CTR = 0x10000420;//AES算法CTR模式
    public static final int SGD_AES_GCM = 0x12000400;//AES算法GCM模式
    public static final int SGD_AES_CCM = 0x14000400;//AES算法CCM模式
    public static final int SGD_AES_XTS = 0x11000400;//AES算法XTS模式
    public static final int SGD_AES_FPE = 0x18000400;//AES算法保留格式加解密
    public static final int SGD_AES_BC = 0x10000440;//AES算法BC模式
    public static final int SGD_AES_OFBNLF = 0x10000480;//AES算法OFBNLF模式

    public static final int SGD_3DES_ECB = 0x10000801;//3DES算法ECB加密模式
    public static final int SGD_3DES_CBC = 0x10000802;//3DES算法CBC加密模式
    public static final int SGD_3DES_CFB = 0x10000804;//3DES算法CFB加密模式
    public static final int SGD_3DES_OFB = 0x10000808;//3DES算法OFB加密模式
    public static final int SGD_3DES_MAC = 0x10000810;//3DES算法MAC运算
    public static final int SGD_3DES_CTR = 0x10000820;//3DES算法CTR计数器模式

    /**
     * SGD_SM2 is the id stored for the bare name "SM2"; the three suffixed ids each appear only as
     * a value here or in the SM9 block.
     */
    public static final int SGD_SM2 = 0x00020100;//SM2 算法签名、公钥加密、密钥协商
    public static final int SGD_SM2_1 = 0x00020200;//SM2签名算法
    public static final int SGD_SM2_2 = 0x00020400;//SM2公钥加密算法
    public static final int SGD_SM2_3 = 0x00020800;//SM2密钥协商算法

    /**
     * Combined ids are the bitwise OR of a key-algorithm id and a hash id, e.g. SGD_SM3_SM2
     * 0x00020101 = SGD_SM2 0x00020100 | SGD_SM3 0x00000001.
     */
    public static final int SGD_SM3_RSA = 0x00010001;//基于sm3算法的RSA
    public static final int SGD_SM3_SM2 = 0x00020101;//基于sm3算法的sm2
    public static final int SGD_SM3_SM9 = 0x00040201;//基于sm3算法的sm9
    public static final int SGD_SM9 = 0x00040100;//SM9 算法签名、公钥加密、密钥协商
    public static final int SGD_SM9_1 = 0x00040200;//SM9签名算法
    public static final int SGD_SM9_2 = 0x00040400;//SM9公钥加密算法
    public static final int SGD_SM9_3 = 0x00040800;//SM9密钥协商算法

    /**
     * Each hash id is a distinct single bit, which is what lets the RSA signature ids below be
     * formed by OR-ing with SGD_RSA.
     */
    public static final int SGD_SHA1 = 0x00000002;//SHA-1 Hash
    public static final int SGD_SHA256 = 0x00000004;//SHA-256 Hash
    public static final int SGD_SHA224 = 0x00000008;//SHA-224 Hash
    public static final int SGD_SHA384 = 0x00000010;//SHA-384 Hash
    public static final int SGD_SHA512 = 0x00000020;//SHA-512 Hash

    public static final int SGD_SM3 = 0x00000001;//SM3 Hash
    /**
     * SGD_SHA256_RSA 0x00010004 = SGD_RSA 0x00010000 | SGD_SHA256 0x00000004, and the other
     * SHA*_RSA ids follow the same pattern.
     */
    public static final int SGD_SHA1_RSA = 0x00010002;//RSA with SHA-1

    public static final int SGD_SHA256_RSA = 0x00010004;//RSA with SHA-256

    public static final int SGD_SHA224_RSA = 0x00010008;//RSA with SHA-224

    public static final int SGD_SHA384_RSA = 0x00010010;//RSA with SHA-384

    public static final int SGD_SHA512_RSA = 0x00010020;//RSA with SHA-512

    /**
     * Stored in algMap under "ED25519" during static initialization; the map keeps the value read
     * at that moment.
     */
    public static int SGD_ED25519 = 0x10010000;//ED25519 算法


    /**
     * Name-to-device-id table (String to Integer, declared raw). Many names share one id, e.g.
     * "SM4", "SM4/CBC/NoPadding" and "SM4/CBC/PKCS7Padding" all give SGD_SM4_CBC, so an id cannot
     * be turned back into a unique name.
     */
    private static final ConcurrentHashMap algMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Name-to-OID table read by convertAlgNameToOid; despite its name it also holds digest,
     * block-cipher and public-key encryption entries.
     */
    private static final ConcurrentHashMap sigAlgName2OID = new ConcurrentHashMap<String, ASN1ObjectIdentifier>();

    /**
     * OID-to-name table read by convertOidToAlgName. It has every reverse entry of sigAlgName2OID
     * plus three more, so each forward entry round-trips, but two different OIDs can decode to the
     * same name.
     */
    private static final ConcurrentHashMap oid2SigAlgName = new ConcurrentHashMap<ASN1ObjectIdentifier, String>();

    /**
     * Transformation-or-padding-name to padding-code table; it has no entries for bare cipher
     * names or FPE names.
     */
    private static final ConcurrentHashMap paddingMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Padding codes returned by convertAlgNameToJniPaddingId: 0 for none, 1 for PKCS5, 2 for
     * PKCS7.
     */
    public static final int SCF_SYMM_NOPADDING = 0x00;

    public static final int SCF_SYMM_PKCS7PADDING = 0x02;

    public static final int SCF_SYMM_PKCS5PADDING = 0x01;

    /**
     * Name lists filled by initRsaAlgs and initSm2Algs; hashAlgs and signAlgs are their
     * concatenation, built by initAlgs.
     */
    public static final List<String> rsaHashAlgs = new ArrayList();

    public static final List<String> rsaSignAlgs = new ArrayList();

    public static final List<String> sm2HashAlgs = new ArrayList();

    public static final List<String> sm2SignAlgs = new ArrayList();

    /**
     * Union of the SM2 and RSA hash names, with SM3 first, followed by the five SHA names.
     */
    public static final List<String> hashAlgs = new ArrayList();

    /**
     * Six signature names; convertSignAlgToHashAlgc uses this list as its whitelist.
     */
    public static final List<String> signAlgs = new ArrayList();

    /**
     * Timestamping extended-key-usage OID, taken from BouncyCastle's KeyPurposeId.
     */
    public static final ASN1ObjectIdentifier TSA_POLICY_ID = KeyPurposeId.id_kp_timeStamping.toOID();


    /**
     * Private so the class is used only through its static members.
     */
    private AlgConstant() {
    }


    static {

        // 非对称
        algMap.put("RSA/ECB/PKCS1PADDING", SGD_RSA);
        // This block sits after all field declarations because Java runs static initializers in
        // textual order; if it were moved above them, the maps and lists would still be null and
        // the first put would throw, failing class initialization.
        algMap.put("RSA", SGD_RSA);
        algMap.put("SM2", SGD_SM2);
        algMap.put("ED25519", SGD_ED25519);

        // Each SM9 name maps to a different suffixed SM9 id, not to the combined SGD_SM9.
        algMap.put("SM9_Sign", SGD_SM9_1);
        algMap.put("SM9_Exchange", SGD_SM9_2);
        algMap.put("SM9_Encrypt", SGD_SM9_3);
        // 摘要
        algMap.put("SM3", SGD_SM3);
        algMap.put("SHA1", SGD_SHA1);
        algMap.put("SHA256", SGD_SHA256);
        algMap.put("SHA224", SGD_SHA224);
        algMap.put("SHA384", SGD_SHA384);
        algMap.put("SHA512", SGD_SHA512);

        algMap.put("SHA1WithRSA", SGD_SHA1_RSA);
        algMap.put("SHA256WithRSA", SGD_SHA256_RSA);
        algMap.put("SM3WithSM2", SGD_SM3_SM2);
        algMap.put("SM3WithSM9", SGD_SM3_SM9);
        algMap.put("SHA224WithRSA", SGD_SHA224_RSA);
        algMap.put("SHA384WithRSA", SGD_SHA384_RSA);
        algMap.put("SHA512WithRSA", SGD_SHA512_RSA);

        // 对称
        algMap.put(SM4, SGD_SM4_CBC);
        // A bare symmetric name with no mode defaults to the CBC id (ZUC to EEA3); its padding
        // cannot be resolved because paddingMap has no entry for bare cipher names.
        algMap.put(AES, SGD_AES_CBC);
        algMap.put(DES3, SGD_3DES_CBC);
        algMap.put(ZUC, SGD_ZUC_EEA3);

        // The NoPadding, PKCS5 and PKCS7 variants of one mode share the same id here; padding is
        // carried separately by paddingMap.
        algMap.put(SM4_ECB_NOPADDING, SGD_SM4_ECB);
        algMap.put(SM4_CBC_NOPADDING, SGD_SM4_CBC);
        algMap.put(SM4_GCM_NOPADDING, SGD_SM4_GCM);
        algMap.put(SM4_CCM_NOPADDING, SGD_SM4_CCM);
        algMap.put(SM4_CTR_NOPADDING, SGD_SM4_CTR);
        algMap.put(SM4_OFB_NOPADDING, SGD_SM4_OFB);
        algMap.put(SM4_CFB_NOPADDING, SGD_SM4_CFB);
        algMap.put(SM4_ECB_PKCS5PADDING, SGD_SM4_ECB);
        algMap.put(SM4_CBC_PKCS5PADDING, SGD_SM4_CBC);
        algMap.put(SM4_ECB_PKCS7PADDING, SGD_SM4_ECB);
        algMap.put(SM4_CBC_PKCS7PADDING, SGD_SM4_CBC);

        algMap.put(AES_CBC_NOPADDING, SGD_AES_CBC);
        algMap.put(AES_ECB_NOPADDING, SGD_AES_ECB);
        algMap.put(AES_GCM_NOPADDING, SGD_AES_GCM);
        algMap.put(AES_CCM_NOPADDING, SGD_AES_CCM);
        algMap.put(AES_CTR_NOPADDING, SGD_AES_CTR);
        algMap.put(AES_OFB_NOPADDING, SGD_AES_OFB);
        algMap.put(AES_CFB_NOPADDING, SGD_AES_CFB);
        algMap.put(AES_CBC_PKCS5PADDING, SGD_AES_CBC);
        algMap.put(AES_ECB_PKCS5PADDING, SGD_AES_ECB);
        algMap.put(AES_CBC_PKCS7PADDING, SGD_AES_CBC);
        algMap.put(AES_ECB_PKCS7PADDING, SGD_AES_ECB);

        algMap.put(DES3_ECB_NOPADDING, SGD_3DES_ECB);
        algMap.put(DES3_CBC_NOPADDING, SGD_3DES_CBC);
        algMap.put(DES3_OFB_NOPADDING, SGD_3DES_OFB);
        algMap.put(DES3_CFB_NOPADDING, SGD_3DES_CFB);
        algMap.put(DES3_ECB_PKCS5PADDING, SGD_3DES_ECB);
        algMap.put(DES3_CBC_PKCS5PADDING, SGD_3DES_CBC);
        algMap.put(DES3_ECB_PKCS7PADDING, SGD_3DES_ECB);
        algMap.put(DES3_CBC_PKCS7PADDING, SGD_3DES_CBC);

        algMap.put(ZUC_EEA3_NOPADDING, SGD_ZUC_EEA3);

        // HMAC names resolve to the plain hash id; the MAC form is not encoded in the returned
        // value.
        algMap.put(HMAC_SM3, SGD_SM3);
        algMap.put(HMAC_SHA1, SGD_SHA1);
        algMap.put(HMAC_SHA256, SGD_SHA256);

        //保留格式加密
        algMap.put(SM1_FPE, SGD_SM1_FPE);
        // Format-preserving names, the same four accepted by checkSymmFPEAlg; none of them has a
        // padding entry.
        algMap.put(SSF33_FPE, SGD_SSF33_FPE);
        algMap.put(SM4_FPE, SGD_SM4_FPE);
        algMap.put(AES_FPE, SGD_AES_FPE);

        //补位方式
        paddingMap.put(SM4_ECB_NOPADDING, SCF_SYMM_NOPADDING);
        // All stream and authenticated modes (GCM, CCM, CTR, OFB, CFB) map to code 0, and only the
        // ECB and CBC transformations carry a PKCS5 or PKCS7 code.
        paddingMap.put(SM4_CBC_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_GCM_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_CCM_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_CTR_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_OFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_CFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(SM4_ECB_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(SM4_CBC_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(SM4_ECB_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);
        paddingMap.put(SM4_CBC_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);

        paddingMap.put(AES_CBC_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_ECB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_GCM_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_CCM_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_CTR_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_OFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_CFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(AES_CBC_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(AES_ECB_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(AES_CBC_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);
        paddingMap.put(AES_ECB_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);

        paddingMap.put(DES3_ECB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(DES3_CBC_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(DES3_OFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(DES3_CFB_NOPADDING, SCF_SYMM_NOPADDING);
        paddingMap.put(DES3_ECB_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(DES3_CBC_PKCS5PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(DES3_ECB_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);
        paddingMap.put(DES3_CBC_PKCS7PADDING, SCF_SYMM_PKCS7PADDING);

        paddingMap.put(ZUC_EEA3_NOPADDING, SCF_SYMM_NOPADDING);

        // Keys for bare padding names, e.g. "PKCS7Padding" gives 2.
        paddingMap.put(PKCS7_PADDING, SCF_SYMM_PKCS7PADDING);
        paddingMap.put(PKCS5_PADDING, SCF_SYMM_PKCS5PADDING);
        paddingMap.put(NO_PADDING, SCF_SYMM_NOPADDING);

        // Only eleven names get an OID: two RSA signature names, SM3WithSM2, SHA1, SHA256, SM3,
        // the SM4 ECB and CBC PKCS5 transformations, SM2, the RSA transformation and DES3 CBC
        // PKCS5. Any other name, such as SHA384 or SHA512WithRSA, makes convertAlgNameToOid throw.
        ASN1ObjectIdentifier priSigAlg = PKCSObjectIdentifiers.sha1WithRSAEncryption;
        sigAlgName2OID.put(SHA1_WITH_RSA, priSigAlg);
        ASN1ObjectIdentifier s256RSAEncryption = PKCSObjectIdentifiers.sha256WithRSAEncryption;
        sigAlgName2OID.put(SHA256_WITH_RSA, s256RSAEncryption);
        ASN1ObjectIdentifier smSig = GMObjectIdentifiers.sm2sign_with_sm3;
        sigAlgName2OID.put(SM3_WITH_SM2, smSig);
        // SHA1 is mapped to the OIW SHA-1 digest OID.
        ASN1ObjectIdentifier sm3WithDigest = OIWObjectIdentifiers.idSHA1;
        sigAlgName2OID.put(SHA1, sm3WithDigest);
        ASN1ObjectIdentifier sha256OID = NISTObjectIdentifiers.id_sha256;
        sigAlgName2OID.put(SHA256, sha256OID);
        ASN1ObjectIdentifier sm3OID = GMObjectIdentifiers.sm3;
        sigAlgName2OID.put(SM3, sm3OID);
        ASN1ObjectIdentifier sm4OID = GMObjectIdentifiers.sms4_ecb;
        sigAlgName2OID.put(SM4_ECB_PKCS5PADDING, sm4OID);
        ASN1ObjectIdentifier sm4CbcOID = GMObjectIdentifiers.sms4_cbc;
        sigAlgName2OID.put(SM4_CBC_PKCS5PADDING, sm4CbcOID);
        ASN1ObjectIdentifier sm2EncOID = GMObjectIdentifiers.sm2encrypt;
        sigAlgName2OID.put(SM2, sm2EncOID);
        ASN1ObjectIdentifier rsaEncOID = PKCSObjectIdentifiers.rsaEncryption;
        sigAlgName2OID.put(RSA_PKCS, rsaEncOID);
        ASN1ObjectIdentifier des3OID = PKCSObjectIdentifiers.des_EDE3_CBC;
        sigAlgName2OID.put(DES3_CBC_PKCS5PADDING, des3OID);

        // The reverse table is built separately; both tables are filled before any method can run.
        oidToAlgNameInit();

        // initRsaAlgs and initSm2Algs must run before initAlgs, which copies their contents; if
        // initAlgs ran first, hashAlgs and signAlgs would stay empty and convertSignAlgToHashAlgc
        // would reject every name.
        initRsaAlgs();
        initSm2Algs();
        initAlgs();
    }


    /**
     * Writes the inverse of every sigAlgName2OID entry, plus the two literal OIDs and the HMAC-SM3
     * OID, which have no forward entry.
     */
    private static void oidToAlgNameInit() {
        ASN1ObjectIdentifier priSigAlg = PKCSObjectIdentifiers.sha1WithRSAEncryption;
        oid2SigAlgName.put(priSigAlg, SHA1_WITH_RSA);
        ASN1ObjectIdentifier s256RSAEncryption = PKCSObjectIdentifiers.sha256WithRSAEncryption;
        oid2SigAlgName.put(s256RSAEncryption, SHA256_WITH_RSA);
        ASN1ObjectIdentifier smSig = GMObjectIdentifiers.sm2sign_with_sm3;
        oid2SigAlgName.put(smSig, SM3_WITH_SM2);
        ASN1ObjectIdentifier sm3WithDigest = OIWObjectIdentifiers.idSHA1;
        oid2SigAlgName.put(sm3WithDigest, SHA1);
        ASN1ObjectIdentifier sha256OID = NISTObjectIdentifiers.id_sha256;
        oid2SigAlgName.put(sha256OID, SHA256);
        ASN1ObjectIdentifier sm3OID = GMObjectIdentifiers.sm3;
        oid2SigAlgName.put(sm3OID, SM3);
        // An additional OID, given as a literal, also decodes to SM3; encoding SM3 always returns
        // GMObjectIdentifiers.sm3.
        ASN1ObjectIdentifier sm3OID1 = new ASN1ObjectIdentifier("1.2.156.10197.1.401.1");
        oid2SigAlgName.put(sm3OID1, SM3);
        // HMAC-SM3 is decodable from its OID, but sigAlgName2OID has no entry to encode it.
        ASN1ObjectIdentifier sm3OID2 = GMObjectIdentifiers.hmac_sm3;
        oid2SigAlgName.put(sm3OID2, HMAC_SM3);
        ASN1ObjectIdentifier sm4OID = GMObjectIdentifiers.sms4_ecb;
        oid2SigAlgName.put(sm4OID, SM4_ECB_PKCS5PADDING);
        ASN1ObjectIdentifier sm4CbcOID = GMObjectIdentifiers.sms4_cbc;
        oid2SigAlgName.put(sm4CbcOID, SM4_CBC_PKCS5PADDING);
        // A second literal OID also decodes to the SM4 CBC PKCS5 transformation.
        ASN1ObjectIdentifier sm4CbcOID1 = new ASN1ObjectIdentifier("1.2.156.10197.1.104");
        oid2SigAlgName.put(sm4CbcOID1, SM4_CBC_PKCS5PADDING);
        ASN1ObjectIdentifier sm2EncOID = GMObjectIdentifiers.sm2encrypt;
        oid2SigAlgName.put(sm2EncOID, SM2);
        ASN1ObjectIdentifier rsaEncOID = PKCSObjectIdentifiers.rsaEncryption;
        oid2SigAlgName.put(rsaEncOID, RSA_PKCS);
        ASN1ObjectIdentifier des3OID = PKCSObjectIdentifiers.des_EDE3_CBC;
        oid2SigAlgName.put(des3OID, DES3_CBC_PKCS5PADDING);
    }

    /**
     * 检查非对称加解密算法
     */
    public static boolean checkAsymEncDecAlg(String alg) {
        // Exact, case-sensitive match against two names; the call is made on alg, so a null
        // argument throws NullPointerException instead of returning false.
        return alg.equals(RSA_PKCS) || alg.equals(SM2);
    }

    /**
     * 检查包封数字信封对称加密算法
     */
    public static boolean checkEnvelopSymmEncDecAlg(String envelopAlg) {
        // Accepts only the three PKCS5 transformations that also have OIDs in sigAlgName2OID.
        return envelopAlg.equals(SM4_ECB_PKCS5PADDING) || envelopAlg.equals(SM4_CBC_PKCS5PADDING) || envelopAlg.equals(DES3_CBC_PKCS5PADDING);
    }

    /**
     * 检查对称加解密计算法
     */
    public static boolean checkSymmEncDecAlg(String symmEncAlg) {
        // Accepts exactly 31 transformations (11 SM4, 8 DES3, 11 AES, 1 ZUC), each of which has
        // both an algMap and a paddingMap entry, so a name that passes can be converted by both
        // lookups; bare names and FPE names are rejected.
        return symmEncAlg.equals(SM4_ECB_PKCS5PADDING) || symmEncAlg.equals(SM4_CBC_PKCS5PADDING)
                || symmEncAlg.equals(SM4_ECB_PKCS7PADDING) || symmEncAlg.equals(SM4_CBC_PKCS7PADDING) || symmEncAlg.equals(SM4_CBC_NOPADDING) || symmEncAlg.equals(SM4_ECB_NOPADDING)
                || symmEncAlg.equals(SM4_GCM_NOPADDING) || symmEncAlg.equals(SM4_CCM_NOPADDING) || symmEncAlg.equals(SM4_CTR_NOPADDING)
                || symmEncAlg.equals(SM4_OFB_NOPADDING) || symmEncAlg.equals(SM4_CFB_NOPADDING)
                || symmEncAlg.equals(DES3_CBC_PKCS5PADDING) || symmEncAlg.equals(DES3_ECB_PKCS5PADDING) || symmEncAlg.equals(DES3_CBC_PKCS7PADDING) || symmEncAlg.equals(DES3_ECB_PKCS7PADDING)
                || symmEncAlg.equals(DES3_CBC_NOPADDING) || symmEncAlg.equals(DES3_ECB_NOPADDING) || symmEncAlg.equals(DES3_OFB_NOPADDING)
                || symmEncAlg.equals(DES3_CFB_NOPADDING)
                || symmEncAlg.equals(AES_ECB_PKCS5PADDING) || symmEncAlg.equals(AES_CBC_PKCS5PADDING)
                || symmEncAlg.equals(AES_ECB_PKCS7PADDING) || symmEncAlg.equals(AES_CBC_PKCS7PADDING)
                || symmEncAlg.equals(AES_ECB_NOPADDING) || symmEncAlg.equals(AES_GCM_NOPADDING)
                || symmEncAlg.equals(AES_CCM_NOPADDING) || symmEncAlg.equals(AES_CBC_NOPADDING)
                || symmEncAlg.equals(AES_CTR_NOPADDING)
                || symmEncAlg.equals(AES_OFB_NOPADDING) || symmEncAlg.equals(AES_CFB_NOPADDING)
                || symmEncAlg.equals(ZUC_EEA3_NOPADDING);
    }

    /**
     * 检查保留格式加密算法
     */
    public static boolean checkSymmFPEAlg(String algName) {
        // The four names accepted here are the format-preserving keys in algMap; calling
        // convertAlgNameToJniPaddingId on them throws.
        return algName.equals(SM1_FPE) || algName.equals(AES_FPE) || algName.equals(SM4_FPE) || algName.equals(SSF33_FPE);
    }

    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param signAlg 算法名称
     * @return 算法标识
     */
    public static ASN1ObjectIdentifier convertAlgNameToEncryptOid(String signAlg) throws PkiException {
        // Whitelist of five names; those outside it throw with code 11007004 before any mapping is
        // done.
        if (!(signAlg.equals(AlgConstant.SHA1_WITH_RSA) || signAlg.equals(AlgConstant.SHA256_WITH_RSA) || signAlg.equals(AlgConstant.SM3_WITH_SM2)
                || signAlg.equals(AlgConstant.RSA_PKCS) || signAlg.equals(AlgConstant.SM2))) {
            throw new PkiException("11007004算法名称转换ENCRYPT_OID失败 数据转换不支持 " + signAlg);
        }
        // RSA-family names return rsaEncryption, and the only names left, SM3WithSM2 and SM2,
        // return sm2encrypt.
        return AlgConstant.SHA1_WITH_RSA.equals(signAlg)
                || AlgConstant.SHA256_WITH_RSA.equals(signAlg)
                || AlgConstant.RSA_PKCS.equals(signAlg) ? PKCSObjectIdentifiers.rsaEncryption : GMObjectIdentifiers.sm2encrypt;
    }


    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param alg jni算法名称
     * @return jni_ID
     */
    public static int convertAlgNameToJniId(String alg) throws PkiException {
        // Looks the name up in algMap and unboxes the Integer; an unknown name throws 11007005,
        // and a null name makes ConcurrentHashMap.get throw NullPointerException. Example:
        // "AES/GCM/NoPadding" returns SGD_AES_GCM.
        Object value = algMap.get(alg);
        if (value == null) {
            throw new PkiException("11007005算法名称转换JNI_ID失败 数据转换不支持 " + alg);
        } else {
            return (int) value;
        }
    }

    /**
     * 转换算法名称为补位方式ID
     */
    public static int convertAlgNameToJniPaddingId(String alg) throws PkiException {
        // Same lookup pattern over paddingMap, e.g. "SM4/ECB/PKCS5Padding" returns 1; an unknown
        // name throws 11007006.
        Object value = paddingMap.get(alg);
        if (value == null) {
            throw new PkiException("11007006算法名称转换JNI_PADDINIG_ID失败 数据转换不支持 " + alg);
        } else {
            return (int) value;
        }
    }


    /**
     * Pure table lookup, so it supports exactly the eleven names registered in the static block.
     */
    public static ASN1ObjectIdentifier convertAlgNameToOid(String algName) throws PkiException {
        // Absent keys come back as null, which is the only failure signal; there is no default
        // OID.
        Object oid = sigAlgName2OID.get(algName);
        if (oid == null) {
            throw new PkiException("11007010算法名称转换为算法标识OID失败 数据转换不支持 " + algName);
        }
        return (ASN1ObjectIdentifier) oid;
    }

    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param signAlg 算法名称
     * @return 算法标识
     */
    public static ASN1ObjectIdentifier convertAlgNameToPkcs7SignDataOid(String signAlg) throws PkiException {
        // Only the three signature names are accepted; the SHA names return the PKCS#7 signedData
        // OID and SM3WithSM2 returns the SM2 signed-data OID.
        if (!(signAlg.equals(SHA1_WITH_RSA)
                || signAlg.equals(SHA256_WITH_RSA)
                || signAlg.equals(SM3_WITH_SM2))) {
            throw new PkiException("11007003算法名称转换PKCS7_SIGNDATA_OID失败 数据转换不支持 " + signAlg);
        }
        return SHA1_WITH_RSA.equals(signAlg)
                || SHA256_WITH_RSA.equals(signAlg)
                ? PKCSObjectIdentifiers.signedData : GMObjectIdentifiers.OID_CN_SM2_P7_SignedData;
    }

    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param encryptAlg 算法名称
     * @return 算法标识
     */
    public static ASN1ObjectIdentifier convertAlgNameToSignOid(String encryptAlg) throws PkiException {
        // Same whitelist and RSA test as convertAlgNameToEncryptOid; the only difference is the
        // SM2 branch, which returns sm2sign instead of sm2encrypt.
        if (!((encryptAlg.equals(SHA1_WITH_RSA)
                || encryptAlg.equals(SHA256_WITH_RSA)
                || encryptAlg.equals(SM3_WITH_SM2))
                || encryptAlg.equals(RSA_PKCS)
                || encryptAlg.equals(SM2))) {
            throw new PkiException("11007004算法名称转换ENCRYPT_OID失败 数据转换不支持 " + encryptAlg);
        }
        return SHA1_WITH_RSA.equals(encryptAlg)
                || SHA256_WITH_RSA.equals(encryptAlg)
                || RSA_PKCS.equals(encryptAlg)
                ? PKCSObjectIdentifiers.rsaEncryption : GMObjectIdentifiers.sm2sign;
    }

    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param signAlg 算法名称
     * @return 算法标识
     */
    public static ASN1ObjectIdentifier convertAlgToEnvelopedDataOid(String signAlg) throws PkiException {
        // Accepts both the signature and encryption names; the RSA family selects the PKCS#7
        // envelopedData OID and SM2 or SM3WithSM2 selects the SM2 enveloped-data OID.
        if (!(signAlg.equals(SHA1_WITH_RSA)
                || signAlg.equals(SHA256_WITH_RSA)
                || signAlg.equals(SM3_WITH_SM2)
                || signAlg.equals(RSA_PKCS)
                || signAlg.equals(SM2))) {
            throw new PkiException("11007002算法名称转换PKCS7_DATA_OID失败 数据转换不支持 " + signAlg);
        }
        return SHA1_WITH_RSA.equals(signAlg)
                || SHA256_WITH_RSA.equals(signAlg)
                || RSA_PKCS.equals(signAlg)
                ? PKCSObjectIdentifiers.envelopedData : GMObjectIdentifiers.OID_CN_SM2_P7_EnvelpedData;
    }

    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识 </p>
     *
     * @param signAlg 算法名称
     * @return 算法标识
     */
    public static ASN1ObjectIdentifier convertAlgToPkcs7DataOid(String signAlg) throws PkiException {
        // Same whitelist and split as convertAlgToEnvelopedDataOid, but the result is the plain
        // data content-type OID for each family.
        if (!(signAlg.equals(SHA1_WITH_RSA)
                || signAlg.equals(SHA256_WITH_RSA)
                || signAlg.equals(SM3_WITH_SM2)
                || signAlg.equals(RSA_PKCS)
                || signAlg.equals(SM2))) {
            throw new PkiException("11007002算法名称转换PKCS7_DATA_OID失败 数据转换不支持 " + signAlg);
        }
        return SHA1_WITH_RSA.equals(signAlg)
                || SHA256_WITH_RSA.equals(signAlg)
                || RSA_PKCS.equals(signAlg)
                ? PKCSObjectIdentifiers.data : GMObjectIdentifiers.OID_CN_SM2_P7_DATA;
    }


    /**
     * <p>描述: 算法转换 算法名称 -> 算法标识符 </p>
     *
     * @param hashAlg 数字摘要算法
     * @return 算法标识符
     */
    public static AlgorithmIdentifier convertAlgorithmIdentifier(String hashAlg) throws PkiException {
        // Upper-cases the input and tests substrings in a fixed order, so case is ignored and the
        // first match wins, e.g. "sha1WithRSA" becomes "SHA1WITHRSA", which contains "SHA1" and
        // selects sha1WithRSA. The order of tests matters: any name containing "RSA" but not
        // "SHA1" selects sha256WithRSA. Parameters are always DERNull.
        AlgorithmIdentifier algorithmIdentifier;
        if (hashAlg.toUpperCase().contains(AlgConstant.SHA1)) {
            algorithmIdentifier = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE);
        } else if (hashAlg.toUpperCase().contains(AlgConstant.SHA256) || hashAlg.toUpperCase().contains(AlgConstant.RSA)) {
            algorithmIdentifier = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        } else if (hashAlg.toUpperCase().contains(AlgConstant.SM3) || hashAlg.toUpperCase().contains(AlgConstant.SM2)) {
            algorithmIdentifier = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3, DERNull.INSTANCE);

        } else {
            throw new PkiException("11007010", "算法名称转换为算法标识OID失败 :" + hashAlg);
        }
        return algorithmIdentifier;
    }

    /**
     * Hash算法转换为签名算法
     *
     * @param hashAlg 哈希算法
     * @throws PkiException 不支持该哈希算法
     */
    public static String convertHashAlgToSignAlg(String hashAlg) throws PkiException {
        // Exact match on three hash names; the nested ternary then maps SHA1 and SHA256 to their
        // RSA names and the only remaining case, SM3, to SM3WithSM2.
        if (!(hashAlg.equals("SHA1") || hashAlg.equals("SHA256") || hashAlg.equals(SM3))) {
            throw new PkiException("11007008摘要算法名称转换为签名算法名称失败 数据转换不支持 " + hashAlg);
        }
        return "SHA1".equals(hashAlg) ? SHA1_WITH_RSA : "SHA256".equals(hashAlg) ? SHA256_WITH_RSA : SM3_WITH_SM2;
    }

    /**
     * 算法标识OID转为算法名称
     *
     * @param hashAlgOid 算法标识OID
     * @return 算法名称
     * @throws PkiException 不支持该算法标识OID
     */
    public static String convertOidToAlgName(ASN1ObjectIdentifier hashAlgOid) throws PkiException {
        // Reverse table lookup; a null OID fails in ConcurrentHashMap.get before the message is
        // built, and an unknown one throws 11007009 with its dotted form.
        Object algName = oid2SigAlgName.get(hashAlgOid);
        if (algName == null) {
            throw new PkiException("11007009算法标识OID转换为算法名称失败 数据转换不支持 " + hashAlgOid.getId());
        } else {
            return (String) algName;
        }
    }

    /**
     * 签名算法名称转换为摘要算法名称
     */
    public static String convertSignAlgToHashAlg(String algorithmName) throws PkiException {
        // Handles only the three names whose hash is SHA1, SHA256 or SM3; SHA224/384/512 names are
        // rejected here but accepted by convertSignAlgToHashAlgc.
        if (!(algorithmName.equals(SHA1_WITH_RSA) || algorithmName.equals(SHA256_WITH_RSA) || algorithmName.equals(SM3_WITH_SM2))) {
            throw new PkiException("11007007签名算法名称转换为摘要算法名称失败 数据转换不支持 " + algorithmName);
        }
        return SHA1_WITH_RSA.equals(algorithmName) ? SHA1 : SHA256_WITH_RSA.equals(algorithmName) ? SHA256 : SM3;
    }


    /**
     * 签名算法名称转换为摘要算法名称
     */
    public static String convertSignAlgToHashAlgc(String signAlgName) throws PkiException {
        // Uses the six-entry signAlgs list as its whitelist, so the final SM3 branch of the
        // ternary chain is reached only by SM3WithSM2. Example: SHA384WithRSA fails the first
        // three tests and returns SHA384.
        if (signAlgs.contains(signAlgName)) {
            return SHA1_WITH_RSA.equals(signAlgName) ? SHA1 : SHA256_WITH_RSA.equals(signAlgName) ? SHA256 :
                    SHA224_WITH_RSA.equals(signAlgName) ? SHA224 : SHA384_WITH_RSA.equals(signAlgName) ? SHA384 : SHA512_WITH_RSA.equals(signAlgName) ? SHA512 : SM3;
        }
        throw new PkiException("11007007签名算法名称转换为摘要算法名称失败 数据转换不支持 " + signAlgName);
    }

    public static String convertSymmAlgToSymmKeyAlg(String symmAlg) throws PkiException {
        // Maps only the ECB and CBC PKCS5 transformations of SM4 and DESede to their key-algorithm
        // names; all others, including AES, NoPadding and PKCS7 forms, throw 11007011.
        String sKeyAlg = null;
        if ("SM4/CBC/PKCS5Padding".equals(symmAlg) || "SM4/ECB/PKCS5Padding".equals(symmAlg)) {
            sKeyAlg = "SM4";
        } else if ("DESede/CBC/PKCS5Padding".equals(symmAlg) || "DESede/ECB/PKCS5Padding".equals(symmAlg)) {
            sKeyAlg = "DESede";
        } else {
            throw new PkiException("11007011算法名称转换为密钥名称失败 数据转换不支持 symmAlg = " + symmAlg);
        }
        return sKeyAlg;
    }

    /**
     * Appends SM2 entries before RSA ones, giving hashAlgs [SM3, SHA1, SHA224, SHA256, SHA384,
     * SHA512] and signAlgs [SM3WithSM2, SHA1WithRSA, SHA224WithRSA, SHA256WithRSA, SHA384WithRSA,
     * SHA512WithRSA].
     */
    private static void initAlgs() {

        hashAlgs.addAll(sm2HashAlgs);
        hashAlgs.addAll(rsaHashAlgs);
        signAlgs.addAll(sm2SignAlgs);
        signAlgs.addAll(rsaSignAlgs);

    }

    /**
     * Adds the five SHA hash names and the five matching RSA signature names, in increasing digest
     * size.
     */
    private static void initRsaAlgs() {
        rsaHashAlgs.add("SHA1");
        rsaHashAlgs.add("SHA224");
        rsaHashAlgs.add("SHA256");
        rsaHashAlgs.add("SHA384");
        rsaHashAlgs.add("SHA512");

        rsaSignAlgs.add("SHA1WithRSA");
        rsaSignAlgs.add("SHA224WithRSA");
        rsaSignAlgs.add("SHA256WithRSA");
        rsaSignAlgs.add("SHA384WithRSA");
        rsaSignAlgs.add("SHA512WithRSA");
    }

    /**
     * Adds the single SM3 hash name and the single SM3WithSM2 signature name.
     */
    private static void initSm2Algs() {
        sm2HashAlgs.add("SM3");

        sm2SignAlgs.add("SM3WithSM2");
    }
}
