package cn.rongcloud.contactcard.patient.model;

/**
 * The extra of a questionnaire message: its texts, picture, kind and the pages it opens.
 */
public class QuestionnaireExtraBean {
    private String content;
    private String title;
    private String imgUrl;
    private String type;
    private String extra;
    private String doctor_url;
    private String url;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public String getDoctor_url() {
        return doctor_url;
    }

    public String getUrl() {
        return url;
    }
}
