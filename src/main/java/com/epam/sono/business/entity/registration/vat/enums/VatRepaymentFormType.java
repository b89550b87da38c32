/*
 * Defines two fixed repayment form kinds, REGULAR and ADDITIONAL, as constants of a class-based
 * enumeration that are listed and looked up through the inherited helpers.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;

public final class VatRepaymentFormType extends AbstractEnum {
    private static final long serialVersionUID = -1112982553089705519L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentFormType";

    private VatRepaymentFormType(String name) {
        super(name);
    }

    public static final VatRepaymentFormType REGULAR = new VatRepaymentFormType("REGULAR");
    public static final VatRepaymentFormType ADDITIONAL = new VatRepaymentFormType("ADDITIONAL");

    public static VatRepaymentFormType[] values() {
        return values(VatRepaymentFormType.class);
    }

    /**
     * Does not catch IllegalArgumentException, so an unknown name is not turned into null here,
     * unlike in VatPayerDocTypeEnum.valueOf.
     */
    public static VatRepaymentFormType valueOf(String name) {
        return valueOf(VatRepaymentFormType.class, name);
    }
}
