/*
 * Declares two plain constants, VALID and INVALID, with no fields or behaviour.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.dto;

public enum EStatus {
    VALID, INVALID
}
