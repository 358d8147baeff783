package com.torlavio.aim.model.v1;

/**
 * The logged-in officer as the login answer sends it; cached in prefs under "User".
 */
public class User {
    private String userid;
    private String email;
    private String clientcode;
    /**
     * Gson matches these names to the login answer's keys; a renamed field stays null.
     */
    private String token;

    public User() {
    }

    public String getUserid() {
        return userid;
    }

    public String getEmail() {
        return email;
    }

    public String getClientcode() {
        return clientcode;
    }

    public String getToken() {
        return token;
    }
}
