/*
 * The two kinds of confirmation that ChargeDocConfirm keeps in its transient confirmType field.
 */
package com.epam.sono.migration.entity.charge;

public enum ChargeDocConfirmTypeEnum {
    LOCAL,
    MANUAL
}
