/*
 * Checks the login screen against the test server: a correct login stores the token, the user, the
 * language, translations and reference lists; a wrong password or an empty field is rejected; a
 * stored user skips the form. Each test goes through the real form with the base class helpers and
 * reads results back through PreferenceHelper keys.
 */
package com.torlavio.aim;

import android.content.Intent;
import android.widget.EditText;

import com.torlavio.aim.activity.LoginActivity;
import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.db.model.StringResource;
import com.torlavio.aim.model.v1.AnimalBreed;
import com.torlavio.aim.model.v1.AnimalDrug;
import com.torlavio.aim.model.v1.AnimalSpecies;
import com.torlavio.aim.model.v1.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    @Test
    public void goodLoginStoresSessionAndReferenceDataThenOpensHerds() {
        // logIn returns the intent the login screen started, which must target the herd list.
        Intent next = logIn();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(prefs.getString("token"));
        assertEquals("1", prefs.getObj("User", User.class).getUserid());
        assertEquals(StringResource.EN, prefs.getString("lang"));
        // The menu label is read from the stored string resources, showing the translations were
        // saved.
        assertEquals("Select herd", StringResource.name(RuntimeEnvironment.getApplication(), "menu_select_herd", "EN"));
        assertFalse(prefs.getList("AnimalSpecies", AnimalSpecies[].class).isEmpty());
        // Breeds for species 1 may not be stored yet when logIn returns, so the test waits for
        // them.
        waitFor(() -> !prefs.getList("AnimalBreed_1", AnimalBreed[].class).isEmpty());
        assertFalse(prefs.getList("AnimalDrug", AnimalDrug[].class).isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsFlagged() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_username, "officer");
        click(login, R.id.btn_login);
        // With the password left empty the field carries an error.
        assertNotNull(((EditText) login.findViewById(R.id.et_password)).getError());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // The toast shows the message the server returned, and no token is stored.
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs.getString("token"));
    }

    @Test
    public void storedUserGoesStraightToHerds() {
        logIn();
        // With a user already stored, the login screen starts the herd list at once and finishes
        // itself.
        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
