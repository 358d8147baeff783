/*
 * Drives the animal screen from start to finish. It opens animal 1001, edits its details, sets the
 * age on three wheels, attaches a camera photo and saves. It then checks what the server stored,
 * the image path kept in prefs and the action bar subtitle. Finally it opens the edit fragment
 * with only the animal's id to check that the fragment loads the animal itself.
 */
package com.torlavio.aim;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.fragment.AnimalEditFragment;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The animal's details and their edit screen: identification, species or breed, sex, age from the
 * age wheels, and a photo.
 */
public class AnimalDetailTest extends AnimalScreenTest {

    @Test
    public void editWithPhotoUpdatesTheAnimalAndItsHeader() {
        AnimalEventActivity animal = openAnimal();
        // Waits until prefs hold a non-empty AnimalBreed_1 list, so the species field has choices
        // before it is used.
        waitFor(() -> !prefs.getList("AnimalBreed_1", AnimalBreed[].class).isEmpty());
        openMenu(animal, "Animal detail", R.id.btn_edit);
        assertEquals("Identification : BS-001", ((TextView) find(animal, R.id.tv_identification)).getText().toString());
        click(animal, R.id.btn_edit);
        waitFor(() -> animal.findViewById(R.id.et_identification) != null);
        assertEquals("BS-001", ((TextView) find(animal, R.id.et_identification)).getText().toString());

        type(animal, R.id.et_identification, "BS-001A");
        pickSuggestion(find(animal, R.id.actv_species), "Ongo");
        click(animal, R.id.rb_male);

        click(animal, R.id.et_age);
        // The wheels below are set with setSeletion, which fires no OnWheelViewListener, so the
        // update button must read their selected indexes. Indexes 1, 5 and 2 are expected to read
        // back as "15 months".
        Dialog age = ShadowDialog.getLatestDialog();
        ((WheelView) age.findViewById(R.id.wv_age_1)).setSeletion(1);
        ((WheelView) age.findViewById(R.id.wv_age_2)).setSeletion(5);
        ((WheelView) age.findViewById(R.id.wv_months)).setSeletion(2);
        click(age.findViewById(R.id.tv_update));
        assertEquals("15 months", ((TextView) find(animal, R.id.et_age)).getText().toString());

        // The confirmation offers a photo first; the camera's picture is kept for the upload.
        click(animal, R.id.btn_save_new_animal);
        // The neutral button of the confirmation is the photo offer; the positive button further
        // down is the save.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source list is expected to start the camera for a result. The shadow then
        // answers it with an 8 by 8 bitmap in the "data" extra.
        source.getListView().performItemClick(null, 0, 0);
        // Runs the main looper's posted work so that the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(animal).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(animal).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        click(animal, R.id.btn_save_new_animal);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The title changes to the new identification only after the save has been answered.
        waitFor(() -> "BS-001A".contentEquals(animal.getTitle()));
        Map<String, String> stored = server.animals("1").get(0);
        assertEquals("102", stored.get("speciesId"));
        assertEquals("1", stored.get("sex"));
        // The "15 months" chosen on the wheels is stored as value 15 with units "3".
        assertEquals("15", stored.get("ageValue"));
        assertEquals("3", stored.get("ageUnits"));
        assertEquals(1, server.images("1001").size());
        // The photo's local path is kept under the animal's id and saved as a JPEG file.
        assertTrue(prefs.getString("animal_image.1001").endsWith(".jpg"));
        assertEquals("Ongole · Male · 15 months", animal.getSupportActionBar().getSubtitle().toString());
        waitFor(() -> animal.findViewById(R.id.rv_event_animal) != null);

        // Given the animal's id alone, the edit screen loads the animal first.
        animal.getSupportFragmentManager().beginTransaction().replace(R.id.flContent, AnimalEditFragment.newInstance("1001")).commitNow();
        waitFor(() -> "BS-001A".equals(((TextView) find(animal, R.id.et_identification)).getText().toString()));
        // Save is enabled once the loaded animal fills the form.
        assertTrue(find(animal, R.id.btn_save_new_animal).isEnabled());
    }
}
