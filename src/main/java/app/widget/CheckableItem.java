/*
 * Holds a key, a display label and a checked flag for one entry in a selectable list.
 */
package app.widget;

public class CheckableItem {

    public String key;
    public String label;
    public boolean checked;

    /**
     * Leaves key null and checked false.
     */
    public CheckableItem(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CheckableItem setChecked(boolean checked) {
        this.checked = checked;

        return this;
    }

    public CheckableItem(String key, String label, boolean checked) {
        this.key = key;
        this.label = label;
        this.checked = checked;
    }

}
