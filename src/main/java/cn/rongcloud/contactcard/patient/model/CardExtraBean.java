package cn.rongcloud.contactcard.patient.model;

/**
 * The extra of a registration card message: its content (JSON) and the page it opens.
 */
public class CardExtraBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
