/*
 * Each test opens animal 1001 with openAnimal, chooses a form from the menu, fills it in and taps
 * OK. It then reads the event back from the server with newEvent and gets the lines of its history
 * group with historyGroup. History lines end with " - " and a date, which is today for new events.
 * Other tests check that a missing required field blocks sending, that an offline birth is saved
 * on the phone, and that a herd without edit rights disables every form.
 */
package com.torlavio.aim;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.db.model.NewBirth;
import com.torlavio.aim.helper.DateHelper;
import com.torlavio.aim.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The breeding event forms of the animal screen (animal 1001 of herd 1 unless said otherwise):
 * each is opened from the menu, filled and sent; the stand-in then holds the event and the
 * animal's history lists it.
 */
public class BreedingFormsTest extends AnimalScreenTest {
    /**
     * Taken once for the class; each new history line is expected to end with this value.
     */
    private static final String TODAY = DateHelper.now();

    @Test
    public void oestrusIsRecorded() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Oestrus", R.id.tv_oestrus_note);
        click(animal, R.id.btn_ok);
        assertEquals("In heat", newEvent("Oestrus").get("summary"));
        // The seeded earlier oestrus line comes first, then today's.
        assertEquals(Arrays.asList("In heat - 2026-01-05", "In heat - " + TODAY), historyGroup(animal, "Oestrus"));
    }

    @Test
    public void inseminationNeedsBatchThenIsRecorded() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Artificial insemination", R.id.et_batch);
        type(animal, R.id.et_bull_id, "BALI-90");
        click(animal, R.id.btn_ok);
        // OK without a batch puts an error on the batch field; the test then fills it in and sends
        // again.
        assertNotNull(((EditText) find(animal, R.id.et_batch)).getError());
        type(animal, R.id.et_batch, "B20");
        click(animal, R.id.btn_ok);
        Map<String, String> event = newEvent("Artificial insemination");
        assertEquals("BALI-90", event.get("bull_id"));
        assertEquals("B20", event.get("batch_id"));
        assertTrue(historyGroup(animal, "Artificial insemination").contains("Bull BALI-90, batch B20 - " + TODAY));
    }

    @Test
    public void matingTakesTheOwnerFromTheHerdSearch() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Natural mating", R.id.actv_owner_name);
        type(animal, R.id.et_bull_id, "PO-12");
        AutoCompleteTextView owner = find(animal, R.id.actv_owner_name);
        // The owner text typed over a picked owner is not a selection.
        pickSuggestion(owner, "Siti");
        // Retyping the same text after the pick drops the selection, so OK must flag the owner
        // field and send nothing; the server keeps only the three seeded events.
        owner.setText("Siti");
        click(animal, R.id.btn_ok);
        assertNotNull(owner.getError());
        assertEquals(3, server.events("1001").size());

        pickSuggestion(owner, "Siti");
        assertEquals("Siti Rahayu", owner.getText().toString());
        click(animal, R.id.btn_ok);
        Map<String, String> event = newEvent("Natural mating");
        // The herd id 2 comes from the picked owner, not from the animal's own herd 1.
        assertEquals("2", event.get("herd_id"));
        assertTrue(historyGroup(animal, "Natural mating").contains("Bull PO-12 of Siti Rahayu - " + TODAY));
    }

    @Test
    public void pregnancyTestSendsTheMonthsFromTheWheel() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Pregnancy test", R.id.wv_months);
        // The wheel index 3 set below is expected to be sent as 4 months, one more than the index.
        click(animal, R.id.rb_pregnant);
        ((WheelView) find(animal, R.id.wv_months)).setSeletion(3);
        click(animal, R.id.btn_ok);
        Map<String, String> event = newEvent("Pregnancy test");
        assertEquals("4", event.get("months"));
        assertTrue(historyGroup(animal, "Pregnancy test").contains("Pregnant, 4 months - " + TODAY));
    }

    @Test
    public void birthIsRecorded() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Birth", R.id.et_identifikasi);
        // DatePickerDialog months start at 0, so month 10 is November and the stored date is
        // 2026-11-20.
        pickDate(animal, R.id.btn_set_date, 2026, 10, 20);
        type(animal, R.id.et_identifikasi, "BS-001-C1");
        click(animal, R.id.rb_female);
        click(animal, R.id.rb_live);
        click(animal, R.id.btn_ok);
        Map<String, String> event = newEvent("Birth");
        assertEquals("2026-11-20", event.get("birth_date"));
        assertTrue(historyGroup(animal, "Birth").contains("Live female calf BS-001-C1, born 2026-11-20 - " + TODAY));
    }

    @Test
    public void abortionSendsTheTrimester() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Abortion", R.id.rb_1);
        // The first trimester button is expected to be sent as trimester "1".
        click(animal, R.id.rb_1);
        click(animal, R.id.btn_ok);
        assertEquals("1", newEvent("Abortion").get("trimester"));
        assertEquals(Collections.singletonList("Trimester 1 - " + TODAY), historyGroup(animal, "Abortion"));
    }

    @Test
    public void prostaglandinIsRecorded() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Prostaglandin", R.id.et_prostaglandin_date);
        // Month 11 is December, so the stored date is 2026-12-01.
        pickDate(animal, R.id.et_prostaglandin_date, 2026, 11, 1);
        click(animal, R.id.btn_ok);
        assertEquals("2026-12-01", newEvent("Prostaglandin").get("penyuntikan_date"));
        assertEquals(Collections.singletonList("Injected on 2026-12-01 - " + TODAY), historyGroup(animal, "Prostaglandin"));
    }

    @Test
    public void weaningIsRecorded() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Weaning", R.id.et_sapih_date);
        // Month 5 is June, so the stored date is 2024-06-03.
        pickDate(animal, R.id.btn_set_date, 2024, 5, 3);
        click(animal, R.id.btn_ok);
        assertEquals("2024-06-03", newEvent("Weaning").get("sapih_date"));
        assertEquals(Collections.singletonList("Weaned on 2024-06-03 - " + TODAY), historyGroup(animal, "Weaning"));
    }

    @Test
    public void offlineBirthIsKeptOnThePhone() {
        AnimalEventActivity animal = openAnimal();
        openMenu(animal, "Birth", R.id.et_identifikasi);
        // Going offline only after the form has opened means that only the send runs offline.
        setOnline(false);
        type(animal, R.id.et_identifikasi, "BS-001-C2");
        click(animal, R.id.btn_ok);
        // After the local save, the screen goes back to the history list.
        waitFor(() -> animal.findViewById(R.id.rv_event_animal) != null);
        assertEquals(animal.getString(R.string.data_successfull), ShadowToast.getTextOfLatestToast());
        List<NewBirth> rows = new NewBirth(animal).getAll(null, NewBirth.class);
        assertEquals(1, rows.size());
        assertEquals("BS-001-C2", rows.get(0).getCalfId());
        assertEquals("1001", rows.get(0).getAnimalId());
        // The server still holds only the three seeded events, so nothing was sent.
        assertEquals(3, server.events("1001").size());
    }

    @Test
    public void herdWithoutEditRightsDisablesEveryForm() {
        AnimalEventActivity animal = openAnimalOfHerd(2, "Kelompok Tani Makmur");
        // The animal of herd 2 has the identification TM-001.
        waitFor(() -> "TM-001".contentEquals(animal.getTitle()));
        openMenu(animal, "Animal detail", R.id.btn_edit);
        assertFalse(find(animal, R.id.btn_edit).isEnabled());
        for (String form : Arrays.asList("Oestrus", "Artificial insemination", "Natural mating", "Pregnancy test",
                "Birth", "Abortion", "Prostaglandin", "Weaning")) {
            // Back leaves the previous form, and openMenu waits for the history list before it
            // opens the next entry.
            animal.onBackPressed();
            openMenu(animal, form, R.id.btn_ok);
            // The form name is passed as the assertion message, so a failure shows which form was
            // still enabled.
            assertFalse(form, ((Button) find(animal, R.id.btn_ok)).isEnabled());
        }
    }
}
