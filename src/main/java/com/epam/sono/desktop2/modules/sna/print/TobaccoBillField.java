/*
 * Keys of each tobacco row map built by SntiCustomReport; name() of each constant is the field
 * name the tobacco subreport reads.
 */
package com.epam.sono.desktop2.modules.sna.print;

/**
 * Поля джаспер репорта соответствующие полям накладной.
 */
public enum TobaccoBillField {
    TOBACCO_TABLE_NUM,
    TOBACCO_NAME,
    TOBACCO_PIN_CODE,
    TOBACCO_PACK_CAPACITY,
    TOBACCO_PACK_COUNT,
    TOBACCO_TOTAL_COUNT,
    TOBACCO_PRICE_PER_PACK,
    TOBACCO_PRICE_PER_PACK_KZT,
    TOBACCO_TOTAL_PRICE,
    TOBACCO_REG_NUMBER
}
