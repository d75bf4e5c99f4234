/*
 * A header row that takes its text from the first ShrinkView styleable attribute and turns its
 * arrow icon half a turn on each tap. A tap on the inflated content flips the shrunk flag through
 * the rotation step, then reports the new flag to the registered listener. reset rotates back only
 * while the view is shrunk, so callers can invoke it without checking first.
 */
package com.example.ocp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.orhanobut.logger.Logger;

/**
 * 点击切换收缩状态并旋转图标的自定义布局
 */
public class ShrinkView extends LinearLayout {
    private TextView textView;
    private ImageView image;
    private View view;
    private String text;
    /**
     * Starts false, and doShrinkAnimate inverts it after starting each animation, so it always
     * names the state the icon is turning toward.
     */
    private boolean isShrink;
    private OnShrinkListener listener;


    public ShrinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.view_shrink, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShrinkView);
        // Index 0 is the first attribute declared in the ShrinkView styleable; getString returns
        // null when the XML does not set it.
        text = typedArray.getString(0);
        typedArray.recycle();
        //获取控件
        textView = (TextView) view.findViewById(R.id.text);
        image = (ImageView) view.findViewById(R.id.image);
        textView.setText(text);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doShrinkAnimate();
                if (listener != null) {
                    listener.onShrink(isShrink);
                }
                Logger.d(isShrink);
            }
        });

    }


    public void setText(String text) {
        textView.setText(text);
    }

    public void reset() {
        if (isShrink) {
            doShrinkAnimate();
        }
    }


    public String getText() {
        return textView.getText().toString().trim();
    }

    /**
     * Example: from the open state the icon turns from 0 to -180 degrees over 300 ms and the flag
     * becomes true; the next call runs from -180 back to 0 and clears the flag.
     */
    private void doShrinkAnimate() {
        if (isShrink) {
            ObjectAnimator.ofFloat(image, "rotation", -180f, 0f).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(image, "rotation", 0f, -180f).setDuration(300).start();
        }
        isShrink = !isShrink;
    }

    public void setOnShrinkListener(OnShrinkListener listener) {
        this.listener = listener;
    }

    public interface OnShrinkListener {
        void onShrink(boolean isShrink);
    }
}
