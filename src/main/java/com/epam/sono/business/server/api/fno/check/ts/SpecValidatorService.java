/*
 * Inherits validate from NumDateValidatorService and adds no members of its own.
 */
package com.epam.sono.business.server.api.fno.check.ts;

public interface SpecValidatorService extends NumDateValidatorService {

}
