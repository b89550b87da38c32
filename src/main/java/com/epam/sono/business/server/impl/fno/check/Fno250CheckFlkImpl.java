/*
 * Adds an error to both app_month and app_year of an FNO 250 form when neither of them has a
 * value; a form with either one filled passes.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.Fno250CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;

/**
 * Проверка наличия реквизитов мес и год: ошибка, если не заполнен ни один из них.
 * 
 */

public class Fno250CheckFlkImpl 
		extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
		implements Fno250CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome>{

	private static final String APP_MONTH = "app_month";
	private static final String APP_YEAR = "app_year";
	/**
	 * A fixed Russian literal rather than a resource bundle entry, so this message is the same for
	 * every locale.
	 */
	private static final String ERROR = "Реквизит отсутсвует";

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome)
			throws ChainExecutionException {
		FnoData fnoData = income.getFnoData();
		
		String appMonth = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, APP_MONTH));
		String appYear = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, APP_YEAR));
		// Emptiness is judged by StringUtil.isEmptyTrimedString. Example: a month of "05" with a
		// blank year gives isAppMonthEmpty false, so no error is added. If both are blank, both
		// fields get the same text.
		boolean isAppMonthEmpty = StringUtil.isEmptyTrimedString(appMonth);
		boolean isAppYearEmpty = StringUtil.isEmptyTrimedString(appYear);
		
		if(isAppMonthEmpty && isAppYearEmpty) {
			outcome.addCheckErrorMessage(APP_MONTH, ERROR);
			outcome.addCheckErrorMessage(APP_YEAR, ERROR);
		}
	}

}
