/*
 * Defines a closed set of named nds return notification types as constants of an AbstractEnum
 * subclass rather than a Java enum, with JAXB binding them to XML through AbstractEnumAdapter.
 * Each constant is a static instance carrying its name string. The static values and valueOf
 * methods pass this class to inherited lookups.
 */
package com.epam.sono.business.entity.notification.ndsreturn;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Enumeration of nds_return notification types.
 */
@XmlType(name = "ndsReturnNotificationTypeEnumType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ndsReturnNotificationTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class NdsReturnNotificationTypeEnum extends AbstractEnum {

    private static final long serialVersionUID = 33382553089705519L;

    /**
     * Fully qualified name of the enum class.
     */
    public static final String ENUM_CLASS =
            "com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotificationTypeEnum";

    /**
     * Package-private, so new types can only be created from this package; the name passed up
     * matches each constant's field name.
     */
    NdsReturnNotificationTypeEnum(final String name) {
        super(name);
    }

    public static final NdsReturnNotificationTypeEnum ZERO_TAX =
            new NdsReturnNotificationTypeEnum("ZERO_TAX");
    public static final NdsReturnNotificationTypeEnum AUDIT_APPROVED =
            new NdsReturnNotificationTypeEnum("AUDIT_APPROVED");
    public static final NdsReturnNotificationTypeEnum COMMEMORATIVE =
            new NdsReturnNotificationTypeEnum("COMMEMORATIVE");


    /**
     * Array of enum's value instances.
     */
    public static NdsReturnNotificationTypeEnum[] values() {
        // Passes this class as the key to the inherited lookup, which gathers its instances.
        return values(NdsReturnNotificationTypeEnum.class);
    }

    /**
     * Returns the enum's value instance by it's name.
     * @param name string to search.
     * @return instance of the enum.
     */
    public static NdsReturnNotificationTypeEnum valueOf(final String name) {
        // A name such as "ZERO_TAX" is searched among this class's constants; unknown or null
        // names are handled by AbstractEnum.
        return valueOf(NdsReturnNotificationTypeEnum.class, name);
    }
}
