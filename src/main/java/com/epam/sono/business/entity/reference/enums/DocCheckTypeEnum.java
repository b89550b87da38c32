/*
 * Lists four document check types with Integer type ids 0 to 3, bound to XML through JAXB with
 * AbstractEnumAdapter. Besides lookup by name, an Integer overload resolves a constant from a
 * number.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "docCheckTypeEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docCheckTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class DocCheckTypeEnum extends AbstractEnum {
    private static final long serialVersionUID = -4824977744266720918L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum";
    public static final DocCheckTypeEnum COMPLEX_VERIFICATION = new DocCheckTypeEnum("COMPLEX_VERIFICATION", 0);
    public static final DocCheckTypeEnum THEMATIC_NDS_KPN = new DocCheckTypeEnum("THEMATIC_NDS_KPN", 1);
    public static final DocCheckTypeEnum THEMATIC_KPN = new DocCheckTypeEnum("THEMATIC_KPN", 2);
    public static final DocCheckTypeEnum COUNTER_VERIFICATION = new DocCheckTypeEnum("COUNTER_VERIFICATION", 3);

    /**
     * Unlike several sibling enums, this id stays an Integer and is not widened to Long.
     */
    private Integer typeId;

    public Integer getTypeId() {
        return typeId;
    }

    private DocCheckTypeEnum(String name, Integer typeId) {
        super(name);
        this.typeId = typeId;
    }

    public static DocCheckTypeEnum[] values() {
        return values(DocCheckTypeEnum.class);
    }

    public static DocCheckTypeEnum valueOf(String name) {
        return valueOf(DocCheckTypeEnum.class, name);
    }

    /**
     * The number is compared with the inherited ordinal(), not with typeId, so the result depends
     * on how AbstractEnum assigns ordinals. A null argument returns null instead of throwing. A
     * number that matches no ordinal throws IllegalArgumentException.
     */
    public static DocCheckTypeEnum valueOf(Integer i) {
        if (i == null){
            return null;
        }

        for (DocCheckTypeEnum e : DocCheckTypeEnum.values()) {
            if (e.ordinal() == i.intValue())
                return e;
        }

        throw new IllegalArgumentException("There are no DocCheckType with such index.");
    }

}
