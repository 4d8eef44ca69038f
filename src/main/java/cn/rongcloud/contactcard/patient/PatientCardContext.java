package cn.rongcloud.contactcard.patient;

/**
 * The patient-card module's context: holds the listener told after a patient card was sent.
 */
public class PatientCardContext {
    private static final PatientCardContext INSTANCE = new PatientCardContext();
    private IPatientInfoSendListener iPatientInfoSendListener;

    public interface IPatientInfoSendListener {
        void afterSend();
    }

    public static PatientCardContext getInstance() {
        return INSTANCE;
    }

    public IPatientInfoSendListener getiPatientInfoSendListener() {
        return iPatientInfoSendListener;
    }

    public void setiPatientInfoSendListener(IPatientInfoSendListener iPatientInfoSendListener) {
        this.iPatientInfoSendListener = iPatientInfoSendListener;
    }
}
