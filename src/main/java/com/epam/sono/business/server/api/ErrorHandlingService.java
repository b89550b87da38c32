/*
 * Declares a single operation that saves a ChargeGenError record.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.charge.ChargeGenError;

public interface ErrorHandlingService extends Service {

    void saveChargeGenError(ChargeGenError error);

}
