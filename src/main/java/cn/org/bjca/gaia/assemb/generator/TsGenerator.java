/*
 * Produces a timestamp token: a PKCS#7 SignedData whose encapsulated content is a TSTInfo built
 * from a TimeStampRequest. The constructor picks SM2 or RSA OIDs from the request's imprint hash
 * algorithm, keeps the chain and sign time, and encodes the TSTInfo at once. Callers then use
 * assembAttr to build and store the signed-attribute SET, sign the returned bytes externally, and
 * pass that signature to getEncoded. getEncoded reads the stored SET, so assembAttr must run
 * first. Certificates are attached only when the request asks for them.
 */
package cn.org.bjca.gaia.assemb.generator;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import cn.org.bjca.gaia.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.X509Name;
import cn.org.bjca.gaia.assemb.constant.AlgConstant;
import org.bouncycastle.tsp.TimeStampRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class TsGenerator {
	/*
	 * 需要时间戳服务器证书
	 */
	private boolean isAttachServerCert = true;

	/**
	 * The SignedData version, set by the constructor to 1 for the SM2 branch and 3 otherwise.
	 */
	private int version;

	private Certificate signCert;
	// 签名时间存储
	private Date signDate = null;
	/**
	 * DER TSTInfo produced by the constructor and embedded as the encapsulated content by
	 * getEncoded.
	 */
	private byte[] timeStampInfo = null;

	// 私有化的时间戳签名属性存储
	private DERSet tobeSignedOriginalSet = null;

	/**
	 * The chain in caller order, whose first element is also signCert. It is written out whole
	 * when certificates are attached.
	 */
	private Collection certs;

	private Collection crls;
	private ASN1ObjectIdentifier originalDataDigestAlg;
	private ASN1ObjectIdentifier digestEncryptionAlgorithm;
	private ASN1ObjectIdentifier p7SignAlgOid;
	/**
	 * Version written into the single SignerInfo.
	 */
	private int signerVersion = 1;

	public TsGenerator(TimeStampRequest tsreq, Certificate[] chain) throws IOException {
		// Timestamps with the current time.
		this(tsreq, chain, new Date());
	}

	/**
	 * Stores the signed attributes in tobeSignedOriginalSet. The first argument becomes the
	 * messageDigest value and certHash the signer-certificate hash. The returned DER SET is what
	 * must be signed, and getEncoded re-encodes the same stored object, so the signed bytes and
	 * the embedded bytes match.
	 */
	public byte[] assembAttr(byte[] singedData, byte[] certHash) throws IOException {
		// contentType attr
		ASN1EncodableVector contentTypeV = new ASN1EncodableVector();
		ASN1ObjectIdentifier contentTypeOid = PKCSObjectIdentifiers.pkcs_9_at_contentType;
		ASN1ObjectIdentifier data2 = PKCSObjectIdentifiers.id_ct_TSTInfo;
		ASN1EncodableVector value2 = new ASN1EncodableVector();
		value2.add(data2);
		DERSet contentTypeVSet = new DERSet(value2);
		contentTypeV.add(contentTypeOid);
		contentTypeV.add(contentTypeVSet);
		DERSequence contentType = new DERSequence(contentTypeV);
		// signingTime attr
		ASN1EncodableVector signingTimeV = new ASN1EncodableVector();
		ASN1ObjectIdentifier signingTimeOid = PKCSObjectIdentifiers.pkcs_9_at_signingTime;
		ASN1EncodableVector value3 = new ASN1EncodableVector();
		// signingTime uses the same signDate that fed genTime, so both times agree to the second.
		DERUTCTime time = new DERUTCTime(signDate);
		value3.add(time);
		DERSet sigintTimeSet = new DERSet(value3);
		signingTimeV.add(signingTimeOid);
		signingTimeV.add(sigintTimeSet);
		DERSequence signingTime = new DERSequence(signingTimeV);
		// messageDigest attr
		ASN1EncodableVector messageDigestV = new ASN1EncodableVector();
		ASN1ObjectIdentifier messageDigestOid = PKCSObjectIdentifiers.pkcs_9_at_messageDigest;
		ASN1EncodableVector value4 = new ASN1EncodableVector();
		DEROctetString digest = new DEROctetString(singedData);
		value4.add(digest);
		DERSet messageDigestSet = new DERSet(value4);
		messageDigestV.add(messageDigestOid);
		messageDigestV.add(messageDigestSet);

		DERSequence messageDigest = new DERSequence(messageDigestV);
		// sequence->sequence->sequence->"hashedcertInfo"
		ASN1EncodableVector cahshedDataV = new ASN1EncodableVector();
		DEROctetString caDigest = new DEROctetString(certHash);
		cahshedDataV.add(caDigest);

		// Three nested SEQUENCEs: the hash inside one certificate entry, that entry inside a
		// one-element list, and the list inside the attribute value.
		DERSequence cahshedSeq = new DERSequence(cahshedDataV);
		DERSequence cahshedSeq2 = new DERSequence(cahshedSeq);
		DERSequence cahshedSeq3 = new DERSequence(cahshedSeq2);
		DERSet cahasedSet = new DERSet(cahshedSeq3);

		// add attr id_aa_signingCertificate
		ASN1EncodableVector cahshedAttrV = new ASN1EncodableVector();
		ASN1ObjectIdentifier cahshedAttrOid = PKCSObjectIdentifiers.id_aa_signingCertificate;
		cahshedAttrV.add(cahshedAttrOid);
		cahshedAttrV.add(cahasedSet);
		DERSequence caHashedDataAttr = new DERSequence(cahshedAttrV);

		ASN1EncodableVector sequence = new ASN1EncodableVector();
		sequence.add(contentType);
		sequence.add(signingTime);
		sequence.add(messageDigest);
		sequence.add(caHashedDataAttr);

		// DERSet sorts the four attributes by encoding, so their output order can differ from the
		// order they were added.
		tobeSignedOriginalSet = new DERSet(sequence);

		// 返回
		return tobeSignedOriginalSet.getEncoded();
	}

	public byte[] getEncoded(byte[] sigin) throws IOException {
		ASN1EncodableVector sinerVector = new ASN1EncodableVector();

		sinerVector.add(new ASN1Integer(signerVersion));
		// The issuer is re-read from its DER encoding as a SEQUENCE so it can be wrapped in an
		// X509Name.
		byte[] issuerByte = signCert.getIssuer().getEncoded();
		ASN1InputStream ais_ = new ASN1InputStream(issuerByte);
		ASN1Sequence issuerSequence = (ASN1Sequence) ais_.readObject();
		ais_.close();
		sinerVector.add(new IssuerAndSerialNumber(new X509Name(issuerSequence),
				signCert.getSerialNumber()));
		DERNull nullparam; 
		sinerVector.add(new AlgorithmIdentifier(originalDataDigestAlg, nullparam = DERNull.INSTANCE));
		// re-tag the signed attribute SET as [0] IMPLICIT
		byte[] signedAttrs =  tobeSignedOriginalSet.getEncoded(); signedAttrs[0] = (byte)0xa0;
		// Overwriting the first byte turns the SET tag into context tag [0] constructed while the
		// length and contents stay the same. Re-parsing then yields the tagged object. This step
		// throws a NullPointerException if assembAttr has not been called.
		ByteArrayInputStream bais = new ByteArrayInputStream(signedAttrs);
		sinerVector.add(new ASN1InputStream(bais).readObject());
		// The signature algorithm is sm2sign or rsaEncryption, as chosen in the constructor, with
		// NULL parameters.
		sinerVector.add(new AlgorithmIdentifier(digestEncryptionAlgorithm, nullparam));
		sinerVector.add(new DEROctetString(sigin));

		DERSequence signers = new DERSequence(sinerVector);

		ASN1EncodableVector sequence = new ASN1EncodableVector();
		sequence.add(new ASN1Integer(version));
		
		ASN1EncodableVector dag = new ASN1EncodableVector();
		dag.add(new AlgorithmIdentifier(originalDataDigestAlg, nullparam));
		sequence.add(new DERSet(dag));

		ASN1EncodableVector messageImprint = new ASN1EncodableVector();
		// The content type is id-ct-TSTInfo, and the TSTInfo DER is wrapped as [0] EXPLICIT OCTET
		// STRING, so the token is attached.
		messageImprint.add(PKCSObjectIdentifiers.id_ct_TSTInfo);

		DEROctetString oct = new DEROctetString(timeStampInfo);
		messageImprint.add(new DERTaggedObject(0, oct));

		sequence.add(new DERSequence(messageImprint));

		// Follows the request's certReq flag; when it is false, no certificates field is written
		// at all.
		if (isAttachServerCert) {
			ASN1EncodableVector certSequence = new ASN1EncodableVector();
			Iterator<Certificate> i = certs.iterator();
			while (i.hasNext()) {
				certSequence.add((Certificate) i.next());
			}
			DERSet dercerts = new DERSet(certSequence);
			sequence.add(new DERTaggedObject(false, 0, dercerts));

		}
		ASN1EncodableVector signerInfos = new ASN1EncodableVector();
		signerInfos.add(signers);

		sequence.add(new DERSet(signerInfos));

		DERSequence signedDataSeq = new DERSequence(sequence);

		ASN1EncodableVector contentInfo = new ASN1EncodableVector();
		contentInfo.add(p7SignAlgOid);
		// The outer OID is the SM2-specific or PKCS#7 signedData OID chosen in the constructor.
		contentInfo.add(new DERTaggedObject(0, signedDataSeq));

		return new DERSequence(contentInfo).getEncoded();
	}

	/**
	 * Returns the stored array itself, so a caller changing it alters what getEncoded embeds.
	 */
	public byte[] getTimeStampInfo() {
		return timeStampInfo;
	}

	public TsGenerator(TimeStampRequest tsreq, Certificate[] chain,
			Date signDate) throws IOException {

		originalDataDigestAlg = tsreq.getMessageImprintAlgOID();
		// An SM3 imprint or the literal OID selects SM2 signing with SignedData version 1. Any
		// other hash, for example SHA-256, falls to the else branch with rsaEncryption and version
		// 3.
		if (originalDataDigestAlg.getId().equals(GMObjectIdentifiers.sm3.getId()) ||
				"1.2.156.10197.1.401.1".equals(originalDataDigestAlg.getId())) {
			digestEncryptionAlgorithm = GMObjectIdentifiers.sm2sign;
			p7SignAlgOid = GMObjectIdentifiers.OID_CN_SM2_P7_SignedData;
			version = 1;
		} else {
			digestEncryptionAlgorithm = PKCSObjectIdentifiers.rsaEncryption;
			p7SignAlgOid = PKCSObjectIdentifiers.signedData;
			version = 3;
		}
		// signCert
		signCert = chain[0];

		certs = new ArrayList();
		crls = new ArrayList();
		for (int i = 0; i < chain.length; i++) {
			certs.add(chain[i]);
		}
		// Replaces the default true with the request's certReq flag.
		this.isAttachServerCert = tsreq.getCertReq();

		// Every token built here receives serial number 100000001.
		BigInteger serialNumber = new BigInteger("100000001");

		// 签名时间
		DateFormat tsaTimeStampTimeFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss'Z'");
		// The pattern yields 14 digits plus Z in the Zulu zone, so genTime carries whole seconds
		// only.
		tsaTimeStampTimeFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));

		this.signDate = signDate;
		String signTimeUtc = tsaTimeStampTimeFormat.format(signDate);

		ASN1EncodableVector V = new ASN1EncodableVector();

		// This local shadows the version field, so the TSTInfo version stays 1 whatever SignedData
		// version was chosen above.
		ASN1Integer version = new ASN1Integer(1L); // version INTEGER ,

		ASN1ObjectIdentifier policy = AlgConstant.TSA_POLICY_ID; // policy
		// TSAPolicyId,

		DERSequence imprint;
		{
			ASN1EncodableVector V1 = new ASN1EncodableVector();

			// hashAlgorithm is a SEQUENCE holding only the OID, with no parameters field.
			V1.add(tsreq.getMessageImprintAlgOID());// messageImprint.hashAlgorithm
													// AlgorithmIdentifier
			DERSequence messageImprintAlgorithm = new DERSequence(V1);

			ASN1EncodableVector V2 = new ASN1EncodableVector();
			V2.add(messageImprintAlgorithm);// messageImprint.hashAlgorithm
			// AlgorithmIdentifier
			V2.add(new DEROctetString(tsreq.getMessageImprintDigest()));// messageImprint.hashedMessage
			// OCTET STRING
			imprint = new DERSequence(V2);
		}

		ASN1Integer serial = new ASN1Integer(serialNumber); // serialNumber
		// INTEGER,

		DERGeneralizedTime genTime = new DERGeneralizedTime(signTimeUtc); // genTime
		// GeneralizedTime,

		V.add(version);
		V.add(policy);
		V.add(imprint);
		V.add(serial);
		V.add(genTime);

		// The nonce is optional and is copied only when the request carries one.
		if (tsreq.getNonce() != null) {
			ASN1Integer nonce = new ASN1Integer(tsreq.getNonce()); // nonce
			// INTEGER
			// OPTIONAL,
			V.add(nonce);
		}

		// Field order is version, policy, messageImprint, serialNumber, genTime, then nonce if
		// present; accuracy, ordering and tsa are never written.
		timeStampInfo = new DERSequence(V).getEncoded();
	}
}
