/*
 * Tells key generation whether the key is held in the card and at which index; the one-argument
 * constructor sets keyIndex to -1 for no index, and both fields stay changeable through setters.
 */
package cn.org.bjca.gaia.assemb.param;

public class GenKeyParam {
	private boolean isInCard;
	private int keyIndex;
	
	
	public boolean isInCard() {
		return isInCard;
	}
	public void setInCard(boolean isInCard) {
		this.isInCard = isInCard;
	}
	public int getKeyIndex() {
		return keyIndex;
	}
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}
	// 未指定keyIndex时置-1
	public GenKeyParam(boolean isInCard) {
		this.isInCard = isInCard;
		this.keyIndex = -1;
	}

	public GenKeyParam(boolean isInCard, int keyIndex){
		this.isInCard = isInCard;
		this.keyIndex = keyIndex;
	}
}
