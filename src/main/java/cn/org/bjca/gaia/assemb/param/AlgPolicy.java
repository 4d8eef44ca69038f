/*
 * Describes one cryptographic operation to request by pairing a policy type string, normally one
 * of the constants declared here, with an optional parameter object. The constants name
 * block-cipher transformations in algorithm/mode/padding form, bare key algorithm names, digests,
 * HMACs, RSA padding modes, signature algorithms, and FPE, SM9 and ED25519 choices. Both fields
 * can be changed through setters. Nothing checks that the type string is one of the constants or
 * that the parameter suits it.
 */
package cn.org.bjca.gaia.assemb.param;

/*
 * 算法策略类
 * 密码算法类型列表
 */
public class AlgPolicy {
	
	/**
	 * Format-preserving encryption choices; unlike the block-cipher entries below, they carry no
	 * mode or padding part.
	 */
	public static final String SSF33_FPE = "SSF33_FPE";
	public static final String SM1_FPE = "SM1_FPE";
	public static final String SM4_FPE = "SM4_FPE";
	public static final String AES_FPE = "AES_FPE";
	
	/**
	 * These three values are the same strings as the SM9 key-type constants in BjcaKey, so a
	 * string compared against either class matches both.
	 */
	public static final String SM9_SIGN = "SM9_Sign";					//SM9签名密钥
	public static final String SM9_ENCRYPT = "SM9_Encrypt";				//SM9加解密密钥
	public static final String SM9_EXCHANGE = "SM9_Exchange";			//SM9密钥交换密钥
	
	public static final String SM9_BLK = "SM9_BLK";						//SM9密钥块
	public static final String SM9_XOR = "SM9_XOR";						//SM9密钥异或
	
	/**
	 * Bare algorithm names such as this one and AES_KEY, DES3_KEY, SM4_KEY and ZUC_KEY contain no
	 * slash, while the transformation strings split into algorithm, mode and padding at each
	 * slash; for example, AES_CBC_PKCS5PADDING gives AES, CBC and PKCS5Padding.
	 */
	public static final String RSA = "RSA"; 							//标准域名：算法
	
	/**
	 * Digest names alone; the WithRSA and WithSM2 names further down combine such a digest with a
	 * key algorithm.
	 */
	public static final String SHA1 = "SHA1";							//标准域名：算法模式填充方式
	public static final String SHA224 = "SHA224";						//标准域名：算法模式填充方式
	public static final String SHA256 = "SHA256";						//标准域名：算法模式填充方式
	public static final String SHA384 = "SHA384";						//标准域名：算法模式填充方式
	public static final String SHA512 = "SHA512";						//标准域名：算法模式填充方式
	public static final String SM3 = "SM3";								//标准域名：算法模式填充方式
	
	public static final String AES_KEY = "AES";					//标准域名：算法
	/**
	 * CBC and the other chaining modes below need an initialisation vector, whereas the ECB
	 * entries take none.
	 */
	public static final String AES_CBC_NOPADDING = "AES/CBC/NoPadding";	//标准域名：算法模式填充方式
	public static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String AES_CBC_PKCS7PADDING = "AES/CBC/PKCS7Padding";	//标准域名：算法模式填充方式
	public static final String AES_ECB_NOPADDING = "AES/ECB/NoPadding";	//标准域名：算法模式填充方式
	public static final String AES_ECB_PKCS5PADDING = "AES/ECB/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String AES_ECB_PKCS7PADDING = "AES/ECB/PKCS7Padding";	//标准域名：算法模式填充方式
	
	/**AES加密GCM模式**/
	public static final String AES_GCM_NOPADDING = "AES/GCM/NoPadding";	//标准域名：算法模式填充方式
	
	/**AES加密CTR模式**/
	public static final String AES_CTR_NOPADDING = "AES/CTR/NoPadding";	//标准域名：算法模式填充方式
	
	/**AES加密CCM模式**/
	public static final String AES_CCM_NOPADDING = "AES/CCM/NoPadding";	//标准域名：算法模式填充方式
	/**AES加密OFB模式**/
	public static final String AES_OFB_NOPADDING = "AES/OFB/NoPadding";	//标准域名：算法模式填充方式
	/**AES加密CFB模式**/
	public static final String AES_CFB_NOPADDING = "AES/CFB/NoPadding";	//标准域名：算法模式填充方式
	
	public static final String DES3_KEY = "DESede";					//标准域名：算法
	public static final String DES3_CBC_NOPADDING = "DESede/CBC/NoPadding";	//标准域名：算法模式填充方式
	public static final String DES3_CBC_PKCS5PADDING = "DESede/CBC/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String DES3_CBC_PKCS7PADDING = "DESede/CBC/PKCS7Padding";	//标准域名：算法模式填充方式
	public static final String DES3_ECB_NOPADDING = "DESede/ECB/NoPadding";	//标准域名：算法模式填充方式
	public static final String DES3_ECB_PKCS5PADDING = "DESede/ECB/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String DES3_ECB_PKCS7PADDING = "DESede/ECB/PKCS7Padding";	//标准域名：算法模式填充方式
	
	/** DES3 OFB **/
	public static final String DES3_OFB_NOPADDING = "DESede/OFB/NoPadding";	//标准域名：算法模式填充方式
	/** DES3 CFB **/
	public static final String DES3_CFB_NOPADDING = "DESede/CFB/NoPadding";	//标准域名：算法模式填充方式
	
	public static final String SM4_KEY = "SM4";					//标准域名：算法
	public static final String SM4_CBC_NOPADDING = "SM4/CBC/NoPadding";	//标准域名：算法模式填充方式
	public static final String SM4_CBC_PKCS5PADDING = "SM4/CBC/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String SM4_CBC_PKCS7PADDING = "SM4/CBC/PKCS7Padding";	//标准域名：算法模式填充方式
	public static final String SM4_ECB_NOPADDING = "SM4/ECB/NoPadding";	//标准域名：算法模式填充方式
	public static final String SM4_ECB_PKCS5PADDING = "SM4/ECB/PKCS5Padding";	//标准域名：算法模式填充方式
	public static final String SM4_ECB_PKCS7PADDING = "SM4/ECB/PKCS7Padding";	//标准域名：算法模式填充方式
	
	
	/**SM4加密OFB模式**/
	public static final String SM4_OFB_NOPADDING = "SM4/OFB/NoPadding";	//标准域名：算法模式填充方式
	/**SM4加密GCM模式**/
	public static final String SM4_GCM_NOPADDING = "SM4/GCM/NoPadding";	//标准域名：算法模式填充方式
	/**SM4加密CFB模式**/
	public static final String SM4_CFB_NOPADDING = "SM4/CFB/NoPadding";	//标准域名：算法模式填充方式
	/**SM4加密CTR模式**/
	public static final String SM4_CTR_NOPADDING = "SM4/CTR/NoPadding";	//标准域名：算法模式填充方式
	/**SM4加密CCM模式**/
	public static final String SM4_CCM_NOPADDING = "SM4/CCM/NoPadding";	//标准域名：算法模式填充方式
	
	public static final String ZUC_KEY = "ZUC";					//标准域名：算法
	public static final String ZUC_EEA3_NOPADDING = "ZUC/EEA3/NoPadding";	//标准域名：算法模式填充方式
	
	/**
	 * HMAC names put a hyphen between HMac and the digest instead of the slash form used by cipher
	 * transformations.
	 */
	public static final String HMAC_SM3 = "HMac-SM3"; 					//标准域名：算法模式填充方式
	public static final String HMAC_SHA1 = "HMac-SHA1"; 				//标准域名：算法模式填充方式
	public static final String HMAC_SHA256 = "HMac-SHA256"; 			//标准域名：算法模式填充方式
	
	/**
	 * RSA encryption with PKCS#1 padding; the NONE/NOPADDING variant below applies raw RSA, so its
	 * input must be no larger than the modulus.
	 */
	public static final String RSA_ENC = "RSA/ECB/PKCS1PADDING"; 		//标准域名：算法模式填充方式
	public static final String RSA_NOPADDING_ENC = "RSA/NONE/NOPADDING"; //标准域名：算法模式填充方式
	
	public static final String SM2 = "SM2"; 							//SM2算法
	
	public static final String RANDOM = "Random"; 						//随机数产生算法
	
	public static final String SM3_SM2 = "SM3WithSM2"; 					//SM3签名算法
	public static final String SM3_SM9 = "SM3WithSM9"; 					//SM9签名算法
	
	public static final String SHA1_RSA = "SHA1WithRSA"; 				//SHA1/RSA签名算法
	public static final String SHA224_RSA = "SHA224WithRSA"; 			//SHA224/RSA签名算法
	public static final String SHA256_RSA = "SHA256WithRSA"; 			//SHA256/RSA签名算法
	public static final String SHA384_RSA = "SHA384WithRSA"; 			//SHA384/RSA签名算法
	public static final String SHA512_RSA = "SHA512WithRSA"; 			//SHA512/RSA签名算法
	
	/**ED25519椭圆曲线**/
	public static final String ED25519 = "ED25519";
	
	// 算法策略类型
	private String policyType;
	// 算法参数对象类型
	private Object param;
	
	
	/**
	 * Returns the stored object, possibly null; because it is typed Object, the caller must know
	 * which class goes with the current policy type and cast it.
	 */
	public Object getParam() {
		return param;
	}
	public String getPolicyType() {
		return policyType;
	}
	public void setParam(Object param) {
		this.param = param;
	}
	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}
	/**
	 * Stores both values unchecked, so a null or unrecognised policy type is accepted here.
	 */
	public AlgPolicy(String policyType, Object param) {
		this.policyType = policyType;
		this.param = param;
	}
	

	// 由于有些算法策略不需要算法参数，所以这里重载一个默认构造方式，setParam 对应的 param  置空
	public AlgPolicy(String policyType) {
		// Null here makes getParam return null, the same as calling the two-argument constructor
		// with a null parameter.
		this.policyType = policyType;
		this.param = null;
	}

}
