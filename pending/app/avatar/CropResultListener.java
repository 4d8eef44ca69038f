package app.avatar;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.s_2;
import com.alleno.prototype.module.personal.activity.EditPhotoActivity;
import com.alleno.txutils.util.CameraCapture;

import java.io.File;

/**
 * Opens the edit page for a captured photo through the picker's host activity; a cancelled capture
 * is ignored.
 */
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
        if (s_2.G(file)) {
            EditPhotoActivity.start(AvatarPicker.getActivity(picker), file.getAbsolutePath(), "1-1");
        }
    }


}
