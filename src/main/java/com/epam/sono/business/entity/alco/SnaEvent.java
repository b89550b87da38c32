/*
 * Declares the waybill event kinds as shared constants on AbstractEnum, each built once when the
 * class initializes and told apart by its name string, and translates some waybill statuses into
 * these events.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

public class SnaEvent extends AbstractEnum {

    public static final SnaEvent PRINTED = new SnaEvent("PRINTED");
    public static final SnaEvent SENT = new SnaEvent("SENT");
    public static final SnaEvent REVOKED = new SnaEvent("REVOKED");
    public static final SnaEvent CONFIRMED = new SnaEvent("CONFIRMED");
    public static final SnaEvent REJECTED = new SnaEvent("REJECTED");
    public static final SnaEvent NOTIFICATION_CREATED = new SnaEvent("NOTIFICATION_CREATED");
    public static final SnaEvent PROCESSED = new SnaEvent("PROCESSED");
    public static final SnaEvent PROTOCOL_ISSUED = new SnaEvent("PROTOCOL_ISSUED");
    public static final SnaEvent VIEWED_BY_INSPECTOR = new SnaEvent("VIEWED_BY_INSPECTOR");

    /**
     * Holds the class's full name as a compile-time constant, so it must be updated if the class
     * is moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.SnaEvent";

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 7213212333556469423L;

    /**
     * Protected, so only subclasses can add further events.
     */
    protected SnaEvent(String name) {
        super(name);
    }

    /**
     * The cast holds only while the helper returns an array of this class.
     */
    public static SnaEvent[] values() {
        return values(SnaEvent.class);
    }

    /**
     * Only four statuses map to an event; any other status, including null, returns null, so
     * callers must check. Matching uses ==, which relies on one shared instance per status.
     */
    public static SnaEvent fromStatus(WayBillStatus status) {
        // Event names differ from status names, e.g. ANNULMENT gives REVOKED and SENDED gives
        // SENT, so the mapping cannot be a lookup by name.
        if (status == WayBillStatus.ANNULMENT) {
            return REVOKED;
        } else if (status == WayBillStatus.CONFIRMED) {
            return CONFIRMED;
        } else if (status == WayBillStatus.REFUSAL) {
            return REJECTED;
        } else if (status == WayBillStatus.SENDED) {
            return SENT;
        } else {
            return null;
        }
    }

}
