package com.torlavio.aim.adapter;

/**
 * An item that an autocomplete dropdown can show: the text of its row.
 */
public interface ObjLabelInterface {
    /**
     * The text of the dropdown row; DocoAutoCompleteAdapter.getView shows it.
     */
    String getLabel();
}
