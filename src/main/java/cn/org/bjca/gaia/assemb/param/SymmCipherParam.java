/*
 * Bundles settings for a symmetric cipher call: an IVParam, a key length stored without any check
 * against its noted 16, 24 or 32 values, and an optional GenKeyParam for a hardware key, which the
 * two-argument constructor leaves null.
 */
package cn.org.bjca.gaia.assemb.param;

public class SymmCipherParam {

	private IVParam ivParam;
	//密钥长度   16 -16   24-24  32-32
	private int keyLen;
	//如果是硬件密钥则需要将该属性设置对应的硬件密钥
    private  GenKeyParam genKeyParam;

	public IVParam getIvParam() {
		return ivParam;
	}
	public int getKeyLen() {
		return keyLen;
	}
	public void setIvParam(IVParam ivParam) {
		this.ivParam = ivParam;
	}

	public void setKeyLen(int keyLen) {
		this.keyLen = keyLen;
	}

	public SymmCipherParam(IVParam ivParam, int keyLen) {

		this.ivParam = ivParam;
		this.keyLen = keyLen;

	}

	public GenKeyParam getGenKeyParam() {
		return genKeyParam;
	}

	public void setGenKeyParam(GenKeyParam genKeyParam) {
		this.genKeyParam = genKeyParam;
	}

	public SymmCipherParam(IVParam ivParam, GenKeyParam genKeyParam,int keyLen) {

		this.ivParam = ivParam;
		this.genKeyParam = genKeyParam;
		this.keyLen = keyLen;
	}

	public SymmCipherParam(byte[] iv, GenKeyParam genKeyParam,int keyLen) {

		// A null iv leaves ivParam null instead of generating one; otherwise new IVParam() first
		// fills 16 random bytes, which setIv replaces with the given array whatever its length.
		IVParam ivParam = null;
		if(iv != null){
			ivParam = new IVParam();
			ivParam.setIv(iv);
		}

		this.ivParam = ivParam;
		this.genKeyParam = genKeyParam;
		this.keyLen = keyLen;
	}
}
