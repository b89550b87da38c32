/*
 * Named kinds of motivated refusal, such as tax disparities, document disparities, incomplete tax
 * payment and incorrect filling, built on the project's AbstractEnum base.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class MotivatedRefusalType extends AbstractEnum {
    /**
     * All nine constants are declared in one statement, so they share the public static final
     * modifiers. Each is created from a name identical to its field name.
     */
    public static final MotivatedRefusalType
            DISPARITY_OF_INDIRECT_TAXES = new MotivatedRefusalType("DISPARITY_OF_INDIRECT_TAXES"),
            DISPARITY_IN_DOCUMENTS = new MotivatedRefusalType("DISPARITY_IN_DOCUMENTS"),
            DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT = new MotivatedRefusalType("DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT"),
            INCOMPLETE_PAYMENT_OF_TAXES = new MotivatedRefusalType("INCOMPLETE_PAYMENT_OF_TAXES"),
            UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS = new MotivatedRefusalType("UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS"),
            DISPARITY_OF_QUANTITY_OF_STATEMENTS = new MotivatedRefusalType("DISPARITY_OF_QUANTITY_OF_STATEMENTS"),
            INCORRECT_FILLING_OF_THE_STATEMENT = new MotivatedRefusalType("INCORRECT_FILLING_OF_THE_STATEMENT"),
            REFUSAL_TO_CONFIRM_ONE_OF_STATEMENTS = new MotivatedRefusalType("REFUSAL_TO_CONFIRM_ONE_OF_STATEMENTS"),
            NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH = new MotivatedRefusalType("NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH");

    /**
     * Protected, so further refusal types can be created only by subclasses or same-package code.
     */
    protected MotivatedRefusalType(final String name) {
        super(name);
    }



}
