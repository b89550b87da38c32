package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Enumeration with possible types of charges
 *
 */
@XmlType(name = "inisRegistrationTypeEnumType", namespace = "http://vcs.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "chargeType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class ChargeType extends AbstractEnum {
    private static final long serialVersionUID = 2725371228365862506L;
    /**
     * Must stay above the constants: static fields initialise in textual order, and each
     * constructor call below writes into this map, so moving it down would leave it null during
     * class loading.
     */
    private static Map<Integer, ChargeType> idMap = new HashMap<Integer, ChargeType>(50);
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.charge.ChargeType";

    /** Increase of main charge amount */
    public static final ChargeType INCREASE = new ChargeType("INCREASE", 0);
    /** Decrease of main charge amount */
    public static final ChargeType DECREASE = new ChargeType("DECREASE", 1);
    /** Satisfied charge (payment) */
    public static final ChargeType PAYMENT = new ChargeType("PAYMENT", 2);

    private Integer typeId;

    private ChargeType(String name, Integer typeId) {
        super(name);
        this.typeId = typeId;
        // Every constant registers itself by id when built, so byTypeId sees exactly the declared
        // constants; a repeated id would silently replace the earlier entry.
        idMap.put(typeId, this);
    }

    public Integer getTypeId() {
        return typeId;
    }

    /**
     * Get available values of enumeration
     * @return array of available values
     */
    public static ChargeType[] values() {
        return values(ChargeType.class);
    }

    /**
     * Get value by name
     * @param name - name of enum entry.(UpperCase!)
     * @return instance of Enum founded by name
     */
    public static ChargeType valueOf(String name) {
        return valueOf(ChargeType.class, name);
    }

    /**
     * Get instance of Enum by given identifier
     * @param typeId - id value to get Enum
     * @return instance of Enum founded by id
     * @throws IllegalArgumentException in case of instance can't be returned
     */
    public static ChargeType byTypeId(Integer typeId) {
        // A null or unknown id finds no entry and ends in IllegalArgumentException; this method
        // never returns null.
        ChargeType result = idMap.get(typeId);
        if (result == null) {
            throw new IllegalArgumentException(
                    "There is no instance of enum corresponding to the provided charge type ID: " + typeId);
        }
        return result;
    }
}
