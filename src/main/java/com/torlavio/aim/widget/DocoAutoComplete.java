/*
 * Adds no behaviour to AppCompatAutoCompleteTextView: its three constructors pass straight
 * through, so the field can be built in code or inflated from layout XML, with or without a
 * default style.
 */
package com.torlavio.aim.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Autocomplete field over a local list of choices; AutoComplete fills it.
 */
public class DocoAutoComplete extends AppCompatAutoCompleteTextView {

    public DocoAutoComplete(Context context) {
        super(context);
    }

    public DocoAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocoAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
