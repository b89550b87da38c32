/*
 * Defines a closed set of monitoring object type values as typed constants on top of AbstractEnum,
 * each holding one string name. JAXB maps the class to the XML type "monitoringObjectTypeType" in
 * the logging namespace. Conversion to and from XML goes through AbstractEnumAdapter, so values
 * travel as that adapter encodes them and not as field-by-field beans.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Справочник типов объектов мониторинга для функционала операционных журналов
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "monitoringObjectTypeType", namespace = "http://ns.example/business/entity/logging")
@XmlRootElement(name = "monitoringObjectType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class MonitoringObjectType extends AbstractEnum {

    public static final MonitoringObjectType all = new MonitoringObjectType("all"); // все типы объектов
    /**
     * The name strings are the values that get stored and compared, so renaming one breaks any
     * data or code that matches the old text.
     */
    public static final MonitoringObjectType draft = new MonitoringObjectType("draft");
    public static final MonitoringObjectType active_list = new MonitoringObjectType("active_list");
    public static final MonitoringObjectType list = new MonitoringObjectType("list");
    public static final MonitoringObjectType monit_subj = new MonitoringObjectType("monit_subj");
    public static final MonitoringObjectType oper_journal = new MonitoringObjectType("oper_journal");

    /**
     * Keeps the serialized form compatible; changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = -8182347950294979402L;

    /**
     * Protected, so new values can only be created here, in this package or in subclasses; the
     * name goes straight to AbstractEnum.
     */
    protected MonitoringObjectType(String name) {
        super(name);
    }
}
