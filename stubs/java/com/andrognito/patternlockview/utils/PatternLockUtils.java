// Stand-in for PatternLockView (not served): writes a pattern as the dot numbers in drawing order, row by row from 0.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
            }
        }
        return sb.toString();
    }
}
