/*
 * Holds an initialisation vector filled from SecureRandom unless one is supplied: no argument, or
 * an input ByteArrayUtil.isEmpty reports empty, gives 16 random bytes; the int constructor gives
 * that many, where 0 yields an empty IV and a negative length throws NegativeArraySizeException.
 */
package cn.org.bjca.gaia.assemb.param;

import cn.org.bjca.gaia.assemb.util.ByteArrayUtil;

import java.security.SecureRandom;

public class IVParam {
	private byte[] iv;

	public byte[] getIv() {
		return iv;
	}

	public void setIv(byte[] iv) {
		this.iv = iv;
	}
	
	public IVParam(){
		//以下提供分组密码的示例生成方式
		this.iv = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(this.iv);
	}

	
	public IVParam(int length){
		// 按指定长度随机生成IV
		this.iv = new byte[length];
		SecureRandom random = new SecureRandom();
		random.nextBytes(this.iv);
	}
	
	
	public IVParam(byte [] iv){
		if(ByteArrayUtil.isEmpty(iv)){
			//以下提供分组密码的示例生成方式
			this.iv = new byte[16];
			SecureRandom random = new SecureRandom();
			random.nextBytes(this.iv);
		} else {
			this.iv = iv;
		}
	}
}
