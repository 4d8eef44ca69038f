/*
 * Holds a growable array of member widgets that are not owned as children. It supports adding,
 * clearing, copying through a widget map, and feeding members to WidgetSolver columns.
 * findAnchorValue scans members in insertion order.
 */
package app.widget2;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.solver.WidgetSolverHelper;
import app.solver.WidgetSolver;

/**
 * A widget that holds references to a group of other widgets
 */
public class WidgetGroup extends ConstraintWidget implements WidgetCollection {
    /**
     * Only the first count slots are meaningful. Slots past count are null after clear, or hold
     * stale references after n resets count.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int count = 0;

    public WidgetGroup() {
    }

    @Override
    public void addWidget(ConstraintWidget widget) {
        // Null and the group itself are ignored. The same widget can still be added twice.
        if (widget != this && widget != null) {
            // Push back operation
            if (++count > widgets.length) {
                widgets = Arrays.copyOf(widgets, widgets.length * 2);
            }
            widgets[count - 1] = widget;
        }
    }

    @Override
    public void clear() {
        count = 0;
        // Capacity is kept. Only the references are dropped.
        Arrays.fill(widgets, null);
    }

    @Override
    public void n(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.n(src, map);
        // src must be a WidgetGroup. Each member is replaced by its mapped copy. A member missing
        // from the map gives null, which addWidget skips, so the copy can have fewer members.
        WidgetGroup original = (WidgetGroup) src;
        count = 0;
        int widgetsSize = original.count;
        for (int i = 0; i < widgetsSize; i++) {
            addWidget(map.get(original.widgets[i]));
        }
    }

    @Override
    public void updateFromSolver(d_2 system) {
    }

    // Adds every member to the column, then collects each member's dependents for the orientation
    public void addToSolver(ArrayList<WidgetSolver> solver, int orientation, WidgetSolver column) {
        // All members enter the column before any dependents are collected.
        for (int i = 0; i < count; i++) {
            column.add(widgets[i]);
        }
        for (int i = 0; i < count; i++) {
            WidgetSolverHelper.addDependents(widgets[i], orientation, solver, column);
        }
    }

    /**
     * Returns the first group value set on a member widget for this orientation, or -1
     */
    public int findAnchorValue(int orientation) {
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = widgets[i];
            // Orientation 0 reads S0 and orientation 1 reads T0. Any other orientation matches
            // nothing and ends at -1.
            if (orientation == 0 && widget.S0 != -1) {
                return widget.S0;
            }
            if (orientation == 1 && widget.T0 != -1) {
                return widget.T0;
            }
        }
        return -1;
    }
}
