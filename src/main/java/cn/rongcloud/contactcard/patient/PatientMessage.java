/*
 * Parcelable holder of two strings. writeToParcel and the Parcel constructor must keep name before
 * extra, because the parcel is read back in write order.
 */
package cn.rongcloud.contactcard.patient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Patients chosen for sharing: the first patient's name, and the whole list as JSON in extra.
 */
public class PatientMessage implements Parcelable {
    private String name;
    private String extra;

    public PatientMessage() {
    }

    protected PatientMessage(Parcel in) {
        name = in.readString();
        extra = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the field Android's Parcelable contract looks up by name to rebuild instances; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<PatientMessage> CREATOR = new Creator<PatientMessage>() {
        @Override
        public PatientMessage createFromParcel(Parcel in) {
            return new PatientMessage(in);
        }

        @Override
        public PatientMessage[] newArray(int size) {
            return new PatientMessage[size];
        }
    };
}
