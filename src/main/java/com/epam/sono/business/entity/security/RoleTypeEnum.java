/*
 * Defines a closed set of role types as a type-safe enumeration. The private constructor allows
 * only the constants declared here, each passing its name to AbstractEnum, and the adapter maps
 * instances to and from XML.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Enumeration class for Role types
 */
@XmlType(name = "roleTypeEnumType", namespace = "http://repo.example/app/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "roleTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RoleTypeEnum extends AbstractEnum {
    private static final long serialVersionUID = -2572650004689054457L;
    /**
     * Holds this class's fully qualified name as plain text, so it must be updated by hand if the
     * class is renamed or moved.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.security.RoleTypeEnum";

    private RoleTypeEnum(String name) {
        super(name);
    }

    /**
     * These are created during class initialisation, after the fields declared above them.
     */
    public static final RoleTypeEnum CENTRAL_ROLE = new RoleTypeEnum("CENTRAL_ROLE");
    public static final RoleTypeEnum GENERAL_ROLE = new RoleTypeEnum("GENERAL_ROLE");
}
