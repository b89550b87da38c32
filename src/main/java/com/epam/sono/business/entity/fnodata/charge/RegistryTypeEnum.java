/*
 * Defines the two registry kinds, CHARGE and REVERSE, as fixed constants of an AbstractEnum
 * subclass. Registry stores one per row in its one-digit REGISTRY_TYPE column through the
 * enum_type mapping that ENUM_CLASS names.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A class-based enum built on AbstractEnum. JAXB goes through AbstractEnumAdapter.
 */
@XmlType(
        name = "registryTypeEnumType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "registryTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RegistryTypeEnum extends AbstractEnum {

    /**
     * Registry passes this string as the enumClass parameter of its REGISTRY_TYPE mapping, so it
     * must equal this class's fully qualified name after any move or rename.
     */
    public static final String ENUM_CLASS =
            "com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum"; // NOSONAR
    private static final long serialVersionUID = 2725371228625862506L;

    /**
     * Registry uses CHARGE as the registryType of a new instance until it is set otherwise.
     */
    public static final RegistryTypeEnum CHARGE = new RegistryTypeEnum("CHARGE");

    public static final RegistryTypeEnum REVERSE = new RegistryTypeEnum("REVERSE");

    /**
     * Private, so CHARGE and REVERSE are the only instances.
     */
    private RegistryTypeEnum(String name) {
        super(name);
    }

    public static RegistryTypeEnum[] values() {
        return values(RegistryTypeEnum.class);
    }

    public static RegistryTypeEnum valueOf(String name) {
        return valueOf(RegistryTypeEnum.class, name);
    }

}
