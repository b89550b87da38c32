/*
 * Declares one validate method taking arrays of values and field names plus a CheckFnoOutcome; it
 * may throw ChainExecutionException to its caller.
 */
package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public interface NumDateValidatorService extends Service {

    void validate(String[] values, String[] fieldNames, CheckFnoOutcome outcome) throws ChainExecutionException;
}
