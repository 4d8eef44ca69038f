/*
 * Holds the session ID, the optional session type and the questionnaire content used to send a
 * questionnaire message.
 */
package com.alleno.prototype.module.hybrid.model

import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean

data class SendQuestionnaireMessageParams(
    var session_id: String?
) {
    var content: QuestionnaireExtraBean? = null
    var session_type: String? = null
}
