package com.torlavio.aim.model.v1;

/**
 * A case image; nothing reads its fields.
 */
public class DeseaseImage {
    /**
     * No fields, so any JSON object maps to an empty instance.
     */
    public DeseaseImage() {
    }
}
