/*
 * Opens a contact picker for a section and returns the chosen ContactDoctor list through a
 * ContactsCallback. When BoolConstants.TRUE_B is set, selectContacts hands off to
 * ContactPickLauncher. Otherwise it stores its arguments in static fields and starts a transparent
 * UtilsTransActivity, whose delegate opens ContactDeptListActivity for a result and reads the
 * arguments back through the package-level getters. Because this state is static, only one
 * selection can be pending at a time, and a new call replaces the arguments and callback of the
 * previous one.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.BoolConstants;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.alleno.prototype.module.contacts.activity.ContactDeptListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;

import contactpicker.ContactPickLauncher;

import java.util.ArrayList;

public class ContactSelector {

    /**
     * Static request state written by selectContacts before launch and read by the delegate in
     * onCreated and onActivityResult.
     */
    private static ContactsCallback callback;
    private static String sectionId;
    private static ArrayList<String> selectedIds;
    private static boolean multiSelect;
    private static int maxCount;
    private static ArrayList<String> excludedIds;

    static ArrayList getExcludedIds() {
        return excludedIds;
    }

    static int getMaxCount() {
        return maxCount;
    }

    static String getSectionId() {
        return sectionId;
    }

    static ContactsCallback getCallback() {
        return callback;
    }

    static boolean isMultiSelect() {
        return multiSelect;
    }

    static ArrayList getSelectedIds() {
        return selectedIds;
    }

    public interface ContactsCallback {
        void onContactsSelected(ArrayList<ContactDoctor> contacts);
    }

    public static void selectContacts(String sectionId, ArrayList<String> selectedIds, boolean isMultiSelect, int maxCount, ArrayList<String> excludedIds, ContactsCallback callback) {
        if (BoolConstants.TRUE_B) {
            // isMultiSelect is not passed on this path. The method reference evaluates callback
            // right here, so a null callback throws immediately.
            ContactPickLauncher.INSTANCE.launch(sectionId, selectedIds, excludedIds, maxCount, callback::onContactsSelected);
        } else {
            // These assignments must precede launch, since onCreated reads them as soon as the
            // transparent activity starts.
            ContactSelector.sectionId = sectionId;
            ContactSelector.selectedIds = selectedIds;
            ContactSelector.multiSelect = isMultiSelect;
            ContactSelector.maxCount = maxCount;
            ContactSelector.excludedIds = excludedIds;
            ContactSelector.callback = callback;
            ContactSelectDelegate.launch();
        }
    }

    private static final class ContactSelectDelegate extends UtilsTransActivity.TransActivityDelegate {

        /**
         * One shared delegate serves every launch.
         */
        private static ContactSelectDelegate instance = new ContactSelectDelegate();

        static void launch() {
            startTransActivity();
        }

        private static void startTransActivity() {
            UtilsTransActivity.start(instance);
        }

        @Override
        public void onCreated(@NonNull UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            // Request code 19193 must equal the one checked in onActivityResult.
            ContactDeptListActivity.contactDeptListForResult(activity, 19193, ContactSelector.getSectionId(), ContactSelector.getSelectedIds(), ContactSelector.isMultiSelect(), ContactSelector.getMaxCount(), ContactSelector.getExcludedIds());
        }

        @Override
        public void onActivityResult(@NonNull UtilsTransActivity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // The transparent activity is finished before any callback runs, whatever the result.
            activity.finish();
            if (requestCode == 19193) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // OK delivers the list stored under the "select_contact" extra. A cancel
                        // delivers null, and any other result code delivers nothing.
                        ArrayList<ContactDoctor> selectedContacts = data.getParcelableArrayListExtra("select_contact");
                        ContactSelector.getCallback().onContactsSelected(selectedContacts);
                        break;
                    case Activity.RESULT_CANCELED:
                        ContactSelector.getCallback().onContactsSelected(null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
