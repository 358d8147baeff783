package com.torlavio.aim.model.v1;

/**
 * Officer details sent as the "userdata" JSON of a registration (request side only).
 */
public class UserRegister {
    /**
     * Gson writes these names as the JSON keys, so renaming one changes what is sent.
     */
    private String id;
    private String name;
    private String phone;
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
