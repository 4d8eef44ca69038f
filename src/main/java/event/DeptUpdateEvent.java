package event;

import com.alleno.prototype.module.patient.model.Dept;

import java.util.List;

/**
 * The departments changed; the list carries all of them.
 */
public class DeptUpdateEvent {
    private final List<Dept> depts;

    public DeptUpdateEvent(List<Dept> depts) {
        this.depts = depts;
    }

    public List<Dept> getDepts() {
        return depts;
    }
}
