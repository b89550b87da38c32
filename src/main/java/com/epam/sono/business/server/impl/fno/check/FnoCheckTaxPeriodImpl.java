/*
 * Rejects a tax form whose tax period fields do not fit its form definition, as one link in a
 * check chain. The document's form code and version are passed to FnoDOMService twice, once to get
 * which of the six period tag names the form defines and once to get which of them are mandatory.
 * FnoDataHelper.isValidTaxPeriod then judges the document against both lists. A failure adds a
 * check error to the outcome and does not throw.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.fno.check.FnoCheckTaxPeriod;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.util.Arrays;
import java.util.List;

/**
 * Verifies the document tax period (documents by periods).
 */
public class FnoCheckTaxPeriodImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckTaxPeriod<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final String ERROR_TAX_PERIOD = "Невозможно зарегистрировать ФНО, т.к." +
            " неверно указан налоговый период";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        // These are the candidate period tags: year, month, quarter, half-year, start date and end
        // date. The lookups below narrow the list to the tags this form version actually has, so
        // fields the form does not define are not demanded.
        List<String> fieldnames = Arrays.asList(DocumentKeyFieldEnum.PERIOD_YEAR.getTagName(),
                DocumentKeyFieldEnum.PERIOD_MONTH.getTagName(),
                DocumentKeyFieldEnum.PERIOD_QUARTER.getTagName(),
                DocumentKeyFieldEnum.PERIOD_HALF_YEAR.getTagName(),
                DocumentKeyFieldEnum.PERIOD_START_DATE.getTagName(),
                DocumentKeyFieldEnum.PERIOD_END_DATE.getTagName());
        // Code and version together pick the form definition. A document without a doc version or
        // doc fails here with NullPointerException instead of a check error.
        String code = doc.getDocVersion().getDoc().getCode();
        Integer version = doc.getDocVersion().getVersion();
        // Both lookups use the same code, version and candidate list. The first returns the tags
        // the form defines, the second the subset it marks mandatory.
        List<String> periodFields = getService(FnoDOMService.class)
                .findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
        List<String> mandPeriodFields = getService(FnoDOMService.class)
                .findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnames);
        if (!FnoDataHelper.isValidTaxPeriod(periodFields, mandPeriodFields, doc)) {
            // The error is keyed to the year tag whichever period field is actually wrong, so the
            // user sees it next to the year.
            outcome.addCheckErrorMessage(DocumentKeyFieldEnum.PERIOD_YEAR.getTagName(), ERROR_TAX_PERIOD);
        }
    }

}
