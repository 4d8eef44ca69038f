/*
 * Sends a handwriting trace to a recognition server and reports the outcome through a Handler
 * message code. The trace is split on commas into a stroke array and wrapped with the language
 * into a request object, which is serialized to JSON and posted to the configured URL. The
 * response holds character codes, with "0" ending each candidate, and each candidate is compared
 * with the expected word. what is 0 on a match, -1 when no candidate matches, the server's error
 * code when it isn't 0, and 10102 when no usable result was parsed. The recognize method is
 * synchronized, so concurrent calls run one at a time on the shared instance.
 */
package cn.org.bjca.anysign.component.signatureview;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRInfo;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRResult;
import cn.org.bjca.anysign.component.signatureview.bean.BJCAAnySignHWRRoot;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignViewConfig;
import cn.org.bjca.anysign.component.signatureview.util.HttpUtil;
import cn.org.bjca.anysign.component.signatureview.util.JsonUtil;

/**
 * 识别业务
 */
public class HandwritingRecognizer
{

    /**
     * XSS在线识别
     *
     */
    private HandwritingRecognizer()
    {
    }

    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static HandwritingRecognizer instance;

    public static HandwritingRecognizer getInstance()
    {
        if (instance == null)
        {
            synchronized (HandwritingRecognizer.class)
            {
                if (instance == null)
                {
                    instance = new HandwritingRecognizer();
                }
            }
        }
        return instance;
    }

    /**
     * 进行识别方法
     *
     * @param sbuilder
     */
    public synchronized void recognize(StringBuilder sbuilder, String normalWord, String lang, Handler handler)
    {
        Message msg = Message.obtain();
        String result = "";

        //构建请求数据
        BJCAAnySignHWRInfo hwrInfo = new BJCAAnySignHWRInfo();
        String strokes = sbuilder.toString();

        // Yields alternating x and y tokens, including the -1 separator values.
        String[] part = strokes.split(",");
        hwrInfo.setStrokes(part);
        hwrInfo.setLang(lang);

        BJCAAnySignHWRRoot root = new BJCAAnySignHWRRoot();
        root.setHwrInfo(hwrInfo);

        // HwrInfo对象转成字符串
        String begin = JsonUtil.toJson(root);

        // 发送请求到服务器 并获取识别结果
        String response = (String) HttpUtil.request(AnySignViewConfig.url, begin);

        // 转换成json
        BJCAAnySignHWRResult hwrResult = JsonUtil.fromJson(response, BJCAAnySignHWRResult.class);
        // A missing response object or error code is reported as 10102.
        if (null != hwrResult && hwrResult.getErrCode() != null)
        {
            int errCode = Integer.parseInt(hwrResult.getErrCode());
            if (errCode == 0)
            {
                String[] results = hwrResult.getResult();
                for (int i = 0; i < results.length; i++)
                {
                    // "0" closes a candidate, e.g. ["65","66","0"] builds "AB" and then compares
                    // it; codes after the last "0" are never compared.
                    if (results[i].equals("0"))
                    {
                        if (normalWord.equals(result))
                        {
                            msg.what = 0;
                            handler.sendMessage(msg);
                            return;
                        }
                        result = "";
                    }
                    else
                    {
                        // Each code is converted to a single char and appended.
                        result += String.valueOf((char) Integer.parseInt(results[i]));
                    }
                }
                // Reached only when no candidate equaled normalWord.
                msg.what = -1;
            }
            else
            {
                msg.what = errCode;
            }
        }
        else
        {
            msg.what = 10102;
        }
        handler.sendMessage(msg);
    }
}
