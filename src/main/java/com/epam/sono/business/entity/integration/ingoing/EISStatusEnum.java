/*
 * Defines a closed set of status constants built on AbstractEnum rather than a Java enum. The
 * constructor is private, so the seven public static instances are the only ones. Each pairs a
 * name with a numeric statusId from 0 to 6. values and valueOf pass this class to AbstractEnum's
 * generic lookups, and JAXB binds the type through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Список статусов ЕИС
 */
@XmlType(name = "EISStatusEnumType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration/ingoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EISStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class EISStatusEnum extends AbstractEnum {
    private static final long serialVersionUID = -9153546466991603070L;

    /**
     * Fully qualified name of this class as a string, so it has to be updated by hand if the class
     * moves or is renamed.
     */
    public static final String ENUM_CLASS =
            "com.epam.sono.business.entity.integration.ingoing.EISStatusEnum";

    public static final EISStatusEnum OK =
            new EISStatusEnum("OK", 0);

    public static final EISStatusEnum REPROCESSED =
            new EISStatusEnum("REPROCESSED", 1);

    public static final EISStatusEnum UNMARSHALLING_EXCEPTION =
            new EISStatusEnum("UNMARSHALLING_EXCEPTION", 2);

    public static final EISStatusEnum INGOING_MAPPING_EXCEPTION =
            new EISStatusEnum("INGOING_MAPPING_EXCEPTION", 3);

    public static final EISStatusEnum BUSINESS_EXCEPTION =
            new EISStatusEnum("BUSINESS_EXCEPTION", 4);

    public static final EISStatusEnum RUNTIME_EXCEPTION =
            new EISStatusEnum("RUNTIME_EXCEPTION", 5);

    public static final EISStatusEnum REPROCESS =
            new EISStatusEnum("REPROCESS", 6);

    private Long statusId;

    /**
     * The Integer id is widened to long. For example, REPROCESS passes 6 and getStatusId returns
     * 6L.
     */
    private EISStatusEnum(String name, Integer statusId) {
        super(name);
        this.statusId = statusId.longValue();
    }

    public Long getStatusId() {
        return statusId;
    }



    /**
     * Delegates to AbstractEnum with this class as the key.
     */
    public static EISStatusEnum[] values() {
        return values(EISStatusEnum.class);
    }

    /**
     * Looks a constant up by the name given to its constructor, such as "BUSINESS_EXCEPTION".
     */
    public static EISStatusEnum valueOf(String name) {
        return valueOf(EISStatusEnum.class, name);
    }
}
