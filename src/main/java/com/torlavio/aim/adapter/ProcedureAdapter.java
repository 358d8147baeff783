/*
 * Builds an autocomplete filter for animal procedures. For non-null text it creates a
 * RequestManager and a callback that, on a non-empty list, stores the list and count in a shared
 * FilterResults and passes them to publishResults. performFiltering returns that same object to
 * the framework. publishResults installs the list into the inherited resultList or invalidates the
 * view when the count is 0.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.widget.Filter;

import com.torlavio.aim.model.v1.AnimalProcedures;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class ProcedureAdapter extends DocoAutoCompleteAdapter {
    public ProcedureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Filter getFilterResults() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // A null constraint skips building the RequestManager, so count stays 0.
                if (constraint != null) {
                    RequestManager mng = new RequestManager(mContext);
                    mng.setResponseInterface(new ResponseInterface<AnimalProcedures>() {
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
                        public void onResponse(List<AnimalProcedures> dataList) {
                            // Null or empty replies change nothing, so the returned results keep
                            // count 0.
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
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results with a count above 0 replace the list and notify a change. All other
                // results invalidate the view.
                if (results != null && results.count > 0) {

                    // The cast assumes the delivered list holds items the base adapter can label.
                    resultList = (List<ObjLabelInterface>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }


        };
    }
}
