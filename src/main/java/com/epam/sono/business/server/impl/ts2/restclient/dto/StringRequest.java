/*
 * Mutable wrapper that carries a single string value through a getter and setter. The value may be
 * null.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

public class StringRequest {
    String stringValue;

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
