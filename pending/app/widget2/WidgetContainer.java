/*
 * Keeps an ordered list of child ConstraintWidgets inside a ConstraintWidget. addChild moves a
 * widget here, calling removeChild on its current M() container first. v0 and removeChild cascade:
 * removing a child calls its v0, and a nested container's v0 clears its own children.
 * updateHierarchy and z0 walk the tree depth-first through nested containers.
 */
package app.widget2;

import androidx.constraintlayout.core.c_2;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetContainer extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public WidgetContainer() {
        super();
    }

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // A non-null M() is cast to WidgetContainer, so it must be one. The widget is detached
        // there before g1 is called with this container.
        if (widget.M() != null) {
            ((WidgetContainer) widget.M()).removeChild(widget);
        }
        widget.g1(this);
    }

    @Override
    public void v0() {
        // Children are dropped before the superclass v0 runs.
        children.clear();
        super.v0();
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void updateHierarchy() {
        if (children == null) {
            return;
        }
        // Only children that are themselves containers are visited. Plain widgets are passed over.
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof WidgetContainer) {
                ((WidgetContainer) widget).updateHierarchy();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        // Calling v0 on a removed child that is a container also empties its own child list.
        widget.v0();
    }

    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void z0(c_2 cache) {
        // Forwards the same cache to this widget first and then to each child. Through nested
        // containers' z0 it reaches the whole subtree.
        super.z0(cache);
        final int widgets = children.size();
        for (int i = 0; i < widgets; i++) {
            ConstraintWidget widget = children.get(i);
            widget.z0(cache);
        }
    }
}
