/*
 * Wraps a questionnaire record with its id and a type string. The nested QuestionnaireDTO keeps
 * its content as JSON text, and getContentBean parses that text on demand into
 * QuestionInfoContentBean items through JsonHelper after stripping newline characters. Empty
 * content gives an empty list. The other members are plain accessors for string fields.
 */
package com.alleno.txutils.network.model;

import android.text.TextUtils;

import com.alleno.txutils.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfoBean {

    private QuestionnaireDTO questionnaire;
    private String questionnaire_id;
    private String type;

    public QuestionnaireDTO getQuestionnaire() {
        return questionnaire;
    }

    public String getQuestionnaire_id() {
        return questionnaire_id;
    }

    public String getType() {
        return type;
    }

    public void setQuestionnaire(QuestionnaireDTO questionnaire) {
        this.questionnaire = questionnaire;
    }

    public void setQuestionnaire_id(String questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested record in which every field, ids and times included, is a string.
     */
    public static class QuestionnaireDTO {

        private String content;
        private String conversation_type;
        private String create_time;
        private String id;
        private String queue_id;
        private String service_id;
        private String update_time;
        private String user_id;

        public String getContent() {
            return content;
        }

        /**
         * 对非法转义字符串进行过略
         */
        public List<QuestionInfoContentBean> getContentBean() {
            if (!TextUtils.isEmpty(content)) {
                // Drops every newline character, including ones inside string values, and stores
                // the result back in content, so getContent then returns the stripped text. For
                // example, "[\n{}\n]" becomes "[{}]".
                content = content.replace("\n", "");
                // The TypeToken keeps the List<QuestionInfoContentBean> element type for the
                // parser. No exception is caught here, so anything JsonHelper throws reaches the
                // caller.
                return JsonHelper.fromJson(content, new TypeToken<List<QuestionInfoContentBean>>() {
                });
            }
            // Null or empty content gives a new empty list rather than null.
            return new ArrayList<>();
        }

        public String getConversation_type() {
            return conversation_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getQueue_id() {
            return queue_id;
        }

        public String getService_id() {
            return service_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setConversation_type(String conversation_type) {
            this.conversation_type = conversation_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQueue_id(String queue_id) {
            this.queue_id = queue_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
