/*
 * Holds a signer ID and signer public key; the no-argument and one-argument constructors set the
 * ID to a fixed 16-byte default decoded from hex, while the two-argument constructor keeps the ID
 * as given, even null.
 */
package cn.org.bjca.gaia.assemb.param;

import org.bouncycastle.util.encoders.Hex;

public class SM3Param {
	
	public SM3Param() {
		this.id = Hex.decode("31323334353637383132333435363738");
	}
	
	// 签名者ID 参数，默认固定值
	private byte[] id;
	
	//签名者公钥
	private byte[] pubKey;

	public byte[] getId() {
		return id;
	}
	public byte[] getPubKey() {
		return pubKey;
	}
	public void setId(byte[] id) {
		this.id = id;
	}
	public void setPubKey(byte[] pubKey) {
		this.pubKey = pubKey;
	}
	
	public SM3Param(byte[] pubKey) {
		this.pubKey = pubKey;
		// 默认固定值
		this.id = Hex.decode("31323334353637383132333435363738");
	}
	
	// 指定签名者ID
	public SM3Param(byte[] pubKey, byte[] id){
		this.pubKey = pubKey;
		this.id = id;
	}
	

}
