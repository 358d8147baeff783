/*
 * Supplies location suggestions for an autocomplete field by querying the server through
 * RequestManager. performFiltering registers a callback that fills one shared FilterResults and
 * hands it to publishResults when the reply is non-empty, then returns that same object to the
 * framework, which publishes it again. publishResults swaps the inherited resultList and refreshes
 * the view, or invalidates it when nothing came back.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.widget.Filter;

import com.torlavio.aim.model.v1.Location;
import com.torlavio.aim.network.RequestManager;
import com.torlavio.aim.network.ResponseInterface;

import java.util.List;

public class LocationAdapter extends DocoAutoCompleteAdapter {

    public LocationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Filter getFilterResults() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // A null constraint sends no request, so an empty FilterResults with count 0 is
                // returned and publishResults takes the invalidate branch.
                if (constraint != null) {
                    RequestManager mng = new RequestManager(mContext);
                    mng.setResponseInterface(new ResponseInterface<Location>() {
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
                        public void onResponse(List<Location> dataList) {
                            // A null or empty reply leaves filterResults at count 0 and publishes
                            // nothing from this callback.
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
                    // Empty text is sent as null rather than "", so "" goes out as null while "ab"
                    // goes out as "ab".
                    mng.getLocation(constraint.toString().isEmpty()?null:constraint.toString());
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The count check keeps a zero-match reply from replacing the list with an empty
                // one. Such a reply invalidates the view instead.
                if (results != null && results.count > 0) {

                    // The delivered list replaces the adapter's list outright and is cast to the
                    // element type the base adapter holds.
                    resultList = (List<ObjLabelInterface>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }

            }


        };
    }
}
