/*
 * Tests each form of the animal screen through the AnimalScreenTest helpers. openMenu opens a
 * form, which is then filled by typing, by picking suggestions or by round trips through the
 * search screens, and then sent. newEvent gives the event the test server recorded, and
 * historyGroup gives the lines the form added to the history. Sale and disposal both end on the
 * owner screen, which ownerListsTheOtherTwo checks. Other tests cover an offline weight, a
 * connection lost while a photo waits, and a herd whose forms are all disabled.
 */
package com.torlavio.aim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.activity.SearchDiseaseActivity;
import com.torlavio.aim.activity.SearchSignActivity;
import com.torlavio.aim.activity.SearchTreatmentActivity;
import com.torlavio.aim.db.model.NewWeight;
import com.torlavio.aim.helper.DateHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The care forms of the animal screen (disease report, routine treatment, procedures, weight,
 * size) and its ownership forms (sale, disposal, change of identification), for animal 1001 of
 * herd 1 unless said otherwise: each is opened from the menu, filled and sent.
 */
public class CareAndOwnershipFormsTest extends AnimalScreenTest {
    /**
     * Computed once when the class loads, and matched against the " - date" suffix of each new
     * history line.
     */
    private static final String TODAY = DateHelper.now();

    /** Taps the field, then picks the one result for the term in the search screen it opened. */
    private static void search(AnimalEventActivity animal, View field, Class<? extends Activity> screen, String term) {
        click(field);
        // The tap only records a start-for-result request. The test launches the search screen
        // itself from the captured intent and checks it is the expected class.
        ShadowActivity.IntentForResult request = shadowOf(animal).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity search = launch(screen, request.intent);
        ListView results = find(search, R.id.lv_search);
        // The screen first lists everything; the term is typed once that answer is in.
        waitFor(() -> results.getAdapter().getCount() > 1);
        type(search, R.id.et_search, term);
        waitFor(() -> results.getAdapter().getCount() == 1);
        // Clicking the single result must finish the search screen with its result set. That
        // result is then handed back to the animal screen with the original request intent, the
        // way the platform would deliver it.
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(animal).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Waits for the owner screen started after a sale or disposal to list herd 1 without BS-001. */
    private static void ownerListsTheOtherTwo(AnimalEventActivity animal) {
        // The intent the animal screen started is used to open the owner screen, and the animal
        // screen must have finished itself.
        OwnerActivity owner = launch(OwnerActivity.class, nextStarted(animal));
        assertTrue(animal.isFinishing());
        waitFor(() -> owner.findViewById(R.id.rv_animal) != null);
        RecyclerView animals = find(owner, R.id.rv_animal);
        // BS-002, BS-003 and the footer row.
        waitFor(() -> animals.getAdapter().getItemCount() == 3);
        assertEquals("BS-002", rowText(animals, 0, R.id.tv_title));
        assertEquals("BS-003", rowText(animals, 1, R.id.tv_title));
    }

    @Test
    public void diseaseReportTakesItsItemsFromTheSearchScreens() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Disease and treatment", R.id.edittext_sign);
        // Sending the empty form puts an error on the first sign field and posts nothing.
        click(animal, R.id.btn_ok);
        assertNotNull(((EditText) find(animal, R.id.edittext_sign)).getError());

        // Backing out of a search screen leaves the form as it was.
        click(animal, R.id.edittext_sign);
        ShadowActivity.IntentForResult request = shadowOf(animal).getNextStartedActivityForResult();
        // A cancelled result with no data must leave the sign field empty.
        shadowOf(animal).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", ((TextView) find(animal, R.id.edittext_sign)).getText().toString());

        search(animal, find(animal, R.id.edittext_sign), SearchSignActivity.class, "fev");
        assertEquals("Fever", ((TextView) find(animal, R.id.edittext_sign)).getText().toString());
        // The plus button adds a second sign row. Its own edittext_sign shares the first row's id,
        // so it is searched for inside the added container.
        click(animal, R.id.bt_plus_sign);
        View addedSign = find(animal, R.id.parent_view);
        search(animal, addedSign.findViewById(R.id.edittext_sign), SearchSignActivity.class, "diarr");
        search(animal, find(animal, R.id.edittext_diagnosa), SearchDiseaseActivity.class, "scab");
        search(animal, find(animal, R.id.edittext_treatment), SearchTreatmentActivity.class, "iver");
        // The dose unit comes with the picked drug: ml for ivermectin here, and tablet for
        // albendazole below.
        assertEquals("ml", ((TextView) find(animal, R.id.tv_dose_unit)).getText().toString());
        type(animal, R.id.et_dose, "5");
        click(animal, R.id.bt_plus_treatment);
        View addedDrug = find(animal, R.id.treatment_view);
        search(animal, addedDrug.findViewById(R.id.edittext_treatment), SearchTreatmentActivity.class, "albe");
        assertEquals("tablet", ((TextView) addedDrug.findViewById(R.id.tv_dose_unit)).getText().toString());
        ((EditText) addedDrug.findViewById(R.id.et_dose)).setText("2");
        // A drug picked without its dose is left out, like an incomplete first row.
        click(animal, R.id.bt_plus_treatment);
        // After two taps on the drug plus button, treatment_view holds the added drug rows in
        // order. Index 1 is the row added by the second tap.
        View undosed = ((ViewGroup) find(animal, R.id.treatment_view)).getChildAt(1);
        search(animal, undosed.findViewById(R.id.edittext_treatment), SearchTreatmentActivity.class, "oxy");
        click(animal, R.id.btn_ok);
        // Without photos the report asks to be confirmed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // Signs and drugs appear in the order picked. Oxytetracycline, picked without a dose, is
        // missing from both the summary and the history line.
        String summary = "Signs: Fever, Diarrhoea; Diagnosis: Scabies; Drugs: Ivermectin 5 ml, Albendazole 2 tablet";
        assertEquals(summary, newEvent("Disease report").get("summary"));
        // The two signs go to the server as a JSON array of their ids, in pick order.
        assertEquals("[\"1\",\"2\"]", server.cases().get(0).get("signs"));
        assertEquals(Collections.singletonList(summary + " - " + TODAY), historyGroup(animal, "Disease report"));
    }

    @Test
    public void diseaseReportUploadsItsPhotoUnderTheCase() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Disease and treatment", R.id.edittext_sign);
        search(animal, find(animal, R.id.edittext_sign), SearchSignActivity.class, "cough");
        search(animal, find(animal, R.id.edittext_diagnosa), SearchDiseaseActivity.class, "anthrax");
        takePhoto(animal);

        // With a photo attached no confirmation dialog appears, so this single tap sends the
        // report.
        click(animal, R.id.btn_ok);
        assertEquals("Signs: Coughing; Diagnosis: Anthrax", newEvent("Disease report").get("summary"));
        historyGroup(animal, "Disease report");
        // The one photo is stored under the id of the case the report created.
        assertEquals(1, server.images(server.cases().get(0).get("id")).size());
    }

    private static void takePhoto(AnimalEventActivity animal) {
        click(animal, R.id.ib_camera);
        // The first choice of the photo dialog starts the camera for a result. An 8 by 6 bitmap is
        // returned in the "data" extra, the thumbnail form of a camera result, and the image list
        // must then hold one item.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(animal).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        shadowOf(animal).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(1, ((RecyclerView) find(animal, R.id.rv_image)).getAdapter().getItemCount());
    }

    @Test
    public void diseaseReportCutOffBeforeItsPhotoClosesTheProgress() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Disease and treatment", R.id.edittext_sign);
        search(animal, find(animal, R.id.edittext_sign), SearchSignActivity.class, "cough");
        search(animal, find(animal, R.id.edittext_diagnosa), SearchDiseaseActivity.class, "anthrax");
        takePhoto(animal);
        // The report is on its way when the connection drops, so the photo cannot follow it.
        find(animal, R.id.btn_ok).performClick();
        setOnline(false);
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        // The case itself reached the server. The progress dialog is still the latest dialog, but
        // it is no longer showing.
        assertEquals(1, server.cases().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void routineTreatmentSendsTheCachedDrugWithItsDose() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Routine treatment", R.id.actv_treatment);
        // The suggestion is picked from the drug list kept on the phone. Oxytetracycline is sent
        // as drug_id "1" with the typed dose.
        pickSuggestion(find(animal, R.id.actv_treatment), "Oxy");
        assertEquals("ml", ((TextView) find(animal, R.id.tv_dose_unit)).getText().toString());
        type(animal, R.id.et_dose, "10");
        click(animal, R.id.btn_ok);
        assertEquals("[{\"drug_id\":\"1\",\"dose\":\"10\"}]", newEvent("Treatment").get("treatments"));
        assertEquals(Collections.singletonList("Oxytetracycline 10 ml - " + TODAY), historyGroup(animal, "Treatment"));
    }

    @Test
    public void procedureIsPickedFromTheServersList() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Non-drug procedures", R.id.actv_procedures);
        AutoCompleteTextView procedure = find(animal, R.id.actv_procedures);
        // The adapter is set only once the server's procedure list has arrived, so suggestions
        // cannot be picked before then.
        waitFor(() -> procedure.getAdapter() != null);
        // A picked item no longer counts once its text is changed by hand.
        pickSuggestion(procedure, "Dehorn");
        // Setting the same text by hand drops the pick, so sending is refused with an error.
        procedure.setText("Dehorn");
        click(animal, R.id.btn_ok);
        assertNotNull(procedure.getError());
        // Animal 1001 still has its three starting events, so the refused form posted nothing.
        assertEquals(3, server.events("1001").size());
        pickSuggestion(procedure, "Dehorn");
        click(animal, R.id.btn_ok);
        assertEquals("2", newEvent("Procedure").get("procedure_id"));
        assertEquals(Collections.singletonList("Dehorning - " + TODAY), historyGroup(animal, "Procedure"));
    }

    @Test
    public void weightNeedsAValueThenIsSentWithTheCheckedMethod() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Weight", R.id.et_value);
        click(animal, R.id.btn_ok);
        assertNotNull(((EditText) find(animal, R.id.et_value)).getError());
        type(animal, R.id.et_value, "280");
        click(animal, R.id.btn_ok);
        // With no method changed, the weight is sent with scale_type "4", and the history line
        // labels it "scales".
        assertEquals("4", newEvent("Weight").get("scale_type"));
        assertEquals(Collections.singletonList("280 kg (scales) - " + TODAY), historyGroup(animal, "Weight"));
    }

    @Test
    public void sizeSendsTheThreeMeasurements() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Body size", R.id.et_chest_size);
        type(animal, R.id.et_chest_size, "160");
        type(animal, R.id.et_gumba_height, "118");
        type(animal, R.id.et_body_length, "125");
        click(animal, R.id.btn_ok);
        // The body length of 125 is sent under the key "pb".
        assertEquals("125", newEvent("Size").get("pb"));
        assertEquals(Collections.singletonList("Chest girth 160 cm, withers height 118 cm, body length 125 cm - " + TODAY),
                historyGroup(animal, "Size"));
    }

    @Test
    public void saleMovesTheAnimalToTheBuyersHerd() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Sell animal", R.id.actv_sell_animal);
        // Siti is the buyer with id "2". The sold animal is the first one the server lists, and it
        // now carries herdId "2".
        pickSuggestion(find(animal, R.id.actv_sell_animal), "Siti");
        click(animal, R.id.btn_ok);
        ownerListsTheOtherTwo(animal);
        assertEquals("2", newEvent("Sale").get("buyer_id"));
        assertEquals("2", server.animals(null).get(0).get("herdId"));
    }

    @Test
    public void disposalRemovesTheAnimalFromTheHerd() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Disposal", R.id.rb_died);
        click(animal, R.id.rb_died);
        click(animal, R.id.btn_ok);
        ownerListsTheOtherTwo(animal);
        // Choosing the died option gives the disposal the summary "Dead".
        assertEquals("Dead", newEvent("Disposal").get("summary"));
    }

    @Test
    public void changeOfIdentificationShowsTheNewId() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Change identification", R.id.et_animal_id);
        type(animal, R.id.et_animal_id, "BS-101");
        click(animal, R.id.btn_ok);
        // The title switches to the new id once the server accepts the change, and the summary
        // records the old and new ids.
        waitFor(() -> "BS-101".contentEquals(String.valueOf(animal.getTitle())));
        assertEquals("BS-001 to BS-101", newEvent("Change of identification").get("summary"));
    }

    @Test
    public void offlineWeightIsKeptOnThePhone() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Weight", R.id.et_value);
        // The connection is cut before the value is typed, so sending goes to the local store.
        setOnline(false);
        type(animal, R.id.et_value, "3");
        click(animal, R.id.rb_condition_score);
        click(animal, R.id.btn_ok);
        // After saving offline the screen returns to the history list. One NewWeight row is kept,
        // with the condition-score method stored as "15", and the server's event count stays at
        // three.
        waitFor(() -> animal.findViewById(R.id.rv_event_animal) != null);
        List<NewWeight> rows = new NewWeight(animal).getAll(null, NewWeight.class);
        assertEquals(1, rows.size());
        assertEquals("15", rows.get(0).getScaleType());
        assertEquals(3, server.events("1001").size());
    }

    @Test
    public void herdWithoutEditRightsDisablesEveryForm() {
        // Herd 2 is opened, and its animal TM-001 is awaited before any form is tried.
        AnimalEventActivity animal = openAnimalOfHerd(2, "Kelompok Tani Makmur");
        waitFor(() -> "TM-001".contentEquals(String.valueOf(animal.getTitle())));
        for (String form : Arrays.asList("Weight", "Body size", "Disease and treatment", "Routine treatment",
                "Non-drug procedures", "Sell animal", "Change identification", "Disposal")) {
            // Each form is opened in turn, its OK button is checked as disabled with the form name
            // as the failure message, and back returns to the animal screen before the next form.
            openMenu(animal, form, R.id.btn_ok);
            assertFalse(form, ((Button) find(animal, R.id.btn_ok)).isEnabled());
            animal.onBackPressed();
        }
    }
}
