/*
 * Supplies animal-sign suggestions for an autocomplete field from the server. performFiltering
 * registers a callback that fills a shared FilterResults and publishes it when the reply is
 * non-empty, then requests signs for the typed text. The same results object is returned to the
 * framework. publishResults replaces the inherited resultList or invalidates the view when the
 * count is 0.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.widget.Filter;

import com.torlavio.aim.model.v1.AnimalSigns;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class SignsAdapter extends DocoAutoCompleteAdapter {
    public SignsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Filter getFilterResults() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // Null input sends no request and returns results with count 0.
                if (constraint != null) {
                    RequestManager mng = new RequestManager(mContext);
                    mng.setResponseInterface(new ResponseInterface<AnimalSigns>() {
                        @Override
                        public void onStartLoad() {

                        }

                        @Override
                        public void onFinishLoad() {

                        }

                        @Override
                        public void onNoInternetConnection() {

                        }

                        @Override
                        public void onResponse(List<AnimalSigns> dataList) {
                            // Only a non-empty list reaches publishResults from here, with count
                            // set to the list size.
                            if(dataList!=null&&dataList.size()>0) {
                                filterResults.values = dataList;
                                filterResults.count = dataList.size();
                                publishResults(constraint,filterResults);
                            }
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                    // Empty text is sent as null, and the second argument is always the fixed
                    // string "70".
                    mng.getAnimalSigns(constraint.toString().isEmpty()?null:constraint.toString(),"70");
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of 0, such as after null input or an empty reply, invalidates the
                // dropdown instead of clearing resultList.
                if (results != null && results.count > 0) {

                    resultList = (List<ObjLabelInterface>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }


        };
    }
}
