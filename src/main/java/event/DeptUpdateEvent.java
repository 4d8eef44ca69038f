package event;

import com.alleno.prototype.module.patient.model.Dept;

import java.util.List;

/**
 * Carries a new list of patient departments.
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
