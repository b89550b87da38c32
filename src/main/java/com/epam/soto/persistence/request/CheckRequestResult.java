/*
 * Collects CheckRequestResultHolder entries in one list that callers fill through the getter.
 */
package com.epam.soto.persistence.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckRequestResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<CheckRequestResultHolder> checkRequestResultHolders = new ArrayList<CheckRequestResultHolder>();

    public List<CheckRequestResultHolder> getCheckRequestResultHolders() {
        return checkRequestResultHolders;
    }

    /**
     * Any holder counts as an error, so a single entry makes this true.
     */
    public boolean isErrorsExists() {
        return !checkRequestResultHolders.isEmpty();
    }
}
