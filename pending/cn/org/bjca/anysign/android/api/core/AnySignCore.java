/*
 * Runs one in-memory signing session on Android. Callers register signature, comment, data, cachet
 * and original-content items, and these go into the AnySignMemcache singleton. Each item is keyed
 * by a Cid made from the caller's item id plus a base for its kind. Almost every entry point
 * returns an int status code instead of throwing, and first requires the constructor to have set
 * initialized. Dialog calls pass the Cid to UI code, whose image results land in each item's Image
 * or signature field. The bitmap getters, validateSignatures and the export, upload and datagram
 * methods later read those fields.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import cn.org.bjca.anysign.android.R3.api.core.AnysignMemcacheR3;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.cache.MemCache;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.config.PermissionList;
import cn.org.bjca.anysign.android.api.core.UI.PrivacyConsentDialog;
import cn.org.bjca.anysign.android.api.core.core.bean.DataObjDescripter;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.ContextID;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.hash.HashUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.BJCAIdentityCapture;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyController;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentifyInfo;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityConfig;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The constructor wipes the shared singleton memcache and the config buffer, so creating a second
 * instance discards every item registered through the first one.
 */
public class AnySignCore {

    //控件编号计算
    private final int SIGNATURE_CID_BASE = 200;
    /**
     * Caller item ids are offset by these bases to form Cids: signatures add 200, comments 300,
     * data 500. Item 3 therefore becomes Cid 203, 303 or 503 depending on the method, and
     * ContextID then checks that the offset value is in range for its kind.
     */
    private final int COMMENT_CID_BASE = 300;
    private final int DATA_CID_BASE = 500;

    /**
     * Returned as-is by getVersion.
     */
    private final String VERSION = "AnySignMiniCoreV2.6.6";

    /**
     * Replaced by setContext and set to null by release; the dialogs and the double-view support
     * check use it.
     */
    private Context context;
    /**
     * Guards openComment only. It is set before the comment lookup and reset on every return path
     * after that.
     */
    private boolean busy = false;
    /**
     * Set at the end of the constructor and cleared by release. Nearly every public and protected
     * method returns 31000101 or null while it is false.
     */
    private boolean initialized = false;//AnySign内核初始化状态
    /**
     * Set only by a successful setAppName and cleared by resetSession and release.
     * validateSignatures, and so both datagram getters, fail with 31000202 until it is set.
     */
    private boolean appNameSet=false;
    /**
     * Holds the outcome of the most recent title-span check in startSignature or
     * setSignatureOptions. It carries over between calls and is reset to true only by release.
     */
    private boolean titleValid = true;
    private final int MAX_APP_NAME_LENGTH = 20;
    private ConfigManager configManager;
    /**
     * Record key and cipher key for uploadSignData. submitSignatureData sets them after a
     * non-empty check, and restoreFromCache sets them after a successful read.
     */
    private String cacheKey;private String encryptKey;
    /**
     * Time of the last call accepted by the rate-limited methods. openComment, startSignature and
     * setSignatureOptions share it, so a call to any of them within 1000 ms of another is refused
     * with 31000908.
     */
    private long lastCallTime = 0;

    private static final int MIN_CALL_INTERVAL_MS = 1000;

    /**
     * Shared singleton holding the signature, comment, data, cachet and identity lists that every
     * method here reads and edits.
     */
    private AnySignMemcache memcache;
    /**
     * Set to true only when addBatchSignature appends a new item. getUploadDataGram uses it to
     * pick the core datagram builder.
     */
    private boolean coreProtocol;

    /**
     * Order matters here. The shared caches are cleared first, then missing permissions are logged
     * and published to PermissionList, and only then is the core marked initialized.
     */
    protected AnySignCore(Context context) {
        this.context = context;
        memcache = AnySignMemcache.getInstance();
        memcache.clearAll();
        configManager = ConfigManager.getInstance(context);
        configManager.clearBuffer();
        // A null or empty list skips the warning block, but it is still handed to PermissionList
        // below.
        ArrayList<String> unsupportList = configManager.getUnsupportedPermissions();
        if(unsupportList!=null&&unsupportList.size()!=0){
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.w(String.format("", "| AnySign requires permissions:"));
            AnySignLogger.w(String.format("", "| (lack of any one of those may cause function loss)"));
            AnySignLogger.w("--------------------------------------------------------");
            String log = "";
            // Joins every missing permission into one string, so the warning and the saved log
            // carry the whole list.
            for (String str : unsupportList) {
                log += String.format("", "| " + str);
            }
            AnySignLogger.w(log);
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.saveLogIfDebug(log,true);
        }
        PermissionList.setUnsupportedList(unsupportList);
        initialized = true;
    }

    /**
     * Returns false when neither the signature list nor the comment list has an item with a
     * non-null Image. Otherwise every registered item, including those still without an image, is
     * serialized with Gson, encrypted with encryptKey and stored under cacheKey.
     */
    private boolean uploadSignData(){
        MemCache memCache = MemCache.getInstance(context);

        // The same index is reused by both scans. A scan leaves i equal to the list size only when
        // no item has an Image. For example, Images [null, "x"] stop the loop at i=1 of 2, so the
        // list counts as not empty.
        int i;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ArrayList<CommentObj> comments = memcache.getCommentObjs();
        boolean signEmpty=false;
        boolean comEmpty=false;
        if(!signatures.isEmpty()) {
            for (i = 0; i < signatures.size(); i++) {
                if (signatures.get(i).Image != null) {
                    break;
                }
            }
            if(i==signatures.size()) {
                signEmpty = true;
            }
        }else {
            signEmpty = true;
        }
        if(!comments.isEmpty()) {
            for (i = 0; i < comments.size(); i++) {
                if (comments.get(i).Image != null) {
                    break;
                }
            }
            if(i==comments.size()) {
                comEmpty = true;
            }
        }else {
            comEmpty = true;
        }
        if(signEmpty&&comEmpty) {
            return false;
        }

        try {
            Gson signature_gson = new Gson();
            // cacheKey names the record; submitSignatureData has already checked that it and
            // encryptKey are non-empty.
            String aid = cacheKey;
            SignatureDataObj data= new SignatureDataObj();

            if (!signatures.isEmpty()) {
                for (i = 0; i < signatures.size(); i++) {
                    data.addSignature(signatures.get(i));
                }
            }

            if (!comments.isEmpty()) {
                for (i = 0; i < comments.size(); i++) {
                    data.addComment(comments.get(i));
                }
            }

            memCache.checkMemcache(aid, true, false);
            // The JSON text and the key are turned into bytes with the platform default charset.
            // The record is tagged with the descriptor of SignatureDataObj, which restoreFromCache
            // later maps back to a class.
            memCache.putRecord(aid, DataObjDescripter.getDescriptionFromClass(SignatureDataObj.class),
                    cn.org.bjca.anysign.android.api.core.utils.CipherUtil.encrypt(signature_gson.toJson(data).getBytes(), encryptKey.getBytes()),
                    false, false);

            return true;
        } catch (Exception e) {
            // Any failure in serialization, encryption or storage records a failure tag for
            // cacheKey and reports false to submitSignatureData.
            e.printStackTrace();
            memCache.putSuccessTag(cacheKey, false, true, true);
            return false;
        }
    }

    /**
     * Checks run in a fixed order: initialized, then app name, then each signature in list order.
     * The first necessary signature without an Image gives 31000601. If none fails, at least one
     * signature needs an Image and a Cid that ContextID.isSingleInput accepts, otherwise the
     * result is 31000602. An empty list gives 31000602, and comments are not examined.
     */
    protected int validateSignatures(){
        if(!initialized){
            return 31000101;
        }
        if(!appNameSet){
            return 31000202;
        }
        boolean valid=false;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();

        for (int i = 0; i < signatures.size(); i++) {
            SignatureObj signatureObj = signatures.get(i);
            String image = signatureObj.Image;
            if(image==null&& signatureObj.nessesary){
                return 31000601;
            }
            if(image!=null&& ContextID.isSingleInput(signatureObj.Cid)) {
                valid = true;
            }
        }

        if(valid){
            return 0;
        }
        return 31000602;
    }

    /**
     * The rate limit is checked before anything else, and lastCallTime is updated even when a
     * later check rejects the call.
     */
    protected int openComment(int ItemId) {
        if (System.currentTimeMillis() - lastCallTime < MIN_CALL_INTERVAL_MS) {
            return 31000908;
        }
        lastCallTime = System.currentTimeMillis();
        if (!initialized) {
            return 31000101;
        }

        if (busy) {
            return 31000403;
        } else {
            busy = true;
        }

        int i;
        // Converts the caller's comment id to its Cid; id 2 becomes 302.
        ItemId += COMMENT_CID_BASE;
        ArrayList<CommentObj> comments = memcache.getCommentObjs();
        for (i = 0; i < comments.size(); i++) {
            if (comments.get(i).Cid == ItemId) {
                break;
            }
        }
        // The loop reached the end without a match, so no comment with that Cid was registered by
        // addComment.
        if (i == comments.size()) {
            busy = false;
            return 31000406;
        }
        //检查内存层对象是否正常
        if (memcache == null) {
            busy = false;
            return 31000412;
        }

        // Opens the comment dialog for the Cid. busy is cleared once this call returns, so the
        // result arrives through the dialog rather than through this return value.
        DeviceIdUtils.openCommentDialog(context, ItemId);
        busy = false;

        return 0;
    }

    /**
     * Removes the first data entry whose Cid equals the id plus 500. It returns 31000906 when no
     * entry matches.
     */
    protected int removeData(int ItemId) {
        if (!initialized) {
            return 31000101;
        }
        int i;
        ArrayList<DataObj> signatures = memcache.getDatas();

        ItemId += DATA_CID_BASE;

        for (i = 0; i < signatures.size(); i++) {
            if (signatures.get(i).Cid == ItemId) {
                break;
            }
        }

        if (i == signatures.size()) {
            return 31000906;
        } else {
            signatures.remove(i);
            return 0;
        }
    }

    @Deprecated
    protected int uploadDocument(String key) {
        if (!initialized) {
            return 31000101;
        }
        MemCache memCache = MemCache.getInstance(context);
        return memCache.checkMemcache(key, true, true);
    }

    @Deprecated
    protected int loadDocument(String key) {
        if (!initialized) {
            return 31000101;
        }
        MemCache memCache = MemCache.getInstance(context);
        return memCache.clearMatching(key);
    }

    /**
     * Prepares a signature item and opens its capture flow. It returns 0 once a dialog has been
     * shown; the captured image arrives later in the item.
     */
    protected int startSignature(int ItemId) {
        if (System.currentTimeMillis() - lastCallTime < MIN_CALL_INTERVAL_MS) {
            return 31000908;
        }
        lastCallTime = System.currentTimeMillis();
        if (!initialized) {
            return 31000101;
        }

        int i;
        ItemId += SIGNATURE_CID_BASE;
        boolean hasIdentity = false;
        String UName = "";
        String IDNumber = "";
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        for (i = 0; i < signatures.size(); i++) {
            SignatureObj signatureObj = signatures.get(i);
            if (signatureObj.Cid == ItemId) {
                // Only a non-empty title is checked. The span is valid when 0 <= start <= end <
                // title length. For the title "Sign here" (length 9), start 5 and end 8 pass, but
                // end 9 fails.
                if (signatureObj.title != null && !signatureObj.title.equals("")) {
                    int start = signatureObj.titleSpanFromOffset;
                    int end = signatureObj.titleSpanToOffset;
                    if (start >= 0 && start <= end && end < signatureObj.title.length()) {
                        titleValid = true;
                    } else {
                        titleValid = false;
                    }
                }
                // Gives a missing Signer an empty identity-card signer, so the IDType reads below
                // always have an object.
                if (signatureObj.Signer == null) {
                    signatureObj.Signer = new Signer("", "", Signer.SignerCardType.TYPE_IDENTITY_CARD);
                }

                // BJCAID2F needs a non-empty service URL from setIdentityCapture and IDType "1"
                // (otherwise 31000414), and then a valid id number and name (otherwise 31000413).
                // These checks return before the not-found check below.
                if (signatureObj.bjcaIdentityType == BJCAIdentityType.BJCAID2F) {
                    if (IdentityConfig.getInstance().getBaseUrl() == null
                            || IdentityConfig.getInstance().getBaseUrl().equals("")
                            || !signatureObj.Signer.IDType.equals("1")) {
                        return 31000414;
                    }
                    if ((!DeviceIdUtils.isValidIdNumber(signatureObj.Signer.IDNumber)) || !DeviceIdUtils.isValidName(signatureObj.Signer.UName)) {
                        return 31000413;
                    }
                    UName = signatureObj.Signer.UName;
                    IDNumber = signatureObj.Signer.IDNumber;
                    hasIdentity = true;
                } else {
                    hasIdentity = false;
                }
                // A custom identity type needs a non-empty transaction id, otherwise 31000414.
                if (signatureObj.bjcaIdentityType == BJCAIdentityType.CustomizeIdentity) {
                    if (TextUtils.isEmpty(signatureObj.customizeIdentityTransId)) {
                        return 31000414;
                    }
                }
                //证件类型为"1"时校验签名人姓名
                if (signatureObj.Signer.IDType.equals("1")) {
                    if (DeviceIdUtils.isValidName(signatureObj.Signer.UName)) {
                        this.nameValid = true;
                    } else {
                        this.nameValid = false;
                    }
                }
                break;
            }
        }

        if (i == signatures.size()) {
            return 31000406;
        }

        if (!titleValid) {
            return 31000411;
        }

        if (!this.nameValid) {
            return 31000413;
        }

        //检查内存层对象是否正常
        if (memcache == null) {
            return 31000412;
        }

        // When privacyTold is false, the capture starts at once: the identity controller if
        // identity data was collected, otherwise the plain signature dialog. When it is true, the
        // consent dialog is shown first and receives the same identity data.
        if (!AnySignBuild.privacyTold) {
            if (hasIdentity) {
                new IdentifyController(context, UName, IDNumber, ItemId, "").show();
            } else {
                DeviceIdUtils.openSignatureDialog(context, ItemId, "");
            }
        } else {
            new PrivacyConsentDialog(context, ItemId, "", hasIdentity, UName, IDNumber).show();
        }
        return 0;
    }

    @Deprecated
    protected int submitSignatureData(String AID, String Password) {

        if (!initialized) {
            return 31000101;
        }
        if (AID == null || Password == null || AID.equals("") || Password.equals("")) {
            return 31000901;
        }
        cacheKey = AID;
        encryptKey = Password;

        if(uploadSignData()){
            return 0;
        }else {
            return 31000902;
        }
    }

    /**
     * Uses the same emptiness rule as uploadSignData. It returns null when the core is not
     * initialized, when there are no images, or on any exception, logging a short tag for each
     * case. A null key fails inside the try and also gives null.
     */
    protected String exportCacheData(String key) {
        if (!initialized) {
            AnySignLogger.w("getCacheDatas31000101");
            return null;
        }
        boolean signEmpty=false;
        boolean comEmpty=false;
        int i;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ArrayList<CommentObj> comments = memcache.getCommentObjs();
        if(!signatures.isEmpty()) {
            for (i = 0; i < signatures.size(); i++) {
                if (signatures.get(i).Image != null) {
                    break;
                }
            }
            if(i==signatures.size()) {
                signEmpty = true;
            }
        }else {
            signEmpty = true;
        }
        if(!comments.isEmpty()) {
            for (i = 0; i < comments.size(); i++) {
                if (comments.get(i).Image != null) {
                    break;
                }
            }
            if(i==comments.size()) {
                comEmpty = true;
            }
        }else {
            comEmpty = true;
        }
        if(signEmpty&&comEmpty){
            AnySignLogger.w("getCacheDatas31000905");
            return null;
        }

        try {
            Gson signature_gson = new Gson();

            SignatureDataObj data= new SignatureDataObj();

            if (!signatures.isEmpty()) {
                for (i = 0; i < signatures.size(); i++) {
                    data.addSignature(signatures.get(i));
                }
            }

            if (!comments.isEmpty()) {
                for (i = 0; i < comments.size(); i++) {
                    data.addComment(comments.get(i));
                }
            }
            // Base64.DEFAULT breaks the output into lines. loadCacheData decodes with the same
            // flag, which accepts those line breaks.
            return Base64.encodeToString(cn.org.bjca.anysign.android.api.core.utils.CipherUtil.encrypt(signature_gson.toJson(data).getBytes(), key.getBytes()),Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            AnySignLogger.w("getCacheDatas31000902");
            return null;
        }
    }

    @Deprecated
    protected boolean checkKey(String key){
        MemCache memCache = MemCache.getInstance(context);
        return memCache.exists(key);
    }

    @Deprecated
    protected int restoreFromCache(String key, String pass) {
        /**
         * step 1:恢复筒仓内容，并设置到记忆层
         * step 2:设置初始化完成标记
         * */
        if (!initialized) {
            return 31000101;
        }
        // A null key or password gives the same 31000903 as an unreadable or undecryptable record.
        if (key == null || pass == null) {
            return 31000903;
        }
        byte[][] caches;

        try {
            MemCache memCache = MemCache.getInstance(context);
            SignatureDataObj data= new SignatureDataObj();
            Gson signature_gson = new Gson();
            caches = memCache.readMemcache(key);
            if(caches==null){
                return 31000903;
            }

            byte[] password = pass.getBytes();
            // Both bitmap caches are cleared before decoding, so they are already empty even if
            // the restore fails later.
            bitmapCache.clear();
            configManager.setBitmapBuffer(null);

            // The record is read as pairs: an even entry holds the type descriptor bytes as an
            // int, and the next entry holds the encrypted JSON. The bound length-1 skips a
            // trailing unpaired entry; with 5 entries, pairs (0,1) and (2,3) are read and entry 4
            // is ignored. Each pair replaces data, so the last pair is the one applied.
            for (int i = 0; i < caches.length - 1; i += 2) {
                int index = cn.org.bjca.anysign.android.api.core.utils.ByteUtil.bytesToInt(caches[i]);

                data = (SignatureDataObj) signature_gson.fromJson(new String(cn.org.bjca.anysign.android.api.core.utils.CipherUtil.decrypt(caches[i+1], password)),
                            DataObjDescripter.getClassFromDescription(index));
            }

            // Restored items replace registered ones by position, not by Cid, so the memcache
            // lists need at least as many entries. For example, two cached signatures with only
            // one registered make set(1) throw, and the catch returns 31000903.
            if(!data.getSignatures().isEmpty()){
                ArrayList<SignatureObj> signatures = data.getSignatures();
                for (int i = 0; i < signatures.size(); i++) {
                    memcache.getSignatureObjs().set(i,signatures.get(i));
                }
            }
            if(!data.getComments().isEmpty()){
                ArrayList<CommentObj> comments = data.getComments();
                for (int i = 0; i < comments.size(); i++) {
                    memcache.getCommentObjs().set(i,comments.get(i));
                }
            }

            cacheKey = key;
            encryptKey = pass;
            initialized = true;

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 31000903;
        }

    }

    /**
     * Same replacement-by-position as restoreFromCache, but the input is a Base64 string from
     * exportCacheData instead of a MemCache record, and cacheKey and encryptKey are left
     * unchanged.
     */
    protected int loadCacheData(String customCacheData,String pass) {
        if (!initialized) {
            return 31000101;
        }
        if (customCacheData == null || pass == null) {
            return 31000903;
        }
        try {
            Gson signature_gson = new Gson();
            byte[] password = pass.getBytes();
            bitmapCache.clear();
            configManager.setBitmapBuffer(null);

            SignatureDataObj data= new SignatureDataObj();
            data = signature_gson.fromJson(new String(cn.org.bjca.anysign.android.api.core.utils.CipherUtil.decrypt(Base64.decode(customCacheData,Base64.DEFAULT), password)),
                            SignatureDataObj.class);

            if(!data.getSignatures().isEmpty()){
                ArrayList<SignatureObj> signatures = data.getSignatures();
                for (int i = 0; i < signatures.size(); i++) {
                    // Each restored signature takes the customSignature of the item already at
                    // that position, because that field is kept from the live object rather than
                    // from the loaded data.
                    signatures.get(i).customSignature = memcache.getSignatureObjs().get(i).customSignature;
                    memcache.getSignatureObjs().set(i,signatures.get(i));
                }
            }
            if(!data.getComments().isEmpty()){
                ArrayList<CommentObj> comments = data.getComments();
                for (int i = 0; i < comments.size(); i++) {
                    memcache.getCommentObjs().set(i,comments.get(i));
                }
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 31000903;
        }

    }

    /**
     * Returns an immutable ARGB_8888 copy when the item holds a Bitmap. Otherwise it decodes the
     * Base64 Image, using NO_WRAP, on every call without storing the result. It returns null when
     * the core is not initialized, when no item has that Cid, when there is no Image, or when
     * BitmapFactory cannot decode the bytes.
     */
    public Bitmap getSignatureBitmap(int ItemId) {
        if(!initialized){
            return null;
        }
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ItemId += SIGNATURE_CID_BASE;

        for (SignatureObj signature : signatures) {
            if (signature.Cid == ItemId) {
                Bitmap sigBitmap = signature.signature;
                if (sigBitmap == null) {
                    if (signature.Image == null) {
                        return null;
                    }
                    byte[] base64_bytes = Base64.decode(signature.Image, Base64.NO_WRAP);
                    sigBitmap = BitmapFactory.decodeByteArray(base64_bytes, 0, base64_bytes.length);
                    return sigBitmap;
                }
                return sigBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        }
        return null;
    }

    /**
     * Same lookup as getSignatureBitmap, applied to comment Cids, where id 1 becomes 301.
     */
    public Bitmap getCommentBitmap(int ItemId) {
        if(!initialized){
            return null;
        }
        ArrayList<CommentObj> comments = memcache.getCommentObjs();
        ItemId += COMMENT_CID_BASE;

        for (CommentObj comment : comments) {
            if (comment.Cid == ItemId) {
                Bitmap comBitmap = comment.signature;
                if (comBitmap == null) {
                    if (comment.Image == null) {
                        return null;
                    }
                    byte[] base64_bytes = Base64.decode(comment.Image, Base64.NO_WRAP);
                    comBitmap = BitmapFactory.decodeByteArray(base64_bytes, 0, base64_bytes.length);
                    return comBitmap;
                }
                return comBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        }
        return null;
    }

    /**
     * Finds the signature by Cid and passes it to setSignType as both the receiver and the first
     * argument. It returns 31000406 when no signature has that Cid.
     */
    protected int setSignatureType(int type, int ItemId, DataType dataType) {
        if(!initialized){
            return 31000101;
        }
        Signature signature = null;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ItemId += SIGNATURE_CID_BASE;

        for (SignatureObj sig : signatures) {
            if (sig.Cid == ItemId) {
                signature = sig;
                break;
            }
        }

        if (signature == null) {
            return 31000406;
        }

        signature.setSignType(signature, type, dataType);

        return 0;
    }

    /**
     * Refuses to overwrite an item that already has an Image (31000501) and refuses null or empty
     * text (31000504). The text is passed to setSignData unchanged, in the hash argument position,
     * and its result is returned.
     */
    protected int setSignatureByText(int ItemId, int signType, String signature,BioType bio, DataType dataType) {
        if (!initialized) {
            return 31000101;
        }
        Signature sig = null;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ItemId += SIGNATURE_CID_BASE;

        for (SignatureObj signature_obj : signatures) {
            if (signature_obj.Cid == ItemId) {
                sig = signature_obj;
                break;
            }
        }

        if (sig == null) {
            return 31000406;
        }
        if (sig.Image != null) {
            return 31000501;
        } else if (signature == null || signature.length() <= 0) {
            return 31000504;
        }

        String hash = signature;
        return sig.setSignData(sig, signType, hash, bio,dataType);
    }

    /**
     * Unlike setSignatureByText, raw bytes are first reduced with HashUtils.toHashString. Null or
     * empty bytes give 31000502, and an existing Image still gives 31000501.
     */
    protected int setSignatureBytes(int ItemId, int signType, byte[] signature, BioType bio, DataType dataType) {
        if(!initialized){
            return 31000101;
        }
        Signature sig = null;
        ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
        ItemId += SIGNATURE_CID_BASE;

        for (SignatureObj signature_obj : signatures) {
            if (signature_obj.Cid == ItemId) {
                sig = signature_obj;
                break;
            }
        }
        if (sig == null) {
            return 31000406;
        }
        if (sig.Image != null) {
            return 31000501;
        }
        if(signature==null || signature.length<=0){
            return 31000502;
        }
        return sig.setSignData(sig, signType, HashUtils.toHashString(signature), bio,dataType);
    }

    protected int setDataContent(int ItemId, byte[] Data, DataType dataType) {
        if(!initialized){
            return 31000101;
        }
        ItemId += DATA_CID_BASE;
        // The format is derived before the Cid is checked, so a DataType without an underscore
        // throws here even for an id that would be rejected.
        String format=formatOf(dataType);
        // Ids outside the range that ContextID.isDataInput accepts, after adding 500, give
        // 31000801. Otherwise the Base64 of Data is stored in the matching entry, or in a new
        // entry marked nessesary.
        if(ContextID.isDataInput(ItemId)) {
            ArrayList<DataObj> signatures = memcache.getDatas();
            boolean found = false;
            int length = signatures.size();
            for (int i = 0; i < length; i++) {
                if (signatures.get(i).Cid == ItemId) {
                    signatures.get(i).Data = Base64.encodeToString(Data, Base64.NO_WRAP);
                    signatures.get(i).Format = format;
                    found = true;
                    break;
                }
            }

            if (found) {
                return 0;
            }
            DataObj dataobj = new DataObj();
            dataobj.Cid = ItemId;
            dataobj.Format=format;
            dataobj.nessesary=true;
            dataobj.Data = Base64.encodeToString(Data, Base64.NO_WRAP);
            signatures.add(dataobj);
        }else {
            return 31000801;
        }
        return 0;
    }

    /**
     * Stores the camera, face-detection and evidence flags on the signature and opens the
     * signature dialog directly. The privacy and identity steps used by startSignature are not
     * involved here.
     */
    protected int setSignatureOptions(int ItemId,boolean openCamera,boolean openFaceDetection,boolean isAddEvidence) {
        if (System.currentTimeMillis() - lastCallTime < MIN_CALL_INTERVAL_MS) {
            return 31000908;
        }
        lastCallTime = System.currentTimeMillis();
        if (!initialized) {
            return 31000101;
        }
        boolean found = false;
        ItemId += SIGNATURE_CID_BASE;
        for (SignatureObj signatureObj : memcache.getSignatureObjs()) {
            if (signatureObj.Cid == ItemId) {
                signatureObj.openCamera=openCamera;
                signatureObj.openFaceDetection=openFaceDetection;
                signatureObj.isAddEvidence=isAddEvidence;
                found = true;
                // This check runs for any non-null title, including an empty one. An empty title
                // has length 0, so no end value can satisfy end < 0, and the call ends with
                // 31000411.
                if (signatureObj.title != null) {
                    int start = signatureObj.titleSpanFromOffset;
                    int end = signatureObj.titleSpanToOffset;
                    if (start >= 0 && start <= end && end < signatureObj.title.length()) {
                        titleValid = true;
                    } else {
                        titleValid = false;
                    }
                }
                break;
            }
        }
        if (!found) {
            return 31000406;
        }
        if (!titleValid) {
            return 31000411;
        }
        //检查内存层对象是否正常
        if (memcache == null) {
            return 31000412;
        }
        DeviceIdUtils.openSignatureDialog(context, ItemId,"");
        return 0;
    }

    /**
     * Returns null unless validateSignatures returns 0. coreProtocol then decides which GenUtil
     * builder receives the config manager and the memcache.
     */
    protected Object getUploadDataGram() {
        if (validateSignatures() != 0) {
            return null;
        }
        if (coreProtocol) {
            return GenUtil.getCoreMSPSUploadDataGram(configManager, memcache);
        } else {
            return GenUtil.getMSPSUploadDataGram(configManager, memcache);
        }
    }



    /**
     * Starts a new set of items while staying initialized. setAppName has to be called again, but
     * context, titleValid, nameValid and the rate-limit timestamp are kept.
     */
    protected void resetSession() {
        appNameSet=false;
        memcache.clearAll();
        bitmapCache.clear();
        configManager.setBitmapBuffer(null);
    }

    /**
     * Once release has run, initialized is false, so nearly every method returns 31000101 or null.
     * restoreFromCache checks the flag first and cannot undo this. The context is dropped before
     * the config manager is recycled.
     */
    protected void release() {
        initialized=false;
        appNameSet=false;
        titleValid=true;
        memcache.clearAll();
        bitmapCache.clear();
        configManager.setBitmapBuffer(null);
        context=null;
        if(configManager!=null){
            configManager.recycle();
        }
    }

    protected String getVersion() {
        return VERSION;
    }

    /**
     * Field initializers run before the constructor body, so this array exists even though it is
     * declared after the methods that clear it.
     */
    private SparseArray<BJCAAnySignTaggedImageSpan[]> bitmapCache = new SparseArray<>();

    /**
     * Registers a signature item carrying several sign rules. The first rule becomes
     * options.SignRule before any rule is checked, so an empty rule list throws at get(0) instead
     * of returning a code.
     */
    public int addBatchSignature(BatchSignatureObj options) {
        if (!initialized) {
            return 31000101;
        }

        if (options.getSignRules()==null) {
            return 31000402;
        }

        if(options.single_width<=0){
            options.single_width=options.single_dialog_width;
        }

        if(options.single_height<=0){
            options.single_height=options.single_dialog_height;
        }
        options.SignRule= (SignRule) options.getSignRules().get(0);

        SignRule mode;
        for(int i=0;i<options.getSignRules().size();i++){
            mode= (SignRule) options.getSignRules().get(i);
            switch (mode.mSignRuleType) {
                case TYPE_USE_SERVER_SIDE_CONFIG:
                    if(mode.Tid==null||mode.Tid.length()==0){
                        return 31000410;
                    }
                    break;
                // An XYZ rule needs all four edges non-negative, with Top >= Bottom and Right >=
                // Left. For example, Left 10, Right 100, Top 500, Bottom 400 passes, while Top 400
                // and Bottom 500 gives 31000409.
                case TYPE_XYZ:
                    if(mode.XYZRule==null||mode.XYZRule.Left<0
                            ||mode.XYZRule.Top<0
                            ||mode.XYZRule.Bottom<0
                            ||mode.XYZRule.Right<0
                            ||mode.XYZRule.Top<mode.XYZRule.Bottom
                            ||mode.XYZRule.Right<mode.XYZRule.Left){
                        return 31000409;
                    }

                    break;
                case TYPE_KEY_WORD:
                    if(mode.KWRule==null||mode.KWRule.KW==null||mode.KWRule.KW.length()==0){
                        return 31000408;
                    }
                    break;
                default:
                    break;
            }
        }
        if (ContextID.isSingleInput(options.Cid + SIGNATURE_CID_BASE)) {
            ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
            // options.Cid is rewritten in place to the offset value, so passing the same object
            // again offsets it a second time.
            options.Cid += SIGNATURE_CID_BASE ;
            boolean found = false;
            int length = signatures.size();
            for (int i = 0; i < length; i++) {
                if (signatures.get(i).Cid == options.Cid) {
                    signatures.set(i,options);
                    found = true;
                    break;
                }
            }
            if (found) {
                // Replacing an item with the same Cid returns here, so coreProtocol changes only
                // when a new item is appended.
                return 0;
            }
            //其余情况表示新增印章信息
            signatures.add(options);
            coreProtocol = true;
        } else {
            return 31000405;
        }
        return 0;
    }
    /**
     * Fills defaults and checks the single sign rule. It then stores the item under id plus 200
     * and records an identity entry at the same list position.
     */
    protected int addSignature(SignatureObj options) {
        if (!initialized) {
            return 31000101;
        }

        if (options.SignRule==null) {
            return 31000402;
        }

        // A non-positive single size falls back to the dialog size.
        if(options.single_width<=0){
            options.single_width=options.single_dialog_width;
        }

        if(options.single_height<=0){
            options.single_height=options.single_dialog_height;
        }
        if(options.lineMax<=0){
            options.lineMax=25;
        }
        if(options.mass_words_in_single_line>0&&options.lineMax<=0){
            options.lineMax=options.mass_words_in_single_line;
        }
        // doubleViewScale is kept only within 0.5 to 1 and only when the device supports the
        // double view; any other case uses 1.0.
        if(options.doubleViewScale<0.5 || options.doubleViewScale > 1 || !DeviceIdUtils.isSupportDoubleView(context)){
            options.doubleViewScale = 1.0;
        }
        if(options.ocrErrorTime<0){
            options.ocrErrorTime=0;
        }
        SignRule mode;
        mode= options.SignRule;
        switch (mode.mSignRuleType) {
            case TYPE_USE_SERVER_SIDE_CONFIG:
                if(mode.Tid==null||mode.Tid.length()==0){
                    return 31000410;
                }
                break;
            case TYPE_XYZ:
                if(mode.XYZRule==null||mode.XYZRule.Left<0
                        ||mode.XYZRule.Top<0
                        ||mode.XYZRule.Bottom<0
                        ||mode.XYZRule.Right<0
                        ||mode.XYZRule.Top<mode.XYZRule.Bottom
                        ||mode.XYZRule.Right<mode.XYZRule.Left){
                    return 31000409;
                }
                break;
            case TYPE_KEY_WORD:
                if(mode.KWRule==null||mode.KWRule.KW==null||mode.KWRule.KW.length()==0){
                    return 31000408;
                }
                break;
            default:
                break;
        }
        if (ContextID.isSingleInput(options.Cid + SIGNATURE_CID_BASE)) {
            // Every item added here is forced to NoIdentity, whatever the caller set, so the
            // BJCAID2F and custom-identity branches in startSignature do not apply to it.
            options.bjcaIdentityType=BJCAIdentityType.NoIdentity;
            ArrayList<SignatureObj> signatures = memcache.getSignatureObjs();
            ArrayList<IdentifyInfo> identifyinfos = memcache.getIdenfityObjs();
            IdentifyInfo mINFO= new IdentifyInfo();
            // The identity entry keeps the caller's raw item id, taken before the 200 offset is
            // applied just below.
            mINFO.index=options.Cid;mINFO.identityType=options.bjcaIdentityType;
            if (options.bjcaIdentityType==BJCAIdentityType.CustomizeIdentity) {
                mINFO.value = options.customizeIdentityTransId;
            }
            options.Cid += SIGNATURE_CID_BASE ;
            boolean found = false;
            int length = signatures.size();
            for (int i = 0; i < length; i++) {
                // A match replaces both the signature and its identity entry at the same index,
                // and a new item appends to both lists. This keeps the two lists aligned by
                // position.
                if (signatures.get(i).Cid == options.Cid) {
                    signatures.set(i,options);
                    identifyinfos.set(i,mINFO);
                    found = true;
                    break;
                }
            }
            if (found) {
                return 0;
            }
            //其余情况表示新增印章信息
            signatures.add(options);
            identifyinfos.add(mINFO);
        } else {
            return 31000405;
        }
        return 0;
    }


    /**
     * Installs the OCR capture on the shared OCR singleton without checking initialized, and
     * always returns 0.
     */
    public int setOCRCapture2(BJCAAnySignOCRCapture mCapture) {
        BJCAAnySignOCRObj.getSingleton().setOCRCapture(mCapture);
        return 0;
    }


    protected int setAppName(String name) {
        if (!initialized) {
            return 31000101;
        }
        // A null or empty name gives 31000202, the same code validateSignatures uses when no name
        // has been set. A name longer than 20 characters, for example one of 21 characters, gives
        // 31000201.
        if (name == null || name.equals("")) {
            return 31000202;
        }
        if (name.length() > MAX_APP_NAME_LENGTH || Pattern.compile("").matcher(name).find()) {
            return 31000201;
        }
        memcache.setAppName(name);
        appNameSet = true;
        return 0;
    }

    @Deprecated
    protected void setContext(Context context) {
        if (context != null) {
            this.context = context;
            configManager.setContext(this.context);
        }
    }

    /**
     * Inserts or replaces by Cid as given, without adding any base, so OriginalContent ids share
     * one list with the data entries.
     */
    private void addOriginalContent(OriginalContent content) {
        ArrayList<DataObj> datas = memcache.getDatas();
        int length = datas.size();
        boolean found = false;
        for (int i = 0; i < length; i++) {
            if (datas.get(i).Cid == content.Cid) {
                datas.set(i, content);
                found = true;
                break;
            }
        }
        if (!found) {
            datas.add(content);
        }
    }

    /**
     * 数据源设置接口
     *
     * @return 核心层错误码
     */
    protected int setOriginalContent(OriginalContent content) {
        if (!initialized) {
            return 31000101;
        }
        // The coordinates are refreshed before the content null check. A call that then fails with
        // 31000302 has already changed the coordinate system.
        if (content.PDFCrdRule == null) {
            return 31000302;
        }
        //刷新筒仓内坐标体系
        memcache.refreshCoordinates(content.getPdfCoordinateInfo());
        if (content.getOriginalContent() == null) {
            return 31000302;
        }
        // A data hash is set only when getData is non-empty; it is the sm3Base64 result over
        // getOriginalContent.
        if (!TextUtils.isEmpty(content.getData())) {
            content.setDataHash(HashUtils.sm3Base64(content.getOriginalContent()));
        }
        addOriginalContent(content);
        return 0;
    }


    protected int setOriginalContents(ArrayList<OriginalContent> Data) {
        if (!initialized) {
            return 31000101;
        }
        if (Data == null || Data.size() == 0) {
            return 31000907;
        }
        // Every entry is checked before anything is stored, so a single null content rejects the
        // whole list and leaves the memcache unchanged.
        for (int i = 0; i < Data.size(); i++) {
            if (Data.get(i).getOriginalContent() == null) {
                return 31000302;
            }
        }
        memcache.setOriginalContents(Data);
        return 0;
    }

    /**
     * Runs without checking initialized, so a listener can be set at any time.
     */
    protected void setResultListener(OnSignatureResultListener listener) {
        memcache.setResultListener(listener);
    }

    /**
     * Inserts or replaces a data entry by its Cid as given, with no base added. It never returns
     * an error once the core is initialized.
     */
    public int addData(DataObj data) {
        if (!initialized) {
            return 31000101;
        }

        ArrayList<DataObj> datas = memcache.getDatas();
        // For an empty list, the entry is appended here, and the loop then matches it at index 0
        // and sets it again. It is therefore stored once and the call returns 0.
        if (datas == null || datas.size() == 0) {
            datas.add(data);
        }
        for (int i = 0; i < datas.size(); i++) {
            if (data.Cid == datas.get(i).Cid) {
                datas.set(i, data);
                return 0;
            }

        }

        datas.add(data);

        return 0;

    }

    protected int addComment(CommentObj options) {
        if (!initialized) {
            return 31000101;
        }
        if (options.SignRule==null) {
            return 31000402;
        }
        // Unlike addSignature, a comment without a Signer is refused with 31000401 instead of
        // being filled in later.
        if (options.Signer==null) {
            return 31000401;
        }

        if(options.lineMax<=0){
            options.lineMax=25;
        }
        if(options.mass_words_in_single_line>0&&options.lineMax<=0){
            options.lineMax=options.mass_words_in_single_line;
        }

        // A non-positive single size falls back to the mass-word size, not the dialog size used
        // for signatures.
        if(options.single_width<=0){
            options.single_width=options.mass_word_width;
        }

        if(options.single_height<=0){
            options.single_height=options.mass_word_height;
        }

        if(options.doubleViewScale<0.5 || options.doubleViewScale > 1 || !DeviceIdUtils.isSupportDoubleView(context)){
            options.doubleViewScale = 1.0;
        }

        if(options.ocrErrorTime<0){
            options.ocrErrorTime=0;
        }
        // The Scrollable and Normal input types need a non-empty commitment text; without it the
        // result is 31000415.
        if((options.commitment==null||options.commitment.equals(""))
                &&  (options.mass_dlg_type==CommentInputType.Scrollable
                        ||options.mass_dlg_type==CommentInputType.Normal)){
            return 31000415;
        }
        if(CommentInputType.Optional==options.mass_dlg_type&&options.indexObjs==null){
            return 31000910;
        }

        //起终点定位位置校验
        if(options.indexObjs!=null){
            //从小到大排序
            Arrays.sort(options.indexObjs);
            IndexObj group,next;
            for(int i=1;i<options.indexObjs.length;i++){
                group=options.indexObjs[i-1];
                next=options.indexObjs[i];
                //相同单元的起终点关系校验
                if(group.getStart()>group.getEnd()||next.getStart()>next.getEnd()){
                    return 31000910;
                }else {
                    //不相干单元的起终点位置校验
                    if(group.getEnd()<next.getStart()){
                        continue;
                    }else {
                        return 31000910;
                    }
                }
            }
            // The last range has to end inside the commitment. With a 10-character commitment, an
            // end of 9 passes and 10 gives 31000910. A single-range array skips the loop above, so
            // only this bound applies to it.
            if(options.indexObjs[options.indexObjs.length-1].getEnd()>options.commitment.length()-1){
                return 31000910;
            }
        }

        SignRule mode;
        mode= options.SignRule;
        switch (mode.mSignRuleType) {
            case TYPE_USE_SERVER_SIDE_CONFIG:
                if(mode.Tid==null||mode.Tid.length()==0){
                    return 31000410;
                }
                break;
            case TYPE_XYZ:
                if(mode.XYZRule==null||mode.XYZRule.Left<0
                        ||mode.XYZRule.Top<0
                        ||mode.XYZRule.Bottom<0
                        ||mode.XYZRule.Right<0
                        ||mode.XYZRule.Top<mode.XYZRule.Bottom
                        ||mode.XYZRule.Right<mode.XYZRule.Left){
                    return 31000409;
                }
                break;
            case TYPE_KEY_WORD:
                if(mode.KWRule==null||mode.KWRule.KW==null||mode.KWRule.KW.length()==0){
                    return 31000408;
                }
                break;
            default:
                break;
        }

        // Comment ids have to pass ContextID.isMassInput after adding 300, otherwise the result is
        // 31000405. A matching Cid replaces the comment in place; otherwise it is appended.
        if (ContextID.isMassInput(options.Cid + COMMENT_CID_BASE)) {
            ArrayList<CommentObj> signatures = memcache.getCommentObjs();
            options.Cid += COMMENT_CID_BASE;
            boolean found = false;
            int length = signatures.size();
            for (int i = 0; i < length; i++) {
                if (signatures.get(i).Cid == options.Cid) {
                    signatures.set(i, options);
                    found = true;
                    break;
                }
            }
            if (found) {
                return 0;
            }else{
                signatures.add(options);
            }
        } else {
            return 31000405;
        }

        return 0;

    }

    /**
     * Returns null unless validateSignatures returns 0. The caller's R3 memcache and this core's
     * memcache are both passed to the batch builder.
     */
    protected List<String> getBatchUploadData(AnysignMemcacheR3 memcache) {
        if (validateSignatures() != 0) {
            return null;
        }
        return GenUtil.getBatchUploadDataGram(memcache,configManager,this.memcache);
    }

    /**
     * Cachets are matched by AppName, not by Cid, so adding one with an existing AppName replaces
     * that entry. A null cachet, Signer or SignRule gives 31000701.
     */
    protected int addCachet(CachetObj cachetObj) {
        if (!initialized) {
            return 31000101;
        }
        if (cachetObj == null || cachetObj.Signer == null || cachetObj.SignRule == null) {
            return 31000701;
        }

        ArrayList<CachetObj> cachets = memcache.getCachetObjs();
        boolean found = false;
        int length = cachets.size();
        for (int i = 0; i < length; i++) {
            if (cachets.get(i).AppName.equals(cachetObj.AppName)){
                cachets.set(i, cachetObj);
                found = true;
                break;
            }
        }

        if (found) {
            return 0;
        }

        memcache.getCachetObjs().add(cachetObj);

        return 0;
    }

    /**
     * Lower-cases the first two underscore-separated parts of the enum name and joins them with a
     * slash. A constant named IMAGE_PNG would give image/png, and A_B_C gives a/b. A name without
     * an underscore throws ArrayIndexOutOfBoundsException.
     */
    private String formatOf(DataType dataType){
        return dataType.toString().split("_")[0].toLowerCase()+"/"+dataType.toString().split("_")[1].toLowerCase();

    }

    /**
     * Updated only by startSignature for IDType "1" signers. startSignature returns 31000413 while
     * it is false.
     */
    private boolean nameValid=true;
    /**
     * Only copies the service URL into IdentityConfig. startSignature needs this URL to be
     * non-empty before it accepts a BJCAID2F signature.
     */
    public void setIdentityCapture(BJCAIdentityCapture mCapture) {
        IdentityConfig.getInstance().setBaseUrl(mCapture.CTID_AuthServiceURL);
    }
}
