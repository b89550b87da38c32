/*
 * Maps each FLK processing outcome to its two-character XML code and back through a table filled
 * when the enum loads.
 */
package com.epam.soto.persistence.entity.data;

import java.util.HashMap;

public enum FlkProcessingResult {
	FULLY_ACCEPTED("01"),
	FULLY_REJECTED("02"),
	PARTIALLY_ACCEPTED("03");

    public final transient String xmlId;
    private static final HashMap<String, FlkProcessingResult> MAP;

    static {
        MAP = new HashMap<String, FlkProcessingResult>();
        for (FlkProcessingResult type : values()) {
            MAP.put(type.xmlId, type);
        }
    }

    private FlkProcessingResult(final String xmlId) {
        this.xmlId = xmlId;
    }

    public static String toXml(final FlkProcessingResult val) {
        if (val == null) {
            return null;
        }
        return val.xmlId;
    }

    /**
     * Matches the code text exactly: fromXml("03") gives PARTIALLY_ACCEPTED, but "3" or null gives
     * null.
     */
    public static FlkProcessingResult fromXml(final String val) {
        return MAP.get(val);
    }

}
