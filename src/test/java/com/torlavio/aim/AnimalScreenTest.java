package com.torlavio.aim;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.torlavio.aim.activity.AnimalEventActivity;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the animal screen: its menu entries, the date pickers, and what its history shows.
 */
public abstract class AnimalScreenTest extends ServerTest {

    /** Waits for the animal to load, then taps the menu entry with this title; returns when the form's view exists. */
    protected static void openMenu(AnimalEventActivity animal, String title, int formViewId) {
        waitFor(() -> animal.findViewById(R.id.rv_event_animal) != null);
        // A RoboMenu lets the test read the titles the activity itself creates.
        Menu menu = new RoboMenu(animal);
        animal.onCreateOptionsMenu(menu);
        MenuItem item = null;
        for (int i = 0; i < menu.size(); i++) {
            // If titles repeat, the last match wins.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                item = menu.getItem(i);
            }
        }
        assertTrue("menu entry " + title, item != null);
        animal.onOptionsItemSelected(item);
        waitFor(() -> animal.findViewById(formViewId) != null);
    }

    /** Picks a date in the date picker the view opens. */
    protected static void pickDate(AnimalEventActivity animal, int viewId, int year, int month, int day) {
        click(animal, viewId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, as in DatePicker: pickDate(…, 2026, 10, 20) is sent as 2026-11-20.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Types into the suggestion field and taps the only suggestion once it is loaded (Robolectric
     * shows no drop-down window, so the tap goes through a list holding the field's adapter).
     */
    protected static void pickSuggestion(AutoCompleteTextView field, String typed) {
        field.requestFocus();
        field.setText(typed);
        // Needs exactly one suggestion, so a typed text matching two entries never satisfies the
        // wait.
        waitFor(() -> field.getAdapter().getCount() == 1);
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        // The field's own listener does the selecting, as a real dropdown tap would.
        suggestions.setOnItemClickListener(field.getOnItemClickListener());
        suggestions.performItemClick(null, 0, 0);
        // Runs the work the click posted before the caller checks the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for animal 1001's first new event (it has three from the seed) and returns it. */
    protected Map<String, String> newEvent(String type) {
        waitFor(() -> server.events("1001").size() > 3);
        // Index 3 is the fourth event, the first one after the seed's three.
        Map<String, String> event = server.events("1001").get(3);
        assertEquals(type, event.get("type"));
        return event;
    }

    /** Waits for the history to list the group, opens it and returns its event lines. */
    protected static List<String> historyGroup(AnimalEventActivity animal, String type) {
        // An array, because the lambda can only change a final local through it.
        int[] at = {-1};
        waitFor(() -> {
            RecyclerView list = find(animal, R.id.rv_event_animal);
            if (list == null || list.getAdapter() == null) return false;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // View type 0 is a group header and type 1 an event line under it.
                if (list.getAdapter().getItemViewType(i) == 0 && type.equals(rowText(list, i, R.id.tv_parent))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        RecyclerView list = find(animal, R.id.rv_event_animal);
        // Opening the group inserts its event lines right after the header.
        clickRow(list, at[0]);
        List<String> lines = new ArrayList<>();
        // Stops at the next row that is not an event line, i.e. the next header.
        for (int i = at[0] + 1; i < list.getAdapter().getItemCount() && list.getAdapter().getItemViewType(i) == 1; i++) {
            lines.add(rowText(list, i, R.id.tv_event));
        }
        return lines;
    }
}
