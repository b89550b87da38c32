/*
 * Defines the enum-like constants for why a declaration request was formed, each carrying an
 * integer XML code and a description text. Each constructor call registers its constant in a
 * static map keyed by that code, which fromXml reads; toXml maps the other way and returns null
 * for a null type.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;

/**
 * Class represent reason for a declaration request
 */
public class DeclarationRequestType extends AbstractEnum {

    /**
     * Must equal this class's real name, because DeclarationRequest hands this string to the
     * EnumType mapping; the static block below throws IllegalStateException at class load when
     * they differ.
     */
    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationRequestType";

    private static final long serialVersionUID = -7766226851965582252L;

    /**
     * Declared before the constants so it already exists when their initialisers call the
     * constructor; moving it below them would leave it null and fail at class load.
     */
    private static final HashMap<Integer,DeclarationRequestType> MAP = new HashMap<Integer,DeclarationRequestType>();

    public static final DeclarationRequestType ABSENCE_ELECTRONIC_STATEMENT = new DeclarationRequestType(1, "ABSENCE_ELECTRONIC_STATEMENT", "Отсутствие заявления в электронном виде " +
            "(в том числе по причине ошибок ФЛК и ИД) при наличии его на бумажном носителе");

    public static final DeclarationRequestType DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT = new DeclarationRequestType(2, "DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT", "Выявление несоответствия между электронной и бумажной " +
            "версией заявления");

    public static final DeclarationRequestType OTHER_REASONS = new DeclarationRequestType(3, "OTHER_REASONS", "По иным основаниям, требующим выяснения налоговыми органами");

    static {
        String cl = DeclarationRequestType.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
        }
    }

    private final String xmlText;
    private final Integer xmlId;

    /**
     * A repeated xmlId replaces the earlier MAP entry, so fromXml would then return the later
     * constant.
     */
    protected DeclarationRequestType(Integer xmlId, String name, String xmlText) {
        super(name);
        this.xmlId = xmlId;
        this.xmlText = xmlText;
        MAP.put(this.xmlId, this);
    }

    public Integer getXmlId() {
        return xmlId;
    }

    public String getXmlText() {
        return xmlText;
    }

    public static Integer toXml(DeclarationRequestType type) {
        if (type == null) {
            return null;
        }
        return type.xmlId;
    }

    /**
     * Returns null for an unknown code, and for null, since HashMap permits looking up a null key.
     */
    public static DeclarationRequestType fromXml(Integer xmlId) {
        return MAP.get(xmlId);
    }
}
