/*
 * Title-bar fragment that hosts a HybridWebFragment child showing the section's patient list page.
 * newInstance stores the section in the arguments, handleArguments reads it back, and initView
 * builds the page address from the section id.
 */
package com.alleno.prototype.module.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.mdt.HybridWebFragment;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.netease.nim.uikit.business.model.SectionBean;

/**
 * 患者 tab: the patient list of the section is a hosted web page under this fragment's title bar.
 */
public class PatientListWebFragment extends BaseTitleFragment {

    /**
     * Stays null when no arguments were set; initView then sends an empty section_id.
     */
    private SectionBean section;
    private HybridWebFragment webFragment;

    public static PatientListWebFragment newInstance(SectionBean param) {
        PatientListWebFragment fragment = new PatientListWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_list_web;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText("患者");
    }

    @Override
    public void initView() {
        String sectionId = section == null ? "" : section.getId();
        // The embedded page gets neither a title bar nor a back icon, so this fragment's bar is
        // the only one shown.
        webFragment = HybridWebFragment.newInstance(new HybridActivityParams()
                .setUrl("https://hospital.example:19081/front/patients/index.html#/patientList?section_id=" + sectionId)
                .setHasBackIcon(false)
                .setHasTitleBar(false));
        // replace keeps a single web fragment in R.id.container; a repeated initView swaps it
        // instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    /**
     * All content comes from the hosted page, so there is nothing to load natively.
     */
    @Override
    public void initData() {
    }
}
