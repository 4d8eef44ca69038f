/*
 * Carries one key for a cryptographic call, named by a key-type string from the constants here and
 * given as key bytes, an integer key ID, or both. The constructor chosen decides which field is
 * left unset: bytes alone leave keyID at -1, and an ID alone leaves key null. The class has no
 * setters, but the byte array is kept as the caller's own reference, so later changes to that
 * array show through getKey.
 */
package cn.org.bjca.gaia.assemb.param;

public class BjcaKey {
	
	public static final String SM2_PRV_KEY = "SM2_Private";		//SM2密钥密文
	public static final String SM2_PRV_KEY_ID = "SM2_PrivateID";	//SM2密钥ID
	
	public static final String SM2_PUB_KEY = "SM2_Public";		//SM2密钥密文
	public static final String SM2_PUB_KEY_ID = "SM2_PublicID";	//SM2密钥ID
	
	public static final String RSA_PRV_KEY = "RSA_Private";		//RSA密钥密文
	public static final String RSA_PRV_KEY_ID = "RSA_PrivateID";	//RSA密钥ID
	
	public static final String RSA_PUB_KEY = "RSA_Public";		//RSA密钥密文
	public static final String RSA_PUB_KEY_ID = "RSA_PublicID";	//RSA密钥ID
	
	public static final String EC_PRV_KEY = "EC_Private";		//EC密钥密文
	public static final String EC_PRV_KEY_ID = "EC_PrivateID";	//EC密钥ID
	
	public static final String EC_PUB_KEY = "EC_Public";		//EC密钥密文
	public static final String EC_PUB_KEY_ID = "EC_PublicID";	//EC密钥ID
	
	public static final String SM9_SIGN_KEY = "SM9_Sign";		//SM9签名密钥
	public static final String SM9_SIGN_PUB_KEY = "SM9_Sign_Public";		//SM9签名公钥
	public static final String SM9_SIGN_PRV_KEY = "SM9_Sign_Private";	//SM9签名私钥
	
	public static final String SM9_ENCRYPT_KEY = "SM9_Encrypt";		//SM9加解密密钥
	public static final String SM9_ENCRYPT_PUB_KEY = "SM9_Encrypt_Public";		//SM9加密公钥
	public static final String SM9_ENCRYPT_PRV_KEY = "SM9_Encrypt_Private";		//SM9加密私钥
	
	public static final String SM9_EXCHANGE_KEY = "SM9_Exchange";		//SM9密钥交换密钥
	public static final String SM9_EXCHANGE_PUB_KEY = "SM9_Exchange_Public";		//SM9密钥交换公钥
	public static final String SM9_EXCHANGE_PRV_KEY = "SM9_Exchange_Private";		//SM9密钥交换私钥

	public static final String ED25519_PUB_KEY = "ED25519_Public";		//ED25519公钥
	public static final String ED25519_PRV_KEY = "ED25519_Private";		//ED25519私钥

	public static final String AES_KEY = "AES";					//标准域名：算法
	public static final String DES3_KEY = "DESede";					//标准域名：算法
	public static final String SM4_KEY = "SM4";					//标准域名：算法
	/**
	 * Same value as SM4_KEY, so a keyType of SM4 cannot by itself say whether bytes or an ID were
	 * meant; read getKey and getKeyID to tell them apart.
	 */
	public static final String SM4_KEY_ID = "SM4";				//SM4密钥ID
	
	//带硬件信息的非对称密钥
	public static final String HARD_ASYN_KEY = "HARD_ASYN_KEY";
	
	//带硬件信息的对称密钥
	public static final String HARD_SYMM_KEY = "HARD_SYMM_KEY";
	
	private String keyType;
	/**
	 * Stays -1 when only key bytes are given; passing -1 explicitly to the three-argument
	 * constructor looks the same to a reader.
	 */
	private int keyID;
	private byte[] key;
	
	public byte[] getKey() {
		return key;
	}
	public int getKeyID() {
		return keyID;
	}
	public String getKeyType() {
		return keyType;
	}
	public BjcaKey(String keyType, byte[] key) {
		this.keyType = keyType;
		this.key = key;
		this.keyID = -1;
	}

	// 仅指定密钥ID时，key置空
	public BjcaKey(String keyType, int keyID) {
		this.keyType = keyType;
		this.keyID = keyID;
		this.key = null;
	}
	
	public BjcaKey(String keyType, byte[] key, int keyID) {
		this.keyType = keyType;
		this.keyID = keyID;
		this.key = key;
	}

}
