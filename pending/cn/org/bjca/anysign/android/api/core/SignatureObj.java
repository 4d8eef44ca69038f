/*
 * Holds the settings for one handwritten signature entry, adding board, camera, OCR, title and
 * hint options to the fields inherited from Signature. SignatureActivity copies them into a core
 * BJCAAnySignSignatureObj field by field. getWriteObj does a similar conversion, clamping a
 * negative ocrErrorTime and filling unset board sizes from the deprecated dialog sizes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Color;

import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

/**
 * <p>
 * 电子签名对象
 */
public class SignatureObj extends Signature {
    /**
     * Starting values of the deprecated dialog sizes, which getWriteObj uses as width and height
     * when single_width or single_height is not positive.
     */
    private static final int DEFAULT_DIALOG_WIDTH = 800;
    private static final int DEFAULT_DIALOG_HEIGHT = 600;

    /**
     * 签名标题
     */
    public String title = "";


    /**
     * Any value other than BJCAAnySignDoubleViewType makes SignatureActivity use the single-board
     * path.
     */
    public BJCASignatureBoardType signatureBoardType = BJCASignatureBoardType.BJCAAnySignWordNumberTransformType;

    public  boolean  openCamera=false;

    public boolean openFaceDetection = false;

    /**
     * Copied into the core parameters unchanged by SignatureActivity; defaults to true.
     */
    public  boolean  isAddEvidence=true;

    /**
     * SignatureActivity maps PHOTO to the core PHOTO and any other value to the core VIDEO.
     */
    public BJCAAnySignAVType bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO;

    public int cameraPreviewWidth =0;

    public int cameraPreview_X =0;

    public int cameraPreview_Y =0;

    public String VideoMsg="录制结束是否重新开始";

    public int VideoTime=30;

    /** 使用者自定义签名板 */
    public transient BJCAAnySignAbsSingleInputApi customSignature;

    /** 当使用自定义签名板时, 是否必需使用签名板中的笔锋签名代替现有的坚点连线签名 */
    public boolean nessesary = false;

    /**
     * 标题签名人文本框的起始点
     */
    public int titleSpanFromOffset;

    /**
     * 标题签名人文本框的终点
     */
    public int titleSpanToOffset;

    /**
     * 在执行 OCR 识别操作时的错误提示文本, 默认为 识别失败
     */
    public String distinguishErrorText = "识别失败";
    /**
     * 如需要调用人脸识别 如果识别之后结果存在一定差异  显示提示
     */
    public String checkfaceMarkedwords="系统检测不到人脸图像或照片模糊，请重新拍照";

    /**
     * In getWriteObj a non-empty value always replaces the signer's UName. SignatureActivity uses
     * it only when isdistinguish is true.
     */
    public String agentName = "";

    /**
     * Copied by SignatureActivity only when greater than 0.
     */
    public int hintTextSize = 120;
    /**
     * Eight hex digits are read by Color.parseColor as ARGB, so the first pair is alpha and the
     * hint is semi-transparent.
     */
    public int hintTextColor = Color.parseColor("#5b7b7e80");
    /**
     * Deprecated but still read: it is the width fallback in getWriteObj.
     */
    @Deprecated
    public int single_dialog_width = DEFAULT_DIALOG_WIDTH;
    /**
     * Deprecated but still read: it is the height fallback in getWriteObj.
     */
    @Deprecated
    public int single_dialog_height = DEFAULT_DIALOG_HEIGHT;

    @Deprecated
    public boolean enableSignatureRecording = false;


    /**
     * 根据输入类参数，转换SDK实际参参数
     */
    public BJCAAnySignSignatureObj getWriteObj(SignatureObj fillingObj){

        // Reads only fillingObj, not this, and returns a new core parameter object. Only
        // fillingObj.ocrErrorTime may be written back to the argument.
        BJCAAnySignSignatureObj interfaceObjTemp=new BJCAAnySignSignatureObj();

        // An empty agentName selects Signer.UName, so Signer must be set then. Unlike
        // SignatureActivity, there is no isdistinguish check.
        interfaceObjTemp.signName=fillingObj.agentName.equals("")?fillingObj.Signer.UName:fillingObj.agentName;

        interfaceObjTemp.penColor=fillingObj.penColor;
        if(!"".equals(fillingObj.title)) {
            if(fillingObj.title!=null){
                interfaceObjTemp.title = fillingObj.title;
            }
        }
        if(fillingObj.titleSpanToOffset>0){
            interfaceObjTemp.titleSpanFromOffset=fillingObj.titleSpanFromOffset;
            interfaceObjTemp.titleSpanToOffset=fillingObj.titleSpanToOffset;
        }
        interfaceObjTemp.penSize=fillingObj.penSize;
        interfaceObjTemp.distinguishErrorText=fillingObj.distinguishErrorText;
        interfaceObjTemp.isdistinguish=fillingObj.isdistinguish;
        interfaceObjTemp.single_height=fillingObj.single_height;
        interfaceObjTemp.single_width=fillingObj.single_width;
        interfaceObjTemp.isNoBrushes=fillingObj.isNoBrushes;
        // A negative retry count is clamped to 0 on fillingObj itself, e.g. -2 becomes 0 in both
        // objects.
        if(fillingObj.ocrErrorTime<0){
            fillingObj.ocrErrorTime=0;
        }
        interfaceObjTemp.ocrErrorTime = fillingObj.ocrErrorTime;
        // 未设置高度时使用默认对话框高度
        if(interfaceObjTemp.single_height<=0){
            // Example: single_height 0 with single_dialog_height unchanged gives 600.
            interfaceObjTemp.single_height = fillingObj.single_dialog_height;
        }
        // 未设置宽度时使用默认对话框宽度
        if(interfaceObjTemp.single_width<=0){
            // Example: single_width -1 with single_dialog_width unchanged gives 800.
            interfaceObjTemp.single_width = fillingObj.single_dialog_width;
        }
        return interfaceObjTemp;
    }
    public SignatureObj() {

    }

    /**
     * Sets the inherited Cid, SignRule and Signer; SignatureActivity finds this entry by comparing
     * Cid with its "index" extra.
     */
    public SignatureObj(int cid, SignRule signRule, Signer signer) {
        this.Cid = cid;
        this.SignRule = signRule;
        this.Signer = signer;
    }
}
