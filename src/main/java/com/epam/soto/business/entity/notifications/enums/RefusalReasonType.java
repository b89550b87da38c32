/*
 * Names the reasons a motivated refusal can give. MotivatedRefusalInfoDto holds a set of them, so
 * one refusal may cite several reasons. Because the constructor is private, no code outside this
 * class can create further instances.
 */
package com.epam.soto.business.entity.notifications.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Reason of a motivated refusal. Stored by ordinal, so constants are only ever appended.
 */
public final class RefusalReasonType extends AbstractEnum {

    /**
     * Fixed serialVersionUID, so serialized constants stay compatible between builds that leave
     * the class unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each of the nine constants repeats its field name as its name string, so the field name is
     * the string to pass to valueOf.
     */
    public static final RefusalReasonType DISPARITY_OF_INDIRECT_TAXES = new RefusalReasonType("DISPARITY_OF_INDIRECT_TAXES");
    public static final RefusalReasonType DISPARITY_IN_DOCUMENTS = new RefusalReasonType("DISPARITY_IN_DOCUMENTS");
    public static final RefusalReasonType DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT = new RefusalReasonType("DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT");
    public static final RefusalReasonType INCOMPLETE_PAYMENT_OF_TAXES = new RefusalReasonType("INCOMPLETE_PAYMENT_OF_TAXES");
    public static final RefusalReasonType UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS = new RefusalReasonType("UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS");
    public static final RefusalReasonType DISPARITY_OF_QUANTITY_OF_STATEMENTS = new RefusalReasonType("DISPARITY_OF_QUANTITY_OF_STATEMENTS");
    public static final RefusalReasonType INCORRECT_FILLING_OF_THE_STATEMENT = new RefusalReasonType("INCORRECT_FILLING_OF_THE_STATEMENT");
    public static final RefusalReasonType REFUSAL_TO_CONFIRM_ONE_OF_STATEMENTS = new RefusalReasonType("REFUSAL_TO_CONFIRM_ONE_OF_STATEMENTS");
    public static final RefusalReasonType NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH = new RefusalReasonType("NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH");

    /**
     * Private, so a new reason can only be added as a constant declared here.
     */
    private RefusalReasonType(String name) {
        super(name);
    }

    /**
     * Passes this class to the inherited lookup, which resolves a name string back to one of these
     * constants.
     */
    public static RefusalReasonType valueOf(String name) {
        return valueOf(RefusalReasonType.class, name);
    }
}
