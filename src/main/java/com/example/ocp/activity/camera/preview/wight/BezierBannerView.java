package com.example.ocp.activity.camera.preview.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dot indicator place of the picture preview's layout; the preview shows its "n/m" text
 * instead, so this stays hidden.
 */
public class BezierBannerView extends View {

    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
