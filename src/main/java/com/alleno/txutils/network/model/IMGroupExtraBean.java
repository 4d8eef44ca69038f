package com.alleno.txutils.network.model;

import java.io.Serializable;

/**
 * 群(会话)扩展信息: the patient and the consultation behind an IM team. It is the team's server
 * extension and the answer of custom/conversation/info. conversation.status "1" means the
 * consultation has ended; is_control "1" means replies are counted (left_msg_count, for the
 * doctor or the patient as left_num_type says), otherwise it runs until finish_time.
 */
public class IMGroupExtraBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String patient_id;
        private String patient_name;
        private String patient_username;
        private String section_id;
        private String team_id;
        private String team_type;
        private String agent_id;
        private ConversationBean conversation;

        public static class ConversationBean implements Serializable {
            private String id;
            private String type;
            private String order_no;
            private String patient_id;
            private String patient_username;
            private String sku_name;
            private String is_control;
            private String finish_time;
            private String reserve_order_status;
            private String device_token;
            private String status;
            private String is_restart;
            private int left_msg_count;
            private String left_num_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(String patient_id) {
                this.patient_id = patient_id;
            }

            public String getPatient_username() {
                return patient_username;
            }

            public void setPatient_username(String patient_username) {
                this.patient_username = patient_username;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }

            public String getIs_control() {
                return is_control;
            }

            public void setIs_control(String is_control) {
                this.is_control = is_control;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public String getReserve_order_status() {
                return reserve_order_status;
            }

            public void setReserve_order_status(String reserve_order_status) {
                this.reserve_order_status = reserve_order_status;
            }

            public String getDevice_token() {
                return device_token;
            }

            public void setDevice_token(String device_token) {
                this.device_token = device_token;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_restart() {
                return is_restart;
            }

            public void setIs_restart(String is_restart) {
                this.is_restart = is_restart;
            }

            public int getLeft_msg_count() {
                return left_msg_count;
            }

            public void setLeft_msg_count(int left_msg_count) {
                this.left_msg_count = left_msg_count;
            }

            public String getLeft_num_type() {
                return left_num_type;
            }

            public void setLeft_num_type(String left_num_type) {
                this.left_num_type = left_num_type;
            }
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_username() {
            return patient_username;
        }

        public void setPatient_username(String patient_username) {
            this.patient_username = patient_username;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_type() {
            return team_type;
        }

        public void setTeam_type(String team_type) {
            this.team_type = team_type;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public ConversationBean getConversation() {
            return conversation;
        }

        public void setConversation(ConversationBean conversation) {
            this.conversation = conversation;
        }
    }
}
