/*
 * String values of key states used to filter keyObject lists; PLANNED holds the text Inactive.
 */
package com.prilanix.key4android.repository.api.base;

public class KeyStates {
    public static final String ACTIVE = "Active";
    public static final String EXPIRED = "Expired";
    public static final String PLANNED = "Inactive";
    public static final String REVOKED = "Revoked";
}
