/*
 * Contract for list rows that hold child items and choose their starting expanded state.
 */
package com.torlavio.aim.model;

import java.util.List;

public interface ParentListItem {
    List<?> getChildItemList();
    boolean isInitiallyExpanded();
}
