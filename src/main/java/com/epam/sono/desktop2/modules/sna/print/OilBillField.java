/*
 * Declares ten fixed field identifiers; only HEADER_REG_NUM uses upper-case naming.
 */
package com.epam.sono.desktop2.modules.sna.print;

public enum OilBillField {
    number,
    fuelType,
    pinCode,
    containerCapacity,
    containers,
    totalTonnes,
    pricePerTonne,
    regNumber,
    totalPrice,
    HEADER_REG_NUM;
}
