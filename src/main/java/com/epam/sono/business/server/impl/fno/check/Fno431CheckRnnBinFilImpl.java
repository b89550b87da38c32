/*
 * Validates the identifier of a legal entity's structural subdivision on form 431 as a chain step
 * that writes errors into CheckFnoOutcome. If all three main-form flags are empty, an entry with
 * empty field and message is added and the method stops. Otherwise the reporting year and the
 * registry service choose between IIN/BIN and RNN rules, and the chosen identifier is checked for
 * presence and format only, with no registry lookup. Each failure adds one error against the
 * identifier's field.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.Fno431CheckRnnBinFil;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;

/**
 * Проверка РНН или ИИН/БИН структурного подразделения юридического лица на заполненность и корректность
 *
 */
public class Fno431CheckRnnBinFilImpl
		extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
		implements Fno431CheckRnnBinFil<CheckPersistFnoIncome, CheckFnoOutcome> {

	private static final String RNN_ERROR = "Не указан РНН структурного подразделения юридического лица";
	private static final String BIN_ERROR = "Не указан ИИН/БИН структурного подразделения юридического лица";	
	private static final String BIN_FORMAT_ERROR = "неверный ИИН/БИН структурного подразделения юридического лица";
	private static final String YEAR_FIELD = "period_year";
	
	@Override
	protected void execute(CheckPersistFnoIncome ispParam, CheckFnoOutcome result) throws ChainExecutionException {

		// Only emptiness is tested here, so a flag holding "false" still counts as filled and lets
		// the checks run.
		if (StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(),
				FnoPropertyEnum.FNO_431_00_structural.getName())))
				&& StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_str_object.getName())))
				&& StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_ul_object.getName())))) {
			result.addCheckErrorMessage("", "");
			return;
		}

		String fnoYear = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), YEAR_FIELD));
		// An empty year gives false; otherwise the parsed year must be at least IIN_BIN_YEAR, and
		// a non-numeric value throws NumberFormatException.
		boolean isIinBinYear = !StringUtil.isEmptyString(fnoYear) && Integer.parseInt(fnoYear) >= FnoDataHelper.IIN_BIN_YEAR;

		boolean iinBinRequired;
		// The service is queried only when the year qualifies; the local configuration uses
		// isIinBinRequiredNP.
		if (!ServerConfiguration.isLocal()) {
			iinBinRequired = isIinBinYear && getService(TaxPayerRegistryService.class).isIinBinRequired();
		} else {
			iinBinRequired = isIinBinYear && getService(TaxPayerRegistryService.class).isIinBinRequiredNP();
		}
		
		// Here the subdivision test uses ul_object: identifier checks run unless it is exactly
		// "true".
		boolean isStructural = StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_ul_object.getName()))) || !FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_ul_object.getName())).equals("true");
		String rnn_fil = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_rnn_fil.getName()));
		String iin_fil = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_431_00_iin_fil.getName()));

		if (iinBinRequired&&isStructural) {
			// An empty IIN/BIN is reported and format checking is skipped.
			if (StringUtil.isEmptyString(iin_fil)) {
				result.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_iin_fil.getName(), BIN_ERROR);
				return;
			}

			try {
				// A false result records the format error. Either way the method ends, since
				// nothing follows this branch.
				if (!BinCheck.check(iin_fil)) {
					result.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_iin_fil.getName(), BIN_FORMAT_ERROR);
				}
			} catch (FnoCheckException e) {
				result.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_iin_fil.getName(), e.getMessage());
				return;
			}
		} else {

			// With isStructural false, no check runs and no error is added.
			if (!iinBinRequired&&isStructural ) {
				if (StringUtil.isEmptyString(rnn_fil)) {
					result.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_rnn_fil.getName(), RNN_ERROR);
					return;
				}

				try {
					// RnnCheck's return value is ignored; only a thrown FnoCheckException records
					// an error.
					RnnCheck.check(rnn_fil);
				} catch (FnoCheckException e) {
					result.addCheckErrorMessage(FnoPropertyEnum.FNO_431_00_rnn_fil.getName(), e.getMessage());
					return;
				}

			} 
		}
	}
}
