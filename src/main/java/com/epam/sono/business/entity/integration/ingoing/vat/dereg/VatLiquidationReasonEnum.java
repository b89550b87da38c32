/*
 * Type-safe enumeration of VAT liquidation reasons built on AbstractEnum, holding the single
 * constant BANKRUPT named "bankrupt". values and valueOf hand this class to AbstractEnum's
 * class-keyed lookups.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.util.AbstractEnum;

public final class VatLiquidationReasonEnum extends AbstractEnum {

    private static final long serialVersionUID = 1L;

    /**
     * Fully qualified class name, passed as the enumClass parameter of the DOC_REASON mapping in
     * VatLiquidationDocument; it must change if the class moves.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationReasonEnum";

    public static final VatLiquidationReasonEnum BANKRUPT = new VatLiquidationReasonEnum("bankrupt");

    protected VatLiquidationReasonEnum(String name) {
        super(name);
    }

    public static VatLiquidationReasonEnum[] values() {
        return values(VatLiquidationReasonEnum.class);
    }

    public static VatLiquidationReasonEnum valueOf(String name) {
        return valueOf(VatLiquidationReasonEnum.class, name);
    }

}
