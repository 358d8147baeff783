/*
 * Treatment drug picker on the shared SearchActivity: searches go to RequestManager.getAnimalDrugs
 * with the term and count, and each AnimalDrug row shows its getName text.
 */
package com.torlavio.aim.activity;

import android.support.v4.app.Fragment;

import com.torlavio.aim.model.v1.AnimalDrug;
import com.torlavio.aim.network.RequestManager;

/**
 * Picks a treatment drug for the disease form (request code 8976).
 */
public class SearchTreatmentActivity extends SearchActivity<AnimalDrug> {

    public static void start(Fragment fragment) {
        // The result comes back to the fragment under 8976, apart from the disease code (7896) and
        // the sign code (9876).
        startForResult(fragment, SearchTreatmentActivity.class, 8976);
    }

    @Override
    protected void request(RequestManager requestManager, String term, String count) {
        requestManager.getAnimalDrugs(term, count);
    }

    @Override
    protected String label(AnimalDrug item) {
        return item.getName();
    }

    @Override
    protected String titleCode() {
        return "treatment_drug";
    }
}
