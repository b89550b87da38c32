/*
 * Serializable holder for two lists of localized error texts, one for flk errors and one for
 * identification errors, filled by the constructor or by the setters.
 */
package com.epam.soto.persistence.entity.search;

import java.io.Serializable;
import java.util.List;

public class DocumentErrors implements Serializable {

    private static final long serialVersionUID = -5952410245260506241L;

    private List<String> localizeFlkErrors;
    private List<String> localizeIdentifiactionErrors;

    /**
     * Leaves both lists null until a setter is called.
     */
    public DocumentErrors() {
        super();
    }

    /**
     * Keeps the given list references, not copies, so changes made through them show here.
     */
    public DocumentErrors(List<String> localizeFlkErrors, List<String> localizeIdentifiactionErrors) {
        this.localizeFlkErrors = localizeFlkErrors;
        this.localizeIdentifiactionErrors = localizeIdentifiactionErrors;
    }

    public List<String> getLocalizeFlkErrors() {
        return localizeFlkErrors;
    }

    public void setLocalizeFlkErrors(List<String> localizeFlkErrors) {
        this.localizeFlkErrors = localizeFlkErrors;
    }

    public List<String> getLocalizeIdentifiactionErrors() {
        return localizeIdentifiactionErrors;
    }

    public void setLocalizeIdentifiactionErrors(List<String> localizeIdentifiactionErrors) {
        this.localizeIdentifiactionErrors = localizeIdentifiactionErrors;
    }
}
