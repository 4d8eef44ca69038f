/*
 * Exposes static helpers for SHA1 and SM3 hashing (as Base64 or hex text), reading a Base64
 * certificate's serial number, RSA encryption under a certificate's public key, CRC32 checksums,
 * random bytes and triple-DES encryption. The hash and certificate helpers go through getProvider,
 * which opens the PKI provider once and keeps it in a static field shared by every caller. The
 * hash and DES helpers catch every exception and return null, while the certificate helpers pass
 * PkiException on to the caller.
 */
package cn.org.bjca.anysign.android.api.core.utils.crypto;

import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.utils.HexUtils;
import cn.org.bjca.gaia.assemb.base.GaiaProvider;
import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.gaia.assemb.param.AlgPolicy;
import cn.org.bjca.gaia.assemb.param.BjcaKey;
import cn.org.bjca.gaia.assemb.security.Gaia;
import cn.org.bjca.gaia.assemb.util.CertificateUtil;

import java.security.SecureRandom;
import java.util.zip.CRC32;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtils {
    /**
     * Null until the first getProvider call succeeds; after that, every helper reuses this one
     * open provider.
     */
    private static GaiaProvider provider = null;

    /**
     * On the first call it initialises and then opens the named provider. If either step throws,
     * the field stays null and the next call tries again.
     */
    public static GaiaProvider getProvider() throws PkiException {
        if (provider == null) {
            Gaia gaia = Gaia.getInstance();
            gaia.initProvider("BJCAJE");
            provider = gaia.openProvider("BJCAJE");
        }
        return provider;
    }

    /**
     * Returns null both for null input and when hashing fails. NO_WRAP keeps the output on one
     * line, so a 20-byte SHA1 digest gives 28 characters.
     */
    public static String sha1Base64(byte[] input) {
        if (input == null) return null;
        String hashBase64 = null;
        try {
            AlgPolicy policy = new AlgPolicy("SHA1");
            byte[] hash = getProvider().hash(policy, input);
            hashBase64 = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashBase64;
    }

    /**
     * Computes the same digest as sha1Base64 but renders it through HexUtils. Null input or any
     * failure gives null.
     */
    public static String sha1Hex(byte[] input) {
        if (input == null) return null;
        String hashHex = null;
        try {
            AlgPolicy policy = new AlgPolicy("SHA1");
            byte[] hash = getProvider().hash(policy, input);
            hashHex = HexUtils.toHexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashHex;
    }

    /**
     * SM3 gives a 32-byte digest, which becomes 44 Base64 characters with no line breaks. Null
     * input or a failure returns null.
     */
    public static String sm3Base64(byte[] input) {
        if (input == null) return null;
        String hashBase64 = null;
        try {
            AlgPolicy policy = new AlgPolicy("SM3");
            byte[] hash = getProvider().hash(policy, input);
            hashBase64 = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashBase64;
    }

    /**
     * Hex form of the SM3 digest, with the same null-on-failure rule as the other hash helpers.
     */
    public static String sm3Hex(byte[] input) {
        if (input == null) return null;
        String hashHex = null;
        try {
            AlgPolicy policy = new AlgPolicy("SM3");
            byte[] hash = getProvider().hash(policy, input);
            hashHex = HexUtils.toHexString(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashHex;
    }

    /**
     * The certificate text is Base64-decoded and parsed by CertificateUtil, and any PkiException
     * from parsing reaches the caller.
     */
    public static String getCertSerialNumber(String cert) throws PkiException {
        return CertificateUtil.createCert(Base64.decode(cert, Base64.NO_WRAP)).getStringSerialNumber();
    }

    /**
     * Encrypts with the certificate's public key using RSA with PKCS#1 padding and returns the
     * ciphertext as single-line Base64. Parse or encrypt errors surface as PkiException.
     */
    public static String encryptWithCert(String cert, byte[] data) throws PkiException {
        AlgPolicy policy = new AlgPolicy("RSA/ECB/PKCS1PADDING");
        BjcaKey publicKey = CertificateUtil.createCert(Base64.decode(cert, Base64.NO_WRAP)).getPublicKey();
        byte[] ciphertext = getProvider().encrypt(policy, publicKey, data);
        return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
    }

    /**
     * Long.toHexString adds no leading zeros, so a checksum of 0x00ABCDEF yields "ABCDEF". The
     * result is therefore 1 to 8 upper-case hex digits.
     */
    public static final String crc32Hex(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return Long.toHexString(crc32.getValue()).toUpperCase();
    }

    /**
     * Uses a new SecureRandom on each call. A negative length makes the array allocation throw.
     */
    public static byte[] randomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * DESedeKeySpec reads the first 24 key bytes and throws for shorter keys; that error, like any
     * cipher error, is caught and null is returned. PKCS5 padding rounds the output up to the next
     * multiple of 8, so 10 bytes give 16 and 16 bytes give 24.
     */
    public static byte[] desEncrypt(byte[] data, byte[] key) {
        byte[] encData = null;
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            javax.crypto.SecretKey desKey = keyFactory.generateSecret(new DESedeKeySpec(key));
            javax.crypto.Cipher desCipher = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
            desCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, desKey);
            encData = desCipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encData;
    }
}
