/*
 * Fixed set of object types built like ConversionObjectType. Values are AbstractEnum instances
 * created once as static constants and converted for XML by AbstractEnumAdapter, and the protected
 * constructor prevents other code from adding values except by subclassing.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "EeObjectTypeType", namespace = "http://namespace.example/kaz-pnk/sono/business/entity/logging")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EeObjectType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class EEObjectType extends AbstractEnum {

    private static final long serialVersionUID = -5173823021877063744L;

    /**
     * "all" and "oper_journal" repeat names used in ConversionObjectType, but the classes differ,
     * so values of the two types are separate objects.
     */
    public static final EEObjectType all = new EEObjectType("all");
    public static final EEObjectType el_request = new EEObjectType("el_request");
    public static final EEObjectType agreement = new EEObjectType("agreement");
    public static final EEObjectType key = new EEObjectType("key");
    public static final EEObjectType oper_journal = new EEObjectType("oper_journal");

    protected EEObjectType(String name) {
        super(name);
    }

}
