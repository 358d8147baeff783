/*
 * Base adapter for server-backed autocomplete: the view asks getFilter, which returns the
 * subclass's getFilterResults, and that filter replaces resultList and notifies. Rows are then
 * read from resultList by position.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torlavio.aim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the server-backed autocomplete adapters: subclasses supply the Filter, which fills
 * resultList; each row shows the item's label.
 */
public abstract class DocoAutoCompleteAdapter extends BaseAdapter implements Filterable {

    protected Context mContext;
    protected List<ObjLabelInterface> resultList = new ArrayList<>();

    public DocoAutoCompleteAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public abstract Filter getFilterResults();

    @Override
    public Filter getFilter() {
        return getFilterResults();
    }

    @Override
    public int getCount() {
        // A subclass may set resultList to null; the count is then 0, so no row is asked for.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable id, so the row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the row layout must be a TextView, since the row is cast to one below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_auto_complete, parent, false);
        }
        ((TextView) convertView).setText(resultList.get(position).getLabel());
        return convertView;
    }
}
