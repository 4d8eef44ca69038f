/*
 * Handles the three-item dialog built by CameraHelper.showChoiceDialog. Item 0 marks the intent
 * for taking a photo (BUNDLE_OPER_TYPE 1) and item 1 for picking from the album (2). Then the
 * intent is started for a result with the stored request code.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {

    ChoiceClickListener(CameraHelper ins, Intent intent,
                        Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 2 and any other index leave the intent's extras as they were before it is started.
        switch (which) {
            case ITEM_TAKE_PHOTO:
                intent.putExtra("BUNDLE_OPER_TYPE", 1);
                break;

            case ITEM_PICK_ALBUM:
                intent.putExtra("BUNDLE_OPER_TYPE", 2);
                break;

            case ITEM_CANCEL:
                break;
            default:
                break;
        }

        activity.startActivityForResult(intent, requestCode);
    }

    private Activity activity;
    private Intent intent;
    private int requestCode;
    private CameraHelper cameraHelper;

    private static final int ITEM_TAKE_PHOTO = 0;
    private static final int ITEM_PICK_ALBUM = 1;
    private static final int ITEM_CANCEL = 2;
}
