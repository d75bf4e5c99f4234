package com.zenvirio.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the caller's view, placed by gravity at the given width and height
 * (LayoutParams values or pixels), on a transparent window without a title, so the view draws its
 * own frame. Used for confirmations and the loading dialog.
 */
public class CustomDialog extends Dialog {

    private View view;
    private int gravity;
    private int width;
    private int height;

    public CustomDialog(Context context, View view, int gravity, int width, int height) {
        super(context);
        this.view = view;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
    }

    /**
     * Null-safe: it only dismisses a dialog that is showing.
     */
    public static void dissDialog(CustomDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }
}
