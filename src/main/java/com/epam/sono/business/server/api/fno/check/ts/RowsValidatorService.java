package com.epam.sono.business.server.api.fno.check.ts;

import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public interface RowsValidatorService extends Service {

    /**
     * Takes the sheet group plus sheet name, index field name and mandatory arrays; may throw
     * ChainExecutionException.
     */
    void validate(SheetGroupData data, String[] sheetNames, String[] indexFieldNames, boolean[] mandatory, CheckFnoOutcome outcome) throws ChainExecutionException;
}
