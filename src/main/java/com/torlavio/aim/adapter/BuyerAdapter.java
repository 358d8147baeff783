/*
 * Feeds the sale form's buyer dropdown from a server search. Each filtering pass builds a
 * RequestManager with a callback, looks up the stored User and asks getBuyersList for herds
 * matching the typed text. The callback drops the herd whose id equals herdId, fills the shared
 * FilterResults and publishes them itself, which sets resultList for the DocoAutoCompleteAdapter
 * rows.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Toast;

import com.torlavio.aim.R;
import com.torlavio.aim.helper.PreferenceHelper;
import com.torlavio.aim.model.v1.Herd;
import com.torlavio.aim.model.v1.User;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter of the sale form: herds found by a server search, leaving out the herd the
 * animal is sold from.
 */
public class BuyerAdapter extends DocoAutoCompleteAdapter {

    /**
     * Id of the herd the animal is sold from; it is compared with each returned herd's id, so a
     * herd is not offered as its own buyer.
     */
    private final String herdId;

    public BuyerAdapter(Context mContext, String herdId) {
        super(mContext);
        this.herdId = herdId;
    }

    @Override
    public Filter getFilterResults() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // A null constraint sends no request, and the results stay empty.
                if (constraint != null) {
                    RequestManager mng = new RequestManager(mContext);
                    mng.setResponseInterface(new ResponseInterface<Herd>() {
                        @Override
                        public void onStartLoad() {

                        }

                        @Override
                        public void onFinishLoad() {

                        }

                        @Override
                        public void onNoInternetConnection() {
                            // A missing connection and a failure are each shown as a short toast;
                            // load start and finish show nothing.
                            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<Herd> dataList) {
                            List<Herd> buyers = new ArrayList<>();
                            if (dataList != null) {
                                for (Herd herd : dataList) {
                                    if (!herd.getId().equals(herdId)) {
                                        buyers.add(herd);
                                    }
                                }
                            }
                            filterResults.values = buyers;
                            filterResults.count = buyers.size();
                            // Published even when empty, so suggestions of an earlier term do not
                            // stay on screen.
                            publishResults(constraint, filterResults);
                        }

                        @Override
                        public void onFailure(String message) {
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
                    User user = preferenceHelper.getObj(User.class.getSimpleName(), User.class);
                    // Without a stored User no request is made, so the dropdown gets no
                    // suggestions.
                    if (user != null) {
                        // Empty text is sent as null rather than as an empty term.
                        mng.getBuyersList(user.getUserid(), constraint.toString().isEmpty() ? null : constraint.toString());
                    }
                }

                // Results arrive later through the callback, so this returns empty results.
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // The values are a List of Herd read through ObjLabelInterface, so each Herd
                    // must implement getLabel for its row text.
                    resultList = (List<ObjLabelInterface>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
