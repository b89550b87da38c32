package com.epam.sono.business.entity.fnodom;

/**
 * Kinds of scripts, each with its token.
 *
 */
public enum ScriptType {

    /**
     * CHECK yields check-proc, not the CHECK value Script stores as its type.
     */
    CHECK("check-proc"),

    CALC("calc-proc");

    private String token;

    private ScriptType(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}
