/*
 * Read-only nested model. The outer object wraps one DataBean, which names the patient, section,
 * team and agent and holds one ConversationBean describing the order behind the conversation.
 * Status and control flags are kept as strings, so callers compare them with text such as "1"
 * rather than numbers; only left_msg_count is numeric. Every field stays null or zero until filled
 * from the answer.
 */
package com.alleno.txutils.network.model;

/**
 * The server extension of an IM team (message/group/extra): the patient, section and team behind
 * it, and the service conversation (order) it belongs to. team_type is COMMON (staff) or CUSTOM
 * (a consultation). conversation.status "1" means the consultation has ended; is_control "1" means
 * replies are counted (left_msg_count, for the doctor "custom" or the "patient" as left_num_type
 * says), otherwise it runs until finish_time.
 */
public class IMGroupExtraBean {
    /**
     * Null when the answer carries no data; every other field is reached through it, so check it
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String patient_id;
        private String section_id;
        private String team_id;
        private String agent_id;
        private String patient_username;
        private String patient_name;
        private String team_type;
        /**
         * Null until filled; holds the order state that decides whether replies are limited.
         */
        private ConversationBean conversation;

        public String getPatient_id() {
            return patient_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public String getPatient_username() {
            return patient_username;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getTeam_type() {
            return team_type;
        }

        public ConversationBean getConversation() {
            return conversation;
        }

        public static class ConversationBean {
            private String id;
            private String type;
            private String order_no;
            private String patient_id;
            private String patient_username;
            private String device_token;
            private String sku_name;
            /**
             * Compared as the string "1". Any other value, including null, means the conversation
             * is bounded by finish_time instead of a reply count.
             */
            private String is_control;
            /**
             * Kept as text; it is not parsed here.
             */
            private String finish_time;
            private String reserve_order_status;
            /**
             * A string flag where "1" marks the consultation as ended, so a null status reads as
             * not ended when compared to "1".
             */
            private String status;
            private String is_restart;
            /**
             * A primitive int, so a missing value reads as 0, which cannot be told apart from no
             * replies left.
             */
            private int left_msg_count;
            /**
             * Names whose replies left_msg_count counts; it is only meaningful while is_control is
             * "1".
             */
            private String left_num_type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getPatient_id() {
                return patient_id;
            }

            public String getPatient_username() {
                return patient_username;
            }

            public String getDevice_token() {
                return device_token;
            }

            public String getSku_name() {
                return sku_name;
            }

            public String getIs_control() {
                return is_control;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getReserve_order_status() {
                return reserve_order_status;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_restart() {
                return is_restart;
            }

            public int getLeft_msg_count() {
                return left_msg_count;
            }

            public String getLeft_num_type() {
                return left_num_type;
            }
        }
    }
}
