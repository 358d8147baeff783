/*
 * Holds the full record of one history event as five strings. With no setters, the fields are
 * filled only by deserialization, and eventData and data both come back as received text.
 */
package com.torlavio.aim.model.v1;

/**
 * The full record of one history event.
 */
public class EventDetails {
    private String eventType;
    private String eventDate;
    private String user;
    private String eventData;
    private String data;

    public EventDetails() {
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getUser() {
        return user;
    }

    public String getEventData() {
        return eventData;
    }

    public String getData() {
        return data;
    }
}
