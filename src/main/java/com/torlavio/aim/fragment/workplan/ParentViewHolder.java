package com.torlavio.aim.fragment.workplan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of an expandable list's parent row: a tap on the row toggles its expanded state and
 * tells the adapter, which then shows or hides the children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told the adapter position of a parent row the user expanded or collapsed.
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener expandCollapseListener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    /**
     * Sets the state the row shows; subclasses override it to redraw (e.g. an arrow).
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION while the row is being removed or not yet laid out; the tap is then ignored
        // and the state left as is.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Toggled before the callback so the listener sees the new state. An override of
        // setExpanded must call super, or expanded never changes and every tap reports the same
        // event.
        setExpanded(!expanded);
        if (expandCollapseListener != null) {
            if (expanded) {
                expandCollapseListener.onParentListItemExpanded(position);
            } else {
                expandCollapseListener.onParentListItemCollapsed(position);
            }
        }
    }
}
