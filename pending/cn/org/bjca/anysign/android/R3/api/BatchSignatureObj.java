package cn.org.bjca.anysign.android.R3.api;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.R3.api.exceptions.BadFormatException;

import java.util.ArrayList;

/**
 * A signature object that carries several SignRules; switchSignRule picks which one is active as
 * signRule.
 */
public class BatchSignatureObj extends SignatureObj {
	private ArrayList<SignRule> mSignRules;

	/**
	 * Constructor
	 * 
	 */
	protected BatchSignatureObj(int Cid , ArrayList<SignRule> signRules , Bitmap signature , String name,
			boolean nessesary) {
		// A null or empty list leaves every field at its default and throws nothing; unlike the
		// public constructors, no rule is checked or selected.
		if(signRules == null || signRules.size() == 0) {
			return ;
		} else {
			this.Cid = Cid;
			this.signature = signature;
			this.name = name;
			this.nessesary = nessesary;
			mSignRules = signRules;
		}
	}
	
		/**
		 * Rejects a null or empty list, any null entry, and any rule that lacks the content its
		 * type needs; types not listed pass unchecked.
		 */
		private void checkSignRules(ArrayList<SignRule> signRules) throws BadFormatException {
			if(signRules == null || signRules.size() == 0) {
				throw new BadFormatException("parameter signRules could not be null or empty.");
			} else {
				int size = signRules.size();
				for(int i=0;i<size;i++) {
					SignRule rule = signRules.get(i);
					if(rule == null) {
						throw new BadFormatException(String.format("SignRule in ArrayList<SignRule>'s index:%d is null, please check add method" , i));
					}
					switch(rule.getmSignRuleType()) {
					case TYPE_KEY_WORD:
						if(rule.getKWRule() == null) {
							throw new BadFormatException(String.format("SignRule at index %d need content, please call setKWRule(KWRule rule) to specify content", i));
						}
						break;
					case TYPE_XYZ:
						if(rule.getXYZRule() == null) {
							throw new BadFormatException(String.format("SignRule at index %d need content, please call setXYZRule(XYZRule rule) to specify content", i));
						}
						break;
					case TYPE_USE_SERVER_SIDE_CONFIG:
						if(rule.getTid() == null) {
							throw new BadFormatException(String.format("SignRule at index %d need content, please call setServerConfigRule(String configName) to specify content", i));
						}
						break;
						
					}
				}
			}
			
		}
	
	protected int getSignRulesSize() {
		// 0 when no list was stored.
		return mSignRules == null ? 0 : mSignRules.size();
	}
	public ArrayList<SignRule> getmSignRules() { return mSignRules;}

	/*
	 * selects the rule at ruleIndex; returns 0 on success, otherwise the
	 * number of rules
	 */
	protected int switchSignRule(int ruleIndex) {
		// Throws when no list was stored. An index out of range keeps the current rule, e.g. index
		// 3 with 3 rules returns 3.
		int count = mSignRules.size();
		if (ruleIndex >= 0 && ruleIndex < count) {
			signRule = mSignRules.get(ruleIndex);
			return 0;
		} else {
			return count;
		}
	}

	/**
	 * @param Cid
	 *            control identify
	 * @param signRules
	 *            the sign rules, the first one is used
	 * @param commitment
	 *            the content of commitment bonds.
	 * @throws BadFormatException 
	 */
	public BatchSignatureObj(int Cid, ArrayList<SignRule> signRules, String commitment) throws BadFormatException {
		checkSignRules(signRules);
		// The first rule stays active until switchSignRule selects another.
		signRule = signRules.get(0);
		this.Cid = Cid;
		this.commitment = commitment;
		this.nessesary = true;
		mSignRules = signRules;
	}

	/**
	 * uses a span of the title to locate the sign position
	 * 
	 * @param Cid
	 *            control identify
	 * @param signRules
	 *            the sign rules
	 * @param title
	 *            the title of commitment bonds.
	 * @param titlespanFromOffset
	 *            from offset start from 1st
	 * @param titlespanToOffset
	 *            toOffset
	 * @throws BadFormatException 
	 *            
	 */
	public BatchSignatureObj(int Cid, ArrayList<SignRule> signRules, String title, int titlespanFromOffset,
			int titlespanToOffset) throws BadFormatException {
		checkSignRules(signRules);
		this.Cid = Cid;
		this.title = title;
		this.titleSpanFromOffset = titlespanFromOffset;
		this.titleSpanToOffset = titlespanToOffset;
		this.nessesary = true;
		// When checkSpanRange passes, the span is wrapped in spaces. For example, "abcdef" with
		// offsets 1 and 3 becomes "a bcd ef", and the offsets move to 2 and 4, still marking b
		// through d.
		if (checkSpanRange()) {
			StringBuffer buf = new StringBuffer(this.title);
			buf.insert(this.titleSpanFromOffset, " ");
			buf.insert(this.titleSpanFromOffset
					+ (this.titleSpanToOffset - this.titleSpanFromOffset + 2),
					" ");
			this.title = buf.toString();
			this.titleSpanFromOffset++; // 因为前面多了一个，所以索引加一，也就是多了一个空格
			this.titleSpanToOffset++;
		}
		mSignRules = signRules;
	}

}
