/*
 * Checks that the branch named in a declaration belongs to the paying taxpayer, using the document
 * properties "rnn_fil" and "iin_fil". The registry service flag and the report year decide which
 * identifier is checked. Problems are added to the outcome as messages instead of stopping the
 * chain, so one run can report several of them.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckSubdivisionRnnBinExistenceCorrelation;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import org.apache.commons.lang.StringUtils;

public class FnoCheckSubdivisionRnnBinExistenceCorrelationImpl 
    extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> 
    implements FnoCheckSubdivisionRnnBinExistenceCorrelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
	
	private static final String INCORRECT_SUBDIVISION_REG_DATA = "Данное структурное подразделение не принадлежит указанному налоговому агенту";
    private static final String IIN_RNN_FIL_NOT_OF_THE_SAME_PAYER = "Указанные ИИН/БИН и РНН филиала/представительства не принадлежат одному налогоплательщику";
    private static final String RNN_FIL_EMPTY = "Поле РНН филиала/представительства не заполнено";
    private static final String IIN_FIL_EMPTY = "Поле БИН филиала/представительства не заполнено";

	@Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
        Document document = income.getDocument();
        DocumentProperty rnnFilProperty = document.getProperty("rnn_fil");
        DocumentProperty iinFilProperty = document.getProperty("iin_fil");

        // A missing property and a property with no value are handled alike. StringUtils.isEmpty
        // is true for both null and "", so either one counts as not filled. A value made only of
        // spaces still counts as filled.
        String rnnFil = rnnFilProperty != null ? rnnFilProperty.getPropertyValue() : null;
        String iinFil = iinFilProperty != null ? iinFilProperty.getPropertyValue() : null;

        boolean isRnnFilFilled = !StringUtils.isEmpty(rnnFil);
        boolean isIinFilFilled = !StringUtils.isEmpty(iinFil);

        String rnn = document.getPayerRnn();
        // A null report year always sends the check to the RNN branch below. A year equal to
        // FnoDataHelper.IIN_BIN_YEAR counts as an IIN/BIN year.
        boolean isIinBinYear = document.getReportYear() != null && document.getReportYear() >= FnoDataHelper.IIN_BIN_YEAR;

        if (service.isIinBinRequired() && isIinBinYear) {
            if (isIinFilFilled) {
                try {
                    // The branch IIN/BIN is first turned into an RNN, which is then compared with
                    // the payer RNN. A FnoCheckException from either call is recorded against
                    // "iin_fil" with its own message, and the pair check below still runs.
                    String rnnBranch = service.findTaxPayerRnnByIinBin(iinFil);
                    if (!service.isParentPayer(rnn, rnnBranch)) {
                        outcome.addCheckErrorMessage("iin_fil", INCORRECT_SUBDIVISION_REG_DATA);
                    }
                } catch (FnoCheckException e) {
                    outcome.addCheckErrorMessage("iin_fil", e.getMessage());
                }
            } else {
                outcome.addCheckErrorMessage("iin_fil", IIN_FIL_EMPTY);
            }

            try {
                // This pair check runs whatever the parent check found, so both errors can appear
                // together. It is skipped when either field is empty. Its error and any exception
                // message are added with no field name.
                if (isRnnFilFilled && isIinFilFilled && !service.isRnnAndIinOfSamePayer(rnnFil, iinFil)) {
                outcome.addCheckErrorMessage(IIN_RNN_FIL_NOT_OF_THE_SAME_PAYER);
            }
            } catch (FnoCheckException e) {
                outcome.addCheckErrorMessage(e.getMessage());
            }
        } else {
            // In this branch "iin_fil" is ignored. Unlike the IIN branch, isParentPayer is not
            // wrapped in a try here.
            if (isRnnFilFilled) {
                if (!service.isParentPayer(rnn, rnnFil)) {
                    outcome.addCheckErrorMessage("rnn_fil", INCORRECT_SUBDIVISION_REG_DATA);
                }
            } else {
                outcome.addCheckErrorMessage("rnn_fil", RNN_FIL_EMPTY);
            }
        }
    }
}
