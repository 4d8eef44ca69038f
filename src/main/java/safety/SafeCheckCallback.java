package safety;

import com.alleno.txutils.util.imp.CheckLevel;

/** Receives the app-environment check's level and, when not safe, the reason shown to the user. */
public interface SafeCheckCallback {
    void onResult(CheckLevel level, String message);
}
