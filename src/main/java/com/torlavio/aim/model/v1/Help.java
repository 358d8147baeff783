package com.torlavio.aim.model.v1;

/**
 * A help page: a title and HTML content.
 */
public class Help {
    private String title;
    private String content;

    public Help() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        // Holds HTML, so it needs rendering rather than display as plain text.
        return content;
    }
}
