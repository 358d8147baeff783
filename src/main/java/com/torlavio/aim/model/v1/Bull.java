package com.torlavio.aim.model.v1;

/**
 * A male animal of a herd.
 */
public class Bull {
    private String id;
    private String identification;

    public Bull() {
    }

    public String getId() {
        return id;
    }

    public String getIdentification() {
        return identification;
    }
}
