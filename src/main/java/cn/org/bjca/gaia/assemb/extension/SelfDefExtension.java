/*
 * Holds a custom certificate extension as an OID, a critical flag, an encoding-type name and a
 * string value, and converts between that string form and DER bytes. encode() selects an ASN.1
 * type by comparing encodeType with the constants, builds it from extensionValue, and returns its
 * DER encoding. The two-argument constructor goes the other way: it inspects the first tag byte,
 * parses the bytes, and stores a type name plus a string value that encode() can turn back into
 * DER.
 */
package cn.org.bjca.gaia.assemb.extension;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERUTF8String;
import cn.org.bjca.gaia.assemb.exception.PkiException;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * 该类用于表示自定义扩展项数据结构。
 */
public class SelfDefExtension implements Extension {
	/**
	 * encode() matches these exact strings with equals; setEncodeType accepts any non-empty text,
	 * so an unmatched name only fails later in encode() with 11020002.
	 */
	public static final String INTEGER = "Integer";
	public static final String BOOLEAN = "Boolean";
	public static final String UTF8STRING = "UTF-8 String";
	public static final String PRINTABLESTRING = "Printable String";
	public static final String IA5STRING = "IA5 String";
	public static final String USERDEFINED = "User Defined";

	/**
	 * 参数解析类型
	 */
	private String encodeType = null;

	/**
	 * 扩展域值数据
	 */
	private String extensionValue = null;

	/**
	 * 扩展OID
	 */
	private String OID = null;

	/**
	 * 标识自定义扩展是否为关键扩展
	 */
	private boolean critical = false;

	/**
	 * Leaves encodeType, extensionValue and OID null, so the setters must be called before
	 * encode(), which throws 11020001 while encodeType is null.
	 */
	public SelfDefExtension() {
	}

	/**
	 * 将byte数据转化为对应的ASN1结构，输入为null时返回null
	 */
	private ASN1Primitive byteToDERObject(byte[] encode) throws IOException {
		if (encode == null) {
			return null;
		}
		ByteArrayInputStream bs = new ByteArrayInputStream(encode);
		ASN1InputStream asn1InputStream = new ASN1InputStream(bs);
		// Only the first ASN.1 object is read; any bytes after it are not examined.
		return asn1InputStream.readObject();
	}

	/**
	 * 将扩展域对象转换为二进制流
	 */
	@Override
	public byte[] encode() throws PkiException {
		ASN1Primitive derObject = null;
		if (this.encodeType == null) {
			throw new PkiException("11020001", "自定义扩展域编码类型为空");
		}

		try {
			// Wrapping the primitive in DEROctetString and taking getOctets yields the primitive's
			// own DER encoding, not an octet-string wrapper. parseBoolean treats anything other
			// than "true" (case-insensitive) as false, so "true" gives 01 01 FF and "yes" gives 01
			// 01 00.
			if (this.encodeType.equals(SelfDefExtension.BOOLEAN)) {
				derObject = ASN1Boolean.getInstance(Boolean.parseBoolean(this.extensionValue));
				return new DEROctetString(derObject.toASN1Primitive()).getOctets();
			} else if (this.encodeType.equals(SelfDefExtension.IA5STRING)) {
				derObject = new DERIA5String(this.extensionValue);
				return new DEROctetString(derObject.toASN1Primitive()).getOctets();
			} else if (this.encodeType.equals(SelfDefExtension.INTEGER)) {
				// The value must be decimal text, for example "255" encodes as 02 02 00 FF because
				// a leading zero keeps it positive. A NumberFormatException is not an IOException,
				// so it passes through the catch below unchanged.
				derObject = new ASN1Integer(new BigInteger(extensionValue));
				return new DEROctetString(derObject.toASN1Primitive()).getOctets();
			} else if (this.encodeType.equals(SelfDefExtension.PRINTABLESTRING)) {
				derObject = new DERPrintableString(this.extensionValue);
				return new DEROctetString(derObject.toASN1Primitive()).getOctets();
			} else if (this.encodeType.equals(SelfDefExtension.USERDEFINED)) {
				// The value holds Base64 of complete DER bytes, which are returned as decoded with
				// no further wrapping.
				return new DEROctetString(Base64.decode(extensionValue)).getOctets();
			} else if (this.encodeType.equals(SelfDefExtension.UTF8STRING)) {
				derObject = new DERUTF8String(this.extensionValue);
				return new DEROctetString(derObject.toASN1Primitive()).getOctets();
			} else {
				throw new PkiException("11020002", "自定义扩展域编码类型不支持");
			}
		} catch (IOException ex) {
			// Covers IOException raised while DEROctetString encodes the primitive.
			throw new PkiException("11020027", "构造自定义扩展域失败");
		}
	}

	/**
	 * 判断是否为关键扩展项- 为关键扩展项返回true 否则返回false.
	 */
	@Override
	public boolean getCritical() {
		return this.critical;
	}

	public String getEncodeType() {
		return encodeType;
	}

	public String getExtensionValue() {
		return extensionValue;
	}

	@Override
	public String getOID() {
		return OID;
	}

	/**
	 * 设置是否为关键扩展项
	 *
	 * @param critical 如果设置为true，则为关键项，否则为非关键项
	 */
	@Override
	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	/**
	 * 设置扩展类型
	 *
	 * @param encodeType 编码类型
	 */
	public void setEncodeType(String encodeType) throws PkiException {
		if (encodeType == null || encodeType.equals("")) {
			throw new PkiException("11020025", "构造自定义扩展域失败,编码类型不能为空");
		}
		this.encodeType = encodeType;
	}

	/**
	 * 设置扩展对象值
	 *
	 * @param value 扩展域值，自定义类型以Base64编码方式提供，如果Value为空或null则抛出异常。
	 */
	public void setExtensionValue(String value) throws PkiException {
		if (value == null || value.equals("")) {
			throw new PkiException("11020026", "构造自定义扩展域失败,扩展域值不能为空");
		}
		this.extensionValue = value;
	}

	/**
	 * 设置扩展域OID值
	 */
	public void setOID(String OID) throws PkiException {
		if (OID == null || OID.equals("")) {
			throw new PkiException("11020014", "构造自定义扩展域失败，扩展域OID不能为空");
		}
		this.OID = OID;
	}

	/**
	 * 根据OID和DER编码数据构造扩展项，默认设置为非关键项。
	 */
	public SelfDefExtension(String OID, byte[] object) throws PkiException {
		// Unlike setOID, this assigns the OID without any null or empty check.
		this.OID = OID;
		try {
			// The first byte is the ASN.1 tag. Only these universal primitive tags are parsed into
			// readable values. Any other tag, such as a SEQUENCE (0x30), falls to the user-defined
			// branch.
			switch (object[0]) {
			case BERTags.INTEGER:
				encodeType = SelfDefExtension.INTEGER;
				// The cast assumes readObject returns this class for the tag. A mismatch raises
				// ClassCastException, which is reported through the catch below.
				this.extensionValue = ((ASN1Integer) byteToDERObject(object)).getValue().toString();
				break;
			case BERTags.BOOLEAN:
				encodeType = SelfDefExtension.BOOLEAN;
				// Stored in lowercase so that parseBoolean in encode() restores the same value.
				this.extensionValue = ((ASN1Boolean) byteToDERObject(object)).isTrue() ? "true" : "false";
				break;
			case BERTags.UTF8_STRING:
				encodeType = SelfDefExtension.UTF8STRING;
				this.extensionValue = ((DERUTF8String) byteToDERObject(object)).getString();
				break;
			case BERTags.PRINTABLE_STRING:
				encodeType = SelfDefExtension.PRINTABLESTRING;
				this.extensionValue = ((DERPrintableString) byteToDERObject(object)).getString();
				break;
			case BERTags.IA5_STRING:
				encodeType = SelfDefExtension.IA5STRING;
				this.extensionValue = ((DERIA5String) byteToDERObject(object)).getString();
				break;
			default:
				// 其他类型按自定义处理，值以Base64编码保存
				encodeType = SelfDefExtension.USERDEFINED;
				// The whole input, tag and length included, is kept as Base64 text.
				this.extensionValue = Base64.toBase64String(new DEROctetString(object).getOctets());
				break;
			}
		} catch (Exception e) {
			// Every failure here becomes 11020027 with the cause attached. This includes a null or
			// empty array, a bad length, and a failed cast. critical is left at its default of
			// false.
			throw new PkiException("11020027", "构造自定义扩展域失败", e);
		}
	}
}
