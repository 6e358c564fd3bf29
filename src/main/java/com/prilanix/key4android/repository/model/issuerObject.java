package com.prilanix.key4android.repository.model;

/**
 * The "issuer" object inside a key description: who handed the key out.
 */
public class issuerObject {

    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
