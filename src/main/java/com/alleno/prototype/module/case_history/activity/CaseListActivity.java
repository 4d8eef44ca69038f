/*
 * Loads the progress entries for the patient id in extra "key1" and shows them in a refreshable
 * list on a grey background. Tapping an entry opens CommonPdfActivity with the entry's file name,
 * progress id and title. When the title contains "首次", the entry's Base64 PDF is first written
 * into the app's pdf_cache folder, or, if the entry has none, a flag tells the PDF screen it is
 * empty.
 */
package com.alleno.prototype.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;
import api.CaseHistoryService;
import app.helper.StringUtils;
import history.CaseHistoryAdapter;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.prototype.module.case_history.model.PatientProgressResult;
import com.alleno.prototype.module.patient.activity.CommonPdfActivity;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.MediaFileHelper;

import java.io.File;
import java.util.List;

public class CaseListActivity extends BaseNewRefreshListTitleActivity<PatientProgressResult, PatientProgressResult> {

    String patientId;

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<PatientProgressResult>>> myResponseCallback) {
        // The id is read from the intent on every request, so each refresh queries the same
        // patient.
        patientId = getIntent().getStringExtra("key1");

        mCall = ServiceFactory.getService(CaseHistoryService.class).getProgressList(patientId);
        mCall.enqueue(myResponseCallback);
    }

    @Override
    public void initView() {
        recyclerView.setBackgroundColor(Color.parseColor("#efefef"));

        super.initView();
    }

    @Override
    public BaseItemAdapter<PatientProgressResult> createAdapter() {
        return new CaseHistoryAdapter(R.layout.item_list_case_history, items);
    }

    @Override
    public List<PatientProgressResult> convertData(List<PatientProgressResult> data) {
        // Server items are shown exactly as they arrive, with no mapping or filtering.
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        PatientProgressResult wrapper = (PatientProgressResult) adapter.getItem(position);

        Intent intent = new Intent(this, CommonPdfActivity.class);
        String title = wrapper.getTitle();
        intent.putExtra("key1", wrapper.getFilename())
                .putExtra("key2", wrapper.getProgress_id())
                .putExtra("title", title);

        String pdf_base64 = wrapper.getPdf_base64();
        // An empty title skips the file step entirely. A title without "首次" never writes a file,
        // even when the entry carries PDF data.
        if (!TextUtils.isEmpty(title) && title.contains("首次")) {
            if (TextUtils.isEmpty(pdf_base64)) {
                // This tells the PDF screen there is no file to show, instead of letting it look
                // for a missing cache file.
                intent.putExtra("isFirstEmpty", true);
            } else {
                byte[] decodedBytes = Base64.decode(pdf_base64, 0); // 使用Base64解码
                // Spaces and colons are stripped from the server file name before it is used as
                // the cache file name, in the folder CommonPdfActivity.getPdfCacheDir reads.
                File pdf = new File(MediaFileHelper.getExternalSubDir(getPackageName().replace("com.alleno.", "") + "/pdf_cache"), StringUtils.removeSpacesAndColons(wrapper.getFilename()));
                com.blankj.utilcode.util.FileIOUtils.writeFileFromBytesByStream(pdf, decodedBytes);
            }
        }

        // The launch comes after the synchronous stream write, so the cache file already exists
        // when the PDF screen starts.
        startAnimActivity(intent);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(getResources().getString(R.string.case_history_title));
    }
}
