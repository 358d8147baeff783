package com.torlavio.aim.fragment.workplan;

import com.torlavio.aim.model.ParentListItem;

import java.util.List;

/**
 * A parent row of an expandable list: the parent item and whether its children are shown.
 */
public class ParentWrapper {

    private final ParentListItem parentListItem;
    private boolean expanded;

    public ParentWrapper(ParentListItem parentListItem) {
        this.parentListItem = parentListItem;
        // Starts from the item's initial state; later toggles are held only here and are not
        // written back to the item.
        this.expanded = parentListItem.isInitiallyExpanded();
    }

    public ParentListItem getParentListItem() {
        return parentListItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<?> getChildItemList() {
        return parentListItem.getChildItemList();
    }
}
