// Stand-in for ShadowViewHelper (the served 1.0.1 lacks setShadowSide): the settings of a view's shadow.
package com.wangjie.shadowviewhelper;

import java.io.Serializable;

public class ShadowProperty implements Serializable {
    private int shadowColor;
    private int shadowRadius;
    private int shadowDy;
    private int shadowSide;

    public int getShadowColor() {
        return shadowColor;
    }

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    /** Which sides get the shadow, as bit flags. */
    public int getShadowSide() {
        return shadowSide;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }
}
