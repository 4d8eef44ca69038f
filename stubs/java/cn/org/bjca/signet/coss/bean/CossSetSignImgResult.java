// Stand-in for the BJCA COSS SDK (not served): result of setting the signature image, with the image.
package cn.org.bjca.signet.coss.bean;

public class CossSetSignImgResult extends CossResultBase {
    private String image;

    public String getImage() {
        return image;
    }
}
