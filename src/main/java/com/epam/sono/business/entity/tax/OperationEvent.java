/*
 * Abstract base for records of system events on stored objects, holding only a Long id that is
 * exposed to XML as the required "entity-id" attribute. Its constants name event properties and
 * the keys used inside description strings. getValueFromDescription lets subclasses pull single
 * values out of text of the form KEY=value;KEY2=value2;.
 */
package com.epam.sono.business.entity.tax;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.StringUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Описание события работы системы с экземпляром объекта хранения.
 */
@XmlType(name = "operationEventType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/tax")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "operationEvent")
public abstract class OperationEvent implements Identifiable {

    private static final long serialVersionUID = 2860808012028078807L;

    /**
     * Номер {@value #KEY_DOC_NUM}
     */
    public static final String KEY_DOC_NUM = "DOC_NUM";

    /**
     * Дата {@value #KEY_DOC_DAT}
     */
    public static final String KEY_DOC_DAT = "DOC_DAT";

    /**
     * Системная дата события {@value #PROPERTY_DATE}
     */
    public static final String PROPERTY_DATE = "eventDate";

    /**
     * Системное имя инициатора события {@value #PROPERTY_ACTOR}
     */
    public static final String PROPERTY_ACTOR = "actor";

    /**
     * id операции {@value #PROPERTY_OPERATION}
     */
    public static final String PROPERTY_OPERATION = "operation";

    /**
     * Причина {@value #PROPERTY_REASON}
     */
    public static final String PROPERTY_REASON = "operationReason";

    /**
     * Ends each value in a description string; a value without a following ";" cannot be read.
     */
    protected static final String KEY_DELIM_VALUES = ";";

    /**
     * Separates a key from its value in a description string.
     */
    protected static final String KEY_DELIM_EQUAL = "=";

    @XmlAttribute(name = "entity-id", required = true)
    protected Long id;

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Извлекает значение по ключу из строки вида KEY=value;KEY2=value2;
     */
    protected String getValueFromDescription(String bigString, String key) {
        // Empty or null input gives null, the same result as a missing key.
        if (StringUtil.isEmptyString(bigString)) {
            return null;
        }

        String searchStr = key + KEY_DELIM_EQUAL;

        // Finds the first occurrence of "key=", anywhere in the text, including inside a longer
        // key that ends with the same characters.
        int index = bigString.indexOf(searchStr);
        if (index < 0) {
            return null;
        }

        // The value must be followed by ";": "DOC_NUM=12;" gives "12", but "DOC_NUM=12" gives
        // null.
        int indexEnd = bigString.indexOf(KEY_DELIM_VALUES, index + searchStr.length());
        if (indexEnd < 0) {
            return null;
        }

        // For "DOC_NUM=15;DOC_DAT=7;" and DOC_DAT, "DOC_DAT=" starts at 11, the value starts at 19
        // and ";" is at 20, so the result is "7"; "DOC_NUM=;" gives an empty string.
        return bigString.substring(index + searchStr.length(), indexEnd);

    }

}
