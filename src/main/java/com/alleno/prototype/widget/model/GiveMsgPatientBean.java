package com.alleno.prototype.widget.model;

/**
 * A number of free messages that can be given to a patient; checked is the local choice.
 */
public class GiveMsgPatientBean {
    private int id;
    private int num;
    private String unit_desc;
    private String description;
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getUnit_desc() {
        return unit_desc;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
