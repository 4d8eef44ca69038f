// Stand-in for PatternLockView (not served): a 3x3 grid of dots that turns a finger's path into a pattern and shows it as correct or wrong.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public @interface PatternViewMode {
        int CORRECT = 0;
        int AUTO_DRAW = 1;
        int WRONG = 2;
    }

    /**
     * Unlike the library's Dot, this one has no static of() factory and no getId(), and only this
     * view's constructor makes dots.
     */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final int SIZE = 3;
    private final Dot[][] dots = new Dot[SIZE][SIZE];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float fingerX, fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The library's view reads its dot count, state colors, dot size and path width from layout
     * attributes, but this stub passes attrs only to View: the 3x3 grid, the stroke width set here
     * and the colors and sizes used in onDraw are fixed.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public int getDotCount() {
        return SIZE;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setViewMode(@PatternViewMode int mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot whose touch circle holds this point, or null. */
    private Dot hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                float dx = x - centerX(dot.column), dy = y - centerY(dot.row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return dot;
                }
            }
        }
        return null;
    }

    private boolean addDot(Dot dot) {
        if (dot == null || pattern.contains(dot)) {
            return false;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row, dc = dot.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                // A straight move over a dot takes that dot too.
                Dot middle = dots[last.row + dr / 2][last.column + dc / 2];
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(dot);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                // fall through: the touched dot starts the pattern
            case MotionEvent.ACTION_MOVE:
                if (drawing && addDot(hit(fingerX, fingerY))) {
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onProgress(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // This stub ends a cancelled gesture like a lift and reports onComplete, whereas the
            // library clears the pattern on ACTION_CANCEL and reports onCleared.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = viewMode == PatternViewMode.WRONG ? Color.parseColor("#F4511E") : Color.parseColor("#299EE3");
        linePaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                dotPaint.setColor(pattern.contains(dot) ? color : Color.GRAY);
                canvas.drawCircle(centerX(dot.column), centerY(dot.row), pattern.contains(dot) ? radius * 1.5f : radius, dotPaint);
            }
        }
    }
}
