package com.alleno.txutils.network.model;

/**
 * The server extension of an IM team (message/group/extra): the patient, section and team behind
 * it, and the service conversation (order) it belongs to.
 */
public class IMGroupExtraBean {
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
            private String is_control;
            private String finish_time;
            private String reserve_order_status;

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
        }
    }
}
