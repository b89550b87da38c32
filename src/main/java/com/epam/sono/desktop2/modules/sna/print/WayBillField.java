package com.epam.sono.desktop2.modules.sna.print;

/**
 * Поля джаспер репорта соответствующие полям накладной.
 */
public enum WayBillField {
    /**
     * Constant names are taken as report field names, so a rename must be made in the template
     * too.
     */
    TABLE_NUM,
    PIN_CODE,
    TYPE_PRODUCT,
    NAME_PRODUCT,
    CAPACITY,
    COUNT_BOTTLE,
    LITRE,
    CN_NUM,
    COST,
    PRICE,
    BEER_TABLE_NUM,
    BEER_NAME_PRODUCT,
    BEER_CAPACITY, //не используется
    BEER_COUNT,
    BEER_LITRE, //не используется
    BEER_CN_NUM,
    BEER_COST,
    BEER_PRICE
}
