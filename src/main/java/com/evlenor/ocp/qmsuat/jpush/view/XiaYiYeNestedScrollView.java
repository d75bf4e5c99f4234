package com.evlenor.ocp.qmsuat.jpush.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports every scroll position change to one listener (the home page swaps
 * its title bar by the scroll offset).
 */
public class XiaYiYeNestedScrollView extends NestedScrollView {

    private XiaYiYeOnScrollChanged onScrollChanged;

    public XiaYiYeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXiaYiYeOnScrollChanged(XiaYiYeOnScrollChanged listener) {
        this.onScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            onScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface XiaYiYeOnScrollChanged {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
