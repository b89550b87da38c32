/*
 * Declares three plain constants, SELF, AGREEMENT and KGD_PORTAL, with no fields.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.dto;

public enum ESignType {
    SELF, AGREEMENT, KGD_PORTAL
}
