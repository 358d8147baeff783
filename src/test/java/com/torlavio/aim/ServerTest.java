package com.torlavio.aim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.LoginActivity;
import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.db.DbLayerTest;
import com.torlavio.aim.helper.PreferenceHelper;
import com.torlavio.aim.network.ApiClient;
import com.torlavio.aim.stubs.LivestockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the server stand-in on a free loopback port, stored as the app's "base_url".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected LivestockServer server;
    protected PreferenceHelper prefs;
    /**
     * The network active before the first setOnline call, kept so going online can restore it.
     */
    private NetworkInfo online;

    @Before
    public void startServer() throws Exception {
        // Reset before anything touches the database, so this test's application gets its own
        // helper.
        DbLayerTest.resetDb();
        // Port 0 picks a free port, so every test gets a new address.
        server = LivestockServer.start(0);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putString("base_url", server.baseUrl());
        // Rebuilds the client, because each test's server listens on a different port.
        ApiClient.getClientNewBaseUrl(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails with an AssertionError after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check so that answers already posted to the main looper are
            // applied.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // A 10 ms pause between checks lets the network threads deliver.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The caller's variable type sets T; a mismatch throws ClassCastException where the result is
     * assigned.
     */
    protected static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and runs what the tap posted (the bound buttons take one tap at a time). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Offline: no active network; online: the network the test started with. */
    protected void setOnline(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only on the first call. Later calls reuse it, even after going offline.
        if (online == null) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // returned only once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through the login screen, which also loads translations and reference lists. */
    protected Intent logIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_username, "officer");
        type(login, R.id.et_password, "aim2026");
        click(login, R.id.btn_login);
        return nextStarted(login);
    }

    protected static void clickRow(RecyclerView list, int position) {
        // Waits until the row is laid out. The click runs at once, and what it posts runs at the
        // next idle.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        // Until the data arrives, the first row of a list may be its loading footer.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Opens the herd list, then herd 1's animals, then animal 1001's screen. */
    protected AnimalEventActivity openAnimal() {
        // Row 0 of the herd list must be "Budi Santoso".
        return openAnimalOfHerd(0, "Budi Santoso");
    }

    /** Opens the herd list, then the herd in row herdRow, then its first animal's screen. */
    protected AnimalEventActivity openAnimalOfHerd(int herdRow, String herdName) {
        MainActivity main = launch(MainActivity.class, logIn());
        RecyclerView herds = find(main, R.id.rv_list_herd);
        assertEquals(herdName, rowText(herds, herdRow, R.id.tv_title));
        clickRow(herds, herdRow);
        OwnerActivity owner = launch(OwnerActivity.class, nextStarted(main));
        waitFor(() -> owner.findViewById(R.id.rv_animal) != null);
        RecyclerView animals = find(owner, R.id.rv_animal);
        rowText(animals, 0, R.id.tv_title);
        clickRow(animals, 0);
        return launch(AnimalEventActivity.class, nextStarted(owner));
    }
}
