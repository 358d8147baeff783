/*
 * Disease picker on the shared SearchActivity: searches go to RequestManager.getAnimalDisease with
 * the term and count, and each AnimalDiseases row shows its getDiseases text.
 */
package com.torlavio.aim.activity;

import android.support.v4.app.Fragment;

import com.torlavio.aim.model.v1.AnimalDiseases;
import com.torlavio.aim.network.RequestManager;

/**
 * Picks a disease (diagnosis) for the disease form (request code 7896).
 */
public class SearchDiseaseActivity extends SearchActivity<AnimalDiseases> {

    public static void start(Fragment fragment) {
        // 7896 differs from the sign picker's code (9876) and the treatment picker's code (8976),
        // so their results can be told apart.
        startForResult(fragment, SearchDiseaseActivity.class, 7896);
    }

    @Override
    protected void request(RequestManager requestManager, String term, String count) {
        requestManager.getAnimalDisease(term, count);
    }

    @Override
    protected String label(AnimalDiseases item) {
        return item.getDiseases();
    }

    @Override
    protected String titleCode() {
        return "diagnosis";
    }
}
