/*
 * Declares Retrofit GET endpoints for a hospital stay's lab and exam data: check results and
 * images, pathology reports and their details, examine results, and PDFs of a record or a
 * diagnosis report. List calls are keyed by in_hospital_sn, and single-item calls by a check,
 * report or record number.
 */
package examine;

import com.alleno.prototype.module.case_history.model.PdfBean;
import com.alleno.prototype.module.examine_check.model.CheckImageNewUrl;
import com.alleno.prototype.module.examine_check.model.CheckResult;
import com.alleno.prototype.module.examine_check.model.ExamineResult;
import com.alleno.prototype.module.examine_check.model.PathologicalReportBean;
import com.alleno.prototype.module.examine_check.model.PathologicalReportDetailBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getExamineResults and getRecordPdf send their parameters under other names: the first sends
 * in_hospital_sn, and the second fills the record_no path segment, which Retrofit URL-encodes.
 */
public interface ExamineApi {
    // 检验检查单检查结果
    @GET("check")
    Call<HttpResultNew<List<CheckResult>>> getCheckResults(@Query("in_hospital_sn") String inHospitalSn);

    /**
     * 检验检查单检查图片
     */
    @GET("check/image")
    Call<HttpResultNew<CheckImageNewUrl>> getCheckImageUrl(@Query("check_sn") String checkSn);

    /**
     * 检验检查单病理诊断
     */
    @GET("report/diagnosis")
    Call<HttpResultNew<List<PathologicalReportBean>>> getPathologicalReports(@Query("in_hospital_sn") String inHospitalSn);

    /**
     * 病理诊断报告单详情
     */
    @GET("report/diagnosis/detail")
    Call<HttpResultNew<PathologicalReportDetailBean>> getPathologicalReportDetail(@Query("report_no") String reportNo);

    /**
     * @Desription 检验报告单
     */
    @GET("examine")
    Call<HttpResultNew<List<ExamineResult>>> getExamineResults(@Query("in_hospital_sn") String endKey);

    /**
     * @Desription 病历pdf
     */
    @GET("operation/record/{record_no}")
    Call<HttpResultNew<PdfBean>> getRecordPdf(@Path("record_no") String inHospitalSn);


    /**
     * @Desription 病理诊断报告单pdf
     */
    @GET("report/diagnosis/pdf")
    Call<HttpResultNew<PdfBean>> getDiagnosisPdf(@Query("report_no") String reportNo);
}
