package com.torlavio.aim.model.v1;

/**
 * One choice of a local autocomplete list: an id, the name shown, and an optional code (the
 * dose unit for drugs).
 */
public class AutoCompleteObject {
    private String id;
    private String name;
    private String code;

    /**
     * Leaves code null; use the three-argument form when a dose unit is needed.
     */
    public AutoCompleteObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AutoCompleteObject(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The name: what the dropdown filters on and writes into the field when the item is picked.
     */
    @Override
    public String toString() {
        // Gives "" for a null name, so display and filtering never get null.
        return name != null ? name : "";
    }
}
