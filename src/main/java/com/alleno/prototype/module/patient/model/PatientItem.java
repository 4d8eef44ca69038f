package com.alleno.prototype.module.patient.model;

/**
 * A tile of the patient detail grid: icon and title.
 */
public class PatientItem {
    private final int pic;
    private final String title;

    public PatientItem(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
