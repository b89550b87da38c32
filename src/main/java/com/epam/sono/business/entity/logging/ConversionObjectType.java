/*
 * Fixed set of conversion object types as AbstractEnum instances, converted for XML through
 * AbstractEnumAdapter in the same namespace as the other logging enums. Values exist only as the
 * static constants here, because the constructor is protected.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "conversionObjectTypeType", namespace = "http://namespace.example/kaz-pnk/sono/business/entity/logging")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "conversionObjectType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class ConversionObjectType extends AbstractEnum {

    private static final long serialVersionUID = -8182347950294979302L;

    /**
     * Names are lower case with underscores; unlike in AdministrationObjectType, none is tied to a
     * discriminator constant.
     */
    public static final ConversionObjectType all = new ConversionObjectType("all");
    public static final ConversionObjectType draft = new ConversionObjectType("draft");
    public static final ConversionObjectType active_list = new ConversionObjectType("active_list");
    public static final ConversionObjectType list = new ConversionObjectType("list");
    public static final ConversionObjectType conversion_subj = new ConversionObjectType("conversion_subj");
    public static final ConversionObjectType oper_journal = new ConversionObjectType("oper_journal");

    /**
     * Passes the name to AbstractEnum unchanged.
     */
    protected ConversionObjectType(String name) {
        super(name);
    }

}
