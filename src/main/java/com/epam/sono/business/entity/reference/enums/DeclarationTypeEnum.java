/*
 * Lists nine declaration types, each pairing a numeric type id with a tag name. JAXB annotations
 * bind the class to XML and send marshalling through AbstractEnumAdapter. The constructor records
 * every constant in an id map, so byTypeId can turn a stored id back into its constant. values and
 * valueOf by name go through AbstractEnum's class-based helpers.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "declarationTypeEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "declarationTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class DeclarationTypeEnum extends AbstractEnum {

    // must be initialized before the constants below, whose constructors register in it
    private static Map<Long, DeclarationTypeEnum> idMap = new HashMap<Long, DeclarationTypeEnum>(10);

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum";

    /**
     * Tag names are separate strings and need not match the constant name; RECALCULATION, for
     * example, uses a_s_6_2. ADDITIONAL_NOTICE has no tag name, so getTagName returns null for it
     * and callers must allow for that.
     */
    public static final DeclarationTypeEnum PRIMARY = new DeclarationTypeEnum("PRIMARY", "dt_main", 1);
    public static final DeclarationTypeEnum REGULAR = new DeclarationTypeEnum("REGULAR", "dt_regular", 2);
    public static final DeclarationTypeEnum LIQUIDATION = new DeclarationTypeEnum("LIQUIDATION", "dt_final", 3);
    public static final DeclarationTypeEnum ADDITIONAL = new DeclarationTypeEnum("ADDITIONAL", "dt_additional", 4);
    public static final DeclarationTypeEnum NOTICE = new DeclarationTypeEnum("NOTICE", "dt_notice", 5);
    public static final DeclarationTypeEnum LONG_CONTRACT = new DeclarationTypeEnum("LONG_CONTRACT", "dt_lt_contract", 6);
    public static final DeclarationTypeEnum COMMITMENT = new DeclarationTypeEnum("COMMITMENT", "dt_commitment", 7);
    public static final DeclarationTypeEnum RECALCULATION = new DeclarationTypeEnum("RECALCULATION", "a_s_6_2", 8);
    public static final DeclarationTypeEnum ADDITIONAL_NOTICE = new DeclarationTypeEnum("ADDITIONAL_NOTICE", null, 9);
    /**
     * Both are set once in the constructor and exposed only through getters, so each constant
     * keeps the id and tag it was declared with.
     */
    private Long typeId;
    private String tagName;

    private DeclarationTypeEnum(String name, String tagName, Integer typeId) {
        super(name);
        this.tagName = tagName;
        this.typeId = typeId.longValue();
        idMap.put(this.typeId, this);
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getTagName() {
        return tagName;
    }

    public static DeclarationTypeEnum[] values() {
        return values(DeclarationTypeEnum.class);
    }

    public static DeclarationTypeEnum valueOf(String name) {
        return valueOf(DeclarationTypeEnum.class, name);
    }

    /**
     * A miss, including a null id, throws IllegalArgumentException instead of returning null. For
     * example, byTypeId(8L) returns RECALCULATION.
     */
    public static DeclarationTypeEnum byTypeId(Long typeId) {
        DeclarationTypeEnum result = idMap.get(typeId);
        if (result == null) {
            throw new IllegalArgumentException(
                    "There is no instance of enum corresponding to the provided status ID: " + typeId);
        }

        return result;
    }

    private static final long serialVersionUID = 4074676642252873204L;

}
