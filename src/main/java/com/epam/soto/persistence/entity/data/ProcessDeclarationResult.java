/*
 * Holds the outcome of processing one declaration: the declaration itself and the errors gathered
 * for it, where entries flagged as warnings do not count as failures.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.soto.persistence.entity.store.DeclarationOperationError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessDeclarationResult implements Serializable {

    private static final long serialVersionUID = -4880153660898172666L;

    private Declaration declaration;
    private List<DeclarationOperationError> errors = new ArrayList<DeclarationOperationError>();

    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    public List<DeclarationOperationError> getErrors() {
        return errors;
    }

    public void setErrors(List<DeclarationOperationError> errors) {
        this.errors = errors;
    }

    /**
     * Stops at the first entry that is not a warning and returns true; an empty list, or one
     * holding only warnings, gives false.
     */
    public boolean errorsExist() {
        for (DeclarationOperationError e : errors) {
            if (!e.isWarning()) {
                return true;
            }
        }
        return false;
    }

}
