/*
 * A closed set of four named constants built on AbstractEnum and read and written in XML through a
 * JAXB type adapter. Because the constructor is private, only the static fields create instances.
 * values and valueOf pass this class to AbstractEnum's class-based lookups, so the class literal
 * must stay this class.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
        namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata",
        name = "stornoRegistryTypeEnum"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "stornoRegistryTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class StornoRegistryTypeEnum extends AbstractEnum {

    /**
     * The serialVersionUID field is required for strictly serializable classes.
     * Change this only if the backward serialization compatibility will be broken
     */
    private static final long serialVersionUID = 2725371228625862506L;

    /**
     * Holds this class's fully qualified name as text, so it goes out of date if the class is
     * moved or renamed.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum";

    /**
     * @sono.enum-item
     */
    public static final StornoRegistryTypeEnum STORNO_RECALL = new StornoRegistryTypeEnum("STORNO_RECALL");

    /**
     * @sono.enum-item
     */
    public static final StornoRegistryTypeEnum STORNO_CORRECTION = new StornoRegistryTypeEnum("STORNO_CORRECTION");

    /**
     * @sono.enum-item
     */
    public static final StornoRegistryTypeEnum STORNO_SYNHRO = new StornoRegistryTypeEnum("STORNO_SYNHRO");

    /**
     * @sono.enum-item
     */
    public static final StornoRegistryTypeEnum STORNO_INIS = new StornoRegistryTypeEnum("STORNO_INIS");

    /**
     * Each constant passes the same text as its field name, for example "STORNO_INIS" for
     * STORNO_INIS, and this is the name valueOf is given when looking a constant up.
     */
    private StornoRegistryTypeEnum(String name) {
        super(name);
    }

    public static StornoRegistryTypeEnum[] values() {
        return values(StornoRegistryTypeEnum.class);
    }

    public static StornoRegistryTypeEnum valueOf(String name){
        return valueOf(StornoRegistryTypeEnum.class, name);
    }
}
