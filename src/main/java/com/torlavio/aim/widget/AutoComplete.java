package com.torlavio.aim.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.AutoCompleteObject;

import java.util.ArrayList;

/**
 * Binds a DocoAutoComplete to a local list of AutoCompleteObject: the dropdown filters on the
 * names and the listener gets the object picked.
 */
public class AutoComplete {

    private final ArrayAdapter<AutoCompleteObject> adapter;
    private OnSelectListener listener;

    public AutoComplete(Context context, DocoAutoComplete view, ArrayList<AutoCompleteObject> objects) {
        // The adapter gets a copy, so later changes to the caller's list do not reach the
        // dropdown.
        adapter = new ArrayAdapter<>(context, R.layout.row_auto_complete, new ArrayList<>(objects));
        // Suggestions appear from the first typed character.
        view.setThreshold(1);
        view.setAdapter(adapter);
        view.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                // The position counts the filtered rows, so the item is read through the parent
                // rather than from the original list.
                listener.onSelect((AutoCompleteObject) parent.getItemAtPosition(position));
            }
        });
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the choices, e.g. the breeds after a species is picked.
     */
    public void setData(ArrayList<AutoCompleteObject> objects) {
        // Clears and adds through the adapter, so the dropdown refreshes with the new choices.
        adapter.clear();
        adapter.addAll(objects);
    }

    public interface OnSelectListener {
        void onSelect(AutoCompleteObject object);
    }
}
