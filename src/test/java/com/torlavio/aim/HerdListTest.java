/*
 * Drives the herd list against the test server to check paging, pull to refresh and the offline
 * caches behind the herd, owner and animal screens. Tests log in through the base class, add
 * owners over the API so the list spans several pages, and fire the refresh listener directly.
 * Each adapter count is one more than the herd rows, so ten herds show as 10 + 1. setOnline
 * switches the shadowed network off and back on between steps.
 */
package com.torlavio.aim;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.torlavio.aim.activity.AnimalEventActivity;
import com.torlavio.aim.activity.MainActivity;
import com.torlavio.aim.activity.OwnerActivity;
import com.torlavio.aim.network.ApiClient;
import com.torlavio.aim.network.ApiInterface;

import okhttp3.OkHttpClient;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paging, pull to refresh and the offline caches of the browse screens. */
public class HerdListTest extends ServerTest {

    /**
     * Fires the refresh listener the screen registered, read by reflection from
     * SwipeRefreshLayout's private mListener field, so a refresh runs without any pull gesture;
     * throws if the field is absent or no listener was set.
     */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pagesOfTenLoadOnScrollAndRefreshStartsAgain() throws Exception {
        MainActivity main = launch(MainActivity.class, logIn());
        RecyclerView herds = find(main, R.id.rv_list_herd);
        // The logged-in list first holds the three herds the server starts with, plus the extra
        // item.
        waitFor(() -> herds.getAdapter().getItemCount() == 3 + 1);
        ApiInterface api = ApiClient.getClient(main).create(ApiInterface.class);
        // Nineteen more owners bring the server to 22 herds, which is three pages of ten with the
        // third holding only two.
        for (int i = 0; i < 19; i++) {
            api.postOwnerRegistration("Owner " + i, null, null, "5201010001", null).execute();
        }
        pullToRefresh(find(main, R.id.swipe_herd));
        // A refresh drops the loaded rows and reloads page 1 only: 10 herds plus the extra item.
        waitFor(() -> herds.getAdapter().getItemCount() == 10 + 1);
        // After the refresh one scroll asks for page 2 alone: once every request is answered the
        // list holds two pages of the three.
        OkHttpClient http = (OkHttpClient) ApiClient.getClient(main).callFactory();
        herds.scrollBy(0, 200);
        // Waits until OkHttp has no running calls, then idles the main looper so the page 2
        // callback has reached the adapter before counting.
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + 1, herds.getAdapter().getItemCount());

        // Offline, scrolling on lists the cached herds once; a new herd list shows every herd
        // loaded since the refresh, not the last page.
        setOnline(false);
        herds.scrollBy(0, 1000);
        // Scrolling while offline must not add rows: the count stays at 21.
        assertEquals(20 + 1, herds.getAdapter().getItemCount());
        // A new MainActivity launched with no intent while offline takes its rows from the cache,
        // which must hold both loaded pages.
        RecyclerView offline = find(launch(MainActivity.class, null), R.id.rv_list_herd);
        assertEquals(20 + 1, offline.getAdapter().getItemCount());
        setOnline(true);

        // Back online, a further refresh resets the list to page 1.
        pullToRefresh(find(main, R.id.swipe_herd));
        waitFor(() -> herds.getAdapter().getItemCount() == 10 + 1);
    }

    @Test
    public void offlineScreensShowTheirCaches() {
        // Visiting an animal online first, so the later offline screens have herd, animal and
        // event data to show.
        AnimalEventActivity online = openAnimal();
        waitFor(() -> ((RecyclerView) find(online, R.id.rv_event_animal)).getAdapter().getItemCount() > 0);
        setOnline(false);

        MainActivity main = launch(MainActivity.class, null);
        RecyclerView herds = find(main, R.id.rv_list_herd);
        assertEquals("Budi Santoso", rowText(herds, 0, R.id.tv_title));
        clickRow(herds, 0);
        // Robolectric starts no activity on its own, so each click's intent is taken from the
        // shadow and launched by hand.
        OwnerActivity owner = launch(OwnerActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView animals = find(owner, R.id.rv_animal);
        assertEquals("BS-001", rowText(animals, 0, R.id.tv_title));
        clickRow(animals, 0);
        AnimalEventActivity animal = launch(AnimalEventActivity.class, shadowOf(owner).getNextStartedActivity());
        RecyclerView history = find(animal, R.id.rv_event_animal);
        assertEquals("Oestrus", rowText(history, 0, R.id.tv_parent));
    }
}
