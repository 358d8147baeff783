package com.torlavio.aim.model.v1;

/**
 * A male animal of a herd; nothing reads its fields.
 */
public class Bull {
    /**
     * No fields, so any JSON object maps to an empty instance.
     */
    public Bull() {
    }
}
