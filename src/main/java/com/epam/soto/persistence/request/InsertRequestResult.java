/*
 * Holds a list of RequestFlkError; callers add errors straight into the returned list.
 */
package com.epam.soto.persistence.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsertRequestResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<RequestFlkError> flkErrors = new ArrayList<RequestFlkError>();

    public List<RequestFlkError> getFlkErrors() {
        return flkErrors;
    }
}
