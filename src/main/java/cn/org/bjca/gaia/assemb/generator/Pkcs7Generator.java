/*
 * Builds DER-encoded PKCS#7 ContentInfo structures that wrap a SignedData with one signer, around
 * a signature value already computed elsewhere. All three public methods follow the same path.
 * They resolve the digest and signature OIDs, take certs[0] as the signer's issuer and serial, add
 * the whole chain as [0] certificates and any CRLs as [1], then wrap the SignedData in an explicit
 * [0] inside a ContentInfo. getAttributeEncoded adds signed attributes and never embeds data,
 * while getEncoded may embed data. getSm2Pkcs7Encoded fixes the signature, data and SignedData
 * OIDs instead of taking them from the policy.
 */
package cn.org.bjca.gaia.assemb.generator;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import cn.org.bjca.gaia.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import cn.org.bjca.gaia.assemb.constant.AlgConstant;
import cn.org.bjca.gaia.assemb.constant.AttributeEnum;
import cn.org.bjca.gaia.assemb.exception.PkiException;
import cn.org.bjca.gaia.assemb.param.AlgPolicy;
import cn.org.bjca.gaia.assemb.util.ByteArrayUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.X509CRL;

public class Pkcs7Generator {

	/*
	 * PKCS7 添加不签名signerinfo
	 * 
	 */
	private void addUnauthenticatedAttributes(ASN1EncodableVector signerinfo,
			AttributeEnum ath, byte[] prop) {
		// When prop holds bytes, it must be the DER encoding of a SEQUENCE, since
		// ASN1Sequence.getInstance throws otherwise. It becomes the single value of an Attribute
		// whose type is ath's identifier. When ByteArrayUtil.isEmpty reports prop as empty,
		// nothing is appended and the SignerInfo ends at the signature octets.
		if (!ByteArrayUtil.isEmpty(prop)) {
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(ath.getIdentifier());
			ASN1Sequence obj = ASN1Sequence.getInstance(prop);
			v.add(new DERSet(obj));
			DERSequence attr = new DERSequence(v);
			// The Attribute is wrapped in a one-element SEQUENCE and then tagged [1] IMPLICIT, so
			// the tag replaces the SEQUENCE tag and the field reads as unauthenticated attributes
			// holding one attribute.
			DERSequence seq = new DERSequence(attr);
			signerinfo.add(new DERTaggedObject(false, 1, seq));
		}
	}

	/**
	 * Returns a detached SignedData whose SignerInfo carries the caller's signed attributes atts
	 * as [0] IMPLICIT. singedData must already be the signature over the DER SET of those same
	 * attributes, because nothing here signs or checks it. certs must be non-empty since certs[0]
	 * is the signer, and crls may be null.
	 */
	public byte[] getAttributeEncoded(AlgPolicy policy, Certificate[] certs,
			CRL[] crls, byte[] singedData, ASN1EncodableVector atts,
			AttributeEnum ath, byte[] prop) throws PkiException, IOException,
			CRLException {

		String algType = policy.getPolicyType();
		// signCert
		Certificate signCert = certs[0];

		// The policy's signature algorithm name is mapped to its hash name and then to an OID. The
		// same OID fills both digestAlgorithms and the SignerInfo digestAlgorithm, so the two
		// always agree.
		ASN1ObjectIdentifier digestAlgOid = AlgConstant
				.convertAlgNameToOid(AlgConstant
						.convertSignAlgToHashAlg(algType));

		ASN1ObjectIdentifier signAlgOid = AlgConstant
				.convertAlgNameToSignOid(algType);

		ASN1ObjectIdentifier p7DataOid = AlgConstant
				.convertAlgToPkcs7DataOid(algType);

		ASN1ObjectIdentifier p7SignAlgOid = AlgConstant
				.convertAlgNameToPkcs7SignDataOid(algType);

		ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
		digestAlgorithms.add(new AlgorithmIdentifier(digestAlgOid,
				DERNull.INSTANCE));
		DERSet digestAlgorithmsSet = new DERSet(digestAlgorithms);

		ASN1EncodableVector v = new ASN1EncodableVector();
		// Every certificate, the signer's included, goes into the [0] set. DERSet sorts members by
		// their encoding, so the output order can differ from the array order.
		for (int i = 0; i < certs.length; i++) {
			v.add(certs[i]);
		}
		DERSet dercerts = new DERSet(v);

		ASN1EncodableVector p7data = new ASN1EncodableVector();
		// The encapsulated content holds only the data-type OID and no [0] content, so the signed
		// data is detached and must be supplied separately to verify.
		p7data.add(p7DataOid);
		DERSequence content = new DERSequence(p7data);

		ASN1EncodableVector signerInfo = new ASN1EncodableVector();
		// The same value 1 is used for both the SignerInfo version and the SignedData version.
		long version = 1;
		signerInfo.add(new ASN1Integer(version));
		// getPositiveValue reads the certificate serial as a non-negative BigInteger for the
		// IssuerAndSerialNumber.
		signerInfo.add(new IssuerAndSerialNumber(signCert.getIssuer(),
				signCert.getSerialNumber().getPositiveValue()));
		signerInfo.add(new AlgorithmIdentifier(digestAlgOid, DERNull.INSTANCE));
		DERSet signtemp = new DERSet(atts);
		// Implicit [0] turns the attribute SET into the authenticated-attributes field, placed
		// between digestAlgorithm and the signature algorithm as SignerInfo field order requires.
		signerInfo.add(new DERTaggedObject(false, 0, signtemp));

		AlgorithmIdentifier algId = new AlgorithmIdentifier(signAlgOid,
				DERNull.INSTANCE);
		signerInfo.add(algId);
		signerInfo.add(new DEROctetString(singedData));

		// This runs after the signature octets are added, so the optional [1] unsigned attributes
		// become the last SignerInfo field.
		addUnauthenticatedAttributes(signerInfo, ath, prop);

		DERSequence signers = new DERSequence(signerInfo);

		DERSet signersequenceSet = new DERSet(signers);

		ASN1EncodableVector signedData = new ASN1EncodableVector();
		signedData.add(new ASN1Integer(version));
		signedData.add(digestAlgorithmsSet);
		signedData.add(content);

		// The certificates go in as [0] IMPLICIT, so the SET tag is replaced by [0] in the
		// encoding.
		signedData.add(new DERTaggedObject(false, 0, dercerts));
		if (crls != null) {
			ASN1EncodableVector asn1crls = new ASN1EncodableVector();
			for (int i = 0; i < crls.length; i++) {
				// Each CRL must be an X509CRL, or a ClassCastException is thrown. It is re-parsed
				// from its own encoding so it can be added as an ASN.1 object.
				asn1crls.add(new ASN1InputStream(new ByteArrayInputStream(
						((X509CRL)crls[i]).getEncoded())).readObject());
			}
			// [1] holds a SET whose members are the CRLs themselves. A non-null empty array
			// still emits [1] with an empty SET.
			DERSet disCrlSet = new DERSet(asn1crls);
			signedData.add(new DERTaggedObject(false, 1, disCrlSet));

		}
		// signerInfos is added last, after the optional [1] CRLs, to keep SignedData field order.
		signedData.add(signersequenceSet);

		DERSequence signedDataSeq = new DERSequence(signedData);

		// contentInfo(signedData)
		ASN1EncodableVector contentInfo = new ASN1EncodableVector();
		contentInfo.add(p7SignAlgOid);
		// The two-argument DERTaggedObject is explicit, so the SignedData SEQUENCE keeps its own
		// tag inside [0].
		contentInfo.add(new DERTaggedObject(0, signedDataSeq));
		return new DERSequence(contentInfo).getEncoded();
	}

	/**
	 * Uses the same assembly as getAttributeEncoded but without signed attributes, so singedData
	 * is a signature taken over the content itself. Non-null data is embedded as [0] EXPLICIT
	 * OCTET STRING, making the result attached. Null data leaves only the OID, giving a detached
	 * result.
	 */
	public byte[] getEncoded(AlgPolicy policy, Certificate[] certs,
			CRL[] crls, byte[] singedData, byte[] data, AttributeEnum ath,
			byte[] prop) throws PkiException, IOException, CRLException {

		String algType = policy.getPolicyType();
		// signCert
		Certificate signCert = certs[0];

		ASN1ObjectIdentifier digestAlgOid = AlgConstant
				.convertAlgNameToOid(AlgConstant
						.convertSignAlgToHashAlg(algType));

		ASN1ObjectIdentifier signAlgOid = AlgConstant
				.convertAlgNameToSignOid(algType);

		ASN1ObjectIdentifier p7DataOid = AlgConstant
				.convertAlgToPkcs7DataOid(algType);

		ASN1ObjectIdentifier p7SignAlgOid = AlgConstant
				.convertAlgNameToPkcs7SignDataOid(algType);

		ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
		digestAlgorithms.add(new AlgorithmIdentifier(digestAlgOid,
				DERNull.INSTANCE));
		DERSet digestAlgorithmsSet = new DERSet(digestAlgorithms);

		ASN1EncodableVector v = new ASN1EncodableVector();
		for (int i = 0; i < certs.length; i++) {
			v.add(certs[i]);
		}
		DERSet dercerts = new DERSet(v);

		ASN1EncodableVector p7data = new ASN1EncodableVector();
		p7data.add(p7DataOid);
		if (data != null) {
			DEROctetString content = new DEROctetString(data);
			p7data.add(new DERTaggedObject(0, content));
		}
		DERSequence content = new DERSequence(p7data);

		ASN1EncodableVector signerInfo = new ASN1EncodableVector();
		long version = 1;
		signerInfo.add(new ASN1Integer(version));
		signerInfo.add(new IssuerAndSerialNumber(signCert.getIssuer(),
				signCert.getSerialNumber().getPositiveValue()));
		signerInfo.add(new AlgorithmIdentifier(digestAlgOid, DERNull.INSTANCE));

		AlgorithmIdentifier algId = new AlgorithmIdentifier(signAlgOid,
				DERNull.INSTANCE);
		signerInfo.add(algId);
		signerInfo.add(new DEROctetString(singedData));

		addUnauthenticatedAttributes(signerInfo, ath, prop);

		DERSequence signers = new DERSequence(signerInfo);

		DERSet signersequenceSet = new DERSet(signers);

		ASN1EncodableVector signedData = new ASN1EncodableVector();
		signedData.add(new ASN1Integer(version));
		signedData.add(digestAlgorithmsSet);
		signedData.add(content);

		signedData.add(new DERTaggedObject(false, 0, dercerts));
		if (crls != null) {
			ASN1EncodableVector asn1crls = new ASN1EncodableVector();
			for (int i = 0; i < crls.length; i++) {
				asn1crls.add(new ASN1InputStream(new ByteArrayInputStream(((X509CRL)crls[i]).getEncoded())).readObject());
			}
			DERSet disCrlSet = new DERSet(asn1crls);
			signedData.add(new DERTaggedObject(false, 1, disCrlSet));
		}
		signedData.add(signersequenceSet);

		DERSequence signedDataSeq = new DERSequence(signedData);

		// contentInfo(signedData)
		ASN1EncodableVector contentInfo = new ASN1EncodableVector();
		contentInfo.add(p7SignAlgOid);
		contentInfo.add(new DERTaggedObject(0, signedDataSeq));
		return new DERSequence(contentInfo).getEncoded();
	}

	/**
	 * Only the digest OID comes from the policy here. The signature algorithm is fixed to
	 * SM2-with-SM3, and the ContentInfo and data OIDs are fixed to the generic PKCS#7 ones. The
	 * rest of the assembly matches getEncoded step for step.
	 */
	public byte[] getSm2Pkcs7Encoded(AlgPolicy policy, Certificate[] certs,
			CRL[] crls, byte[] singedData, byte[] data, AttributeEnum ath,
			byte[] prop) throws PkiException, IOException, CRLException {

		String algType = policy.getPolicyType();
		// signCert
		Certificate signCert = certs[0];

		ASN1ObjectIdentifier digestAlgOid = AlgConstant
				.convertAlgNameToOid(AlgConstant
						.convertSignAlgToHashAlg(algType));

		ASN1ObjectIdentifier signAlgOid = GMObjectIdentifiers.sm2sign_with_sm3;

		ASN1ObjectIdentifier p7DataOid = PKCSObjectIdentifiers.data;

		ASN1ObjectIdentifier p7SignAlgOid = PKCSObjectIdentifiers.signedData;

		ASN1EncodableVector digestAlgorithms = new ASN1EncodableVector();
		digestAlgorithms.add(new AlgorithmIdentifier(digestAlgOid,
				DERNull.INSTANCE));
		DERSet digestAlgorithmsSet = new DERSet(digestAlgorithms);

		ASN1EncodableVector v = new ASN1EncodableVector();
		for (int i = 0; i < certs.length; i++) {
			v.add(certs[i]);
		}
		DERSet dercerts = new DERSet(v);

		ASN1EncodableVector p7data = new ASN1EncodableVector();
		p7data.add(p7DataOid);
		if (data != null) {
			DEROctetString content = new DEROctetString(data);
			p7data.add(new DERTaggedObject(0, content));
		}
		DERSequence content = new DERSequence(p7data);

		ASN1EncodableVector signerInfo = new ASN1EncodableVector();
		long version = 1;
		signerInfo.add(new ASN1Integer(version));
		signerInfo.add(new IssuerAndSerialNumber(signCert.getIssuer(),
				signCert.getSerialNumber().getPositiveValue()));
		signerInfo.add(new AlgorithmIdentifier(digestAlgOid, DERNull.INSTANCE));

		AlgorithmIdentifier algId = new AlgorithmIdentifier(signAlgOid,
				DERNull.INSTANCE);
		signerInfo.add(algId);
		signerInfo.add(new DEROctetString(singedData));

		addUnauthenticatedAttributes(signerInfo, ath, prop);

		DERSequence signers = new DERSequence(signerInfo);

		DERSet signersequenceSet = new DERSet(signers);

		ASN1EncodableVector signedData = new ASN1EncodableVector();
		signedData.add(new ASN1Integer(version));
		signedData.add(digestAlgorithmsSet);
		signedData.add(content);

		signedData.add(new DERTaggedObject(false, 0, dercerts));
		if (crls != null) {
			ASN1EncodableVector asn1crls = new ASN1EncodableVector();
			for (int i = 0; i < crls.length; i++) {
				asn1crls.add(new ASN1InputStream(new ByteArrayInputStream(((X509CRL)crls[i]).getEncoded())).readObject());
			}
			DERSet disCrlSet = new DERSet(asn1crls);
			signedData.add(new DERTaggedObject(false, 1, disCrlSet));
		}
		signedData.add(signersequenceSet);

		DERSequence signedDataSeq = new DERSequence(signedData);

		// contentInfo(signedData)
		ASN1EncodableVector contentInfo = new ASN1EncodableVector();
		contentInfo.add(p7SignAlgOid);
		contentInfo.add(new DERTaggedObject(0, signedDataSeq));
		return new DERSequence(contentInfo).getEncoded();
	}
}
