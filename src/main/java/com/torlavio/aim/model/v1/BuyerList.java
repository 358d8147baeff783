package com.torlavio.aim.model.v1;

/**
 * Answer type of the userid form of the herd search; nothing reads it.
 */
public class BuyerList {
    /**
     * No fields, so any JSON object maps to an empty instance.
     */
    public BuyerList() {
    }
}
