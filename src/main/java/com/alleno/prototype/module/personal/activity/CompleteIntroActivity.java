/*
 * Collects the user's name, ID card number, gender, birthday, phone and photo, pre-filling what
 * the saved session user already has, and submits them through AccountApi.updateUserInfo. When an
 * 18-character ID number is entered, a watcher fills in birthday and gender; the sex dialog and
 * the date picker let the user set them by hand. Both paths write the same gender and sexIndex
 * fields. Tapping commit runs validateInput, which copies the form into fields, and only then
 * submitInfo, which reads those fields. On a success code the job card web page opens and this
 * form closes.
 */
package com.alleno.prototype.module.personal.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityCompleteInfoBinding;
import com.alleno.prototype.module.login.model.CompleteInfoParams;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.utils.TimePickerUtils;
import com.alleno.txutils.network.callback.UpdateCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.TextHelper;

import app.account.AccountApi;
import app.helper.DateUtils;
import app.image.ImageLoader2;
import app.avatar.AvatarPicker;
import app.session.UserSession;
import androidx.viewbinding.ViewBinding;

import java.io.File;

public class CompleteIntroActivity extends BaseTitleActivity {
    /**
     * Sent unchanged to the server; it stays null until the ID watcher or the sex dialog sets it.
     */
    String gender;//1-男 0-女
    /**
     * Index of the checked item in showSexDialog's list, 0 for 男 and 1 for 女, kept in step with
     * gender; the default 0 means the dialog first shows 男 checked.
     */
    int sexIndex;
    private AvatarPicker photoPicker;
    private ActivityCompleteInfoBinding binding;
    /**
     * Base64 text of the chosen photo, set by the picker callback; validateInput refuses to submit
     * while it is empty.
     */
    private String base64Image;
    private String name;
    private String idCard;
    private String phone;
    private String birthday;

    /**
     * 验证个人信息资料的有效性
     */
    private boolean validateInput() {
        // The values are kept in fields because submitInfo sends them afterwards; calling
        // submitInfo without running this first would send stale or null values.
        name = binding.etName.getText().toString();
        idCard = binding.etIdCard.getText().toString();
        phone = binding.etPhone.getText().toString();
        birthday = binding.tvBirthday.getText().toString();

        // Checks run in form order and return at the first failure, so only one toast shows per
        // tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showShort("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils2.showShort("请输入身份证号");
            return false;
        }
        if (TextUtils.isEmpty(binding.tvSex.getText().toString())) {
            ToastUtils2.showShort("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils2.showShort("请选择出生日期");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShort("请输入手机号码");
            return false;
        }
        if (!TextHelper.isPhoneNumber(phone)) {
            ToastUtils2.showShort("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(base64Image)) {
            ToastUtils2.showShort("请选择照片");
            return false;
        }
        return true;
    }

    /**
     * 提交用户信息到服务器
     */
    private void submitInfo() {
        CompleteInfoParams params = new CompleteInfoParams();
        params.setName(name);
        params.setId_card(idCard);
        params.setGender(gender);
        params.setBirthday(birthday);
        params.setPhone(phone);
        params.setBase64(base64Image);
        mCall = AccountApi.updateUserInfo(this, params, new AccountApi.AccountCallback() {
            @Override
            public void onError2(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess2(HttpResultNew result) {
                // A response with a non-zero code is wrapped in a TxException and passed to
                // onError2, so server-side and transport failures show the same detail-message
                // toast.
                if (result.getCode() == 0) {
                    openJobCardPage();
                } else {
                    onError2(new TxException(result));
                }
            }
        });

    }

    /**
     * 完善信息提交到服务器成功后，跳转到工牌的页面
     */
    private void openJobCardPage() {
        ToastUtils2.showShort("保存成功");

        // finish() follows, so going back from the job card page skips this form.
        MDTWebActivity.start(this, new HybridActivityParams()
                .setUrl("https://hospital.example:19081/front/ehospital-doctor-front/#/jobCard"));
        this.finish();
    }

    /**
     * 用于处理身份证号改变时的操作，如：填充生日和性别
     */
    private void bindIdCardWatcher() {
        binding.etIdCard.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final String idStr = s.toString();
                        // Only a value of exactly 18 characters triggers the fill; any other
                        // length leaves birthday and gender unchanged.
                        if (idStr != null && idStr.length() == 18) {
                            //获取出生年月
                            final String birth = idStr.substring(6, 10) + "-" + idStr.substring(10, 12) + "-" + idStr.substring(12, 14);
                            // Characters 6 to 13 hold the date: if they read 19900307, the label
                            // becomes 1990-03-07. Nothing checks that the date is real.
                            binding.tvBirthday.setText(birth);
                            //获取性别
                            if (Integer.parseInt(idStr.substring(16, 17)) % 2 != 0) {
                                // The character at index 16 decides gender: an odd digit such as 3
                                // gives "1" with index 0, and an even digit gives "0" with index
                                // 1. A non-digit there makes Integer.parseInt throw
                                // NumberFormatException.
                                sexIndex = 0;
                                gender = "1";
                                binding.tvSex.setText("男");
                            } else {
                                sexIndex = 1;
                                gender = "0";
                                binding.tvSex.setText("女");
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                }
        );
    }

    /**
     * 初始化头像选择器
     */
    private void initPhotoPicker() {
        photoPicker = new AvatarPicker(this);

        photoPicker.setCallback(new UpdateCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // The whole file is read into memory and encoded with Base64.DEFAULT, which
                // inserts line breaks; this string is what submitInfo uploads.
                base64Image = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT);
                loadHeaderImage(file);
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort("图片选择失败，请重试");
            }
        });
    }

    /**
     * 显示出生年月的日期选择器
     */
    private void showBirthdayPicker() {
        TimePickerUtils pickerUtils = new TimePickerUtils(this);
        String today = DateUtils.formatNow("yyyy-MM-dd");
        String initDateStr = binding.tvBirthday.getText().toString();
        // The selectable range runs from 1900-01-01 to today. The picker starts at the current
        // birthday text, or at today when that text is empty, and the chosen string replaces the
        // label that validateInput later reads.
        pickerUtils.createTimePicker(1,
                "1900-01-01",
                today,
                TextUtils.isEmpty(initDateStr) ? today : initDateStr,
                new TimePickerUtils.TimeSelectListener() {
                    @Override
                    public void onTimeSelected(String time, View view) {
                        binding.tvBirthday.setText(time);
                    }
                });
    }

    private void showSexDialog() {
        final String[] items = new String[]{"男", "女"};
        final String[] genderValues = new String[]{"1", "0"};

        // Opens with sexIndex checked, so it shows the last choice or the gender taken from the ID
        // card. Picking an item updates the label, gender and index together and closes the
        // dialog.
        final Dialog dialog =new AlertDialog.Builder(this,com.alleno.prototype.R.style.XUITheme_AlertDialog).setSingleChoiceItems(items, sexIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                binding.tvSex.setText(items[i]);
                gender = genderValues[i];
                sexIndex = i;
                dialogInterface.dismiss();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 在界面加载选择到的图片
     */
    private void loadHeaderImage(File imageFile) {
        binding.ivHeader.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadPlaceholderImage(this, binding.ivHeader, imageFile);
    }

    @Override
    protected ViewBinding getViewByBinding() {
        // Every view access in this class goes through the binding assigned here, so this must run
        // before initClick and initData use it.
        binding = ActivityCompleteInfoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initClick() {
        super.initClick();
        binding.llPickSex.setOnClickListener(view -> {
            showSexDialog();
        });
        binding.llPickBirthday.setOnClickListener(view -> {
            showBirthdayPicker();
        });
        binding.tvCommit.setOnClickListener(view -> {
            if (validateInput()) {
                submitInfo();
            }
        });
        binding.llPickFace.setOnClickListener(view -> {
            // photoPicker is created in initData, so this click depends on initData having already
            // run.
            photoPicker.showPopup();
        });
    }

    @Override
    public void initData() {
        //身份证
        bindIdCardWatcher();
        //已保存的个人信息
        User info = UserSession.getUserAs( User.class);
        // The watcher is already attached, so setting a saved 18-character ID card below also
        // fills birthday and gender. A saved birthday set afterwards then overwrites the derived
        // one.
        if (info != null) {
            String name = info.getName();
            if (!TextUtils.isEmpty(name)) {
                binding.etName.setText(name);
            }
            String idCard = info.getId_card();
            if (!TextUtils.isEmpty(idCard)) {
                binding.etIdCard.setText(idCard);
            }
            String phone = info.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                binding.etPhone.setText(phone);
            }
            if (info.getDetail() != null) {
                String bir = info.getDetail().getBirthday();
                if (!TextUtils.isEmpty(bir)) {
                    binding.tvBirthday.setText(bir);
                }
            }
        }
        //图片选择器
        initPhotoPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the picker can receive the image it asked for; its callback then
        // sets base64Image and the preview.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands control back to the picker after any permission result; grantResults is not
        // inspected here.
        photoPicker.requestPermissions();
    }

    @Override
    protected void setTitleName(TextView centerTV) {
        centerTV.setText("完善个人信息");
    }
}
