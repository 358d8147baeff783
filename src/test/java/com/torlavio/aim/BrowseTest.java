/*
 * Robolectric tests that walk the app's browsing paths against the test server. The first goes
 * from an animal's event history to one event's detail. The second checks that the help page
 * depends on the screen shown, and the third checks the logout forced when the stored token is
 * refused. helpShown opens and closes the help dialog for the help test. Each step waits with
 * waitFor on view, preference or dialog state, because the screens fill in asynchronously.
 */
package com.torlavio.aim;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.LoginActivity;
import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.fragment.HelpFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends ServerTest {

    @Test
    public void herdToAnimalToHistoryToEventDetail() {
        AnimalEventActivity animal = openAnimal();
        // The history list and the title fill in after the screen opens, so the row count and the
        // animal id are awaited before any row is read.
        RecyclerView history = find(animal, R.id.rv_event_animal);
        waitFor(() -> history.getAdapter().getItemCount() > 0);
        waitFor(() -> "BS-001".contentEquals(animal.getTitle()));
        // Row 0 carries the event type in tv_parent. It is tapped before row 1, and the detail
        // view awaited below must then show that same type.
        assertEquals("Oestrus", rowText(history, 0, R.id.tv_parent));
        clickRow(history, 0);
        clickRow(history, 1);
        
        // The null check covers the time before the detail view is inflated, when findViewById
        // still returns nothing.
        waitFor(() -> animal.findViewById(R.id.tv_eventtype) != null && "Oestrus".contentEquals(((TextView) animal.findViewById(R.id.tv_eventtype)).getText()));
        assertEquals("Date : 2026-01-05", ((TextView) animal.findViewById(R.id.tv_eventdate)).getText().toString());
    }

    @Test
    public void helpItemShowsTheScreensHelpPage() {
        MainActivity main = launch(MainActivity.class, logIn());
        // The "HelpFragment" preference holds the current screen's help page as a string: "2" on
        // the herd list shown at start, and "1" after switching to the register screen.
        waitFor(() -> "2".equals(prefs.getString("HelpFragment")));
        assertTrue(helpShown(main).contains("herd"));

        shadowOf(main).clickMenuItem(R.id.menu_register);
        waitFor(() -> "1".equals(prefs.getString("HelpFragment")));
        assertTrue(helpShown(main).contains("Register a herd"));
    }

    /** Taps the help item, waits for its page and closes it again. */
    private static String helpShown(MainActivity main) {
        // Tapping help adds a HelpFragment under that tag, and its WebView content is loaded
        // later, so both are awaited.
        shadowOf(main).clickMenuItem(R.id.action_help);
        waitFor(() -> main.getFragmentManager().findFragmentByTag("HelpFragment") != null);
        HelpFragment help = (HelpFragment) main.getFragmentManager().findFragmentByTag("HelpFragment");
        WebView web = help.getView().findViewById(R.id.wv_help);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        // Dismissing and running the pending transactions removes this fragment at once, so the
        // next call's findFragmentByTag cannot return it with its old page.
        help.dismiss();
        main.getFragmentManager().executePendingTransactions();
        // The shadow keeps the last loaded data after the dialog is gone, so the page text can be
        // read here.
        return shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void invalidTokenForcesLogout() {
        logIn();
        // logIn stores a working token, which is replaced by one the server refuses. The screen is
        // then launched with no intent, as a plain restart.
        prefs.putString("token", "expired");
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> prefs.getString("token") == null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
