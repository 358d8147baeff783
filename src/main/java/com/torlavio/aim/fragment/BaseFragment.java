/*
 * Base fragment for screens hosted by a BaseActivity. On attach it builds per-fragment helpers
 * (request manager, preferences, a progress dialog and a GPS helper) and copies the language and
 * primary color, which subclasses use for requests, labels and theming. Title, subtitle and finish
 * calls reach the host only while the fragment is added, and the cached host is dropped on detach.
 * translate() reloads the language preference, and subclasses override it to relabel their views
 * after calling it. It also shows a help dialog and a yes/no overwrite prompt that reports the
 * choice through a listener.
 */
package com.torlavio.aim.fragment;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.torlavio.aim.R;
import com.torlavio.aim.activity.BaseActivity;
import com.torlavio.aim.helper.GpsHelper;
import com.torlavio.aim.helper.PreferenceHelper;
import com.torlavio.aim.network.RequestManager;

public class BaseFragment extends Fragment {

    /**
     * Four distinct request codes, 1455 to 1458, so a result or permission callback can tell which
     * request it answers.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1455;
    public static final int REQUEST_TAKE_PHOTO = 1456;
    public static final int REQUEST_SELECT_FILE = 1457;
    public static final int REQUEST_PERMISSION = 1458;
    /**
     * This field is static, so every instance shares the context of whichever fragment attached
     * or resumed most recently.
     */
    protected static Context context;
    public View view;
    public RequestManager requestManager;
    public PreferenceHelper preferenceHelper;
    protected LayoutInflater inflater;
    public ProgressDialog progressDialog;
    public GpsHelper gpsHelper;
    protected BaseActivity dActivity;
    public String lang;
    /**
     * Copied from the host and later passed to ContextCompat.getColor, so it holds a color
     * resource id rather than a color value.
     */
    public int ColorPrimary;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a BaseActivity, or this cast throws ClassCastException during attach.
        ColorPrimary = ((BaseActivity) getActivity()).ColorPrimary;
        requestManager = new RequestManager(context);
        preferenceHelper = new PreferenceHelper(context);
        inflater = LayoutInflater.from(context);
        progressDialog = new ProgressDialog(getActivity());
        // Back cannot close the dialog; subclasses show it in onStartLoad and hide it in
        // onFinishLoad.
        progressDialog.setCancelable(false);
        gpsHelper = new GpsHelper(getActivity(), getActivity());
        // Read here so lang is already set when a subclass calls translate() from onCreateView.
        lang = preferenceHelper.getString("lang");
    }

    public boolean isTablet() {
        // Compares the smallest width in dp with 700: a 720 dp screen counts as a tablet, a 600 dp
        // screen does not.
        return getResources().getConfiguration().smallestScreenWidthDp >= 700;
    }

    protected void setTitle(String title) {
        // Before attach or after detach getActivity() returns null, so the call is skipped instead
        // of failing.
        if (isAdded()) {
            getdActivity().setTitle(title);
        }
    }

    protected void setSubtitle(String subtitle) {
        if (isAdded()) {
            getdActivity().setSubtitle(subtitle);
        }
    }

    public BaseActivity getdActivity() {
        // The cast host is cached on first use; onDetach clears it so a re-attached fragment picks
        // up its new activity.
        if (dActivity == null) {
            dActivity = (BaseActivity) getActivity();
        }
        return dActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dActivity = null;
    }

    public void finish() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    /**
     * Subclasses call this first so lang is current before they look up label strings.
     */
    public void translate() {
        lang = preferenceHelper.getString("lang");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass takes part in the options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void showHelp(String pageId) {
        // Uses the activity's framework FragmentManager from android.app, not the support manager
        // this fragment lives in, and shows the dialog under a fixed tag.
        FragmentManager fm = getActivity().getFragmentManager();
        HelpFragment fragment = HelpFragment.newInstance(pageId);
        fragment.show(fm, "Sample Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a finished activity, the static starts use this activity again.
        context = getActivity();
        // A new GPS helper replaces the one made in onAttach on every resume.
        gpsHelper = new GpsHelper(getActivity(), getActivity());
    }

    /**
     * Callback for createDialog: OverWrite on "Yes", UnOverWrite on "No".
     */
    public interface OverWriteListener {
        void OverWrite();

        void UnOverWrite();
    }

    /**
     * The name is put in front of the "exists" message. "No" dismisses and then calls
     * UnOverWrite. "Yes" calls only OverWrite and relies on AlertDialog closing itself after a
     * button click.
     */
    public void createDialog(String name, OverWriteListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(name + " " + getString(R.string.exist_msg));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                (dialog, which) -> {
                    dialog.dismiss();
                    listener.UnOverWrite();
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                (dialog, which) -> {
                    listener.OverWrite();
                });
        alertDialog.show();
    }
}
