/*
 * Base for chain checks that accept either a document about to be accepted or already parsed form
 * data, and reduce both to one FnoData check. The chain entry point dispatches on the income's
 * runtime class. A CheckAcceptFnoIncome document is first parsed from its XML text into FnoData,
 * while a CheckPersistFnoIncome already carries FnoData. Subclasses implement only the FnoData
 * overload.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.exception.SaveDocumentException;

import java.io.IOException;
import java.sql.SQLException;

public abstract class BaseChainServiceImpl extends AbstractChainService<ChainIncomeMarker, CheckFnoOutcome> {

    @Override
    protected void execute(ChainIncomeMarker income, CheckFnoOutcome outcome) throws ChainExecutionException {
        if (income instanceof CheckAcceptFnoIncome) {
            CheckAcceptFnoIncome i = (CheckAcceptFnoIncome) income;
            Document document = i.getDocument();
            execute(document, outcome);
        } else if (income instanceof CheckPersistFnoIncome) {
            CheckPersistFnoIncome i = (CheckPersistFnoIncome) income;
            FnoData fnoData = i.getFnoData();
            execute(fnoData, outcome);
        } else {
            // Any other income type is rejected with IllegalArgumentException rather than
            // ChainExecutionException.
            throw new IllegalArgumentException("Unsupported income class=" + income.getClass());
        }
    }

    protected FnoData fetchFromDocument(Document document) throws SaveDocumentException, SQLException, IOException {
        // The stored XML text is encoded as UTF-8 bytes before parsing, and the parsed data is
        // then linked back to its source document so checks can reach it.
        byte[] docData = document.getDocData().getBytes("UTF-8");
        FnoData fnoData = getService(FnoDataService.class).getFnoDataByXml(docData);
        fnoData.setDocument(document);
        return fnoData;
    }

    protected void execute(Document document, CheckFnoOutcome outcome) throws ChainExecutionException {
        try {
            FnoData fnoData = fetchFromDocument(document);
            execute(fnoData, outcome);
        } catch (Exception e) {
            throw new ChainExecutionException(e);
        }
    }

    /**
     * Receives FnoData either straight from the income or built by fetchFromDocument.
     */
    protected abstract void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException;
}
