/*
 * Lists the kinds of rendered elements. Each constant's token equals the base name of its
 * prototype file as used by RendererFactory. DEFAULT carries "unknown" and has no prototype
 * loaded.
 */
package com.epam.sono.business.client.repo.renderers;

/**
 * Used mostly to get static prototype for field of certain type.
 *
 */
public enum RendererType {

    SHEET("sheet"),
    FIELD("field"),
    BARCODE("barcode"),
    CHECK_BOX("check-box"),
    TCHECK_BOX("tcheck-box"),
    NUMERIC_FIELD("numeric-field"),
    TEXT_FIELD("text-field"),
    LIST_FIELD("drop-down-list"),
    DATE_FIELD("date-field"),
    RADIO_BUTTON("radio-button"),
    RADIO_GROUP("radio-group"),
    ROW("row"),
    TEXT("text"),
    RECTANGLE("rectangle"),
    LINE("line"),
    CIRCLE("circle"),
    SHEET_DESCRIPTION("sheet-description"),
    DEFAULT("unknown");

    /**
     * Read through getToken; the factory builds file names from its own literals, not from this
     * value.
     */
    private String token;

    private RendererType(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
