/*
 * Shows the signed-in doctor's profile: avatar, employee number, level and department come from
 * the cached session user when the view is built, while the medical-insurance code is fetched from
 * the server. The avatar view is handed to an AvatarPopup, and activity results are passed back to
 * that popup. The two web rows open hybrid pages, the QR row opens another screen, and the
 * insurance row copies the fetched code.
 */
package com.alleno.prototype.module.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityPersonalInfoBinding;
import com.alleno.prototype.module.contacts.model.DoctorInfoBean;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;

import app.account.UserHelper;
import app.avatar.AvatarPopup;
import app.image.ImageLoader2;
import app.session.UserSession;
import contacts.ContactsRepository;
import androidx.viewbinding.ViewBinding;

public class PersonalInfoActivity extends BaseTitleActivity {
	/**
	 * Created in initView and used again in onActivityResult, so results can only be forwarded
	 * after initView has run.
	 */
	AvatarPopup            avatarPopup;
	/**
	 * Stays null until the doctor-info request succeeds with data, so the copy handler does
	 * nothing before then.
	 */
	private String nationalDocCode;
	private ActivityPersonalInfoBinding binding;

	@Override
	protected ViewBinding getViewByBinding() {
		// Assigns the field as it inflates; every other method reads binding, so this must run
		// before them.
		return binding = ActivityPersonalInfoBinding.inflate(getLayoutInflater());
	}

	@Override
	protected void initClick() {
		super.initClick();

		//二维码
		binding.llPersonalQrcode.setOnClickListener(view ->
				startAnimActivity(new Intent(PersonalInfoActivity.this, MyQRcodeActivity.class)));
		//个人简介
		binding.llDoctorGrjj.setOnClickListener(view ->
				MDTWebActivity.start(PersonalInfoActivity.this, new HybridActivityParams().setUrl("https://hospital.example:19081/front/ehospital-doctor-front/#/doctorCard?type=bga")));
		//个人擅长
		binding.llDoctorGrsc.setOnClickListener(view ->
				MDTWebActivity.start(PersonalInfoActivity.this, new HybridActivityParams().setUrl("https://hospital.example:19081/front/ehospital-doctor-front/#/doctorCard?type=brief")));
		//医保编码
		binding.llPersonalYibaoNo.setOnClickListener(view -> {
			// Guards against both null and an empty code coming back from the server.
			if (!TextUtils.isEmpty(nationalDocCode)) {
				TextHelper.copyToClipboard(this ,nationalDocCode);
				ToastUtils2.showShort("已复制到剪贴板");
			}
		});

	}

	@Override
	public void initData() {
		addCall(ContactsRepository.getDoctorInfo(new MyResponseCallback<HttpResultNew<DoctorInfoBean>>() {
			@Override
			public void onSuccess(HttpResultNew<DoctorInfoBean> hrn) {
				// A code of 0 means success; any other code is wrapped in a TxException and sent
				// to onError, which leaves the screen unchanged.
				if (hrn.getCode() == 0) {
					DoctorInfoBean data = hrn.getData();
					if (data != null) {
						nationalDocCode = data.getNational_doc_code();
						// valueOrDash is used for display only; the raw value is kept in
						// nationalDocCode for copying.
						binding.tvYibaoNo.setText(TextHelper.valueOrDash(nationalDocCode));
					}
				} else {
					onError(new TxException(hrn));
				}
			}

			@Override
			public void onError(TxException error) {

			}
		}));
	}

	@Override
	public void initView() {
		avatarPopup = new AvatarPopup(this, binding.ivPerInfoAvatar);

		User user = UserSession.getUserAs(User.class);

		ImageLoader2.loadRoundedImage(this, binding.ivPerInfoAvatar
				, UserHelper.getAvatarOrIcon(user), 4, UserHelper.getGenderIcon(user.getGender()));

		binding.tvPerInfoEmployeeId.setText(TextHelper.valueOrDash(user.getEmployee_id()));
		binding.tvPerInfoDocLevel.setText(TextHelper.valueOrDash(user.getDocLevel()));
		binding.tvPerInfoDeptName.setText(TextHelper.valueOrDash(user.getDept_name()));


	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards every result to the popup without checking requestCode, so the popup is left to
		// pick out its own requests.
		avatarPopup.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void setTitleName(final TextView tvTitle) {
		tvTitle.setText("个人信息");
	}
}
