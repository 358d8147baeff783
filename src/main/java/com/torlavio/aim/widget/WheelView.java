/*
 * The selection is kept in selectedIndex. setItems and setSeletion update it, recolour the rows
 * and request a layout; onLayout then scrolls so that the item sits in the middle. While the user
 * drags, onScrollChanged colours the row nearest the middle. After the finger lifts, the settle
 * runnable polls scrollY until it stops, then snaps and reports the choice. Row height comes from
 * measuring the first row built, and the view's own height is fixed to 2 * offset + 1 rows.
 */
package com.torlavio.aim.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: a ScrollView of text rows that snaps to the row in the middle.
 * offset blank rows pad each end, so 2 * offset + 1 rows show and the first item can sit in the
 * middle. Indices given and returned never count that padding.
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = 0xFF0288CE;
    private static final int COLOR_OTHER = 0xFFBBBBBB;
    private static final int SETTLE_DELAY_MS = 50;

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;
    private boolean scrollingEnabled = true;
    private boolean scrollPending;
    private OnWheelViewListener listener;

    /**
     * Fires when the user's scroll settles on an item; not on setSeletion.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Checks every SETTLE_DELAY_MS after a touch until the scroll stops, then snaps to the
     * nearest row and selects it.
     */
    private final Runnable settle = new Runnable() {
        // A scroll position is never -1, so the first poll after a touch always posts again. It is
        // reset after each settle so the next gesture starts fresh.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, SETTLE_DELAY_MS);
                return;
            }
            lastY = -1;
            if (itemHeight == 0 || items.isEmpty()) {
                return;
            }
            // Scroll y divided by row height and rounded gives the item whose row sits in the
            // middle. For example, rows of 100 px and y 250 round to 3, and clamp then caps that
            // at the last item.
            int index = clamp(Math.round((float) y / itemHeight));
            // The scroll made by the snap only recolours rows, because a new settle is posted only
            // on a touch.
            smoothScrollTo(0, index * itemHeight);
            selectedIndex = index;
            refreshColors(index);
            if (listener != null) {
                listener.onSelected(index, items.get(index));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /**
     * Blank rows above and below the items; set it before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps an earlier selection inside the new list; an empty list gives 0.
        selectedIndex = clamp(selectedIndex);
        rows.removeAllViews();
        for (int i = 0; i < offset; i++) {
            rows.addView(createRow(""));
        }
        for (String item : items) {
            rows.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            rows.addView(createRow(""));
        }
        refreshColors(selectedIndex);
        scrollToSelection();
    }

    /**
     * Selects an item at once (the wheel scrolls there when laid out); may come before setItems.
     */
    public void setSeletion(int position) {
        // Left unclamped while there are no items, so a position given before setItems survives
        // until setItems clamps it.
        selectedIndex = items.isEmpty() ? position : clamp(position);
        refreshColors(selectedIndex);
        scrollToSelection();
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        // Only the first row is measured. Every row has the same text size, padding and single
        // line, so that height stands for all rows.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    private int clamp(int index) {
        // For an empty list, min gives -1 and max lifts it to 0.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private void refreshColors(int index) {
        // Child i shows item i - offset, so the selected item is coloured at index + offset and
        // the padding rows stay grey.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == index + offset ? COLOR_SELECTED : COLOR_OTHER);
        }
    }

    private void scrollToSelection() {
        // The scroll waits for onLayout, because before layout the rows have no height to scroll
        // within.
        scrollPending = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemHeight > 0) {
            // For example, offset 1 with rows of 100 px gives 300 px. Until a row has been
            // measured, the ScrollView's own measurement stands.
            setMeasuredDimension(getMeasuredWidth(), itemHeight * (offset * 2 + 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            // A scroll top of selectedIndex * itemHeight leaves offset rows above the item, which
            // puts it in the middle.
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && !items.isEmpty()) {
            refreshColors(clamp(Math.round((float) t / itemHeight)));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the wheel neither takes drags from its rows nor scrolls, and no
        // settle is ever posted.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Dropping any pending check first keeps a single polling chain per gesture.
            removeCallbacks(settle);
            postDelayed(settle, SETTLE_DELAY_MS);
        }
        return super.onTouchEvent(ev);
    }
}
