// Stand-in for Android-SpinKit's SpinKitView (com.github.ybq.android.spinkit): a loading spinner; a
// plain indeterminate ProgressBar usable in layouts.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
