package com.torlavio.aim.model.v1;

/**
 * An entry of an officer's work plan; nothing reads its fields.
 */
public class WorkPlan {
    /**
     * With no fields, Gson builds it from any JSON object and ignores every key.
     */
    public WorkPlan() {
    }
}
