/*
 * Supplies owner or herd suggestions for an autocomplete field, scoped to the user saved in
 * preferences. performFiltering builds a RequestManager whose callback writes into a shared
 * FilterResults and publishes it on a non-empty reply. It then sends the search only when a stored
 * user exists. Connection loss and request failures are reported to the user as short toasts.
 * publishResults replaces the inherited resultList or invalidates the view.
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

import java.util.List;

public class OwnerAdapter extends DocoAutoCompleteAdapter {

    public OwnerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Filter getFilterResults() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // With a null constraint no request is built, and the returned results keep count
                // 0.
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
                            // Unlike the location and signs filters, this one reports a missing
                            // connection to the user.
                            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<Herd> dataList) {
                            // Only a non-empty list fills the results. Otherwise count stays 0 and
                            // the later publish invalidates the view.
                            if(dataList!=null&&dataList.size()>0) {
                                filterResults.values = dataList;
                                filterResults.count = dataList.size();
                                publishResults(constraint,filterResults);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // The server's failure message is shown as given.
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
                    // The user is read back under the key "User", the simple class name, and
                    // deserialised as a User object.
                    User user = preferenceHelper.getObj(User.class.getSimpleName(),User.class);
                    // Without a stored user no search is sent, and the filter returns empty
                    // results.
                    if(user!=null) {

                        // The user's id is passed first and the middle argument is always null.
                        // Empty text is sent as null, so "" becomes null.
                        mng.getSearchList(user.getUserid(),null, constraint.toString().isEmpty() ? null : constraint.toString());
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero or missing results invalidate the view rather than installing an empty
                // list.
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
