/*
 * Gives the own-goods journal its own typed set of object type constants, built like the
 * monitoring set on AbstractEnum with one string name each. The XML type is
 * "ownGoodsObjectTypeType", and values cross XML through AbstractEnumAdapter. All names match the
 * monitoring set except owngoods_subj.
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
 * Справочник типов объектов ПСБ для функционала операционных журналов
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ownGoodsObjectTypeType", namespace = "http://ns.example/business/entity/logging")
@XmlRootElement(name = "ownGoodsObjectType")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class OwnGoodsObjectType extends AbstractEnum {

    public static final OwnGoodsObjectType all = new OwnGoodsObjectType("all"); // все типы объектов
    public static final OwnGoodsObjectType draft = new OwnGoodsObjectType("draft");
    public static final OwnGoodsObjectType active_list = new OwnGoodsObjectType("active_list");
    public static final OwnGoodsObjectType list = new OwnGoodsObjectType("list");
    /**
     * This is the one name that differs from the monitoring set, so code that switches between the
     * two sets must map this value explicitly.
     */
    public static final OwnGoodsObjectType owngoods_subj = new OwnGoodsObjectType("owngoods_subj");
    public static final OwnGoodsObjectType oper_journal = new OwnGoodsObjectType("oper_journal");

    /**
     * Must stay fixed for serialized instances to read back.
     */
    private static final long serialVersionUID = -8182347950294979302L;

    /**
     * Protected, so the constant set can only grow from this class, its package or subclasses.
     */
    protected OwnGoodsObjectType(String name) {
        super(name);
    }
}
