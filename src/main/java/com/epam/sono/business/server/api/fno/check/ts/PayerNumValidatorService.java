/*
 * Declares nothing new; it takes the validate method from NumDateValidatorService as is.
 */
package com.epam.sono.business.server.api.fno.check.ts;

public interface PayerNumValidatorService extends NumDateValidatorService {

}
