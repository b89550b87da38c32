package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public interface IdValidatorService extends Service {

    /**
     * The array overload may throw ChainExecutionException while the per-field overload declares
     * none.
     */
    void validate(String[] values, String[] names, boolean notNullFlag, CheckFnoOutcome outcome) throws ChainExecutionException;

    /**
     * Takes the id, country and kpp values, then their field names, plus notNullFlag.
     */
    void validate(String id, String country, String kpp, String countryName, String idName, String kppName, boolean notNullFlag,
                  CheckFnoOutcome outcome);
}
