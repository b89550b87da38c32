package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;

/**
 * General error page.
 */
public interface ErrorPage extends FocusPage, NamedPage {

    /**
     * Adds an error from validation (client side).
     * 
     * @param field - field in error
     * @param errorMessage - error text
     */
    void addValidateError(Field field, String errorMessage);

    /**
     * Removes an error from validation
     * 
     * @param field - field to be removed from error list
     */
    void removeValidateError(Field field);

    /**
     * Adds an error from FLK (server side).
     * 
     * @param field - field in error
     * @param errorMessage - error message
     */
    void addFlkError(Field field, String errorMessage);

    /**
     * Adds an error from FLK, that can't be bound to a concrete field.
     * 
     * @param errorMessage - error message
     */
    void addFlkUnknownError(String errorMessage);

    /**
     * Verifies whether a field has an error (by field). This way only errors from validation considered.
     * 
     * @param field - field to check
     * @return true if a field contains an error
     */
    boolean containsValidateError(Field field);

    /**
     * Verifies whether the limit of errors in fno has been reached.
     * 
     * @return true if the limit of errors has been reached
     */
    boolean isErrorLimitReached();

    /**
     * Removes errors from FLK
     */
    void removeFlkErrors();

    /**
     * Sets fno model for the page.
     * 
     * @param fnoModel - model to set
     */
    void setFnoModel(FnoModel fnoModel);

    /**
     * Returns amount of errors from validation.
     * 
     * @return errors count
     */
    Integer getValidateErrorCount();

    /**
     * Returns amount of errors from FLK
     * 
     * @return errors count
     */
    Integer getFlkErrorCount();

    /**
     * Create a print report for current fno.
     */
    void print();

    /**
     * Return current fno model that was set to the page.
     * 
     * @return a FnoModel
     */
    FnoModel getFnoModel();

    /**
     * Clears the error page.
     */
    void clear();
}
