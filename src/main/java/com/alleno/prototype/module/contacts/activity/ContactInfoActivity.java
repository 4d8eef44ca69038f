/*
 * Shows one doctor's profile: department, name, level, avatar and a phone number that is displayed
 * and dialled only after decryption. initView either binds a ContactDoctor passed in the intent,
 * or turns a username into a lookup through ContactInfoViewModel, whose LiveData feeds showDoctor.
 * bindDoctor stores the doctor that the click handlers in initClick later use for dialling,
 * chatting or sending a card. An unknown user leads to a dialog that closes the screen.
 */
package com.alleno.prototype.module.contacts.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.security.DecryptHelper;
import app.security.RsaFieldCipher;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityContactInfoBinding;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.txutils.util.PhoneDialer;
import com.alleno.txutils.widget.CusDialog;
import com.alleno.txutils.ktx.CommonKt;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.tools.DemoCache;

import app.helper.StringUtils;
import app.helper.AvatarUtils;
import app.image.ImageLoader2;
import app.session.UserSession;
import contacts.viewmodel.ContactInfoViewModel;
import androidx.viewbinding.ViewBinding;

/**
 * 医生信息详情
 * <p>
 * 1.展示自己信息
 * 2.展示别人信息
 * 3.调用聊天
 * 4.分享名片
 */

public class ContactInfoActivity extends BaseTitleActivity {

    private ActivityContactInfoBinding binding;
    /**
     * Set only on the username path, so a doctor passed directly is always shown as someone else's
     * profile.
     */
    private boolean isSelf = false;//是否展示自己的信息

    /**
     * When true, the message button sends this doctor as a card instead of opening a chat.
     */
    private boolean isShareCard = false;
    private ContactInfoViewModel viewModel;
    private ContactDoctor doctor;

    /**
     * Must run before any click on the phone or message buttons, because those handlers read the
     * doctor field it sets.
     */
    private void bindDoctor(ContactDoctor doctor) {
        this.doctor = doctor;
        String getDocName = doctor.getName();
        // Only the readable part of the stored phone value is used here, and only to decide
        // visibility and the self view.
        String getMobile = RsaFieldCipher.extractPlainPart(doctor.getPhone());
        CommonKt.tintPrimaryImage(binding.ivContactPhone);
        binding.tvContactDept.setText(doctor.getDept_name());
        binding.tvContactName.setText(getDocName);
        binding.tvContactLevel.setText(StringUtils.placeholderIfNull(doctor.getDoc_level()));
        ImageLoader2.getInstance().loadCircleImageWithFallback(this, binding.ivContactAvatar, doctor.getBitmapAvatar(), AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
        binding.rlDept.setVisibility(TextUtils.isEmpty(doctor.getDept_name()) ? View.GONE : View.VISIBLE);
        binding.ivContactPhone.setVisibility(TextUtils.isEmpty(getMobile) ? View.GONE : View.VISIBLE);
        binding.rlLevel.setVisibility(TextUtils.isEmpty(doctor.getDoc_level()) ? View.GONE : View.VISIBLE);
        // Your own profile shows the number without the dial icon or message button. For others,
        // an is_hide value of 1 replaces the number with a notice and hides the dial icon.
        if (isSelf) {
            if (TextUtils.isEmpty(getMobile)) {
                binding.rlPhone.setVisibility(View.GONE);
            } else {
                binding.rlPhone.setVisibility(View.VISIBLE);
                binding.tvContactPhone.setText(getMobile);
            }
            binding.ivContactPhone.setVisibility(View.GONE);
            binding.tvContactMessage.setVisibility(View.GONE);
        } else {
            binding.tvContactMessage.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(getMobile)) {
                binding.rlPhone.setVisibility(View.GONE);
            } else {
                binding.rlPhone.setVisibility(View.VISIBLE);
                if (doctor.getIs_hide() == 1) {
                    binding.tvContactPhone.setText("手机号已被隐藏");
                    binding.ivContactPhone.setVisibility(View.GONE);
                } else {
                    binding.tvContactPhone.setText(getMobile);
                    binding.ivContactPhone.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the decrypted number, shows it and hands it to the dialer.
     */
    private void onPhoneSelected(String s) {
        binding.tvContactPhone.setText(s);
        PhoneDialer.INSTANCE.dial(s);
    }

    private void onNotFoundDialogConfirmed(CusDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * 查询不到医生的提示框
     */
    private void onNotFoundDialogClosed(CusDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * 展示医生信息 / 提示
     */
    private void showDoctor(ContactDoctor contactDoctor) {
        if (contactDoctor != null) {
            bindDoctor(contactDoctor);
        } else {
            CusDialog dialog = new CusDialog(this);
            dialog.setTitleText("提示");
            dialog.setContent("未查询到此用户");
            dialog.setButtonsVisibility(View.GONE);
            dialog.setConfirmButton("知道了", (d, v) -> onNotFoundDialogClosed(d, v));
            dialog.showDialog(false);
        }
    }

    @Override
    protected ViewBinding getViewByBinding() {
        // Creates both viewModel and binding before initView and initClick use them.
        viewModel = new ViewModelProvider(this)
                .get(ContactInfoViewModel.class);
        binding = ActivityContactInfoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        binding.ivContactPhone.setOnClickListener(v -> {
            // Dialling never uses the stored value directly. It is first decrypted under the
            // "phone" field name, and the result is passed to onPhoneSelected.
            DecryptHelper.decryptForDisplay("phone", doctor.getPhone(), this::onPhoneSelected);
        });
        binding.tvContactMessage.setOnClickListener(v -> {
            if (isShareCard) {
                IMTools.sendBusinessCard(this, doctor);
            } else {
                // A chat opens only when the doctor has a username.
                if (!TextUtils.isEmpty(doctor.getUsername())) {
                    NimUIKit.startP2PSession(this, doctor.getUsername());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ContactDoctor contactDoctor = getIntent().getParcelableExtra("user");
        if (contactDoctor != null) {
            bindDoctor(contactDoctor);
        } else {
            String username = getIntent().getStringExtra("username");
            // With neither a doctor nor a username there is nothing to load, so the dialog is
            // shown and setup stops.
            if (TextUtils.isEmpty(username)) {
                CusDialog dialog = new CusDialog(ContactInfoActivity.this);
                dialog.setTitleText("提示");
                dialog.setContent("未查询到此用户");
                dialog.setButtonsVisibility(View.GONE);
                dialog.setConfirmButton("知道了", (d, v) -> {
                    onNotFoundDialogConfirmed(d, v);
                });
                dialog.showDialog(false);
                return;
            }

            // Usernames are normalised to carry the "1269_" prefix, so "abc" becomes "1269_abc"
            // before the self check and the lookup.
            if (!username.startsWith("1269_")) {
                username = String.format("%s_%s", "1269", username);
            }
            binding.ivContactPhone.setColorFilter(ColorUtils.getColor(R.color.colorPrimary));
            //根据userName是否是自己的获取判断是否展示自己的信息
            isSelf = UserSession.getUserAs(User.class).getUsername().equals(username);
            //从名片信息跳转过来的 不需要实现点击分享名片的功能
            boolean isFromCard = getIntent().getBooleanExtra("fromCard", false);
            // Card sharing needs the global flag and must not have come from a card.
            isShareCard = DemoCache.isShareDoctor && !isFromCard;
            if (isShareCard) {
                binding.tvContactMessage.setText("分享名片");
            }
            // The lookup starts before the observer is attached. LiveData still passes on its
            // latest value once the activity is started.
            viewModel.loadDoctor(username);
            viewModel.getDoctorLiveData().observe(this, doctor -> {
                showDoctor(doctor);
            });
        }
    }

    @Override
    protected void setTitleName(TextView title) {
        title.setText("医生信息");
    }

    public static void start(Context context, ContactDoctor contactDoctor) {
        // Goes through the router by username, so the doctor's data is loaded fresh rather than
        // taken from the passed object.
        ContactInfoActivity.start(context, contactDoctor.getUsername());
    }

    /**
     * Passes the whole doctor as a parcel, so initView binds it at once with no lookup.
     */
    public static void startByUser(ContactDoctor contactDoctor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", contactDoctor);
        ActivityUtils.startActivity(bundle, ContactInfoActivity.class);
    }

    public static void start(Context context, String username) {
        RouterContactInfoActivity.start(context, username);
    }

}
