package engine;

import android.content.Context;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/** PictureSelector sandbox engine: copies a picked content Uri into the app's own storage and hands back that path. */
public class UriToFileTransformEngine implements com.luck.picture.lib.engine.UriToFileTransformEngine {

    public static UriToFileTransformEngine create() {
        return new UriToFileTransformEngine();
    }

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
