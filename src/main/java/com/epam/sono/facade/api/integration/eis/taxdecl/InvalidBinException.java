/*
 * Checked exception with no fields; throwing methods must declare it.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl;

public class InvalidBinException extends Exception {
}
