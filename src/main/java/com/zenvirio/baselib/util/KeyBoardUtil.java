/*
 * Shows or hides the soft keyboard for a view. It gets the input method service from the view's
 * own context and does nothing when that service is unavailable.
 */
package com.zenvirio.baselib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法操作
 */
public class KeyBoardUtil {
    /**显示输入法**/
    public static void showKeyboard(View view){
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager){
            // Focus moves only after the service is found, so a missing service leaves focus
            // unchanged.
            view.requestFocus();
            //显示输入法
            inputMethodManager.showSoftInput(view,0);
        }
    }

    /**隐藏输入法**/
    public static void hideKeyboard(View view){
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager){
            //隐藏输入法
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
}
