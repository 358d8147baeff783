/*
 * Shows an optional progress bar from the moment filtering starts until the filter reports its
 * result count. Without a bar it behaves like the plain superclass.
 */
package com.torlavio.aim.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Autocomplete field for server lookups: shows a loading indicator while its filter runs.
 */
public class DocoAutoCompleteTextview extends AppCompatAutoCompleteTextView {

    /**
     * Stays null until setLoadingIndicator is called, and both hooks check for that.
     */
    private ProgressBar loadingIndicator;

    public DocoAutoCompleteTextview(Context context) {
        super(context);
    }

    public DocoAutoCompleteTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocoAutoCompleteTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        this.loadingIndicator = progressBar;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Shown before the superclass starts the filter, so the bar is already visible while the
        // results load.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        super.performFiltering(text, keyCode);
    }

    @Override
    public void onFilterComplete(int count) {
        // Hidden whatever the count, including 0, so an empty result also clears the indicator.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
