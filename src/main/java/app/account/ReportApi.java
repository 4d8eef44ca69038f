/*
 * Fetches report data through the ExamineApi Retrofit service: a case-record PDF, a pathological
 * report detail, and a diagnosis PDF. Each method enqueues the call and returns it, with results
 * delivered to the callback; the two PDF methods share the PdfBean result type but use different
 * endpoints.
 */
package app.account;

import com.alleno.prototype.module.case_history.model.PdfBean;
import com.alleno.prototype.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import examine.ExamineApi;
import retrofit2.Call;

/**
 * 报告单
 */
public class ReportApi {


    /**
     * Created once when the class initializes and shared by all three methods.
     */
    static ExamineApi reportApi = ServiceFactory.getService(ExamineApi.class);


    /**
     * @param record_id 病例记id
     * @return 返回
     */
    public static Call getCasePdf(String record_id, MyResponseCallback<HttpResultNew<PdfBean>> callback) {
        // Uses the record PDF endpoint, keyed by the case record id rather than a report id.
        Call<HttpResultNew<PdfBean>> call = reportApi.getRecordPdf(record_id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取病理报告
     *
     * @param report_id 报告单id
     * @param callback 返回
     * @return 病理报告
     */
    public static Call getPathologicalReport(String report_id, MyResponseCallback<HttpResultNew<PathologicalReportDetailBean>> callback) {
        // The result is the detail bean itself, not a PDF.
        Call<HttpResultNew<PathologicalReportDetailBean>> call = reportApi.getPathologicalReportDetail(report_id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取检查报告pdf
     *
     * @param report_id 报告单id
     * @param callback 返回
     * @return 检查报告
     */
    public static Call getExaminePdf(String report_id, MyResponseCallback<HttpResultNew<PdfBean>> callback) {
        // Same result type as getCasePdf, but goes through getDiagnosisPdf and is keyed by report
        // id.
        Call<HttpResultNew<PdfBean>> call = reportApi.getDiagnosisPdf(report_id);
        call.enqueue(callback);
        return call;
    }


}
