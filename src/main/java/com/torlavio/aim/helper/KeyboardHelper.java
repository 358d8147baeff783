/*
 * Hides the soft keyboard for an activity by passing a window token to the input method service;
 * hideKeyboard is the only entry point and needs no prior setup.
 */
package com.torlavio.aim.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard; safe to call with no activity or no focused view.
 */
public class KeyboardHelper {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the window's decor view still gives a token for the same
            // window, so the keyboard can be hidden anyway.
            view = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
