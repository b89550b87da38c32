/*
 * Carries the outcome of a recall check as independent boolean flags plus two lists of strings,
 * and is serializable. Each flag starts false and each list starts empty, so a check that never
 * sets a value reports it as false or as having no entries. The getters return the live lists, so
 * callers can append directly, while the list setters store the given reference as it is,
 * including null.
 */
package com.epam.sono.business.entity.fnodata;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DocumentCheckFnoRecallResult implements Serializable {
    private static final long serialVersionUID = -2758044679636321219L;
    private boolean fnoCodeMatches;
    private boolean typesSizeMatches;
    /**
     * Starts as an empty list rather than null, so entries can be added through the getter without
     * a null check until a setter replaces it.
     */
    private List<String> mismatchesTypes = new LinkedList<>();
    private boolean taxYearMatches;
    private boolean taxPeriodExists;
    private boolean taxPeriodMatches;
    private boolean additionals;
    private boolean unrecallableAdditionals;
    /**
     * Like mismatchesTypes, starts empty and is shared with whoever calls the getter, so additions
     * made there stay in this object.
     */
    private List<String> inExternalSystemAdditionals = new LinkedList<>();
    private boolean inExternalSystem;
    private boolean knoMatches;

    public boolean isFnoCodeMatches() {
        return fnoCodeMatches;
    }

    public boolean isTypesSizeMatches() {
        return typesSizeMatches;
    }

    public List<String> getMismatchesTypes() {
        return mismatchesTypes;
    }

    public boolean isTaxYearMatches() {
        return taxYearMatches;
    }

    public boolean isTaxPeriodExists() {
        return taxPeriodExists;
    }

    public boolean isTaxPeriodMatches() {
        return taxPeriodMatches;
    }

    public boolean isAdditionals() {
        return additionals;
    }

    public boolean isUnrecallableAdditionals() {
        return unrecallableAdditionals;
    }

    public List<String> getInExternalSystemAdditionals() {
        return inExternalSystemAdditionals;
    }

    public boolean isInExternalSystem() {
        return inExternalSystem;
    }

    public boolean isKnoMatches() {
        return knoMatches;
    }

    public void setFnoCodeMatches(boolean fnoCodeMatches) {
        this.fnoCodeMatches = fnoCodeMatches;
    }

    public void setTypesSizeMatches(boolean typesSizeMatches) {
        this.typesSizeMatches = typesSizeMatches;
    }

    /**
     * Stores the caller's list without copying, so later changes through either reference show in
     * both; passing null makes the getter return null.
     */
    public void setMismatchesTypes(List<String> mismatchesTypes) {
        this.mismatchesTypes = mismatchesTypes;
    }

    public void setTaxYearMatches(boolean taxYearMatches) {
        this.taxYearMatches = taxYearMatches;
    }

    public void setTaxPeriodExists(boolean taxPeriodExists) {
        this.taxPeriodExists = taxPeriodExists;
    }

    public void setTaxPeriodMatches(boolean taxPeriodMatches) {
        this.taxPeriodMatches = taxPeriodMatches;
    }

    public void setAdditionals(boolean additionals) {
        this.additionals = additionals;
    }

    public void setUnrecallableAdditionals(boolean unrecallableAdditionals) {
        this.unrecallableAdditionals = unrecallableAdditionals;
    }

    /**
     * Same as setMismatchesTypes: the reference is kept as is, so a null argument leaves the
     * getter returning null.
     */
    public void setInExternalSystemAdditionals(List<String> inExternalSystemAdditionals) {
        this.inExternalSystemAdditionals = inExternalSystemAdditionals;
    }

    public void setInExternalSystem(boolean inExternalSystem) {
        this.inExternalSystem = inExternalSystem;
    }

    public void setKnoMatches(boolean knoMatches) {
        this.knoMatches = knoMatches;
    }
    
}
