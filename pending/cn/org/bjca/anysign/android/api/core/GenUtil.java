/*
 * Builds the encrypted JSON request bodies that upload handwritten signatures, batch signatures
 * and seals, and fills a PlainData object with handwriting and device details. Each builder
 * follows the same steps. It draws a random 24-byte session key and wraps it with the server
 * certificate from ConfigManager. It serialises a form body to UTF-8 JSON, encrypts it with
 * desEncrypt under that key and Base64-encodes it. It then attaches a CRC32 hex digest of the
 * encoded text. The builders also change the caches passed to them: they clear and refill the
 * signature lists, assign sign rules and prune empty seal entries. Any exception is printed and
 * turns into a null result.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import cn.org.bjca.anysign.android.R3.api.TemplateList;
import cn.org.bjca.anysign.android.R3.api.core.AnysignMemcacheR3;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import cn.org.bjca.anysign.android.api.core.core.bean.IdentityVerification;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealAnySignRoot;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealDigest;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealFormInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.AnySignRoot;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.BioFeature;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.ExtInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.FormInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.P10Data;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.Constants;
import cn.org.bjca.anysign.android.api.core.utils.crypto.CryptoUtils;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.StringEncoder;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;

import java.util.ArrayList;
import java.util.List;

public class GenUtil {
	
	/**
	 * 判断数据列表中是否含有Cid为10至13且带数据的对象
	 */
	private static boolean hasSignableData(ArrayList<DataObj> dataArray) {
        // An empty or null list has nothing to sign, so the result is false without a scan.
        if (dataArray == null || dataArray.size() == 0) {
            return false;
        }
        // Returns on the first entry whose Cid is 10, 11, 12 or 13 and whose Data is set. Entries
        // with those Cids but no Data, and all other Cids, are passed over.
        for (int i = 0; i < dataArray.size(); i++) {
            DataObj dObj = dataArray.get(i);
            switch (dObj.Cid) {
                case 10:
                case 11:
                case 12:
                case 13:
                    if (dObj.Data != null) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
	/**
	 * 过滤掉没有图片数据的签名
	 */
	private static ArrayList<Signature> filterSignaturesWithImage(ArrayList<Signature> signatures) {
        // Builds a new list in the original order, so the caller's list is left unchanged. Entries
        // whose Image is null are dropped.
        ArrayList<Signature> filteredSignatures = new ArrayList<Signature>();
        for (Signature sig : signatures) {
            if (sig.Image != null) {
                filteredSignatures.add(sig);
            }
        }
        return filteredSignatures;
    }
	
	  /**
     * 文档批量签名请求报文体生成
     * 
     * @param memCacheObj
     *            动态数据块缓存对象
     * @param configObj
     *            配置数据对象
     * @param pdfMemCacheObj
     *            签名数据缓存对象
     * @return 请求报文体
     */
    public static final List<String> getBatchUploadDataGram(
            AnysignMemcacheR3 memCacheObj,
            ConfigManager configObj,AnySignMemcache pdfMemCacheObj) {
        try {
            // One session key serves every payload of this call. Each payload still wraps the key
            // on its own, so every element can be decrypted separately.
            byte[] desKey = CryptoUtils.randomBytes(24);
            String ServerCert = configObj.getServerCert();
            AnySignRoot xmlRoot;
            FormInfo formBody;
            List<String> jsonList = new ArrayList<>();
            int m_DocIndex = 0;
            // Produces one payload per sign rule. m_DocIndex rises with i, so rule i pairs with
            // template i.
            List<SignRule> signRules = memCacheObj.getmSignRules();
			int row = memCacheObj.getmSignRules().size();
            for (int i = 0; i < row; i++) {
                xmlRoot = new AnySignRoot();
                formBody = new FormInfo();
                xmlRoot.Version = "4.7";
                // The session key is wrapped with the server certificate, and that certificate's
                // serial number goes with it so the receiver can pick the matching private key.
                xmlRoot.EncKey = CryptoUtils.encryptWithCert(ServerCert, desKey);
                xmlRoot.EncCertSN = CryptoUtils.getCertSerialNumber(ServerCert);
                // WOHash is the Base64 SHA-1 of the template's WONo bytes in the platform default
                // charset.
                formBody.WONo = memCacheObj.getTemplateLists().getTemplateAt(m_DocIndex).getWONo();
                formBody.WOHash = CryptoUtils.sha1Base64(memCacheObj.getTemplateLists().getTemplateAt(m_DocIndex).getWONo().getBytes());
                formBody.Channel = pdfMemCacheObj.getChannel();
                // The shared signatures list is rebuilt on every pass, so it holds only this
                // pass's signatures followed by comments and never piles up across rules.
                pdfMemCacheObj.getSignatures().clear();
         		List<SignatureObj> sigs = pdfMemCacheObj.getSignatureObjs();
    			List<CommentObj> coms = pdfMemCacheObj.getCommentObjs();
    			// Signature objects for this document carry Cid equal to the cache Cid plus 200.
    			// For example, cache Cid 5 matches the SignatureObj with Cid 205. Only the first
    			// match gets rule i.
    			int m_cid = memCacheObj.getCid() +200;
	            	for(int m = 0; m<sigs.size();m++){
	            		if(sigs.get(m).Cid == m_cid){
	            			sigs.get(m).SignRule = signRules.get(i);
	            			break;
	            		}
	            	}
    			for(int m = 0; m<sigs.size();m++){
                 		pdfMemCacheObj.getSignatures().add(sigs.get(m));
                 	}
                 	for(int m = 0; m<coms.size();m++){
                 		pdfMemCacheObj.getSignatures().add(coms.get(m));
                 	}
	            // Only signatures and comments that already have an image go into USignArray.
	            formBody.USignArray = filterSignaturesWithImage(pdfMemCacheObj.getSignatures());
                ArrayList<DataObj> SignatureArray = new ArrayList<DataObj>();
                // A fresh list is built, so adding the template below leaves the cache's own data
                // list unchanged.
                ArrayList<DataObj> signtureObjs  = pdfMemCacheObj.getDatas();
                for (int k = 0; k < signtureObjs.size(); k++) {
                	SignatureArray.add(signtureObjs.get(k));
                }
				TemplateList templates = memCacheObj.getTemplateLists();
				// A rule with no matching template, or a template with empty original content,
				// makes the whole call return null. Any payloads already built are discarded.
				if (i >= templates.getSize()) {
					return null;
				}			
				DataObj doc = templates.getTemplateAt(i);
				if (doc == null || doc.getOriginalContent() == null || doc.getOriginalContent().equals("")) {
					return null;
				}
				// Only Cid, Data, OwnerCid and PDFCrdRule are copied from the template. The copy
				// is appended after the cached data objects.
				DataObj docObj = new DataObj();
				docObj.Cid = doc.Cid;
				docObj.Data = doc.Data;
				docObj.OwnerCid = doc.OwnerCid;
				docObj.PDFCrdRule = doc.PDFCrdRule;
				SignatureArray.add(docObj);
				formBody.DataArray = SignatureArray;
                formBody.CachetArray = pdfMemCacheObj.getCachetArray();
                formBody.ExtInfo = new ExtInfo();
                // IsUnit is set only when at least one cachet is present. Otherwise it keeps the
                // FormInfo default.
                if (pdfMemCacheObj.getCachetArray() != null && pdfMemCacheObj.getCachetArray().size() > 0) {
                    formBody.IsUnit = true;
                }
                // The encrypted form body is Base64-encoded with NO_WRAP, so the JSON string field
                // contains no line breaks.
                xmlRoot.EncData = Base64.encodeToString(
                        CryptoUtils.desEncrypt(formBody.getJsonStr().getBytes("UTF-8"), desKey),
                        Base64.NO_WRAP);
                cn.org.bjca.anysign.android.api.core.core.bean.Digest dig = new cn.org.bjca.anysign.android.api.core.core.bean.Digest();
                xmlRoot.Digest = dig;
                dig.Alg = "CRC32";
                // The CRC32 is taken over the Base64 text, not over the plaintext, so it can be
                // checked before decrypting.
                dig.Value = CryptoUtils.crc32Hex(xmlRoot.EncData.getBytes());
                jsonList.add(xmlRoot.getJsonStr());
                m_DocIndex++;
            }
            // The list holds one JSON string per sign rule, in rule order. With no rules it is
            // empty.
            return jsonList;
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Reached only after an exception. No partial list is returned.
        return null;
    }	

	public static final List<String> getCoreMSPSUploadDataGram(
			ConfigManager configObj, AnySignMemcache memCacheObj){
		List<String> result = new ArrayList<String>();
		
		try{
			
			byte[] desKey = CryptoUtils.randomBytes(24);
			
			String ServerCert = configObj.getServerCert();
				
	        int docWidth = 0;
	        int docHeight = 0;
	        int row  = 0;
			// The first SignatureObj must be a BatchSignatureObj: its rule count sets the number
			// of payloads, and its image size is the page size used for positioning. An empty list
			// throws here and the method returns null.
			row = ((BatchSignatureObj) memCacheObj.getSignatureObjs().get(0)).getSignRules().size();
			docWidth = ((BatchSignatureObj) memCacheObj.getSignatureObjs().get(0)).ImageSize.Width;
			docHeight = ((BatchSignatureObj) memCacheObj.getSignatureObjs().get(0)).ImageSize.Height;
			
			// For every rule i, every signature object is given rule i. computePosition then runs
			// with the config and the first object's image width and height before the object
			// joins the signatures list.
			for (int i = 0; i < row; i++) {
				
				AnySignRoot xmlRoot = new AnySignRoot();
		        FormInfo formBody = new FormInfo();
		        xmlRoot.Version = "4.7";
		        xmlRoot.EncKey = CryptoUtils.encryptWithCert(ServerCert, desKey);
		        xmlRoot.EncCertSN = CryptoUtils.getCertSerialNumber(ServerCert);
		        formBody.WONo = memCacheObj.getWONo();
		        formBody.WOHash = CryptoUtils.sha1Base64(memCacheObj.getWONo().getBytes());
		        formBody.Channel = memCacheObj.getChannel();
		        
		        memCacheObj.getSignatures().clear();
				List<SignatureObj> sigs = memCacheObj.getSignatureObjs();
				
					for(int m = 0; m<sigs.size();m++){
						SignatureObj sigObj = sigs .get(m);
						sigObj.SignRule = ((BatchSignatureObj) memCacheObj.getSignatureObjs().get(0)).getSignRules().get(i);
						sigObj.SignRule.computePosition(configObj, docWidth, docHeight);
						memCacheObj.getSignatures().add(sigObj);
					}
					List<CommentObj> coms = memCacheObj.getCommentObjs();
	             	for(int n = 0; n<coms.size();n++){
	             		memCacheObj.getSignatures().add(coms.get(n));
	             	}
	                 
	         	formBody.USignArray = filterSignaturesWithImage(memCacheObj.getSignatures());
	         	// Unlike the single-document builders, DataArray here is the cache's own data
	         	// list, with no copy and no check for signable data.
	         	formBody.DataArray = memCacheObj.getDatas();
	        	formBody.CachetArray = memCacheObj.getCachetArray();
	         	formBody.ExtInfo = new ExtInfo();
	         	// As in the other builders, a non-empty cachet list marks the request as a unit
	         	// request.
	         	if (memCacheObj.getCachetArray() != null && memCacheObj.getCachetArray().size() > 0) {
	         			formBody.IsUnit = true;
	         	}
	         	xmlRoot.EncData = Base64.encodeToString(
	         			CryptoUtils.desEncrypt(formBody.getJsonStr().getBytes("UTF-8"), desKey),
	         			Base64.NO_WRAP);
	         	cn.org.bjca.anysign.android.api.core.core.bean.Digest dig = new cn.org.bjca.anysign.android.api.core.core.bean.Digest();
	         	xmlRoot.Digest = dig;
	         	dig.Alg = "CRC32";
	         	dig.Value = CryptoUtils.crc32Hex(xmlRoot.EncData.getBytes());
	         	result.add(xmlRoot.getJsonStr());
	        }
			
			return result;
			
        } catch (Exception e) {
            // Any failure, including a wrong element type in the signature list, ends up here. The
            // payloads already built are discarded.
            e.printStackTrace();
        }
		
		return null;
		
	}
    
	/*
	 * 生成印章请求数据体
	 */
    public static final String getMSDSUploadDataGram(ConfigManager configObj, AnySignSealMemcache pdfMemCacheObj) {

        // Builds one MSDS seal payload. Its version comes from Constants instead of the fixed
        // value used for handwritten payloads.
        SealAnySignRoot xmlRoot = new SealAnySignRoot();
        SealFormInfo formBody = new SealFormInfo();

        try {
    // 生成24字节随机密钥
            byte[] desKey = CryptoUtils.randomBytes(24);
            String ServerCert = configObj.getServerCert();
            xmlRoot.PROModel = "MSDS";
            xmlRoot.Version = Constants.SealSign_Version;
            xmlRoot.EncKey = CryptoUtils.encryptWithCert(ServerCert, desKey);
            xmlRoot.EncCertSN = CryptoUtils.getCertSerialNumber(ServerCert);
            formBody.Channel = pdfMemCacheObj.getChannel();
            // 印章签名指定了算法时覆盖默认算法
            if(!AnySignBuild.SealSign_Default_Cert_EncAlg.equals("")){
            	AnySignBuild.Default_Cert_EncAlg = AnySignBuild.SealSign_Default_Cert_EncAlg;
            }
        	formBody.EncAlg = AnySignBuild.Default_Cert_EncAlg;
            formBody.RawHash = pdfMemCacheObj.getOriginal().hashBase64;
            formBody.Original=pdfMemCacheObj.getOriginal();
            // A missing original document, or one without Data, stops the request with null.
            if(formBody.Original != null && formBody.Original.Data != null){
            } else{
            	return null;
            }
  			//获取印章请求STR
            ArrayList<SealSignObj>  USignArray = pdfMemCacheObj.getSealSignObjs();
            // The loop walks a shallow copy, so entries can be removed from the cached list
            // without breaking the iteration. Seal entries with null or empty Content are removed
            // from the cache itself.
            ArrayList<SealSignObj> clone = (ArrayList<SealSignObj>)USignArray.clone();
            for(SealSignObj sealsignObj : clone) {
            	if (sealsignObj.Content == null || sealsignObj.Content.equals("")) {
            		USignArray.remove(sealsignObj);
            	} else {
            		//三方身份认证
            		if (sealsignObj.Points.CertOID == null) 
            		{
            			sealsignObj.Points.CertOID = new SealCertOID();
            		}
            		if (sealsignObj.Points.CertOID.IdentityVerification == null)
            		{
            			sealsignObj.Points.CertOID.IdentityVerification = new IdentityVerification();
            		}
            		// Seal indexes at or above 200 are shifted down by 200 to match identity
            		// entries. For example, 203 becomes 3, while 7 stays 7.
            		int m_Index = sealsignObj.signIndex;
            		
        			if(m_Index >= 200){
        				m_Index = m_Index - 200;
        			}
            		if(pdfMemCacheObj.getIdenfityObjs() != null){
            			for(IdentifyInfo identify : pdfMemCacheObj.getIdenfityObjs()){
            				// Each matching identity overwrites the previous one, so the last
            				// match wins. Types other than BJCAID2F and CustomizeIdentity leave
            				// Type as it was but still set Content.
            				if(identify.index == m_Index){
                		  		if(identify.identityType == BJCAIdentityType.BJCAID2F){
                	        		sealsignObj.Points.CertOID.IdentityVerification.Type = "bjca";
                	        	}else if(identify.identityType == BJCAIdentityType.CustomizeIdentity){
                	        		sealsignObj.Points.CertOID.IdentityVerification.Type = "custom";
                	      		}
                		  		sealsignObj.Points.CertOID.IdentityVerification.Content = identify.value;
                		  	}
            			}
            		}
            		ArrayList<SealCommentObj>  remarks = sealsignObj.RemarkArray;
                	// Remarks with empty content are pruned the same way, through a copy, from the
                	// seal's own RemarkArray.
                	ArrayList<SealCommentObj> newremarks = (ArrayList<SealCommentObj>)remarks.clone();
                	for(SealCommentObj remark: newremarks){
                		if(remark.Content == null || remark.Content.equals("")){
                			remarks.remove(remark);
                		}
                	}
            	}
            }          
            // The pruned cache list is sent as is, so the cache keeps the pruning after this call.
            formBody.USignArray = pdfMemCacheObj.getSealSignObjs();            
            xmlRoot.EncData = Base64.encodeToString(
                    CryptoUtils.desEncrypt(formBody.getJsonStr().getBytes("UTF-8"), desKey),
                    Base64.NO_WRAP);  
            SealDigest dig = new SealDigest();
            xmlRoot.Digest = dig;
            
            dig.Alg = "CRC32";
            // The digest is a CRC32 of the Base64 ciphertext, as in the handwritten-signature
            // payloads.
            dig.Value = CryptoUtils.crc32Hex(xmlRoot.EncData.getBytes());

            return xmlRoot.getJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

	/*
	 * 生成手写签名请求数据体
	 */
    public static final String getMSPSUploadDataGram(ConfigManager configObj, AnySignMemcache pdfMemCacheObj) {

        AnySignRoot xmlRoot = new AnySignRoot();
        FormInfo formBody = new FormInfo();

        try {
    // 生成24字节随机密钥
            byte[] desKey = CryptoUtils.randomBytes(24);

            String ServerCert = configObj.getServerCert();

            xmlRoot.Version = "4.7";
            xmlRoot.EncKey = CryptoUtils.encryptWithCert(ServerCert, desKey);
            xmlRoot.EncCertSN = CryptoUtils.getCertSerialNumber(ServerCert);

            formBody.WONo = pdfMemCacheObj.getWONo();
            formBody.WOHash = CryptoUtils.sha1Base64(pdfMemCacheObj.getWONo().getBytes());
            formBody.Channel = pdfMemCacheObj.getChannel();

            // The signatures list is rebuilt with signatures first, then comments, before the data
            // check. It is therefore changed even when the method returns null.
            pdfMemCacheObj.getSignatures().clear();
	   		List<SignatureObj> sigs = pdfMemCacheObj.getSignatureObjs();
			List<CommentObj> coms = pdfMemCacheObj.getCommentObjs();
	        for(int m = 0; m<sigs.size();m++){
	           pdfMemCacheObj.getSignatures().add(sigs.get(m));
	        }
	        for(int m = 0; m<coms.size();m++){
	           pdfMemCacheObj.getSignatures().add(coms.get(m));
	        }		 
	        formBody.USignArray = filterSignaturesWithImage(pdfMemCacheObj.getSignatures());
           
            ArrayList<DataObj> dataArray = pdfMemCacheObj.getDatas();
			 
            // Without any Cid 10–13 entry carrying Data, no request is built and null is returned.
            boolean dataCheck = hasSignableData(dataArray);
            if (!dataCheck) return null;
            formBody.DataArray = dataArray;
            formBody.CachetArray = pdfMemCacheObj.getCachetArray();

            formBody.ExtInfo = new ExtInfo();
            if (pdfMemCacheObj.getCachetArray() != null && pdfMemCacheObj.getCachetArray().size() > 0) {
                formBody.IsUnit = true;
            }
            
            
            xmlRoot.EncData = Base64.encodeToString(
                    CryptoUtils.desEncrypt(formBody.getJsonStr().getBytes("UTF-8"), desKey),
                    Base64.NO_WRAP);  
            
           
            Digest dig = new Digest();
            xmlRoot.Digest = dig;
            dig.Alg = "CRC32";
            dig.Value = CryptoUtils.crc32Hex(xmlRoot.EncData.getBytes());           

            return xmlRoot.getJsonStr();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 将笔迹、设备信息等字段填充到指定的PlainData类型对象中。
     * 
     * 
     * @param context
     *            上下文
     * @param poSigner
     *            签署人信息对象
     * @param objPlainData
     *            (ANYSIGN/ANYSIGN_PDF)签名数据加密体对象
     * @param color
     *            签名笔迹颜色
     * @param p_strTrackData
     *            手写轨迹座标点字符串
     * @param nSampleRate
     *            手写采样率
     * @param RefWith
     *            采样控件宽度
     * @param RefHeight
     *            采样控件高度
     * @param VeriType
     *            验证方式
     * @param VeriData
     *            验证内容
     */
    public static final PlainData setEncodedTrackInfo(Context context, Signer poSigner,
            PlainData objPlainData, int color, String p_strTrackData, int nSampleRate,
            int RefWith, int RefHeight, String VeriType, String VeriData) {
        // 传入的数据体为空时新建
        if (objPlainData == null)
            objPlainData = new PlainData();

        //必填字段初始化
        if (objPlainData.P10Data == null) {
            // Missing nested objects are created so the field assignments below never meet a null
            // parent. Objects that already exist are kept and only their fields are overwritten.
            objPlainData.P10Data = new P10Data();
        }

        if (objPlainData.CertOID == null) {
            objPlainData.CertOID = new CertOID();
        }

        // The signer's ID number and type always replace any values already in CertOID.
        objPlainData.CertOID.IDNumber = poSigner.IDNumber;
        objPlainData.CertOID.IDType = poSigner.IDType;

        if (objPlainData.CertOID.BioFeature == null) {
            objPlainData.CertOID.BioFeature = new BioFeature();
        }

        if (objPlainData.CertOID.BioFeature.Script == null) {
            objPlainData.CertOID.BioFeature.Script = new Script();
        }
        
       //增加自定义验证方式和内容
        if(VeriType != null){
        	// With a null VeriType the existing IdentityVerification is left untouched. Otherwise
        	// Type is replaced and Content is set.
        	if(objPlainData.CertOID.IdentityVerification == null){
        		objPlainData.CertOID.IdentityVerification = new IdentityVerification();
        	}
           
       		objPlainData.CertOID.IdentityVerification.Type = VeriType;
       		// For "bjca-online" the content is sent as "TransId:" followed by VeriData. For
       		// example, VeriData "abc" becomes "TransId:abc".
       		if("bjca-online".equals(VeriType)){
       			objPlainData.CertOID.IdentityVerification.Content = "TransId:" + VeriData;
       		}else{
       			objPlainData.CertOID.IdentityVerification.Content = VeriData;
       		}
        }
        
        //填充笔迹颜色
        objPlainData.CertOID.BioFeature.Script.Color = Integer.toString(0x00FFFFFF & color);
        
        //填充预处理后的轨迹字串
        objPlainData.CertOID.BioFeature.Script.Data = StringEncoder.encode(p_strTrackData);
        // The colour string above keeps only the low 24 RGB bits and drops alpha, so 0xFFFF0000
        // becomes "16711680". Count carries the sample rate as text.
        objPlainData.CertOID.BioFeature.Script.Count = String.valueOf(nSampleRate);

        // A new Device replaces any previous one on every call. Its width and height are fixed at
        // 99999, and its name is "ANDROID_PAD_" followed by Build.MODEL.
        objPlainData.CertOID.BioFeature.Script.Device = new Device();
        objPlainData.CertOID.BioFeature.Script.Device.Width = 99999;
        objPlainData.CertOID.BioFeature.Script.Device.Height = 99999;
        objPlainData.CertOID.BioFeature.Script.Device.DeviceID = DeviceIdUtils.getDeviceId(context);
        objPlainData.CertOID.BioFeature.Script.Device.DeviceName = "ANDROID_PAD_" + Build.MODEL;
        objPlainData.CertOID.BioFeature.Script.Device.DriverVer = "AnySignMiniCoreV2.6.6";
      
        objPlainData.CertOID.BioFeature.Script.Device.PressMax = "1024";
        objPlainData.CertOID.BioFeature.Script.Device.SampleRate = "1024";
        //采样控件高宽
        objPlainData.CertOID.BioFeature.Script.RefHeight = RefHeight;
        objPlainData.CertOID.BioFeature.Script.RefWidth = RefWith;

        // The same device ID is written again into ClientOS. The ClientOS object must already
        // exist, because it is not created here.
        objPlainData.CertOID.ClientOS.DeviceID = DeviceIdUtils.getDeviceId(context);
        
        return objPlainData;
    }

   
}
