/*
 * Receives camera capture results for AvatarPicker. When the file exists, it opens
 * EditPhotoActivity on the picker's activity with the file's absolute path and the argument 1-1.
 */
package app.avatar;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.alleno.prototype.module.personal.activity.EditPhotoActivity;
import com.alleno.txutils.util.CameraCapture;

import java.io.File;

class CropResultListener implements CameraCapture.CaptureCallback {
    final AvatarPicker picker;

    CropResultListener(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(@Nullable File file) {
        if (FileUtils.isFileExists(file)) {
            EditPhotoActivity.start(AvatarPicker.getActivity(picker), file.getAbsolutePath(), "1-1");
        }
    }


}
