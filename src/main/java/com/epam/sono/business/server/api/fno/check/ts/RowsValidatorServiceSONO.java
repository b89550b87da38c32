/*
 * Combines Service and RowsValidatorService into one type without adding any member.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.Service;

public interface RowsValidatorServiceSONO extends Service, RowsValidatorService {

}
