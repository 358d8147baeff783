/*
 * Flattens a two-level history into one RecyclerView list. itemList holds each group's
 * ParentWrapper followed, while the group is expanded, by that group's events, and the view type
 * depends on whether a row is a ParentWrapper. Parent holders report taps through the expand and
 * collapse callbacks, which insert or remove the children in itemList and notify just that range.
 * Child holders look up their event by adapter position at tap time and open its details with the
 * animal given to setAnimal, so setAnimal must be called before events are tapped.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlavio.aim.R;
import com.torlavio.aim.adapter.holder.ChildAnimalEventHolder;
import com.torlavio.aim.adapter.holder.SimpleParentViewHolder;
import com.torlavio.aim.fragment.EventDetailFragment;
import com.torlavio.aim.fragment.workplan.ParentViewHolder;
import com.torlavio.aim.fragment.workplan.ParentWrapper;
import com.torlavio.aim.model.ParentListItem;
import com.torlavio.aim.model.v1.Animal;
import com.torlavio.aim.model.v1.AnimalHistory;
import com.torlavio.aim.model.v1.AnimalHistoryEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable history of one animal: a row per AnimalHistory group (tap to show or hide its
 * events) and, under an open group, a row per event; tapping an event opens its details.
 * clear/addAll do not notify; callers call notifyDataSetChanged themselves.
 */
public class AnimalEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final Context mContext;
    /**
     * The shown rows: a ParentWrapper per group, followed by its events while it is expanded.
     */
    private final List<Object> itemList = new ArrayList<>();
    private Animal animal;
    private boolean showPullRefresh;

    public AnimalEventAdapter(Context context, List<ParentListItem> parentItemList) {
        this.mContext = context;
        // Groups already marked expanded are added with their events in place, so the list starts
        // in the same open state as the wrappers.
        for (ParentListItem item : parentItemList) {
            addParent(new ParentWrapper(item));
        }
    }

    /**
     * The animal whose history is listed; passed on to the event detail screen.
     */
    public void setAnimal(Animal animal) {
        this.animal = animal;
    }

    /**
     * Whether the next load is shown by the swipe spinner; this list has no footer row.
     */
    public void setShowPullRefresh(boolean showPullRefresh) {
        this.showPullRefresh = showPullRefresh;
    }

    public void clear() {
        itemList.clear();
    }

    public void addAll(List<ParentWrapper> parentWrappers) {
        for (ParentWrapper parentWrapper : parentWrappers) {
            addParent(parentWrapper);
        }
    }

    private void addParent(ParentWrapper parentWrapper) {
        itemList.add(parentWrapper);
        // A null child list is treated as no events, so such a group adds only its own row.
        if (parentWrapper.isExpanded() && parentWrapper.getChildItemList() != null) {
            itemList.addAll(parentWrapper.getChildItemList());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) instanceof ParentWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_PARENT) {
            SimpleParentViewHolder holder = new SimpleParentViewHolder(
                    inflater.inflate(R.layout.row_list_event_parent, parent, false));
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        ChildAnimalEventHolder holder = new ChildAnimalEventHolder(
                inflater.inflate(R.layout.row_list_event_child, parent, false));
        // The position is read at tap time, so rows shifted by expanding or collapsing a group
        // above still map to the right event.
        holder.setOnItemClickListener((v, position) -> {
            AnimalHistoryEvents event = (AnimalHistoryEvents) itemList.get(position);
            EventDetailFragment.start(event.getId(), animal);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = itemList.get(position);
        if (holder instanceof SimpleParentViewHolder) {
            ParentWrapper parentWrapper = (ParentWrapper) item;
            SimpleParentViewHolder parentHolder = (SimpleParentViewHolder) holder;
            // The wrapped item is cast to AnimalHistory, so every parent item given to this
            // adapter must be one.
            parentHolder.mTvTitle.setText(((AnimalHistory) parentWrapper.getParentListItem()).getTitle());
            // The holder is told the wrapper's state on every bind, so a recycled holder does not
            // keep the state of the group it showed before.
            parentHolder.setExpanded(parentWrapper.isExpanded());
        } else {
            AnimalHistoryEvents event = (AnimalHistoryEvents) item;
            ((ChildAnimalEventHolder) holder).tvEvent.setText(event.getEvent() + " - " + event.getDate());
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        ParentWrapper parentWrapper = (ParentWrapper) itemList.get(position);
        // This guard stops a second expand from inserting the same events twice.
        if (parentWrapper.isExpanded()) {
            return;
        }
        parentWrapper.setExpanded(true);
        List<?> children = parentWrapper.getChildItemList();
        if (children != null && !children.isEmpty()) {
            // Example: a group at row 2 with 3 events fills rows 3 to 5, and every later row moves
            // down by 3.
            itemList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentWrapper parentWrapper = (ParentWrapper) itemList.get(position);
        if (!parentWrapper.isExpanded()) {
            return;
        }
        parentWrapper.setExpanded(false);
        List<?> children = parentWrapper.getChildItemList();
        if (children != null && !children.isEmpty()) {
            // The range is sized from the current child list, so that list must keep the size it
            // had when the group was expanded.
            itemList.subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(position + 1, children.size());
        }
    }
}
