/*
 * Doctor row that is a Room entity keyed on id plus section, a Parcelable for passing picks
 * between screens, and a collection element whose identity is the username. The Parcel constructor
 * mirrors writeToParcel field by field. It routes the section through setSection_id, so a null
 * read back becomes "". Because equals and hashCode ignore id and section, the same doctor under
 * two sections counts once in a HashSet while the table holds both rows.
 */
package com.alleno.prototype.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Objects;

/**
 * A doctor of a section's contact list (table ContactDoctor, one row per doctor and section; id is
 * the server's user id). The phone may be RSA cipher text; gender 0 is female, 1 male; is_hide 1
 * hides the phone; online_status 0 online, 1 offline. Two doctors are equal when they have the
 * same username (IM account). checked is the local choice.
 */
@Entity(primaryKeys = {"id", "section_id"})
public class ContactDoctor implements Parcelable {
    // id alone is not unique in the table; it pairs with section_id to form the composite key.
    private long id;
    private String username;
    private String name;
    private String pinyin;
    private String employee_id;
    // Nothing in this class decrypts the phone, so callers must handle a cipher-text value
    // themselves.
    private String phone;
    private String dept_name;
    private String dept_code;
    private String doc_level;
    private int is_hide;
    private int gender;
    private String avatar;
    // A primary-key column cannot be null, so the field defaults to "". Rows with the same id
    // collide only within the same section.
    @NonNull
    private String section_id = "";
    private int online_status;
    // checked never reaches the table but is parcelled, so a picker can hand its marks from one
    // screen to another.
    @Ignore
    private transient boolean checked;

    public ContactDoctor() {
    }

    // @Ignore makes Room use the no-arg constructor rather than choose between two.
    @Ignore
    protected ContactDoctor(Parcel in) {
        id = in.readLong();
        username = in.readString();
        name = in.readString();
        pinyin = in.readString();
        employee_id = in.readString();
        phone = in.readString();
        dept_name = in.readString();
        dept_code = in.readString();
        doc_level = in.readString();
        is_hide = in.readInt();
        gender = in.readInt();
        avatar = in.readString();
        // Going through the setter turns a null string read from the parcel into "".
        setSection_id(in.readString());
        online_status = in.readInt();
        checked = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDoc_level() {
        return doc_level;
    }

    public void setDoc_level(String doc_level) {
        this.doc_level = doc_level;
    }

    public int getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(int is_hide) {
        this.is_hide = is_hide;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The avatar to load: the avatar url (callers supply the fallback for an empty one).
     */
    public Object getBitmapAvatar() {
        // The return type is Object, but the value is always the avatar string, which may be null
        // or empty.
        return avatar;
    }

    @NonNull
    public String getSection_id() {
        return section_id;
    }

    /**
     * A null section is stored as "", since the section is part of the key.
     */
    public void setSection_id(String section_id) {
        this.section_id = section_id == null ? "" : section_id;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null usernames as equal, so doctors without an IM account
        // all compare equal. instanceof makes a null argument false.
        return o instanceof ContactDoctor && TextUtils.equals(username, ((ContactDoctor) o).username);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null username, which stays consistent with equals.
        return Objects.hashCode(username);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeString(employee_id);
        dest.writeString(phone);
        dest.writeString(dept_name);
        dest.writeString(dept_code);
        dest.writeString(doc_level);
        dest.writeInt(is_hide);
        dest.writeInt(gender);
        dest.writeString(avatar);
        // The write order must match the Parcel constructor exactly, or every later field is read
        // into the wrong slot.
        dest.writeString(section_id);
        dest.writeInt(online_status);
        // Written as 1 or 0; the constructor reads any nonzero byte as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactDoctor> CREATOR = new Creator<ContactDoctor>() {
        @Override
        public ContactDoctor createFromParcel(Parcel in) {
            return new ContactDoctor(in);
        }

        @Override
        public ContactDoctor[] newArray(int size) {
            return new ContactDoctor[size];
        }
    };
}
