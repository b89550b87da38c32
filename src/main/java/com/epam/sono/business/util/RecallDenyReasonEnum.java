/*
 * A type-safe enumeration of reasons a recall can be refused, built on AbstractEnum rather than a
 * Java enum so it can carry a numeric id and be mapped to XML through JAXB with
 * AbstractEnumAdapter. Each constant pairs a name with a fixed id from 0 to 9. values and valueOf
 * pass this class to AbstractEnum's generic lookups. toString does not return the name: it looks
 * up a localized notification text for the constant through CommonBundleHolder, so the text shown
 * to users depends on the bundle's contents.
 */
package com.epam.sono.business.util;

import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "recallDenyReasonEnumType", namespace = "http://vcs.example/kaz-pnk/sono/business/util")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallDenyReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class RecallDenyReasonEnum extends AbstractEnum {
    private static final long serialVersionUID = -3517852009876584457L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallDenyReasonEnum";

    public static final RecallDenyReasonEnum NO_FNO_WITH_SUCH_PARAMS = new RecallDenyReasonEnum("NO_FNO_WITH_SUCH_PARAMS",
            0l);

    public static final RecallDenyReasonEnum TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS = new RecallDenyReasonEnum(
            "TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS", 1l);

    public static final RecallDenyReasonEnum FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT = new RecallDenyReasonEnum(
            "FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT", 2l);

    public static final RecallDenyReasonEnum CHARGE_NOT_FINISHED = new RecallDenyReasonEnum("CHARGE_NOT_FINISHED",
            3l);

    public static final RecallDenyReasonEnum TIME_EXCEEDED = new RecallDenyReasonEnum("TIME_EXCEEDED", 4l);

    public static final RecallDenyReasonEnum NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE = new RecallDenyReasonEnum(
            "NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE", 5l);

    public static final RecallDenyReasonEnum WRONG_NO_CODE = new RecallDenyReasonEnum("WRONG_NO_CODE", 6l);

    public static final RecallDenyReasonEnum WRONG_TAX_PERIOD = new RecallDenyReasonEnum("WRONG_TAX_PERIOD", 7l);

    public static final RecallDenyReasonEnum NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS = new RecallDenyReasonEnum(
            "NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS", 8l);

    public static final RecallDenyReasonEnum WRONG_REQUISITES_IN_RECALL_DECLARATION = new RecallDenyReasonEnum(
            "WRONG_REQUISITES_IN_RECALL_DECLARATION", 9l);

    /**
     * The numeric reason code given at construction; it never changes afterwards, since there is
     * no setter.
     */
    private Long denyReasonId;

    /**
     * The constructor is public, so callers can build further instances, but toString recognizes
     * only the constants declared here.
     */
    public RecallDenyReasonEnum(String name, Long denyReasonId) {
        super(name);
        this.denyReasonId = denyReasonId;
    }

    public Long getDenyReasonId() {
        return this.denyReasonId;
    }

    /**
     * Typed wrapper that passes this class object, so callers get a RecallDenyReasonEnum array
     * without casting.
     */
    public static RecallDenyReasonEnum[] values() {
        return AbstractEnum.values(RecallDenyReasonEnum.class);
    }

    public static RecallDenyReasonEnum valueOf(String name) {
        return AbstractEnum.valueOf(RecallDenyReasonEnum.class, name);
    }

    @Override
    public String toString() {
        // Compares by identity, not by name, so a separately constructed instance named
        // NO_FNO_WITH_SUCH_PARAMS matches none of these branches.
        if (this == NO_FNO_WITH_SUCH_PARAMS) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS);
        }
        if (this == TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS);
        }
        if (this == FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
        }
        if (this == CHARGE_NOT_FINISHED) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.CHARGE_NOT_FINISHED);
        }
        if (this == TIME_EXCEEDED) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TIME_EXCEEDED);
        }
        if (this == NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE);
        }
        if (this == NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS);
        }
        if (this == WRONG_REQUISITES_IN_RECALL_DECLARATION) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_WRONG_REQUISITES_IN_RECALL_DECLARATION);
        }
        if (this == WRONG_NO_CODE) {
            return CommonBundleHolder.getMessage(NotificationKeyHolder.WRONG_NO_CODE);
        }
        // Any instance without a branch above, including one made through the public constructor,
        // is rendered as an empty string, not its name.
        return "";
    }
}
