/*
 * Result of a declaration operation: it carries the resulting declaration, the errors found and a
 * flag that defaults to false. The errors list starts empty, and errorsExist scans it to tell
 * blocking errors apart from warnings. The error constants define which entries are warnings.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperationError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessDeclarationResult implements Serializable{

    private static final long serialVersionUID = -4880153660898172666L;

    private DeclarationData declaration;
    private List<DeclarationOperationError> errors;
    /**
     * Uses a Boolean wrapper with a default of false, so it is non-null unless a caller passes
     * null to the setter.
     */
    private Boolean chargeOnSono = false;

    public Boolean getChargeOnSono() {
        return chargeOnSono;
    }

    public void setChargeOnSono(Boolean chargeOnSono) {
        this.chargeOnSono = chargeOnSono;
    }

    /**
     * Starts with an empty mutable list, so errorsExist works on a fresh object and simply returns
     * false.
     */
    public ProcessDeclarationResult(){
        errors = new ArrayList<>();
    }

    public DeclarationData getDeclaration() {
        return declaration;
    }

    public void setDeclaration(DeclarationData declaration) {
        this.declaration = declaration;
    }

    public List<DeclarationOperationError> getErrors() {
        return errors;
    }

    public void setErrors(List<DeclarationOperationError> errors) {
        this.errors = errors;
    }

    /**
     * Returns true at the first error that is not a warning. For example, [NDS_FREED_GREATER,
     * NDS_NOT_EQUAL] gives true, while a list of warnings only, or an empty list, gives false.
     */
    public boolean errorsExist(){
        for(DeclarationOperationError e: errors){
            if(!e.isWarning())
                return true;
        }
        return false;
    }


}
