/*
 * Department row that is at once a Room entity, a Parcelable and sortable for the contact index.
 * Only the eight scalar fields are columns. users and checked are @Ignore, so they travel only in
 * parcels and are lost on a database round trip. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and compareTo keeps "#" departments after all the
 * others.
 */
package com.alleno.prototype.module.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * A department of a section's contact list (table ContactDept; id is the local row id). The server
 * sends its doctors in users. Departments sort by index letter ("#" last), then by pinyin.
 */
@Entity
public class ContactDept implements Parcelable, Comparable<ContactDept> {
    /**
     * With autoGenerate, an id of 0 is replaced on insert, so new objects must keep 0 to get a
     * fresh row.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String dept_code;
    private String dept_name;
    private String parent_dept_id;
    /**
     * dept_id and parent_dept_id link departments by server id; the department tree is not
     * resolved here.
     */
    private String dept_id;
    private String section_id;
    private String letter;
    private String pinyin;
    /**
     * users is not a column: it lives only in memory and in parcels.
     */
    @Ignore
    private List<ContactDoctor> users;
    /**
     * transient keeps checked out of reflection-based JSON mapping such as Gson, yet writeToParcel
     * still carries it.
     */
    @Ignore
    private transient boolean checked;

    public ContactDept() {
    }

    @Ignore
    protected ContactDept(Parcel in) {
        id = in.readLong();
        dept_code = in.readString();
        dept_name = in.readString();
        parent_dept_id = in.readString();
        dept_id = in.readString();
        section_id = in.readString();
        letter = in.readString();
        pinyin = in.readString();
        // If writeTypedList wrote a null list, createTypedArrayList returns null, so a null users
        // stays null across a parcel.
        users = in.createTypedArrayList(ContactDoctor.CREATOR);
        checked = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getParent_dept_id() {
        return parent_dept_id;
    }

    public void setParent_dept_id(String parent_dept_id) {
        this.parent_dept_id = parent_dept_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<ContactDoctor> getUsers() {
        return users;
    }

    public void setUsers(List<ContactDoctor> users) {
        this.users = users;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(@NonNull ContactDept o) {
        // Trace: "#" against "B" gives other true while the other letter is not "#", so the result
        // is 1 and "#" sorts after "B". Two "#" entries fall through to the pinyin comparison.
        boolean other = "#".equals(letter);
        if (other != "#".equals(o.letter)) {
            return other ? 1 : -1;
        }
        // Null letter and pinyin values sort as empty strings, so they come first among non-"#"
        // entries. The comparison goes by UTF-16 code unit, so "a" sorts after "Z".
        int byLetter = nullToEmpty(letter).compareTo(nullToEmpty(o.letter));
        return byLetter != 0 ? byLetter : nullToEmpty(pinyin).compareTo(nullToEmpty(o.pinyin));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(parent_dept_id);
        dest.writeString(dept_id);
        dest.writeString(section_id);
        dest.writeString(letter);
        dest.writeString(pinyin);
        dest.writeTypedList(users);
        // checked is written last, as one byte. Any new field must be added at the same position
        // here and in the Parcel constructor.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactDept> CREATOR = new Creator<ContactDept>() {
        @Override
        public ContactDept createFromParcel(Parcel in) {
            return new ContactDept(in);
        }

        @Override
        public ContactDept[] newArray(int size) {
            return new ContactDept[size];
        }
    };
}
