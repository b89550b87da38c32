/*
 * Pairs a fixed CheckRequestResultType with a string map of details.
 */
package com.epam.soto.persistence.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CheckRequestResultHolder implements Serializable {
    private static final long serialVersionUID = 1L;
    private final CheckRequestResultType resultType;
    private final Map<String, String> infoHolder = new HashMap<String, String>();

    public CheckRequestResultHolder(CheckRequestResultType resultType) {
        this.resultType = resultType;
    }

    public CheckRequestResultType getResultType() {
        return resultType;
    }

    /**
     * Returns the holder's own map, so callers add details by putting entries into it.
     */
    public Map<String, String> getInfoHolder() {
        return infoHolder;
    }
}
