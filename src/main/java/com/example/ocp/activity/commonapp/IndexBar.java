/*
 * Keeps its own copy of the letter list. It asks for a width of two "W"s and 1.5 text-line heights
 * per letter. When drawing or handling touches, it divides its actual padded height evenly among
 * the letters. A touch picks a row by dividing its y offset by that row height, clamped to the
 * list. The listener hears only when the row differs from the last one reported. An empty list
 * draws nothing and ignores touches.
 */
package com.example.ocp.activity.commonapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index beside the common applications list. The letters are drawn top to bottom
 * in equal rows; touching or dragging over a row reports that row's position and letter, once per
 * change of row.
 */
public class IndexBar extends View {

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no row is being touched, so the first row of each new gesture is always reported.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        // The letters are copied, so later changes to the caller's list do not reach the bar until
        // setLetters is called again.
        this.letters.addAll(letters);
        // The measured height depends on the letter count, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text line height plus half again as spacing. For example, ascent -28 and descent 7 give
        // 35 × 1.5 = 52.5 px.
        return (fm.descent - fm.ascent) * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is only the wanted size. resolveSize lets an exact or smaller size from the parent
        // win, so real rows can differ from rowHeight.
        int w = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (rowHeight() * letters.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Uses the laid-out height rather than rowHeight, so the letters spread over whatever
        // height the bar actually has.
        float row = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + row * i + row / 2;
            // Shifts the baseline so the middle of the text sits on the row centre.
            canvas.drawText(letters.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float row = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                // For example, 4 letters over 400 px of content give 100 px rows. A touch 250 px
                // below the top padding is row 2, and a drag beyond either end clamps to row 0 or
                // row 3.
                int index = (int) ((event.getY() - getPaddingTop()) / row);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(index, letters.get(index));
                    }
                }
                return true;
            // Up, cancel and any other action end the gesture, so the next touch reports its row
            // again.
            default:
                touchedIndex = -1;
                return true;
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(int position, String letter);
    }
}
