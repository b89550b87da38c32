/*
 * Rejects an FNO 270 document whose report year is later than the current year given by
 * DateUtil.getCurrentYear. A missing FnoData or document adds no error.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.server.api.fno.check.Fno270CheckYear;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Проверка, что отчетный год документа не превышает текущий год.
 */
public class Fno270CheckYearImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
		implements Fno270CheckYear<CheckPersistFnoIncome, CheckFnoOutcome> {

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		FnoData fnoData = income.getFnoData();
		if (fnoData != null && fnoData.getDocument() != null) {
			int year = income.getFnoData().getDocument().getReportYear();
			int currYear = DateUtil.getCurrentYear();

			// Equal years pass. Example: a report year one above the current year adds the error,
			// while a report year equal to the current year does not.
			if (year > currYear) {

				// Unlike the field-keyed calls in the other checks, this call passes the
				// ERROR_F270_INVALID_PERIOD text twice, first resolved for the Russian locale and
				// then for the Kazakh one.
				outcome.addCheckErrorMessage(CommonBundleHolder.getMessageExtended(
						(ResourceKeyHolder) (Object) ExceptionKeyHolder.ERROR_F270_INVALID_PERIOD, SettingLangTypeEnum.LANG_RUS.getLocale()),
						CommonBundleHolder.getMessageExtended((ResourceKeyHolder) (Object) ExceptionKeyHolder.ERROR_F270_INVALID_PERIOD,
								SettingLangTypeEnum.LANG_KAZ.getLocale()));
			}
		}
	}

}
