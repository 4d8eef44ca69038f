/*
 * Turns a possibly null pre-case bean into display-ready strings and lists. Any null link in the
 * chain gives an empty string or an empty list rather than null. Most getters return a single
 * medical_info text field, getGMS formats the structured allergies, and two getters read files
 * either from the structured list or from a semicolon-separated string.
 */
package com.alleno.prototype.module.session.tools

import com.alleno.txutils.network.model.QuestionInfoPreCaseBean

class PreCaseDataHelper {

    companion object {
        fun getFileList(preCaseBean: QuestionInfoPreCaseBean?): List<String> {
            // Entries whose file_url is null are dropped.
            return preCaseBean?.extra?.file_list?.mapNotNull { it.file_url } ?: listOf()
        }

        fun getZS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.chief_complaint ?: ""
        }

        fun getXBS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.current_history ?: ""
        }

        fun getDQYYS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.current_med_history ?: ""
        }

        fun getJWS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.past_history ?: ""
        }

        fun getGMS(preCaseBean: QuestionInfoPreCaseBean?): String {
            // Groups allergies by type in first-seen order, so (drug, A), (drug, B), (food, C)
            // gives "drug：A、B；food：C；", and a null type prints as "null".
            return preCaseBean?.extra?.medical_info?.allergies_structured?.groupBy { it.type }?.mapValues { (_, list) ->
                list.filter { it.name != null }.joinToString("、") { it.name }
            }?.let {
                var ret = ""
                it.forEach { (key, value) ->
                    ret += "$key：$value；"
                }
                ret
            } ?: ""
        }

        fun getQTBS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.personal_history ?: ""
        }

        fun getYJS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.menstrual_history ?: ""
        }

        fun getHYS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.marriage_history ?: ""
        }

        fun getJZS(preCaseBean: QuestionInfoPreCaseBean?): String {
            return preCaseBean?.extra?.medical_info?.family_history ?: ""
        }

        fun getMXBS(preCaseBean: QuestionInfoPreCaseBean?) : String {
            return preCaseBean?.extra?.medical_info?.chronic_history ?: ""
        }

        fun getFileListByPreCaseUrls(preCaseBean: QuestionInfoPreCaseBean?): List<String>  {
            // "a.jpg; ;b.jpg " splits into "a.jpg", " ", "b.jpg "; the blank entry is dropped and
            // the rest trimmed, and an empty string yields an empty list.
            return preCaseBean?.pre_case_urls
                ?.split(";")
                ?.filter { it.isNotBlank() }
                ?.map { it.trim() }
                ?: listOf()
        }
    }


}
