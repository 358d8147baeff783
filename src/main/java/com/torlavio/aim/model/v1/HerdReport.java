/*
 * Holds a report entry with an id, a title and an rcode. The three-argument constructor builds
 * entries in code, while the no-argument one is for deserialization.
 */
package com.torlavio.aim.model.v1;

/**
 * A report of a herd; rcode tells "table" from "chart".
 */
public class HerdReport {
    private String id;
    private String title;
    private String rcode;

    public HerdReport() {
    }

    public HerdReport(String id, String title, String rcode) {
        this.id = id;
        this.title = title;
        this.rcode = rcode;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRcode() {
        return rcode;
    }
}
