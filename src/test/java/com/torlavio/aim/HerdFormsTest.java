/*
 * Tests the herd and owner forms against the test server, with a simulated GPS fix from
 * giveGpsFix. pick fills the village, species and breed fields by opening an autocomplete dropdown
 * and tapping its first entry. fillHerd fills the register form for both herd tests, and openOwner
 * goes from the herd list to herd 1's owner screen for the edit and animal tests. Online saves are
 * checked through the server's records. Offline saves are checked through NewHerd rows on the
 * phone, including the question asked before saving over a row with the same name.
 */
package com.torlavio.aim;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.db.model.NewHerd;
import com.torlavio.aim.fragment.BaseFragment;
import com.torlavio.aim.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The herd and owner forms: registering a herd (online, and offline with the overwrite question),
 * editing an owner, registering an animal with its photo.
 */
public class HerdFormsTest extends ServerTest {

    /**
     * Native graphics mode gives real layout widths and text measurement, which the "Other number"
     * check below compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerHerdOnlineShowsItInTheListAndFlagsAnEmptyName() {
        // The fix is set before the screen starts, so the GPS button in fillHerd finds a location.
        giveGpsFix(-8.6, 116.1);
        MainActivity main = launch(MainActivity.class, logIn());
        shadowOf(main).clickMenuItem(R.id.menu_register);
        waitFor(() -> main.findViewById(R.id.btn_save_new_herd) != null);
        // "Other number" shows in full inside its row.
        RadioButton other = find(main, R.id.rb_no_lainlain);
        // The radio button must end inside its parent and be at least as wide as its measured
        // label, so the label is not clipped.
        assertTrue(other.getRight() <= ((View) other.getParent()).getWidth());
        assertTrue(other.getWidth() >= other.getPaint().measureText(other.getText().toString()));

        click(main, R.id.btn_save_new_herd);
        // Saving the empty form flags the owner name and sends nothing.
        assertNotNull(((EditText) find(main, R.id.et_ownername)).getError());

        fillHerd(main, "Wayan Sudirta", "Sukam", "Sukamaju");
        // A village typed over the picked one is refused, not sent with the picked one's code.
        type(main, R.id.act_village_name, "Sukadana");
        click(main, R.id.btn_save_new_herd);
        assertNotNull(((EditText) find(main, R.id.act_village_name)).getError());
        type(main, R.id.act_village_name, "Sukamaju");
        click(main, R.id.btn_save_new_herd);
        // The server starts with three herds, so the new one is at index 3.
        waitFor(() -> server.herds().size() == 4);
        Map<String, String> herd = server.herds().get(3);
        assertEquals("Wayan Sudirta", herd.get("name"));
        // The typed number 81234567890 is sent with 62 in front of it. The picked village is sent
        // as the code "1".
        assertEquals("6281234567890", herd.get("phone"));
        assertEquals("1", herd.get("village"));
        // The button's fix is sent as latitude, longitude and a radius of 10.
        assertEquals("{\"lat\":\"-8.6\",\"lon\":\"116.1\",\"rad\":\"10\"}", herd.get("gps"));
        assertEquals("wayan@example.id", herd.get("email"));

        waitFor(() -> main.findViewById(R.id.rv_list_herd) != null);
        // The list shows the new herd in the same position, row 3.
        assertEquals("Wayan Sudirta", rowText(find(main, R.id.rv_list_herd), 3, R.id.tv_title));
    }

    @Test
    public void registerHerdOfflineSavesARowAndAsksBeforeSavingOverTheSameName() {
        giveGpsFix(-8.6, 116.1);
        MainActivity main = launch(MainActivity.class, logIn());
        shadowOf(main).clickMenuItem(R.id.menu_register);
        waitFor(() -> main.findViewById(R.id.btn_save_new_herd) != null);
        fillHerd(main, "Wayan Sudirta", "Sukam", "Sukamaju");
        setOnline(false);
        // Saving offline shows the saved message and writes one NewHerd row. That row keeps the
        // village as "5201010001" and the phone inside a JSON object whose identity and freeno
        // entries are empty, while the server stays at three herds.
        click(main, R.id.btn_save_new_herd);
        assertEquals(main.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast());
        List<NewHerd> rows = new NewHerd(main).getAll(null, NewHerd.class);
        assertEquals(1, rows.size());
        assertEquals("Wayan Sudirta", rows.get(0).getName());
        assertEquals("5201010001", rows.get(0).getVillage());
        assertEquals("{\"mobile\":\"6281234567890\",\"identity\":\"\",\"freeno\":\"\"}", rows.get(0).getMobile());
        assertEquals(3, server.herds().size());
        waitFor(() -> main.findViewById(R.id.rv_list_herd) != null);

        // Same owner again (the village list needs the connection): the form asks first.
        setOnline(true);
        shadowOf(main).clickMenuItem(R.id.menu_register);
        waitFor(() -> main.findViewById(R.id.btn_save_new_herd) != null);
        fillHerd(main, "Wayan Sudirta", "Sukad", "Sukadana");
        // GPS pressed again with location off: the earlier fix is not kept.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.btn_gps);
        setOnline(false);
        click(main, R.id.btn_save_new_herd);
        // The dialog shows the name followed by exist_msg, and nothing has been written yet, so
        // there is still one row.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wayan Sudirta " + main.getString(R.string.exist_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, new NewHerd(main).getAll(null, NewHerd.class).size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.findViewById(R.id.rv_list_herd) != null);
        assertEquals(main.getString(R.string.saved_message), ShadowToast.getTextOfLatestToast());
        // "Yes" saves over the row of that name.
        rows = new NewHerd(main).getAll(null, NewHerd.class);
        assertEquals(1, rows.size());
        // After "Yes" the same row holds Sukadana's code "5201010002" and an empty GPS object.
        assertEquals("5201010002", rows.get(0).getVillage());
        assertEquals("{}", rows.get(0).getGps());
    }

    @Test
    public void editOwnerStartsFilledPostsTheChangeAndReopensTheOwnerScreen() {
        giveGpsFix(-8.6, 116.1);
        OwnerActivity owner = openOwner();
        shadowOf(owner).clickMenuItem(R.id.menu_edit_owner);
        waitFor(() -> owner.findViewById(R.id.btn_update) != null);
        // The form starts filled from herd 1. The phone is shown without the 62 that the server
        // copy carries.
        assertEquals("Budi Santoso", text(owner, R.id.et_ownername));
        assertEquals("8123456789", text(owner, R.id.et_mobile_phone_number));
        assertEquals("Sukamaju", text(owner, R.id.act_village_name));
        assertEquals("budi@example.id", text(owner, R.id.et_email));

        type(owner, R.id.et_ownername, "Budi Santoso Jr");
        type(owner, R.id.et_mobile_phone_number, "81299998888");
        click(owner, R.id.btn_gps);
        type(owner, R.id.act_village_name, "Sukadana");
        click(owner, R.id.btn_update);
        // Typing over the picked village is refused here as well.
        assertNotNull(((EditText) find(owner, R.id.act_village_name)).getError());
        type(owner, R.id.act_village_name, "Sukamaju");
        click(owner, R.id.btn_update);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Herd updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> herd = server.herds().get(0);
        assertEquals("Budi Santoso Jr", herd.get("name"));
        // Budi is the first herd on the server. The new number goes up with 62 in front of it.
        assertEquals("6281299998888", herd.get("phone"));
        // The village the form started with goes back as its code.
        assertEquals("1", herd.get("village"));
        assertEquals("{\"lat\":\"-8.6\",\"lon\":\"116.1\",\"rad\":\"10\"}", herd.get("gps"));

        // After the update, the owner screen finishes and starts itself again. The reopened form
        // shows the new name and the phone without its prefix.
        OwnerActivity reopened = launch(OwnerActivity.class, nextStarted(owner));
        assertTrue(owner.isFinishing());
        waitFor(() -> reopened.findViewById(R.id.rv_animal) != null);
        shadowOf(reopened).clickMenuItem(R.id.menu_edit_owner);
        waitFor(() -> reopened.findViewById(R.id.btn_update) != null);
        assertEquals("Budi Santoso Jr", text(reopened, R.id.et_ownername));
        assertEquals("81299998888", text(reopened, R.id.et_mobile_phone_number));
    }

    @Test
    public void registerAnimalWithPhotoUploadsItAndListsTheAnimal() {
        OwnerActivity owner = openOwner();
        shadowOf(owner).clickMenuItem(R.id.menu_register_animal);
        waitFor(() -> owner.findViewById(R.id.btn_save_new_animal) != null);
        type(owner, R.id.et_identification, "BS-010");
        // A species typed without picking a suggestion is not sent.
        type(owner, R.id.actv_species, "Cattle");
        // The save first asks to confirm. Confirming with the species unpicked gives the "Please
        // fill all field" toast and sends nothing.
        click(owner, R.id.btn_save_new_animal);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Please fill all field", ShadowToast.getTextOfLatestToast());
        pick(find(owner, R.id.actv_species), "Catt", "Cattle");
        pick(find(owner, R.id.actv_breed), "Ong", "Ongole");
        click(owner, R.id.rb_female);
        ((WheelView) find(owner, R.id.wv_age_2)).setSeletion(3);
        ((WheelView) find(owner, R.id.wv_months)).setSeletion(3);

        // Save asks to confirm; "Take photo!" goes to the camera through BaseActivity.selectImage.
        click(owner, R.id.btn_save_new_animal);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper lets the photo choice dialog opened by the neutral button show
        // before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(owner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is started with BaseFragment's capture request code, and the 8 by 8 bitmap
        // returned in "data" must appear in the animal's image view.
        assertEquals(BaseFragment.REQUEST_IMAGE_CAPTURE, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(owner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNotNull(((ImageView) find(owner, R.id.iv_animal)).getDrawable());

        // The second save is confirmed with the positive button this time, which sends the animal.
        click(owner, R.id.btn_save_new_animal);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Herd 1 starts with three animals, so the new one is at index 3.
        waitFor(() -> server.animals("1").size() == 4);
        Map<String, String> animal = server.animals("1").get(3);
        assertEquals("BS-010", animal.get("identification"));
        // Cattle is sent as species "102" and female as sex "2". Both wheels set to position 3
        // give ageValue "03" and ageUnits "4".
        assertEquals("102", animal.get("speciesId"));
        assertEquals("2", animal.get("sex"));
        assertEquals("03", animal.get("ageValue"));
        assertEquals("4", animal.get("ageUnits"));
        // The photo is stored under the new animal's id, and the "Image uploaded" toast follows.
        waitFor(() -> server.images(animal.get("id")).size() == 1);

        waitFor(() -> "Image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> owner.findViewById(R.id.rv_animal) != null);
        assertEquals("BS-010", rowText(find(owner, R.id.rv_animal), 3, R.id.tv_title));
    }

    /** Opens herd 1 (Budi Santoso) from the herd list, as the app does. */
    private OwnerActivity openOwner() {
        MainActivity main = launch(MainActivity.class, logIn());
        // Herd 1 must be row 0 of the list. Tapping it starts the owner screen, which the test
        // launches from the started intent.
        RecyclerView herds = find(main, R.id.rv_list_herd);
        assertEquals("Budi Santoso", rowText(herds, 0, R.id.tv_title));
        clickRow(herds, 0);
        OwnerActivity owner = launch(OwnerActivity.class, nextStarted(main));
        waitFor(() -> owner.findViewById(R.id.rv_animal) != null);
        return owner;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into an autocomplete field and taps the first suggestion. */
    private static void pick(AutoCompleteTextView field, String typed, String expected) {
        field.setText(typed);
        // Suggestions arrive asynchronously, so the adapter must hold at least one before the
        // dropdown is opened.
        waitFor(() -> field.getAdapter().getCount() > 0);
        // The test window has no focus, so the dropdown is opened by hand.
        field.showDropDown();
        ListPopupWindow dropdown = ShadowListPopupWindow.getLatestListPopupWindow();
        waitFor(() -> dropdown.getListView().getChildCount() > 0);
        // The dropdown rows are awaited before tapping the first one. performItemClick returns
        // true only when a row was clicked, and the field must then read the expected text.
        assertTrue(dropdown.performItemClick(0));
        assertEquals(expected, field.getText().toString());
    }

    /** Fills the herd form: name, phone, GPS from the button, village picked from the suggestions, email. */
    private static void fillHerd(Activity activity, String name, String typed, String village) {
        type(activity, R.id.et_ownername, name);
        // The number is typed without 62. The village is picked last, after the GPS button and the
        // email.
        type(activity, R.id.et_mobile_phone_number, "81234567890");
        click(activity, R.id.btn_gps);
        type(activity, R.id.et_email, "wayan@example.id");
        pick(find(activity, R.id.act_village_name), typed, village);
    }

    private static void giveGpsFix(double lat, double lon) {
        Context app = RuntimeEnvironment.getApplication();
        // The location permission is granted to the application and the GPS provider is turned on,
        // so that the location simulated below is delivered through the LocationManager shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(manager).simulateLocation(location);
    }
}
