package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public interface IdValidatorService extends Service {

    /**
     * The array overload may throw ChainExecutionException while the per-field overload declares
     * none.
     */
    void validate(String[] rows, String[] elements, boolean secondary, CheckFnoOutcome outcome) throws ChainExecutionException;

    /**
     * Takes id and date as separate name and value pairs, plus mandatory.
     */
    void validate(String parentName, String idName, String dateName, String idValue, String dateValue, String msgName, boolean mandatory,
                  CheckFnoOutcome outcome);
}
