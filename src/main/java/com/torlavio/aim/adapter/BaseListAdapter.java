package com.torlavio.aim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlavio.aim.R;
import com.torlavio.aim.adapter.holder.BaseFooterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list adapter of the herd, animal and report lists: one row per item and, last, a footer
 * row whose progress bar shows while a further page loads. clear/addAll do not notify; callers
 * call notifyDataSetChanged themselves.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    private final List<T> itemList = new ArrayList<>();
    private boolean showPullRefresh;
    private boolean showFooter;
    private FooterViewHolder footerViewHolder;
    private BaseViewHolder.OnItemClickListener onItemClickListener;

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The row layout of one item; it holds R.id.tv_title and may hold R.id.tv_subtitle.
     */
    protected abstract int getItemLayout();

    /**
     * Called on every bind of a reused holder, so each view it sets must be set every time.
     */
    protected abstract void onBindItem(ItemViewHolder holder, T item);

    /**
     * Whether the next load is a refresh shown by the swipe spinner (true) or a further page shown
     * by the footer (false).
     */
    public void setShowPullRefresh(boolean showPullRefresh) {
        this.showPullRefresh = showPullRefresh;
    }

    public boolean isShowPullRefresh() {
        return showPullRefresh;
    }

    /**
     * Shows or hides the footer's progress bar. The footer row is always there (empty when
     * hidden), so this changes the bound row directly and needs no notify, which makes it safe
     * from scroll callbacks.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        if (footerViewHolder != null) {
            if (showFooter) {
                footerViewHolder.show();
            } else {
                footerViewHolder.hide();
            }
        }
    }

    public void clear() {
        itemList.clear();
    }

    public void addAll(List<T> items) {
        itemList.addAll(items);
    }

    /**
     * The position given to the listener is the item's index in the list passed to addAll.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer, which is always the last row.
        return position == itemList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still has one row.
        return itemList.size() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.row_list_footer, parent, false));
        }
        // The listener is looked up at tap time, so one set after the rows exist still works.
        return new ItemViewHolder(inflater.inflate(getItemLayout(), parent, false), (v, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The bound footer is kept so setShowFooter can reach it later; setting the flag again
            // gives a recycled footer the current state.
            footerViewHolder = (FooterViewHolder) holder;
            setShowFooter(showFooter);
        } else {
            // Positions below itemList.size() are items, so the position indexes itemList
            // directly.
            onBindItem((ItemViewHolder) holder, itemList.get(position));
        }
    }

    /**
     * An item row: a title and, in layouts that have one, a second line.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public TextView tvSubtitle;

        ItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // In layouts without R.id.tv_subtitle this is null, so onBindItem of such layouts must
            // not use it.
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    /**
     * The last row: a progress bar shown while a further page loads.
     */
    static class FooterViewHolder extends BaseFooterViewHolder {
        private final ProgressBar pbFooter;

        FooterViewHolder(View itemView) {
            super(itemView);
            pbFooter = itemView.findViewById(R.id.pb_footer);
        }

        @Override
        public void hide() {
            // With its only child gone the row measures zero height.
            pbFooter.setVisibility(View.GONE);
        }

        @Override
        public void show() {
            pbFooter.setVisibility(View.VISIBLE);
        }
    }
}
