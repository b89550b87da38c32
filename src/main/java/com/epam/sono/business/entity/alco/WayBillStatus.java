/*
 * Defines the fixed set of waybill statuses as shared singleton instances of an AbstractEnum
 * subclass, with lookup by name and a check that treats both kinds of draft alike.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Статусы ТТН накладной
 */
public class WayBillStatus extends AbstractEnum {

    public static final WayBillStatus DRAFT = new WayBillStatus("DRAFT");
    public static final WayBillStatus SENDED = new WayBillStatus("SENDED");
    public static final WayBillStatus ANNULMENT = new WayBillStatus("ANNULMENT");
    public static final WayBillStatus CONFIRMED = new WayBillStatus("CONFIRMED");
    public static final WayBillStatus REFUSAL = new WayBillStatus("REFUSAL");
    public static final WayBillStatus DRAFT_IMPORT = new WayBillStatus("DRAFT_IMPORT");

    /**
     * Fully qualified name of this class as a string, so it must change whenever the package or
     * class name changes.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.WayBillStatus";
    private static final long serialVersionUID = 4812213177519450160L;

    protected WayBillStatus(String name)
    {
        super(name);
    }


    public static WayBillStatus[] values() {
        return values(WayBillStatus.class);
    }

    public static WayBillStatus valueOf(String name) {
        return valueOf(WayBillStatus.class, name);
    }

    /**
     * True for DRAFT and DRAFT_IMPORT; SENDED, ANNULMENT, CONFIRMED and REFUSAL are not drafts.
     */
    public boolean isDraft() {
        return equals(DRAFT_IMPORT) || equals(DRAFT);
    }

}
