/*
 * Declares three document filling statuses that carry only a name and no numeric id. JAXB binds
 * them to XML using AbstractEnumAdapter. Listing and lookup by name are passed to AbstractEnum's
 * class-based helpers.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "docFillingStatusEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docFillingStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class DocFillingStatusEnum extends AbstractEnum {
    private static final long serialVersionUID = -3531757440770124231L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum";
    public static final DocFillingStatusEnum REGISTERED = new DocFillingStatusEnum("REGISTERED");
    public static final DocFillingStatusEnum  PARTIALLY = new DocFillingStatusEnum("PARTIALLY");
    public static final DocFillingStatusEnum  FULLY = new DocFillingStatusEnum("FULLY");

    /**
     * Private, so code outside this class cannot add instances beyond REGISTERED, PARTIALLY and
     * FULLY.
     */
    private DocFillingStatusEnum(String name) {
        super(name);
    }

    /**
     * Typed wrapper over the inherited helper, so callers get a DocFillingStatusEnum array without
     * a cast.
     */
    public static DocFillingStatusEnum[] values() {
        return values(DocFillingStatusEnum.class);
    }

    public static DocFillingStatusEnum valueOf(String name) {
        return valueOf(DocFillingStatusEnum.class, name);
    }
}
