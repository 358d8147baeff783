package com.torlavio.aim.model.v1;

/**
 * A report the officer can open.
 */
public class UserReport {
    /**
     * Gson fills both; either stays null when its key is missing.
     */
    private String id;
    private String title;

    public UserReport() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
