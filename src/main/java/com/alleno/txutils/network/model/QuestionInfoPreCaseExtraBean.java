/*
 * Holds the structured content of a pre-case record: a list of file URLs, a block of medical
 * information and a structured report, which QuestionInfoPreCaseBean.getExtra fills by parsing its
 * extra JSON text. Every type here is a passive holder with no logic, and the nesting follows the
 * JSON shape. MedicalInfoBean carries history strings, loosely typed Object fields and lists of
 * allergies, basic measurements and chief symptoms. ReportStructuredBean carries structured chief
 * complaints along with a past-medication list of open element type.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class QuestionInfoPreCaseExtraBean {
    /**
     * Attached files, each carrying only a URL; with no default set, the field stays null until it
     * is set or filled.
     */
    private List<FileBean> file_list;

    public List<FileBean> getFile_list() {
        return file_list;
    }

    public void setFile_list(List<FileBean> file_list) {
        this.file_list = file_list;
    }


    /**
     * Declared after the file_list accessors but part of the same object; like file_list, both
     * fields start as null.
     */
    private MedicalInfoBean medical_info;
    private ReportStructuredBean report_structured;

    public MedicalInfoBean getMedical_info() {
        return medical_info;
    }

    public ReportStructuredBean getReport_structured() {
        return report_structured;
    }

    public void setMedical_info(MedicalInfoBean medical_info) {
        this.medical_info = medical_info;
    }

    public void setReport_structured(ReportStructuredBean report_structured) {
        this.report_structured = report_structured;
    }

    /**
     * Medical details of one case. String fields carry free text, while fields typed Object accept
     * any value, so a reader must check the runtime type with instanceof before casting.
     */
    public static class MedicalInfoBean {

        /**
         * bear_history, birth_history and the other Object fields have no fixed shape here;
         * callers get back exactly what was stored, with no conversion.
         */
        private Object bear_history;
        private Object birth_history;
        private String chief_complaint;
        /**
         * chronic_history, family_history and personal_history have getters but no setters in this
         * class, so they can only be filled by code that writes fields directly, such as a
         * field-based JSON parser.
         */
        private String chronic_history;
        private String current_history;
        private String current_med_history;
        private Object current_med_history_structured;
        private String diagnosis;
        private String disposition;
        private Object exam_info;
        private String examination;
        private String family_history;
        private String feeding_history;
        private String guidance;
        private String marriage_history;
        private Object medical_treatment;
        private String menstrual_history;
        private String past_history;
        private String personal_history;
        private Object query;
        private Object risk_infos;
        /**
         * A primitive int, so it reads 0 when never set, and 0 can't be told apart from a missing
         * value.
         */
        private int visiting_status;
        /**
         * The three list fields have no default and stay null until set, so callers must check for
         * null before iterating.
         */
        private List<AllergiesStructuredBean> allergies_structured;
        private List<BasicInfoBean> basic_info;
        private List<ChiefSymptomBean> chief_symptom;

        public List<AllergiesStructuredBean> getAllergies_structured() {
            return allergies_structured;
        }

        public List<BasicInfoBean> getBasic_info() {
            return basic_info;
        }

        public Object getBear_history() {
            return bear_history;
        }

        public Object getBirth_history() {
            return birth_history;
        }

        public String getChief_complaint() {
            return chief_complaint;
        }

        public List<ChiefSymptomBean> getChief_symptom() {
            return chief_symptom;
        }

        public String getChronic_history() {
            return chronic_history;
        }

        public String getCurrent_history() {
            return current_history;
        }

        public String getCurrent_med_history() {
            return current_med_history;
        }

        /**
         * Returns an Object, unlike the String current_med_history beside it. The two fields are
         * set independently, and nothing here keeps them in step.
         */
        public Object getCurrent_med_history_structured() {
            return current_med_history_structured;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getDisposition() {
            return disposition;
        }

        public Object getExam_info() {
            return exam_info;
        }

        public String getExamination() {
            return examination;
        }

        public String getFamily_history() {
            return family_history;
        }

        public String getFeeding_history() {
            return feeding_history;
        }

        public String getGuidance() {
            return guidance;
        }

        public String getMarriage_history() {
            return marriage_history;
        }

        public Object getMedical_treatment() {
            return medical_treatment;
        }

        public String getMenstrual_history() {
            return menstrual_history;
        }

        public String getPast_history() {
            return past_history;
        }

        public String getPersonal_history() {
            return personal_history;
        }

        public Object getQuery() {
            return query;
        }

        public Object getRisk_infos() {
            return risk_infos;
        }

        public int getVisiting_status() {
            return visiting_status;
        }

        public void setAllergies_structured(List<AllergiesStructuredBean> allergies_structured) {
            this.allergies_structured = allergies_structured;
        }

        public void setBasic_info(List<BasicInfoBean> basic_info) {
            this.basic_info = basic_info;
        }

        public void setBear_history(Object bear_history) {
            this.bear_history = bear_history;
        }

        public void setBirth_history(Object birth_history) {
            this.birth_history = birth_history;
        }

        public void setChief_complaint(String chief_complaint) {
            this.chief_complaint = chief_complaint;
        }

        public void setChief_symptom(List<ChiefSymptomBean> chief_symptom) {
            this.chief_symptom = chief_symptom;
        }


        public void setCurrent_history(String current_history) {
            this.current_history = current_history;
        }

        public void setCurrent_med_history(String current_med_history) {
            this.current_med_history = current_med_history;
        }

        public void setCurrent_med_history_structured(Object current_med_history_structured) {
            this.current_med_history_structured = current_med_history_structured;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setDisposition(String disposition) {
            this.disposition = disposition;
        }

        public void setExam_info(Object exam_info) {
            this.exam_info = exam_info;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public void setFeeding_history(String feeding_history) {
            this.feeding_history = feeding_history;
        }

        public void setGuidance(String guidance) {
            this.guidance = guidance;
        }

        public void setMarriage_history(String marriage_history) {
            this.marriage_history = marriage_history;
        }

        public void setMedical_treatment(Object medical_treatment) {
            this.medical_treatment = medical_treatment;
        }

        public void setMenstrual_history(String menstrual_history) {
            this.menstrual_history = menstrual_history;
        }

        public void setPast_history(String past_history) {
            this.past_history = past_history;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public void setRisk_infos(Object risk_infos) {
            this.risk_infos = risk_infos;
        }

        public void setVisiting_status(int visiting_status) {
            this.visiting_status = visiting_status;
        }

        /**
         * One allergy: its type (drug, food, ...) and the allergen's code and name.
         */
        public static class AllergiesStructuredBean {

            /**
             * These three fields have only getters, so instances are filled by field-level parsing
             * rather than by setters.
             */
            private String type;
            private String code;
            private String name;

            public String getType() {
                return type;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Groups a list of symptoms under one type string; each SymptomBean in the list is a code
         * and name pair.
         */
        public static class ChiefSymptomBean {

            private String type;
            private List<SymptomBean> symptom;

            public List<SymptomBean> getSymptom() {
                return symptom;
            }

            public String getType() {
                return type;
            }

            public void setSymptom(List<SymptomBean> symptom) {
                this.symptom = symptom;
            }

            public void setType(String type) {
                this.type = type;
            }

            public static class SymptomBean {

                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * One named measurement whose value and unit are separate strings. Because value is text,
         * a number such as "70" must be parsed by the caller before any arithmetic.
         */
        public static class BasicInfoBean {

            private String name;
            private String unit;
            private String value;

            public String getName() {
                return name;
            }

            public String getUnit() {
                return unit;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Structured report holding typed chief complaints plus a past-medication-history list whose
     * element type is left open.
     */
    public static class ReportStructuredBean {
        private List<ChiefComplaintStructuredBean> chief_complaint_structured;
        /**
         * A List<?> can be read as Object but not added to without a cast, and its elements have
         * no declared type here.
         */
        private List<?> past_med_history_structured;

        public List<ChiefComplaintStructuredBean> getChief_complaint_structured() {
            return chief_complaint_structured;
        }

        public List<?> getPast_med_history_structured() {
            return past_med_history_structured;
        }

        public void setChief_complaint_structured(List<ChiefComplaintStructuredBean> chief_complaint_structured) {
            this.chief_complaint_structured = chief_complaint_structured;
        }

        public void setPast_med_history_structured(List<?> past_med_history_structured) {
            this.past_med_history_structured = past_med_history_structured;
        }

        /**
         * One complaint made of symptom text, accompanying symptoms, a position of open type, and
         * a duration split into time_value and time_unit.
         */
        public static class ChiefComplaintStructuredBean {

            private String accompanied_symptoms;
            private Object position;
            private String symptom;
            private String time_unit;
            /**
             * Paired with time_unit and kept as text, so a reader must parse it before comparing
             * or adding durations.
             */
            private String time_value;

            public String getAccompanied_symptoms() {
                return accompanied_symptoms;
            }

            public Object getPosition() {
                return position;
            }

            public String getSymptom() {
                return symptom;
            }

            public String getTime_unit() {
                return time_unit;
            }

            public String getTime_value() {
                return time_value;
            }

            public void setAccompanied_symptoms(String accompanied_symptoms) {
                this.accompanied_symptoms = accompanied_symptoms;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public void setTime_unit(String time_unit) {
                this.time_unit = time_unit;
            }

            public void setTime_value(String time_value) {
                this.time_value = time_value;
            }
        }
    }


    /**
     * Static nested holder for one attached file, which is just its URL string; the outer class's
     * file_list holds these.
     */
    public static class FileBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }
}
