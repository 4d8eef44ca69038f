/*
 * Builds a handwriting recognition request from a capture configuration, sends it as JSON to a
 * recognition service, and checks whether any returned candidate matches an expected text. One
 * lazily created shared instance holds the request root and info objects, and every recognition
 * reuses and overwrites them. setOCRCapture swaps in a new capture and Base64-encodes its text in
 * place. recognition then copies the strokes and the capture's fields into the request, posts it
 * to capture.IPAddress, and maps the response's errCode to a message or a code. isNetworkAvailable
 * is an independent connectivity check.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import cn.org.bjca.anysign.core.ocr.BJCAAnySignHWRInfo;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignHWRResult;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignHWRRoot;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignHttpUtil;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignUUIDGenerator;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * OCR识别对象
 */
public class BJCAAnySignOCRObj {
    /**
     * The request fields are re-read from this capture on each recognition.
     */
    private BJCAAnySignOCRCapture capture;
    private BJCAAnySignHWRRoot hwrRoot;
    private BJCAAnySignHWRInfo hwrInfo;

    /**
     * Volatile, so the double-checked locking in getSingleton never hands another thread a
     * reference to a half-built object.
     */
    private static volatile BJCAAnySignOCRObj instance;

    /**
     * 识别错误码
     */
    public String FORM_ERROR = "10001";//输入数据格式错误

    public String INCOMPLETE_DATA_ITEM = "10002";//输入数据项不完整

    public String DATA_CANNOT_PARSED = "10003";//输入数据项无法解析

    public String SERVICE_SYSTEM_EXCEPTION = "10011";//服务系统异常错误

    public String RECOGNITION_RESULT_EMPTY = "10100";//识别结果为空

    public String CONNECTION_SERVICE_TIMEOUT = "10101";//连接识别服务超时

    public String CONNECTION_RECOGNITION_EXCEPTION = "10102";//连接识别服务异常

    public String RECOGNITION_FALSE = "-1";//识别失败

    public String SUCCESS = "0";//识别成功

    public boolean PHONE_DIS = true;

    public boolean PAD_DIS = true;


    /**
     * Starts from a default capture, so the request is filled even before setOCRCapture runs.
     * Version, encKey and type are set only here; readCapture refreshes the other fields.
     */
    private BJCAAnySignOCRObj() {
        if (capture == null) {
            capture = new BJCAAnySignOCRCapture();
        }
        hwrRoot = new BJCAAnySignHWRRoot();//初始化识别信息root节点
        hwrInfo = new BJCAAnySignHWRInfo();//初始化识别信息节点
        hwrRoot.version = "1.0";//识别协议版本
        hwrRoot.encKey = "enckey";
        hwrInfo.type = 1;//手写内容类型
        readCapture();
        hwrInfo.hwrNum = capture.count;//最多识别次数
        hwrRoot.hwrInfo = hwrInfo;
    }

    /**
     * Copies the capture's request fields; run again on each recognition, so every request carries
     * its own transID.
     */
    private void readCapture() {
        hwrRoot.transID = BJCAAnySignUUIDGenerator.getUUID();//标识本次识别流水号
        hwrRoot.userID = capture.appID;//用户唯一标识
        hwrRoot.serviceID = capture.serviceID;//服务ID
        //语言
        if (capture.language == BJCAAnySignOCRCapture.Language.CHS) {
            // Only CHS and CHT set lang; any other language leaves it unset.
            hwrInfo.lang = "1";//中文简体
        } else if (capture.language == BJCAAnySignOCRCapture.Language.CHT) {
            hwrInfo.lang = "2";//中文繁体
        }
        hwrInfo.similar = capture.resolution;//联想字符个数
        hwrInfo.text = capture.text;//参考文本
    }

    /**
     * 获取单例对象
     *
     * @return BJCAAnySignOCRObj instance
     */
    public static BJCAAnySignOCRObj getSingleton() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (BJCAAnySignOCRObj.class) {
                if (instance == null) {
                    instance = new BJCAAnySignOCRObj();
                }
            }
        }
        return instance;
    }

    /**
     * 网络是否可用
     *
     * @param context
     * @return false:未连接 true:已连接
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Returns true at the first network whose state is CONNECTED, printing each state and
            // type up to that point. A null or empty array falls through to false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 识别
     *
     * @param strokeList 笔迹数据，以逗号分隔
     * @param result     期望的识别文本
     * @return 识别成功返回SUCCESS，否则返回错误信息
     */
    public String recognition(StringBuilder strokeList, String result) {
        //解析得到的识别结果
        String expect = "";
        // Null or empty strokes get a plain English message rather than one of the code fields,
        // and no request is sent.
        if (strokeList == null || strokeList.toString().equals("")) {
            return "Identification parameter is empty";
        }
        //笔迹数据放入识别信息中
        hwrInfo.strokes = strokeList.toString().split(",");
        hwrInfo.hwrNum = capture.count;
        // Runs after the new capture may have been set, giving this request a fresh transID and
        // the current language, similar count and text.
        readCapture();
        hwrRoot.hwrInfo = hwrInfo;
        //序列化为JSON
        Gson gson = new Gson();
        String jsonHWRRoot = gson.toJson(hwrRoot, BJCAAnySignHWRRoot.class);
        //发送msg请求服务端
        String responseStr = (String) BJCAAnySignHttpUtil.post(capture.IPAddress, jsonHWRRoot);
        //返回识别结果
        if (responseStr == null) {
            // A null reply from the post is reported as a connection error message, not as
            // CONNECTION_RECOGNITION_EXCEPTION.
            return "连接识别服务异常";
        }
        BJCAAnySignHWRResult responseResult = gson.fromJson(responseStr, BJCAAnySignHWRResult.class);
        if (responseResult != null) {
            //返回的报文错误信息errCode为0时，识别成功,表示没有错误
            if (responseResult.errCode.equals(SUCCESS)) {
                String[] recResults = responseResult.result;
                // Each entry is either a decimal character code appended to the current candidate,
                // or "0", which ends a candidate and compares it with result. For example, with
                // result "AB", the entries ["65","66","0"] build "AB" and return SUCCESS. Codes
                // after the last "0" are never compared.
                for (int i = 0; i < recResults.length; i++) {
                    //解析识别结果，"0"为候选结果之间的分隔
                    if (recResults[i].equals("0")) {
                        //比较识别出的候选结果是否和输入结果一致
                        if (result.equals(expect)) {
                            return SUCCESS;
                        } else {
                            expect = "";
                        }
                    } else {
                        if (recResults[i] != null && !recResults[i].equals("")) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // entry. The cast keeps only the low 16 bits of the number.
                            expect += String.valueOf((char) Integer.parseInt(recResults[i]));
                        }
                    }
                }
            } else {
                //根据错误码对提示错误信息进行分类
                if (responseResult.errCode.equals(FORM_ERROR)) {
                    return "输入数据格式错误";
                } else if (responseResult.errCode.equals(INCOMPLETE_DATA_ITEM)) {
                    return "输入数据项不完整";
                } else if (responseResult.errCode.equals(DATA_CANNOT_PARSED)) {
                    return "输入数据项无法解析";
                } else if (responseResult.errCode.equals(SERVICE_SYSTEM_EXCEPTION)) {
                    return "服务系统异常错误";
                } else if (responseResult.errCode.equals(RECOGNITION_RESULT_EMPTY)) {
                    return "识别结果为空";
                } else if (responseResult.errCode.equals(CONNECTION_SERVICE_TIMEOUT)) {
                    return "连接识别服务超时";
                } else if (responseResult.errCode.equals(CONNECTION_RECOGNITION_EXCEPTION)) {
                    return "连接识别服务异常";
                }
            }
        }
        // Reached when no candidate matched, the reply parsed to null, or errCode is none of the
        // listed values.
        return RECOGNITION_FALSE;
    }

    /**
     * 设置OCR信息对象
     *
     * @param capture
     */
    public void setOCRCapture(BJCAAnySignOCRCapture capture) {
        try {
            // Keeps the caller's object and overwrites its text with the Base64 of its UTF-8
            // bytes, without line breaks. Passing the same object twice therefore encodes it
            // twice.
            this.capture = capture;
            this.capture.text = Base64.encodeToString(this.capture.text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
