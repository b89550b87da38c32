/*
 * Declares three name-only document input types, MANUAL, SCANER and IMPORT, bound to XML through
 * JAXB with AbstractEnumAdapter. Listing and lookup by name go through AbstractEnum's class-based
 * helpers.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "docInputTypeEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docInputTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class DocInputTypeEnum extends AbstractEnum {
   private static final long serialVersionUID = 8840596298309943121L;
   public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DocInputTypeEnum";
   public static final DocInputTypeEnum MANUAL = new DocInputTypeEnum("MANUAL");
   public static final DocInputTypeEnum  SCANER = new DocInputTypeEnum("SCANER");
   public static final DocInputTypeEnum  IMPORT = new DocInputTypeEnum("IMPORT");

    /**
     * Private, so code outside this class cannot create further input types.
     */
    private DocInputTypeEnum(String name) {
        super(name);
    }

    /**
     * Typed wrapper over the inherited helper, so callers get a DocInputTypeEnum array without a
     * cast.
     */
    public static DocInputTypeEnum[] values() {
        return values(DocInputTypeEnum.class);
    }

    public static DocInputTypeEnum valueOf(String name) {
        return valueOf(DocInputTypeEnum.class, name);
    }
}
