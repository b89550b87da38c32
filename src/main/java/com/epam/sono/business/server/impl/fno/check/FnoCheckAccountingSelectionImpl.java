/*
 * Payer-category check in the document acceptance chain: it delegates the decision to
 * DocumentPropertyHelper and adds one error to the outcome only when the category is not filled
 * correctly.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.fno.check.FnoCheckAccountingSelection;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyHelper;

/**
 * <p>
 * Checks that the payer category of the document is filled correctly.
 */
public class FnoCheckAccountingSelectionImpl extends
		AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		FnoCheckAccountingSelection<CheckAcceptFnoIncome, CheckFnoOutcome> {
	
	private static final String ERROR_MESSAGE = 
			"Категория налогоплательщика указано неверно";
	
	
	@Override
	protected void execute(
			CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
			throws ChainExecutionException {

		if (DocumentPropertyHelper.isPayerCategoryFilledCorrectly(income.getDocument())) {
			return;
		}
		
		// The message is attached to the tag name of the POST_DATE key field.
		outcome.addCheckErrorMessage(DocumentKeyFieldEnum.POST_DATE.getTagName(),
				ERROR_MESSAGE);
	}

}
