/*
 * Adds nothing to NumDateValidatorService; it inherits that interface's validate method unchanged.
 */
package com.epam.sono.business.server.api.fno.check.ts;

public interface ContractNumValidatorService extends NumDateValidatorService {

}
