/*
 * Shows one inpatient's details. initView reads the admission number from the launching intent,
 * hides the scroll view and fills a two-column grid of function entries; initData then requests
 * the patient from PatientApi with that number. On success the record replaces the patient field,
 * and refreshPatientInfo fills the header, tags and fee bar before the scroll view is shown. On
 * failure the last child of the root layout is swapped for an error view. Grid taps are dispatched
 * by item title to other record screens, passing the loaded patient or its admission number, and
 * the title-bar icons open a search or the share check.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.case_history.activity.CaseListActivity;
import com.alleno.prototype.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.prototype.module.case_history.activity.OperationRecordsActivity;
import com.alleno.prototype.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.prototype.module.examine_check.activity.CheckListActivity;
import com.alleno.prototype.module.examine_check.activity.ExamineListActivity;
import com.alleno.prototype.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.prototype.module.patient.adapter.PatientDetailAdapter;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.module.patient.model.PatientItem;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.CircularbgOfTextview;
import com.alleno.prototype.widget.GradientProgressBar;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ErrorViewFactory;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;

import app.account.PatientApi;
import app.helper.ContactPrefs;
import app.helper.DateUtils;
import app.helper.StringUtils;
import app.helper.ViewStyler;
import app.helper.ViewUtils;
import app.image.ImageLoader2;

import app.log.AppLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseTitleActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView functionRecyclerView;

    CircularbgOfTextview bedNoAvatar;
    TextView nameText;
    TextView inHospitalSnText;
    TextView ageText;
    TextView inTimeText;
    TextView criticalLevelText;
    TextView careLevelText;
    TextView clinicPathText;
    LinearLayout avatarLayout;
    TextView attendDoctorText;
    TextView nurseText;
    GradientProgressBar feeProgressBar;

    NestedScrollView scrollView;


    TextView diagnosisText;
    TextView medicalTypeText;
    TextView isSignalText;
    ImageView genderAvatar;

    LinearLayout feeProgressLayout;

    /**
     * Read from the "in_hospital_sn" extra in initView and passed unchanged as the query to
     * PatientApi.getPatient.
     */
    private String inHospitalSn;
    /**
     * Starts as an empty Patient so members read before the request returns have an object to use;
     * onSuccess replaces it, and it becomes null when the response carries no data.
     */
    Patient patient = new Patient();

    @Override
    public int getViewByXml() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void initData() {
        // inHospitalSn is assigned only in initView, so that method must have run before this one
        // for the request to carry the number; the pending call is kept in mCall.
        mCall = PatientApi.getPatient(inHospitalSn, new MyResponseCallback<HttpResultNew<Patient>>() {
            @Override
            public void onError(TxException e) {
                LinearLayout linearLayout = findViewById(R.id.ll_root);
                // Removes the last child of ll_root and appends the error view, so the error
                // message takes that child's place; the right-hand title text is hidden along with
                // it.
                linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
                linearLayout.addView(ErrorViewFactory.createErrorView(PatientDetailActivity.this, e.getDetailMessage()));
                tvRight.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpResultNew<Patient> hrn) {
                patient = hrn.getData();

                // A successful response with no data is handled as an error built from the
                // response itself; at this point patient has already been set to null.
                if (patient == null) {
                    onError(new TxException(hrn));
                    return;
                }

                refreshPatientInfo();

                // The scroll view was made invisible in initView and is shown only after the
                // fields are filled; on error it stays hidden.
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        functionRecyclerView = findViewById(R.id.rv);

        bedNoAvatar = findViewById(R.id.iv_patient_detail_avatar);

        nameText = findViewById(R.id.tv_patient_detail_name);
        inHospitalSnText = findViewById(R.id.tv_patient_in_hospital_sn);
        ageText = findViewById(R.id.tv_patient_detail_age);
        inTimeText = findViewById(R.id.tv_patient_detail_in_time);

        criticalLevelText = findViewById(R.id.tv_patient_detail_shape1);
        careLevelText = findViewById(R.id.tv_patient_detail_shape2);
        clinicPathText = findViewById(R.id.tv_patient_detail_shape3);

        avatarLayout = findViewById(R.id.linearLayout1);

        attendDoctorText = findViewById(R.id.tv_patient_detail_attend_doctor);
        nurseText = findViewById(R.id.tv_patient_detail_nurse);
        feeProgressBar = findViewById(R.id.gpb_patient_detail);

        scrollView = findViewById(R.id.nsv_patient_detail);

        diagnosisText = findViewById(R.id.tv_patient_detail_diagnosis);
        medicalTypeText = findViewById(R.id.tv_patient_detail_medical_type);
        isSignalText = findViewById(R.id.tv_patient_detail_is_singal);

        genderAvatar = findViewById(R.id.iv_patient_detail_avatar2);

        feeProgressLayout = findViewById(R.id.ll_gradientProgressBar);

        // This key matches the extra set by SearchResultAcitivity.onItemClick.
        inHospitalSn = getIntent().getStringExtra("in_hospital_sn");
        AppLog.debug(JsonHelper.toJson(patient));

        // INVISIBLE keeps the layout in place while hiding the empty fields until onSuccess runs.
        scrollView.setVisibility(View.INVISIBLE);

        BaseQuickAdapter<PatientItem, BaseViewHolder> adapter = new PatientDetailAdapter(R.layout.item_list_patient_detail, buildFunctionItems(true));
        adapter.setOnItemClickListener(this);
        // The grid has two columns, and buildFunctionItems supplies the entries in the order of
        // the resource array.
        functionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        functionRecyclerView.setAdapter(adapter);

        setupScrollView();
    }

    /**
     * Copies the loaded patient onto the views. It needs patient to be non-null, which onSuccess
     * checks before calling it.
     */
    private void refreshPatientInfo() {
        String in_hospital_sn = patient.getIn_hospital_sn();
        String temp = in_hospital_sn;
        // Drops the first two characters for display. For example, "AB0123456789" is shown as
        // "0123456789", and an empty or null value is shown as empty.
        if (!TextUtils.isEmpty(in_hospital_sn)) {
            temp = in_hospital_sn.substring(2);
        }
        in_hospital_sn = temp;

        // 只要日期，不要时分秒
        String in_date = patient.getIn_date();
        if (!StringUtils.isNullOrEmpty(in_date)) {
            // Cuts at the last space, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd". With
            // no space, or a space only at index 0, the value stays whole.
            int index = in_date.lastIndexOf(" ");
            if (index > 0) in_date = in_date.substring(0, index);
        }

        nameText.setText(StringUtils.emptyIfNull(patient.getName()));
        inHospitalSnText.setText(StringUtils.emptyIfNull(in_hospital_sn));
        ageText.setText(StringUtils.emptyIfNull(patient.getAge()));

        // With in_days 5, this reads as the date, three spaces, then "入院 (5天)".
        String text = StringUtils.emptyIfNull(in_date) + "   入院 (" + patient.getIn_days() + "天)";
        inTimeText.setText(text);

        // Each missing name becomes "--", so the line always keeps the "doctor / nurse" form; for
        // example, a missing doctor gives "-- / " followed by the nurse's name.
        String attend_doctor_name = TextUtils.isEmpty(patient.getAttend_doctor_name()) ? "--" : patient.getAttend_doctor_name();
        String nurse_name = TextUtils.isEmpty(patient.getNurse_name()) ? "--" : patient.getNurse_name();
        attendDoctorText.setText(StringUtils.emptyIfNull(attend_doctor_name + " / " + nurse_name));

        diagnosisText.setText(StringUtils.emptyIfNull(patient.getDiagnosis()));

        String bed_no = patient.getBed_no();
        // Without a bed number, a gender image replaces the numbered circle and is sized as a
        // square to avatarLayout's measured height. Gender values other than 0 or 1 leave the
        // image empty.
        if (StringUtils.isNullOrEmpty(bed_no)) {
            genderAvatar.setVisibility(View.VISIBLE);
            int height = ViewUtils.measureHeight(avatarLayout);
            ViewUtils.setSquareSize(genderAvatar, height);
            if (patient.getGender() == 0) {
                //女的，放图片
                ImageLoader2.getInstance().loadImageDefault(this, genderAvatar, R.mipmap.ic_female);
            } else if (patient.getGender() == 1) {
                //男的，放图片
                ImageLoader2.getInstance().loadImageDefault(this, genderAvatar, R.mipmap.ic_male);
            }
        } else {
            // With a bed number, the numbered circle is shown with its small circle hidden, sized
            // as a square to avatarLayout's height, and coloured by gender. Other gender values
            // keep its default colour.
            bedNoAvatar.setVisibility(View.VISIBLE);
            bedNoAvatar.setNumber(bed_no);
            bedNoAvatar.hideSmallCircle();
            bedNoAvatar.setSquareLayout(ViewUtils.measureHeight(avatarLayout));
            if (patient.getGender() == 0)
                //女的，换颜色
                bedNoAvatar.setCircleBgColor(Color.parseColor("#fc8080"));
            else if (patient.getGender() == 1)
                //男的，换颜色
                bedNoAvatar.setCircleBgColor(Color.parseColor("#6baef4"));
        }
        ViewStyler viewStyler = new ViewStyler();
        // Only the three listed critical levels get a background colour; any other non-empty value
        // keeps the view's existing background.
        if ("病危".equals(patient.getCritical_level()))
            viewStyler.setBackgroundColor(criticalLevelText, Color.parseColor("#ff1515"));
        else if ("病重".equals(patient.getCritical_level()))
            viewStyler.setBackgroundColor(criticalLevelText, Color.parseColor("#f6c022"));
        else if ("一般".equals(patient.getCritical_level()))
            viewStyler.setBackgroundColor(criticalLevelText, Color.parseColor("#00c4c4"));

        viewStyler.setBackgroundColor(careLevelText, Color.parseColor("#6baef4"));
        viewStyler.setBackgroundColor(clinicPathText, Color.parseColor("#ff1515"));

        criticalLevelText.setText(StringUtils.emptyIfNull(patient.getCritical_level()));
        careLevelText.setText(StringUtils.emptyIfNull(patient.getCare_level()));
        clinicPathText.setText(StringUtils.emptyIfNull(patient.getClinic_path()));

        // Each tag is hidden when its value is null or empty, so only filled tags take up space.
        criticalLevelText.setVisibility(StringUtils.isNullOrEmpty(patient.getCritical_level()) ? View.GONE : View.VISIBLE);
        careLevelText.setVisibility(StringUtils.isNullOrEmpty(patient.getCare_level()) ? View.GONE : View.VISIBLE);
        clinicPathText.setVisibility(StringUtils.isNullOrEmpty(patient.getClinic_path()) ? View.GONE : View.VISIBLE);

        // The font size depends only on the clinic-path tag: when it is shown, all three tags use
        // 10 sp, otherwise 12 sp, however many of the other tags are visible.
        if (clinicPathText.getVisibility() == View.VISIBLE) {
            criticalLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            careLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            clinicPathText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            criticalLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            careLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            clinicPathText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        // Both fees are rounded half-up to whole units; for example, 12.5 becomes 13 and 0.4
        // becomes 0.
        BigDecimal total_fee = new BigDecimal(patient.getTotal_fee());
        int total_fee_int = total_fee.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        BigDecimal pre_fee1 = new BigDecimal(patient.getPre_fee());
        int pre_fee = pre_fee1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        // If either rounded fee is 0, the whole fee block is hidden and the medical type and
        // signal texts are never set.
        if (total_fee_int == 0 || pre_fee == 0)
            feeProgressLayout.setVisibility(View.GONE);
        else {
            // Any non-empty is_signal text counts as true, and the same text is shown as it is
            // below.
            boolean is_signal = !TextUtils.isEmpty(patient.getIs_signal());

            feeProgressBar.setProgress(total_fee_int, pre_fee, is_signal,
                    StringUtils.emptyIfNull(patient.getMedical_limit()));

            medicalTypeText.setText(StringUtils.emptyIfNull(patient.getMedical_type()));
            isSignalText.setText(StringUtils.emptyIfNull(patient.getIs_signal()));
        }
    }

    /**
     * Turns off the grid's nested scrolling so the NestedScrollView handles scrolling, and makes
     * the grid unfocusable so it cannot take focus from the scroll view.
     */
    private void setupScrollView() {
        functionRecyclerView.setNestedScrollingEnabled(false);
        functionRecyclerView.setFocusable(false);
        functionRecyclerView.setFocusableInTouchMode(false);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch is by title text, so these labels must match the entries of the
        // patient_detail_title array; a title with no matching case does nothing. Each target gets
        // either the whole patient or only its admission number under "key1".
        PatientItem item = (PatientItem) adapter.getItem(position);
        switch (item.getTitle()) {
            case "病案首页":
                startAnimActivity(new Intent(this, MedicalRecordsActivity.class).putExtra("key1", patient));
                break;
            case "医嘱":
                startAnimActivity(new Intent(this, DoctorAdviceActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
            case "检验报告":
                startAnimActivity(createDetailIntent(ExamineListActivity.class));
                break;
            case "检查报告":
                startAnimActivity(createDetailIntent(CheckListActivity.class));
                break;
            case "护理记录":
                // Shows the function_building string instead of opening a screen.
                ToastUtils2.showShortRes(R.string.function_building);
                break;
            case "病程记录":
                startAnimActivity(new Intent(this, CaseListActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
            case "病理报告":
                startAnimActivity(new Intent(this, PathologicalReportActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
            case "手术记录":
                startAnimActivity(new Intent(this, OperationRecordsActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;

        }
    }

    /**
     * Builds the intent shared by the two report lists: the patient under "key1", a date range
     * from the admission day to today, and "key2" set to true.
     */
    private Intent createDetailIntent(Class<?> cls) {
        Intent intent = new Intent(this, cls);

        String start_time = "";
        // Takes the first 10 characters, which is the date part of a "yyyy-MM-dd HH:mm:ss" value;
        // an empty or shorter date leaves start_time empty.
        if (!TextUtils.isEmpty(patient.getIn_date()) && patient.getIn_date().length() >= 10) {
            start_time = patient.getIn_date().substring(0, 10);
        }
        String end_time = DateUtils.formatNow("yyyy-MM-dd");

        intent.putExtra("key1", patient).putExtra("start_time", start_time).putExtra("end_time", end_time).putExtra("key2", true);
        return intent;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.patient_detail_title);
        // With showtag "hidden", both icons are made INVISIBLE and keep their space; any other
        // value, or none, shows them.
        if ("hidden".equals(getIntent().getStringExtra("showtag"))){
            ivRight.setVisibility(View.INVISIBLE);
            ivRight2.setVisibility(View.INVISIBLE);
        }else{
            ivRight2.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }

        //添加右上角的三个点
        ivRight.setImageResource(R.mipmap.ic_three_dot);
        ivRight2.setImageResource(R.mipmap.ic_share);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientDetailActivity.this, SearchResultAcitivity.class);
                // Strips the first four characters of the admission number, sends the rest as the
                // search term, and passes showtag "hidden" so a detail page opened from those
                // results has both icons hidden. A number of four characters or fewer starts the
                // search with no term.
                if (patient != null && patient.getIn_hospital_sn() != null && patient.getIn_hospital_sn().length() > 4) {
                    intent.putExtra("key1", patient.getIn_hospital_sn().substring(4, patient.getIn_hospital_sn().length()));
                    intent.putExtra("showtag", "hidden");
                }
                startAnimActivity(intent);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(view);
            }
        });
    }

    public void share(View view) {
        // Stops with a toast while contacts are still loading.
        if (ContactPrefs.isContactLoading(this)){
            toast("通讯录尚未加载完成，请稍后");
            return;
        }
    }

    /**
     * Pairs the eight icons with the patient_detail_title strings by index, so the array must list
     * the titles in the same order and hold at least eight entries.
     */
    public List<PatientItem> buildFunctionItems(boolean needAll) {
        int[] icon_res = new int[]{
                R.mipmap.patient_detail_record,
                R.mipmap.patient_detail_bell,
                R.mipmap.patient_detail_examine,
                R.mipmap.patient_detail_check,
                R.mipmap.patient_detail_nurse,
                R.mipmap.patient_detail_archives,
                R.mipmap.patient_detail_pr,
                R.mipmap.patient_detail_or
        };

        String[] titles = getResources().getStringArray(R.array.patient_detail_title);

        List<PatientItem> items = new ArrayList<>();

        for (int i = 0; i < icon_res.length; i++) {
            PatientItem item = new PatientItem(icon_res[i], titles[i]);
            items.add(item);
        }
        return items;
    }

}
