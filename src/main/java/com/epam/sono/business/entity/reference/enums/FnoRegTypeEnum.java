/*
 * Defines seven registration-type constants on the shared AbstractEnum base, each with a name and
 * a numeric ID from 1 to 7. It keeps no ID map, so there is no lookup from an ID back to a
 * constant; callers resolve by name through valueOf or scan values().
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

public class FnoRegTypeEnum extends AbstractEnum {
    private static final long serialVersionUID = 8785951735242927524L;

    /**
     * Fully qualified class name held as text; it has to be updated by hand if the class moves.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.FnoRegTypeEnum";

    public static final FnoRegTypeEnum JP_ACCORDING_TO_SOJOURN = new FnoRegTypeEnum("JP_ACCORDING_TO_SOJOURN", 1);

    public static final FnoRegTypeEnum JP_ACCORDING_TO_BUSINESS_PLACE = new FnoRegTypeEnum("JP_ACCORDING_TO_BUSINESS_PLACE", 2);

    public static final FnoRegTypeEnum JP_ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE = new FnoRegTypeEnum("JP_ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE", 3);

    public static final FnoRegTypeEnum NP_ACCORDING_TO_SOJOURN = new FnoRegTypeEnum("NP_ACCORDING_TO_SOJOURN", 4);

    public static final FnoRegTypeEnum NP_AND_IB_ACCORDING_TO_BUSINESS_PLACE = new FnoRegTypeEnum("NP_AND_IB_ACCORDING_TO_BUSINESS_PLACE", 5);

    public static final FnoRegTypeEnum NP_AND_IB_ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE = new FnoRegTypeEnum(
            "NP_AND_IB_ACCORDING_TO_TAX_REQUIRED_SUBJECT_PLACE", 6);

    public static final FnoRegTypeEnum IB_ACCORDING_TO_SOJOURN = new FnoRegTypeEnum("IB_ACCORDING_TO_SOJOURN", 7);

    private Long fnoRegTypeId;

    /**
     * Protected rather than private, so subclasses can create further instances. The Integer ID is
     * widened to Long, and a null would throw on unboxing.
     */
    protected FnoRegTypeEnum(String name, Integer fnoRegTypeId) {
        super(name);
        this.fnoRegTypeId = fnoRegTypeId.longValue();
    }

    public Long getFnoRegTypeId() {
        return fnoRegTypeId;
    }

    /**
     * Fixes the class argument of the inherited helper so callers receive a FnoRegTypeEnum[].
     */
    public static FnoRegTypeEnum[] values() {
        return values(FnoRegTypeEnum.class);
    }

    /**
     * Name lookup delegated to the base helper with this class fixed.
     */
    public static FnoRegTypeEnum valueOf(String name) {
        return valueOf(FnoRegTypeEnum.class, name);
    }
}
