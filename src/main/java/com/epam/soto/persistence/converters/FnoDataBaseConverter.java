package com.epam.soto.persistence.converters;

/**
 * Базовый класс преобразования данных ФНО.
 * 
 */
public class FnoDataBaseConverter {

    /**
     * Версия XML для первичной декларации.
     */
    public static final Integer DECLARATION_XML_VERSION = 1;

    /**
     * Версия XML для отзыва декларации. 
     */
    public static final Integer REVOKED_DECLARATION_XML_VERSION = 2;
}
