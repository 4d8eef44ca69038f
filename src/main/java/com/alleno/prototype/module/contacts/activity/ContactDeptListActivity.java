/*
 * Activity with no layout of its own that relays to the contact chooser. Each starter tags its
 * intent with a mode, and onCreate launches the multi-department chooser once. onActivityResult
 * then acts on the chosen doctors according to that mode and finishes. The mode string is the only
 * state carried from start to result, so the values "pick", "group", "card" and "view" must match
 * between the starters and onActivityResult.
 */
package com.alleno.prototype.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.activity.GroupCreateActivity;
import com.alleno.prototype.module.session.tools.IMTools;
import com.netease.nim.uikit.utils.MessageDataEx;

import java.util.ArrayList;

/**
 * 科室通讯录选择: opens the contact picker of the section and hands the doctors picked on: back to
 * the caller ("select_contact", contactDeptListForResult), into a new group (start(ctx, true)),
 * or as cards into the open chat (start(true, activity)).
 */
public class ContactDeptListActivity extends AppCompatActivity {

    /**
     * onActivityResult never compares requestCode against this value; it relies on the chooser
     * being the only activity this screen starts for a result.
     */
    private static final int PICK = 1;

    /** 发起群聊 */
    public static void start(Context context, boolean createGroup) {
        // Passing false gives "view", which ends by opening the first picked doctor's info page.
        Intent intent = new Intent(context, ContactDeptListActivity.class).putExtra("mode", createGroup ? "group" : "view");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 分享名片 */
    public static void start(boolean shareCard, Activity activity) {
        // The caller is always an Activity here, so no NEW_TASK flag is added.
        activity.startActivity(new Intent(activity, ContactDeptListActivity.class).putExtra("mode", shareCard ? "card" : "view"));
    }

    public static void contactDeptListForResult(Activity activity, int requestCode, String sectionId, ArrayList<String> selectedIds,
                                                boolean multiSelect, int maxCount, ArrayList<String> enabledIds) {
        // With multiSelect false, max_number is 1. With true, maxCount passes through, and
        // onCreate turns 0 or less into no limit: maxCount 0 becomes Integer.MAX_VALUE.
        Intent intent = new Intent(activity, ContactDeptListActivity.class).putExtra("mode", "pick")
                .putExtra("section_id", sectionId).putExtra("select_user_ids", selectedIds)
                .putExtra("enable_user_ids", enabledIds).putExtra("max_number", multiSelect ? maxCount : 1);
        // The caller receives this screen's result, not the chooser's directly; in pick mode it is
        // the chooser's own data intent.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser is launched only on a fresh start. After recreation it is already open, and
        // its result still comes back here.
        if (savedInstanceState == null) {
            String section = getIntent().getStringExtra("section_id");
            int max = getIntent().getIntExtra("max_number", Integer.MAX_VALUE);
            // Card mode forces a limit of 1. Otherwise the limit is max_number, which becomes
            // Integer.MAX_VALUE when absent (group, view and card starts put none) or when it is 0
            // or less. A missing section_id falls back to the current tab's section.
            ContactMultiDeptChooseActivity.Companion.launch(this, PICK, section != null ? section : MessageDataEx.getCurrentTabPos().getId(),
                    getIntent().getStringArrayListExtra("select_user_ids"), getIntent().getStringArrayListExtra("enable_user_ids"),
                    "card".equals(getIntent().getStringExtra("mode")) ? 1 : max <= 0 ? Integer.MAX_VALUE : max);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the chooser returns without an intent; doctors then stays null and the
        // cancel branch runs.
        ArrayList<ContactDoctor> doctors = data == null ? null : data.getParcelableArrayListExtra("select_contact");
        String mode = getIntent().getStringExtra("mode");
        // A non-OK result, a missing list or an empty list all count as a cancel, whatever the
        // mode.
        if (resultCode == RESULT_OK && doctors != null && !doctors.isEmpty()) {
            if ("pick".equals(mode)) {
                // The chooser's intent is passed through unchanged, so the caller reads
                // "select_contact" from it.
                setResult(RESULT_OK, data);
            } else if ("group".equals(mode)) {
                ArrayList<String> ids = new ArrayList<>();
                for (ContactDoctor doctor : doctors) {
                    // Group members are identified by username (the IM account), not by the
                    // numeric id.
                    ids.add(doctor.getUsername());
                }
                GroupCreateActivity.start(this, ids);
            } else if ("card".equals(mode)) {
                // Only the first doctor is sent; onCreate already capped card mode at one pick.
                IMTools.sendBusinessCard(this, doctors.get(0));
            } else {
                ContactInfoActivity.startByUser(doctors.get(0));
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // finish runs on every path, so this screen never stays open once the chooser closes.
        finish();
    }
}
