/*
 * A chain step that validates the branch or representative-office identifier on the main form. It
 * does nothing unless ServerConfiguration.isLocal() is true. Two conditions decide which field is
 * checked: the registry must require IIN/BIN, and the form's year must be an IIN/BIN year. When
 * both hold, iin_fil must be filled and pass BinCheck; otherwise rnn_fil must be filled and pass
 * RnnCheck. Each failure is added to the outcome as an error on the field that was checked rather
 * than thrown, so at most one error is produced per call.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnFil;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public class FnoCheckRnnFilImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
    implements FnoCheckRnnFil<CheckPersistFnoIncome, CheckFnoOutcome> {
    
    private static final String RNN_ERROR = "поле РНН филиала/представительства не заполнено";
    private static final String BIN_ERROR = "поле БИН филиала/представительства не заполнено";
    private static final String BIN_FORMAT_ERROR = "неверный БИН филиала/представительства";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
    	// The early return skips both reads and every check, so a non-local configuration never
    	// reports an error from this step.
    	if (!ServerConfiguration.isLocal()) {
    		return;
    	}
        // Both values are read up front, but only one of them is examined, depending on the branch
        // taken below.
        String rnn_fil = FnoDataHelper.getFieldValue(
            FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "rnn_fil"));
        String iin_fil = FnoDataHelper.getFieldValue(
            FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "iin_fil"));

        // BIN is checked when IIN/BIN is required; otherwise RNN is checked
        if (getService(TaxPayerRegistryService.class).isIinBinRequired() && FnoDataHelper.isIinBinYear(income.getFnoData())) {
            // An empty iin_fil gets the "not filled" error and skips BinCheck entirely.
            if(StringUtil.isEmptyString(iin_fil)){
                outcome.addCheckErrorMessage("iin_fil", BIN_ERROR);
            } else {
	        	// BinCheck can fail two ways. A false return gives the fixed format message, and
	        	// an FnoCheckException gives its own message instead. Either way, one error lands
	        	// on iin_fil.
	        	try {
		            if (!BinCheck.check(iin_fil)) {
		                outcome.addCheckErrorMessage("iin_fil", BIN_FORMAT_ERROR);
		            }
	        	} catch (FnoCheckException fc) {
	            	outcome.addCheckErrorMessage("iin_fil", fc.getMessage());
	            }
            }
        } else if(StringUtil.isEmptyString(rnn_fil)){
            // This branch is reached only when IIN/BIN is not required for this form, so the RNN
            // becomes the mandatory field.
            outcome.addCheckErrorMessage("rnn_fil", RNN_ERROR);
        }else{
            // Here only an FnoCheckException from RnnCheck counts as failure, and its message
            // becomes the error text on rnn_fil.
            try{
                // Validate RNN
                RnnCheck.check(rnn_fil);
            } catch (FnoCheckException fc) {
                outcome.addCheckErrorMessage(
                        "rnn_fil", fc.getMessage());
            }
        }
    }
}
