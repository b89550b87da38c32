/*
 * Closed set of two document kinds, calculation and declaration, built on AbstractEnum; values and
 * valueOf pass this class to the base-class lookups.
 */
package com.epam.sono.business.entity.fnodata.mineral;

import com.epam.sono.business.util.AbstractEnum;

public class DocTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 2722451228365862506L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.mineral.DocTypeEnum";

    public static final DocTypeEnum CALCULATION = new DocTypeEnum("CALCULATION");

    public static final DocTypeEnum DECLARATION = new DocTypeEnum("DECLARATION");

    /**
     * Private, so CALCULATION and DECLARATION stay the only instances.
     */
    private DocTypeEnum(String value) {
        super(value);
    }

    public static DocTypeEnum[] values() {
        return values(DocTypeEnum.class);
    }

    public static DocTypeEnum valueOf(String name) {
        return valueOf(DocTypeEnum.class, name);
    }
}
