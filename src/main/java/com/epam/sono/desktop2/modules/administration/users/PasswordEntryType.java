/*
 * Password entry choices; GENERATE and MANUAL ordinals equal dialog button indexes.
 */
package com.epam.sono.desktop2.modules.administration.users;

public enum PasswordEntryType {
    GENERATE,
    MANUAL,
    CANCEL;

    private PasswordEntryType() {
    }
}
