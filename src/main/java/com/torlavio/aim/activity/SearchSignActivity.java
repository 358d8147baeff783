/*
 * Clinical sign picker on the shared SearchActivity: searches go to RequestManager.getAnimalSigns
 * with the term and count, and each AnimalSigns row shows its getSign text.
 */
package com.torlavio.aim.activity;

import android.support.v4.app.Fragment;

import com.torlavio.aim.model.v1.AnimalSigns;
import com.torlavio.aim.network.RequestManager;

/**
 * Picks a clinical sign for the disease form (request code 9876).
 */
public class SearchSignActivity extends SearchActivity<AnimalSigns> {

    public static void start(Fragment fragment) {
        // Same startForResult path as the other pickers; only the class and the request code 9876
        // differ.
        startForResult(fragment, SearchSignActivity.class, 9876);
    }

    @Override
    protected void request(RequestManager requestManager, String term, String count) {
        requestManager.getAnimalSigns(term, count);
    }

    @Override
    protected String label(AnimalSigns item) {
        return item.getSign();
    }

    @Override
    protected String titleCode() {
        return "signs";
    }
}
