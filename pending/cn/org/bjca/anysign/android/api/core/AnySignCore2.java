/*
 * Holds the state of one signing session and drives it: a signer name, one original seal image, a
 * list of seal tasks keyed by signIndex, and comment fields under each task. The constructor
 * clears the shared seal memcache and config buffer, logs missing permissions and marks the engine
 * initialized. Most methods return 0 or an integer code, and they refuse with 31010101 until that
 * point. The usual order is setSignerName and setSealOriginal once each, then addSignSeal for each
 * task, then addComment for the fields of an existing task, then startSignature or
 * startCommentSign to open a signing screen. validateSealData gates buildMsdsUploadData, and
 * exportCacheData and loadEncryptedCache move the tasks in and out as encrypted, Base64-encoded
 * JSON of a SealSignBundle.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.cache.MemCache;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.config.PermissionList;
import cn.org.bjca.anysign.android.api.core.UI.PrivacyConsentDialog;
import cn.org.bjca.anysign.android.api.core.core.bean.DataObjDescripter;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealOriginal;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SealCommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.ByteUtil;
import cn.org.bjca.anysign.android.api.core.utils.CipherUtil;
import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;
import cn.org.bjca.anysign.android.api.core.utils.crypto.HashUtils;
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
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//AnySignCore内核引擎类，实现签章、预留相关功能
public class AnySignCore2
{
    /* 模块版本 */
    private final String version = "AnySignMiniCoreV2.6.6";

    //1.系统参数
    private ConfigManager config;
    /**
     * Emptied by reset, by release and before any cache is loaded, together with the config bitmap
     * buffer, so images from an earlier session are never reused.
     */
    private SparseArray<BJCAAnySignTaggedImageSpan[]> bitmapSpans = new SparseArray<>();	//小图片资源和图片槽位映射容器
    /**
     * Shared by startCommentSign and startSignature, so the one-second throttle applies across
     * both methods, not to each separately.
     */
    private long lastCallTime;
    /**
     * Both sizes are converted from the dp constants by the config once, in the constructor.
     */
    private int largeSizePx;		//大滑动框的尺寸
    private int smallSizePx;		//小滑动框的尺寸

    //2.引擎组件相关
    private AnySignMemcache memcache;
    /**
     * A process-wide singleton: every engine instance reads and writes the same task list, which
     * is why the constructor clears it.
     */
    private AnySignSealMemcache sealMemcache;
    private Context context;//依赖注入进来的主Activity上下文
    private boolean initialized=false;//体现内核引擎是否初始化完毕
    /**
     * Set to true when a signing or comment screen is started; while it is true, both start
     * methods return 31010403.
     */
    boolean commentPending=false;//体现内核引擎是否在等待签名结果
    private OnSignatureResultListener signatureResultListener;//预留签名结果回调
    OnSealSignResultListener sealSignResultListener;//印章签名结果回调

    //3.数据状态
    private String sessionId;
    private String cryptKey;
    /**
     * Guards setSealOriginal against a second call and is required by validateSealData; reset and
     * release set it back to false.
     */
    private boolean dataSet=false;//确认电子印章是否设置
    private boolean nameSet=false;//确认签名姓名是否设置
    /**
     * Recomputed for the chosen task on every startSignature call, and checked after the identity
     * check.
     */
    private boolean titleValid=true;//体现印章信息块起止序号是否有效
    private boolean identityValid = true;//体现身份证是否有效
    SealSignObj currentSeal=null;//体现当前操作的印章签名配置对象
    SealCommentObj currentComment=null;//体现当前生效的预留

    //4.常量
    private final int MAX_NAME_LENGTH=20;//签名姓名的允许最大长度
    private final static int SIZE_LARGE_DP = 164;//大滑动框的默认尺寸
    private final static int SIZE_SMALL_DP = 41;//小滑动框的默认尺寸
    private final static int MIN_CALL_INTERVAL_MS = 1000;//函数调用的最小间隔

    //V3隐藏构造器
    protected AnySignCore2(Context ctx) {
        // release sets this back to null, so an engine is not usable again after release.
        this.context = ctx;//保存外部传进来的主Activity上下文

        //初始化各种组件部分
        this.sealMemcache = AnySignSealMemcache.getInstance();//获取memcache容器的全局单例
        // Because the memcache is a singleton, clearing it here drops any tasks left behind by an
        // earlier engine instance.
        this.sealMemcache.clearAll();
        this.config = ConfigManager.getInstance(ctx);
        this.config.clearBuffer();
        // Pixel sizes come from the dp constants 164 and 41 through the config's own scaling.
        this.largeSizePx = config.getFlexablePxSize(SIZE_LARGE_DP);
        this.smallSizePx = config.getFlexablePxSize(SIZE_SMALL_DP);

        //从权限配置中获取未使用的权限并反馈
        ArrayList<String> list = config.getUnsupportedPermissions();
        // The permission banner is logged only when at least one permission is missing; a null or
        // empty list skips the logging.
        if(list != null && list.size() != 0)
        {
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.w(String.format("","| AnySign requires permissions:"));
            AnySignLogger.w(String.format("","| (lack of any one of those may cause function loss)"));
            AnySignLogger.w("--------------------------------------------------------");
            String s1 = "";
            String per;
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                per = (String)iterator.next();
                s1 += String.format("","| "+per);
            }
            AnySignLogger.w(s1);
            AnySignLogger.w("--------------------------------------------------------");
            AnySignLogger.saveLogIfDebug(s1, true);
        }
        // The list is passed on even when it is null or empty, so the stored list always reflects
        // the latest check.
        PermissionList.setUnsupportedList(list);

        //标志内核组件初始化完毕
        this.initialized = true;
    }

    //0100-A:配置功能---------------------------------------------------------------------------------------------------
    //获取签名SDK的发行版本号
    protected String getVersion()
    {
        return version;
    }

    //0100:2.电子印章和终端用户管理
    //设置现场手写签名者信息
    protected int setSignerName(String name)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31010101;//内核引擎没有初始化
        }
        // A null or empty name returns 31010202, a code distinct from the 31010201 used for a
        // malformed name.
        if(name == null || name.equals(""))
        {
            return 31010202;//姓名未设置
        }

        //姓名错误提示:①长度超过要求
        if(name.length() > MAX_NAME_LENGTH)
        {
            return 31010201;//姓名非法
        }

        //姓名错误提示:②包含不用特殊字符
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(name);
        // find() reports a match anywhere in the name, not only a match of the whole string, and a
        // match is rejected with the same code as an overlong name.
        if(m.find())
        {
            return 31010201;//姓名非法
        }

        //存入memcache缓存，而且确认姓名设有
        this.sealMemcache.setSignerName(name);
        this.nameSet = true;

        //正常结束
        return 0;
    }

    //0100:3.签署印章内容设置
    //设置原始电子印章
    protected int setSealOriginal(byte[] seal)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31010101;//内核引擎没有初始化
        }
        // A second call is rejected even with different bytes, until reset or release clears
        // dataSet.
        if(this.dataSet == true)
        {
            return 31010302;//电子印章重复设置
        }
        if(seal == null)
        {
            return 31010301;//电子印章设置非法
        }

        //印章转换为SealOriginal 存入memcache缓存，而且确认印章有设
        {
            // The raw bytes are wrapped with a null second argument before they are stored.
            SealOriginal o = new SealOriginal(seal, null);
            this.sealMemcache.setSealOriginal(o);
            this.dataSet = true;
        }

        //正常结束
        return 0;
    }

    //0100:4.签名签章结果回调
    protected void setSealSignResultListener(OnSealSignResultListener listener)
    {
        // The listener is kept in the seal memcache, not in a field; both start methods read it
        // back from there each time they run.
        this.sealMemcache.setOnSealSignResultListener(listener);
    }

    //0100:7.预留标识管理
    //添加签名预留域
    protected int addComment(SealCommentObj comment)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31010101;//内核引擎没有初始化
        }
        if(comment == null)
        {
            return 31010405;//任务编号非法
        }

        //属性合法性检查
        if(comment.single_width <= 0)
        {
            comment.single_width = comment.DEFAULT_SINGLE_WIDTH;//默认宽度
        }
        if(comment.single_height <= 0)
        {
            comment.single_height = comment.DEFAULT_SINGLE_HEIGHT;//默认高度
        }

        //最大行数处理
        if(comment.lines > 0)
        {
            comment.lineMax = comment.lines;
        }
        if(comment.lineMax <= 0 && comment.lines <= 0)
        {
            comment.lines = 25;//默认最大行数
            comment.lineMax = 25;
        }

        //双视图默认设置
        if(comment.doubleViewScale < 0.5 || comment.doubleViewScale > 1 || !DeviceIdUtils.isDoubleViewSupported(this.context))
        {
            comment.doubleViewScale = 1;//默认不超过1:1
        }

        //查询并校验任务编号, 加入预留域对象进memcache缓存
        int interval;
        int count;
        boolean b1 = false;
        // Negative indices are rejected before the task list is searched, and they return the same
        // code as an unknown task.
        if(comment.signIndex < 0 || comment.commentIndex < 0)
        {
            return 31010405;//印章编号或预留编号非法
        }
        ArrayList<SealSignObj> listSealSignObj = this.sealMemcache.getSealSignObjs();
        interval = listSealSignObj.size();
        for(int i = 0; i < interval; i++)
        {
            //查询到任务
            if(listSealSignObj.get(i).signIndex == comment.signIndex)
            {
                SealSignObj seal = listSealSignObj.get(i);
                if(seal.RemarkArray == null)
                {
                    seal.RemarkArray = new ArrayList<SealCommentObj>();
                }
                ArrayList<SealCommentObj> alComment = seal.RemarkArray;
                b1 = true;

                //检查是否已添加
                count = alComment.size();
                boolean b2 = false;
                for(int j = 0; j < count; j++)
                {
                    // A comment with the same commentIndex replaces the earlier one in place, so
                    // its position in the list is kept; otherwise the new comment is appended.
                    if(alComment.get(j).commentIndex == comment.commentIndex)
                    {
                        alComment.set(j, comment);
                        b2 = !b2;
                        break;
                    }
                }
                if(!b2)
                {
                    alComment.add(comment);
                    //未找到重复预留域
                }

                //通信组件相关添加
                this.syncCommentObj(comment);

                break;
            }
        }

        // Reaching here means no task had this signIndex, so addSignSeal must be called for the
        // task before its comments are added.
        if(!b1) {
            return 31010405;//任务编号非法
        }

        //正常结束
        return 0;
    }

    //0100:8.签署过程上传与收集
    //获取加密的签名缓存数据
    protected String exportCacheData(String key) {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            AnySignLogger.w("getCacheDatas31000101");
            return null;//内核引擎没有初始化
        }
        ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
        // Export happens only if at least one task has Content; with no tasks, or no filled task,
        // it logs 31000905 and returns null.
        if(ali.size() > 0)
        {
            boolean filled = false;
            for(int i=0; i<ali.size(); i++)
            {
                if(ali.get(i).Content != null)
                {
                    filled = true;
                    break;
                }
            }

           if(filled)
           {
                try
                {
                    Gson g = new Gson();
                    SealSignBundle bundle = new SealSignBundle();
                    if(ali.size() > 0)
                    {
                        for(int i=0; i<ali.size(); i++)
                        {
                            bundle.addSealSignObj(ali.get(i));
                        }
                    }

                    // All tasks go into the bundle, filled or not, and are serialized with Gson
                    // using the platform default charset.
                    byte[] bytes1 = g.toJson(bundle).getBytes();

                    //加密字节序
                    byte[] bytes3 = CipherUtil.encrypt(bytes1, key.getBytes());

                    //返回加密数据
                    return Base64.encodeToString(bytes3, Base64.DEFAULT);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    AnySignLogger.w("getCacheDatas31000902");
                    return null;//异常
                }
            }
        }

        AnySignLogger.w("getCacheDatas31000905");
        return null;//没有盖章
    }

    //0100:8.签署过程上传与收集
    protected Object buildMsdsUploadData()
    {
        // Any nonzero validation code is collapsed to null, so a caller cannot tell which check
        // failed.
        if(this.validateSealData() == 0)
        {
            //设备数据组装
            return GenUtil.getMSDSUploadDataGram(this.config, this.sealMemcache);
        }
        return null;
    }

    //0100:8.签署过程上传与收集
    protected int validateSealData() {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if (!this.initialized) {
            return 31010101;//内核引擎没有初始化
        }
        // The checks run in a fixed order: initialized, then seal original, then signer name, then
        // the tasks. The first failure decides the code.
        if (!this.dataSet) {
            return 31010301;//电子印章设置非法
        }
        if (!this.nameSet) {
            return 31010202;//姓名未设置
        }

        //⑤遍历RemarkArray，检查做过的预留是否做完
        ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
        boolean has = false;
        for (int i = 0; i < ali.size(); i++) {
            SealSignObj so = ali.get(i);
            // A required task without Content fails at once, before its comments or any later task
            // are checked.
            if (so.Content == null && so.nessesary) {
                return 31010601;//必须填写的印章未填写
            }
            if (so.Content != null) {
                has = true;
            }
            // The missing list is created here as a side effect, so later code can always iterate
            // RemarkArray.
            if (so.RemarkArray == null) {
                so.RemarkArray = new ArrayList<SealCommentObj>();
            }
            ArrayList<SealCommentObj> alr = so.RemarkArray;
            for (int j = 0; j < alr.size(); j++) {
                SealCommentObj sco = alr.get(j);
                // Required comments are checked even on tasks that are not required themselves.
                if (sco.Content == null && sco.nessesary) {
                    return 31010601;//必须填写的预留未填写
                }
            }
        }

        //⑥检查是否有签写的印章
        if (!has) {
            return 31010602;//未曾盖章
        }

        //正常结束
        return 0;
    }

    //0200-A:预留签名管理------------------------------------------------------------------------------------------

    //0200:1.发起签名预留区请求
    //开始签名预留操作
    protected int startCommentSign(int signaIndex, int commentIndex) {
        //防止手速过快导致的崩溃问题
        if (System.currentTimeMillis() - this.lastCallTime < MIN_CALL_INTERVAL_MS) {
            return 31000908;//快速多次调用
        } else {
            this.lastCallTime = System.currentTimeMillis();
        }

        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if (!this.initialized) {
            return 31010101;//内核引擎没有初始化
        }
        // Only one signing or comment screen may be pending at a time.
        if (this.commentPending) {
            return 31010403;
        }

        //初始化
        this.sealSignResultListener = this.sealMemcache.getOnSignatureResultListener();
        ArrayList<SealSignObj> listSignObj = this.sealMemcache.getSealSignObjs();
        // The break leaves only the inner loop, so the outer loop keeps scanning the remaining
        // tasks. addSignSeal keeps signIndex values unique in the list.
        for (SealSignObj so : listSignObj) {
            if (so.signIndex == signaIndex) {
                if (so.RemarkArray == null) {
                    so.RemarkArray = new ArrayList<SealCommentObj>();
                }
                ArrayList<SealCommentObj> listCommentObj = so.RemarkArray;
                for (SealCommentObj sco : listCommentObj) {
                    if (sco.commentIndex == commentIndex) {
                        //标志生效预留，退出
                        this.currentSeal = so;
                        this.currentComment = sco;
                        break;
                    }
                }
            }
        }

        //未找到目标预留
        if (this.currentComment == null) {
            return 31010406;//印章项编除错
        }
        // The adapter is created once per engine and then reused, so later calls keep the same
        // result route.
        if (this.signatureResultListener == null) {
            SignatureListenerAdapter adapter = new SignatureListenerAdapter(this);
            this.signatureResultListener = adapter;//预留签名结果回调
            this.memcache.setOnSignatureResultListener(adapter);
        }

        // The screen is opened with the commentIndex, which matches the Cid that syncCommentObj
        // gave the mirrored CommentObj.
        DeviceIdUtils.startComment(this.context, commentIndex);
        this.commentPending = true;

        //正常结束
        return 0;
    }

    //0200:2.开始签名操作
    protected int startSignature(int signIndex) {
        //防止手速过快导致的崩溃问题
        if (System.currentTimeMillis() - this.lastCallTime < MIN_CALL_INTERVAL_MS) {
            return 31000908;//快速多次调用
        } else {
            this.lastCallTime = System.currentTimeMillis();
        }

        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if (!this.initialized) {
            return 31010101;//内核引擎没有初始化
        }
        if (this.commentPending) {
            return 31010403;
        }

        //提取正确的印章任务, 并检查印章任务信息块三参数的合法性
        this.currentSeal = null;
        // Each call checks its own seal: no result of an earlier seal's check stays.
        this.titleValid = true;
        this.identityValid = true;
        boolean flag = false;
        ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
        String userName = "";
        String certNo = "";
        for (SealSignObj sealSignObj : ali) {
            if (sealSignObj.signIndex == signIndex) {
                this.currentSeal = sealSignObj;
                if (sealSignObj.title != null) {
                    //信息块流水号范围检查
                    if (sealSignObj.titleSpanFromOffset >= 0 && sealSignObj.titleSpanFromOffset <= sealSignObj.titleSpanToOffset && sealSignObj.titleSpanToOffset < sealSignObj.title.length()) {
                        //检查印章信息块起止序号无误
                        this.titleValid = true;
                    } else {
                        this.titleValid = false;
                    }
                }

                // 免登陆使用签名功能
                if (sealSignObj.Signer == null) {
                    sealSignObj.Signer = new Signer("", "", Signer.SignerCardType.TYPE_IDENTITY_CARD);
                }

                //若是身份认证启动，从签署人信息中获取身份证号码和姓名
                if (sealSignObj.bjcaIdentityType == BJCAIdentityType.BJCAID2F) {

                    if (IdentityConfig.getInstance().getBaseUrl() == null || IdentityConfig.getInstance().getBaseUrl().equals("")) {
                        return 31010407;//"请先调用AnySignV3的setIdentityConfig函数，设置Config模块"
                    }

                    if (!sealSignObj.Signer.IDType.equals("1")) {
                        return 31010407;//自动身份证识别，只支持中国居民身份证
                    }

                    //身份证号码安全性检查
                    if (!DeviceIdUtils.isValidIdNumber(sealSignObj.Signer.IDNumber)) {
                        return 31010408;
                    }

                    // These values are passed to the privacy dialog or to IdentifyController; flag
                    // records that identity capture must run before signing.
                    userName = sealSignObj.Signer.UName;
                    certNo = sealSignObj.Signer.IDNumber;
                    flag = true;
                }

                if (sealSignObj.bjcaIdentityType == BJCAIdentityType.CustomizeIdentity) {
                    if (TextUtils.isEmpty(sealSignObj.customizeIdentityTransId)) {
                        return 31010407;//本交易需要提供自定义身份证识别的交易号
                    }
                }
                // Name format is checked only for IDType "1"; other card types leave identityValid
                // true.
                if (sealSignObj.Signer.IDType.equals("1")) {
                    //检验姓名格式
                    if (DeviceIdUtils.isValidName(sealSignObj.Signer.UName)) {
                        this.identityValid = true;
                    } else {
                        this.identityValid = false;
                    }
                }
                break;
            }
        }

        //未找到目标印章任务
        if (this.currentSeal == null) {
            return 31010406;//印章项编除错
        }

        //身份证是否有效
        if (!this.identityValid) {
            return 31010408;//证件信息识别错误
        }

        //信息区域起始序号是否有效
        if (!this.titleValid) {
            return 31010405;//要签章的标志错误
        }

        //按签名类型启动签名，已告知隐私时先进入隐私同意弹窗
        SignatureType type = this.currentSeal.getSignatureType();
        // A plain signature opens the privacy consent dialog first when AnySignBuild.privacyTold
        // is set. Otherwise it starts identity capture when flag is true, or the signature screen
        // directly.
        switch (type) {
            case SIGN_TYPE_SIGN:
                if (this.sealMemcache == null) {
                    return 31000412;
                }
                if (AnySignBuild.privacyTold) {
                    PrivacyConsentDialog pcd = new PrivacyConsentDialog(this.context, signIndex, "", flag, userName, certNo);
                    pcd.show();
                } else {

                    if(flag) {
                        IdentifyController identifyController = new IdentifyController(this.context, userName, certNo, signIndex, "");
                        identifyController.startIdentify();
                    }else{
                        DeviceIdUtils.startSignature(this.context, signIndex,"");
                    }

                }

                break;
            case SIGN_TYPE_SIGN_COMMENT:
                // A comment-type task is signed through the comment screen: a CommentObj whose Cid
                // is the signIndex is copied from the task, and CommentSignCallback is registered
                // to receive the result.
                this.sealSignResultListener = this.sealMemcache.getOnSignatureResultListener();

                //构造施行该印章任务时的预留
                CommentSignCallback sc = new CommentSignCallback(this, signIndex);
                CommentObj co = new CommentObj(signIndex, null, null);

                co.penColor = this.currentSeal.penColor;
                co.commitment = this.currentSeal.Content;
                co.lineMax = this.currentSeal.lineMax;
                co.mass_dlg_type = CommentInputType.WhiteBoard;
                co.signature = this.currentSeal.signature;
                co.single_height = this.currentSeal.single_height;
                co.single_width = this.currentSeal.single_width;
                co.distinguishErrorText = this.currentSeal.distinguishErrorText;
                co.isdistinguish = this.currentSeal.isdistinguish;
                co.penSize = this.currentSeal.penSize;
                AnySignMemcache ammc = AnySignMemcache.getInstance();
                ammc.setOnSignatureResultListener(sc);
                ArrayList<CommentObj> al = ammc.getCommentObjs();
                al.add(co);
                DeviceIdUtils.startComment(this.context, signIndex);
                // Only this branch marks a comment as pending; the plain signature branch leaves
                // commentPending unchanged.
                this.commentPending = true;
                break;
            default:
                break;
        }

        //正常结束
        return 0;
    }

    //0100-A:应用功能---------------------------------------------------------------------------------------------------
    //生命周期管理
    protected void release() {
        //标志引擎已关闭
        this.initialized = false;

        //各状态归零
        this.dataSet = false;
        this.nameSet = false;
        this.titleValid = true;

        //释放引擎资源
        this.sealMemcache.clearAll();
        this.bitmapSpans.clear();
        this.config.setBitmapBuffer(null);
        this.currentSeal = null;
        this.currentComment = null;
        this.sealSignResultListener = null;
        this.context = null;

        if (this.config != null) {
            this.config.recycle();
        }
    }

    //0100-A:数据各类-----------------------------------------------------------------------------------------------------
    //添加印章任务
    protected int addSignSeal(SealSignObj seal, SignatureType st)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            // Tasks can be added before the seal original or the name is set; those are only
            // checked by validateSealData.
            return 31010101;//内核引擎没有初始化
        }
        if(seal == null)
        {
            return 31010405;//任务编号非法
        }
        if(seal.Signer == null)
        {
            // A signer is required here, even though startSignature can fill in a default one.
            return 31010401;//签名信息非法
        }

        //属性合法性检查
        if(seal.single_width <= 0)
        {
            // Non-positive sizes fall back to the task's own dialog size fields, not to fixed
            // constants.
            seal.single_width = seal.single_dialog_width;//默认宽度
        }
        if(seal.single_height <= 0)
        {
            seal.single_height = seal.single_dialog_height;//默认高度
        }

        //最大行数处理
        if(seal.lines > 0)
        {
            // Same precedence as in addComment: a positive lines overrides lineMax, and 25 is used
            // when neither is positive.
            seal.lineMax = seal.lines;
        }
        if(seal.lineMax <= 0 && seal.lines <= 0)
        {
            seal.lines = 25;//默认最大行数
            seal.lineMax = 25;
        }

        //双视图默认设置
        if(seal.doubleViewScale < 0.5 || seal.doubleViewScale > 1 || !DeviceIdUtils.isDoubleViewSupported(this.context))
        {
            seal.doubleViewScale = 1;//默认不超过1:1
        }

        // A negative OCR error count is raised to 0.
        if(seal.ocrErrorTime < 0){
            seal.ocrErrorTime = 0;
        }

        //确定签名类型
        seal.setSignatureType(st);

        //查询并校验签名流水号, 加入印章对象进memcache缓存
        if(seal.signIndex >= 0)
        {
            // Every task added here has its identity type reset to NoIdentity, and the
            // IdentifyInfo below copies that value.
            seal.bjcaIdentityType = BJCAIdentityType.NoIdentity;

            ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
            ArrayList<IdentifyInfo> ali2 = this.sealMemcache.getIdenfityObjs();

            IdentifyInfo identifyInfo = new IdentifyInfo();
            identifyInfo.index = seal.signIndex;
            identifyInfo.identityType = seal.bjcaIdentityType;
            if(identifyInfo.identityType == BJCAIdentityType.CustomizeIdentity) {//是否是自定义验证通道

                identifyInfo.value = seal.customizeIdentityTransId;
            }


            // The task list and the identity list are kept in step by index. Re-adding a signIndex
            // replaces both entries at the same position and returns 0 without appending.
            for(int i = 0, s = ali.size(); i<s; i++)
            {
                if(ali.get(i).signIndex == seal.signIndex)
                {
                    ali2.set(i,identifyInfo);
                    ali.set(i, seal);
                    return 0;
                }
            }
            // A new signIndex is appended to both lists together, which is what keeps their
            // indices aligned.
            ali.add(seal);
            ali2.add(identifyInfo);
        }
        else
        {
            return 31010405;//印章编号非法
        }

        //正常结束
        return 0;
    }

    public int setOcrCapture(BJCAAnySignOCRCapture capture){
        // The capture object goes to the OCR singleton, and the method always returns 0.
        BJCAAnySignOCRObj.getSingleton().setOCRCapture(capture);
        return 0;
    }

    //设置扫描身份证的基本URL
    public void setIdentityCapture(BJCAIdentityCapture capture)
    {
        // The URL stored here is what startSignature checks before it allows the BJCAID2F identity
        // mode.
        IdentityConfig.getInstance().setBaseUrl(capture.CTID_AuthServiceURL);
    }

    //设置签名摘要
    protected int attachHash(int signIndex, int commentIndex, byte[] hash, DataType hType)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31010101;//内核引擎没有初始化
        }

        //查询并校验任务编号
        ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
        SealSignObj seal = null;
        for(int i = 0, s = ali.size(); i<s; i++)
        {
            if(ali.get(i).signIndex == signIndex)
            {
                seal = ali.get(i);
                break;
            }
        }
        if(seal == null)
        {
            //返回错误代码
            return 31010406;//印章项编除错
        }

        // A hash can be attached only while the task has no Content, that is, before it is signed.
        if(seal.Content != null)
        {
            return 31010501;//签名摘要已经设有正文内容
        }

        //进行签名摘要的设置
        if(hash != null && hash.length > 0)
        {
            // The evidence slot is 600 plus commentIndex, so commentIndex 3 gives 603. The hash
            // bytes are encoded by HashUtils, and addEvidence's code is returned as-is.
            return seal.addEvidence(seal, 600+commentIndex, HashUtils.encode(hash), hType, "hash/evidence");
        }
        else
        {
            // Both a null and a zero-length hash return this code.
            return 31010502;//签名摘要非法
        }
    }

    //重置签署数据
    protected void reset()
    {
        // Unlike release, reset keeps initialized, the context and titleValid, so the same engine
        // can run a new session right away.
        this.dataSet = false;
        this.nameSet = false;
        this.sealMemcache.clearAll();
        this.bitmapSpans.clear();
        this.config.setBitmapBuffer(null);
        this.currentSeal = null;
        this.currentComment = null;
        this.sealSignResultListener = null;
    }

    ////////////////私有方法集合//////////////////////////////////////////////////////////////////////////////////////////
    //把预留域同步为通信组件的CommentObj
    private void syncCommentObj(SealCommentObj comment)
    {
        // This is the lazy fetch that makes the memcache field available to startCommentSign.
        if(this.memcache == null)
        {
            this.memcache = AnySignMemcache.getInstance();
        }
        CommentObj co = new CommentObj(comment.commentIndex, null, null);
        co.penColor = comment.penColor;
        co.commitment = comment.Content;
        // Only DoubleView is carried over; every other input type becomes WhiteBoard.
        co.mass_dlg_type = comment.mass_dlg_type == SealCommentInputType.DoubleView ? CommentInputType.DoubleView
                : CommentInputType.WhiteBoard;
        co.signature = comment.signature;
        co.single_width = comment.single_width;
        co.single_height = comment.single_height;
        co.penSize = comment.penSize;
        co.commitment = comment.commitment;
        co.lineMax = comment.lineMax;
        co.doubleViewScale = comment.doubleViewScale;
        ArrayList<CommentObj> commentObjs = this.memcache.getCommentObjs();
        // When a CommentObj with the same Cid already exists, the new one is inserted at that
        // index and the method returns; otherwise it is appended.
        for(int i = 0; i < commentObjs.size(); i++)
        {
            if(commentObjs.get(i).Cid == co.Cid)
            {
                this.memcache.getCommentObjs().add(i, co);
                return;
            }
        }
        this.memcache.getCommentObjs().add(co);
    }

    //上传签章数据
    private boolean uploadSignData()
    {
        MemCache memCache = MemCache.getInstance(this.context);

        //① 没有任何章， 没法上传
        ArrayList<SealSignObj> ali = this.sealMemcache.getSealSignObjs();
        // With no tasks, or no task with Content, nothing is written and false is returned.
        if(ali.size() > 0)
        {
            boolean filled = false;
            for(int i=0; i<ali.size(); i++)
            {
                if(ali.get(i).Content != null)
                {
                    filled = true;
                    break;
                }
            }
            if(filled)//至少有一个原文，才认为此次上传有效
            {
                //② 缓存中记录加密数据
                try
                {
                    Gson g = new Gson();

                    //设置记录，然后放入容器
                    String sessionId = this.sessionId;
                    SealSignBundle bundle = new SealSignBundle();
                    if(ali.size() > 0)
                    {
                        for(int i=0; i<ali.size(); i++)
                        {
                            bundle.addSealSignObj(ali.get(i));
                        }
                    }
                    // The session's cache is checked first, and then the encrypted bundle is
                    // stored under the same sessionId.
                    memCache.checkMemcache(sessionId, true, false);
                    {
                        //③ 向MemCache缓存中记录一条加密数据
                        memCache.putRecord(sessionId,
                                DataObjDescripter.getDescriptionFromClass(SealSignBundle.class),
                                CipherUtil.encrypt(g.toJson(bundle).getBytes(), this.cryptKey.getBytes()),
                                false, false);
                        return true;//工作成功完成
                    }
                }
                catch(Exception e)
                {
                    //返回错误代码
                    e.printStackTrace();
                    // On any exception, a failure tag is written for the session before false is
                    // returned.
                    memCache.putSuccessTag(this.sessionId, false, true, true);
                    return false;//系统错误
                }
            }
        }
        return false;//异常
    }



    //以下是隐藏的，或者公开但是没在V3实现的方法

    //0100:8.签署过程上传与收集
    //装载加密的签名缓存数据
    protected int loadEncryptedCache(String signString, String key)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31000101;//内核引擎没有初始化
        }
        // A null argument returns 31000903; an empty string goes on to decryption, and a failure
        // there lands in the catch.
        if(signString == null || key == null)
        {
            return 31000903;//无效数据
        }

        try
        {
            Gson g = new Gson();
            byte[] bytes2 = key.getBytes();//读取会话密钥

            //解密字节序
            bitmapSpans.clear();
            this.config.setBitmapBuffer(null);
            SealSignBundle bundle = new SealSignBundle();
            // The steps are the reverse of exportCacheData: Base64-decode, decrypt with the key's
            // bytes, then build a string with the default charset.
            String json = new String(CipherUtil.decrypt(Base64.decode(signString, Base64.DEFAULT), bytes2));

            //反序列化出bundle
            bundle = g.fromJson(json, SealSignBundle.class);

            //初始化签名数据
            if(bundle.getSealSignObjs().isEmpty() != true)
            {
                ArrayList<SealSignObj> objs = bundle.getSealSignObjs();
                for(int j = 0,k = objs.size();j<k;j++)
                {
                    SealSignObj ino = objs.get(j);
                    //私有数据延续
                    ino.customSignature = this.sealMemcache.getSealSignObjs().get(j).customSignature;
                    this.sealMemcache.getSealSignObjs().set(j, objs.get(j));
                }
            }

            //正常结束
            return 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 31000903;//无效数据
        }
    }

    //0100:2.会话建立与管理
    //设置应用上下文
    @Deprecated
    protected void setContext(Context ctx)
    {
        // A null context is ignored, and the current one is kept.
        if(ctx == null)
        {
            return;
        }
        this.context = ctx;
        this.config.setContext(ctx);
    }

    //0100:2.会话建立与管理
    //装载会话缓存数据
    @Deprecated
    protected int loadCacheData(String sessionId, String key)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31000101;//内核引擎没有初始化
        }
        if(sessionId == null || key == null)
        {
            return 31000903;//无效数据
        }

        //从缓存装载
        try
        {
            MemCache memCache = MemCache.getInstance(this.context);
            Gson g = new Gson();
            int description;
            byte[][] bytes1 = memCache.readMemcache(sessionId);
            // A session with no cached data returns the same code as a decryption failure.
            if(bytes1 == null)
            {
                return 31000903;//无效数据
            }
            byte[] bytes2 = key.getBytes();//读取会话密钥

            //解密字节序
            this.bitmapSpans.clear();
            this.config.setBitmapBuffer(null);
            SealSignBundle bundle = new SealSignBundle();
            // The cache holds descriptor and ciphertext pairs: bytes1[i] is the descriptor and
            // bytes1[i+1] the data. For length 5, only i=0 and i=2 are read. Each pair overwrites
            // the bundle, so the last pair wins.
            for(int i=0; i<bytes1.length-1; i+=2)
            {
                //读取内容描述符，确定内容对象的具体类型
                description = ByteUtil.toInt(bytes1[i]);
                String json = new String(CipherUtil.decrypt(bytes1[i+1], bytes2));
                bundle = (SealSignBundle) g.fromJson(json, DataObjDescripter.getClassFromDescription(description));
            }

            //初始化签名数据
            if(bundle.getSealSignObjs().isEmpty() != true)
            {
                ArrayList<SealSignObj> objs = bundle.getSealSignObjs();
                for(int j = 0,k = objs.size();j<k;j++)
                {
                    // Unlike loadEncryptedCache, no customSignature is carried over; each loaded
                    // task replaces the held task at its index.
                    this.sealMemcache.getSealSignObjs().set(j, objs.get(j));
                }
            }

            //初始化内核引擎
            this.sessionId = sessionId;
            this.cryptKey = key;
            this.initialized = true;

            //正常结束
            return 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return 31000903;//无效数据
        }
    }

    //0100:2.会话建立与管理
    //是否存在会话数据
    @Deprecated
    protected boolean hasCacheData(String sessionId)
    {
        // No initialized check is made here; the answer comes straight from MemCache.
        MemCache memcache = MemCache.getInstance(this.context);
        return memcache.exists(sessionId);
    }

    //0100:2.会话建立与管理
    //删除会话数据
    @Deprecated
    protected int deleteSignRecord(String sessionId)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31000101;//内核引擎没有初始化
        }
        MemCache memCache = MemCache.getInstance(this.context);
        // The return value is whatever MemCache.clearMatching reports for the session.
        return memCache.clearMatching(sessionId);
    }

    //0100:2.会话建立与管理
    //移除会话数据
    @Deprecated
    protected int removeSignRecord(String sessionId)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31000101;//内核引擎没有初始化
        }

        MemCache memCache = MemCache.getInstance(this.context);
        // Same call that uploadSignData makes before writing, and its result is returned as-is.
        return memCache.checkMemcache(sessionId, true, true);
    }

    //0100:8.签署过程上传与收集
    //开始上传签名数据
    @Deprecated
    protected int startUpload(String sessionId, String key)
    {
        //基本检查:①必须是正确链式初始化；②入口参数必须合法
        if(!this.initialized)
        {
            return 31000101;//内核引擎没有初始化
        }
        // Empty strings are rejected here as well as nulls, because they would become the session
        // name and the cipher key.
        if(sessionId == null || key == null || sessionId.equals("") || key.equals(""))
        {
            return 31000901;//送检文档为空
        }

        //记录数据
        this.sessionId = sessionId;
        this.cryptKey = key;

        //发起上传
        if(this.uploadSignData())
        {
            return 0;
        }
        // Every false from uploadSignData maps to this single code, including the case where no
        // task has Content.
        return 31000902;//送检文档加密失败
    }

}
