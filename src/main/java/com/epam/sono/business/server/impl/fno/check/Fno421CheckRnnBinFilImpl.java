/*
 * Validates the identifier of a legal entity's structural subdivision on form 421, as one step of
 * a chain that writes errors into the shared CheckFnoOutcome. At least one of three main-form
 * flags must be set, otherwise an error goes on field s_3w. The reporting year and the taxpayer
 * registry service then decide whether the IIN/BIN rules or the RNN rules apply. The chosen
 * identifier is checked in order for presence, format and, outside local configuration, existence
 * in the registry. The first failing stage adds its error and ends the method.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.Fno421CheckRnnBinFil;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;

/**
 * Проверка РНН или БИН структурного подразделения юридического лица на заполненность и отсутствие в Регистрационной БД
 *
 */
public class Fno421CheckRnnBinFilImpl
		extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
		implements Fno421CheckRnnBinFil<CheckPersistFnoIncome, CheckFnoOutcome> {

	/**
	 * Messages are added to the result against the field that failed, not thrown.
	 */
	private static final String RNN_ERROR = "Не указан РНН структурного подразделения юридического лица";
	private static final String BIN_ERROR = "Не указан БИН структурного подразделения юридического лица";	
	private static final String BIN_FORMAT_ERROR = "неверный БИН структурного подразделения юридического лица";
	private static final String NO_EXCISE_TYPE = "Не указан за кого или за что исчислен акциз";
	/**
	 * Main-form field holding the reporting year, which is parsed as an integer.
	 */
	private static final String YEAR_FIELD = "period_year";
	private static final String ERROR_STRUCT_IIN = "БИН структурного подразделения юридического лица отсутствует в регистрационных данных";
	private static final String ERROR_STRUCT_RNN = "РНН структурного подразделения юридического лица отсутствует в регистрационных данных";
	
	@Override
	protected void execute(CheckPersistFnoIncome ispParam, CheckFnoOutcome result) throws ChainExecutionException {

		// A flag counts as set when its value is non-empty and is not the literal "false". For
		// example "true" sets it, while "" or "false" does not; any one of the three flags is
		// enough.
		if (!StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_structural.getName()))) && !FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_structural.getName())).equals("false") 
		    ||!StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_str_object.getName()))) && !FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_str_object.getName())).equals("false")
		    ||!StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_ul_object.getName()))) && !FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_ul_object.getName())).equals("false")) {

			String fnoYear = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), YEAR_FIELD));
			// An empty year gives false, and a non-numeric year makes parseInt throw
			// NumberFormatException. A year equal to IIN_BIN_YEAR or later gives true.
			boolean isIinBinYear = !StringUtil.isEmptyString(fnoYear) && Integer.parseInt(fnoYear) >= FnoDataHelper.IIN_BIN_YEAR;

			boolean iinBinRequired;
			// Because of && short-circuiting, the registry service is asked only when the year
			// qualifies. The local configuration asks isIinBinRequiredNP instead of
			// isIinBinRequired.
			if (!ServerConfiguration.isLocal()) {
				iinBinRequired = isIinBinYear && getService(TaxPayerRegistryService.class).isIinBinRequired();
			} else {
				iinBinRequired = isIinBinYear && getService(TaxPayerRegistryService.class).isIinBinRequiredNP();
			}
			
			// True unless str_object is exactly "true". So when str_object is "true", neither
			// branch below runs and no identifier error is added; a value of "false" still gives
			// true.
			boolean isStructural = StringUtil.isEmptyString(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(),FnoPropertyEnum.FNO_421_00_str_object.getName())))||
					!FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_str_object.getName())).equals("true");
			
			String rnn_fil = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_rnn_str.getName()));
			String iin_fil = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(ispParam.getFnoData(), FnoPropertyEnum.FNO_421_00_iin_str.getName()));

			if (iinBinRequired&&isStructural)  {
				// Returning here skips the format and registry checks for an empty value.
				if (StringUtil.isEmptyString(iin_fil)) {
					result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_iin_str.getName(), BIN_ERROR);
					return;
				}

				try {
					// BinCheck reports a bad value either by returning false or by throwing
					// FnoCheckException. In both cases the error is recorded against the IIN
					// field.
					if (!BinCheck.check(iin_fil)) {
						result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_iin_str.getName(), BIN_FORMAT_ERROR);
						return;
					}
				} catch (FnoCheckException e) {
					result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_iin_str.getName(), e.getMessage());
					return;
				}

				// The registry lookup happens only outside the local configuration, after format
				// has passed, and it is the last check.
				if (!ServerConfiguration.isLocal()) {
					TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

					if (!service.isTaxPayerExistForIinBin(iin_fil)) {
						result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_iin_str.getName(), ERROR_STRUCT_IIN);
					}
				}

			} else {

				// Reached when IIN/BIN is not required; if isStructural is false, nothing is
				// checked.
				if (!iinBinRequired&&isStructural) {
					if (StringUtil.isEmptyString(rnn_fil)) {
						result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_rnn_str.getName(), RNN_ERROR);
						return;
					}

					try {
						// RnnCheck signals failure only through FnoCheckException, whose message
						// becomes the error text.
						RnnCheck.check(rnn_fil);
					} catch (FnoCheckException e) {
						result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_rnn_str.getName(), e.getMessage());
						return;
					}

					// Looks up the RNN in the registry only outside the local configuration.
					if (!ServerConfiguration.isLocal()) {
						TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

						if (!service.isTaxPayerExist(rnn_fil)) {
							result.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_rnn_str.getName(), ERROR_STRUCT_RNN);
						}
					}

				} 
			}
		} else {
			// None of the three flags was set, so the error is attached to field s_3w.
			result.addCheckErrorMessage("s_3w", NO_EXCISE_TYPE);
		}

	}
}
