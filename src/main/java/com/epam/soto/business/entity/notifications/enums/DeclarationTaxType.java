/*
 * Lists the kinds of tax sum that key OperationInfoDto's tax map, as named constants of an
 * AbstractEnum subclass with a lookup by name.
 */
package com.epam.soto.business.entity.notifications.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Kind of tax sum in a declaration notification. Stored by ordinal, so constants are only ever appended.
 */
public final class DeclarationTaxType extends AbstractEnum {

    /**
     * Fixed so that serialized constants stay compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each constant passes its own field name as its name, so the string to give valueOf is the
     * field name, for example "VAT_SUM" for VAT_SUM.
     */
    public static final DeclarationTaxType VAT_SUM = new DeclarationTaxType("VAT_SUM");
    public static final DeclarationTaxType EXCISES_SUM = new DeclarationTaxType("EXCISES_SUM");
    public static final DeclarationTaxType VAT_FREED_SUM = new DeclarationTaxType("VAT_FREED_SUM");
    public static final DeclarationTaxType VAT_RECKONED_SUM = new DeclarationTaxType("VAT_RECKONED_SUM");
    public static final DeclarationTaxType VAT_POSTPONED_SUM = new DeclarationTaxType("VAT_POSTPONED_SUM");
    public static final DeclarationTaxType EXCISE_FREED_SUM = new DeclarationTaxType("EXCISE_FREED_SUM");

    private DeclarationTaxType(String name) {
        super(name);
    }

    /**
     * Passes this class to the inherited lookup so that it searches DeclarationTaxType; the result
     * for an unknown name is decided there.
     */
    public static DeclarationTaxType valueOf(String name) {
        return valueOf(DeclarationTaxType.class, name);
    }
}
