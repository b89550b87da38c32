/*
 * A chain step run before a document is accepted that checks the payer's identifiers against the
 * taxpayer registry. It acts only when the registry requires IIN/BIN and DocumentUtil reports that
 * requirement for this document. The IIN must then be filled. When the RNN is also filled, the
 * registry must confirm that both belong to one payer. For form 421.00, a filled structural-unit
 * BIN must exist in the registry. Problems are added to the outcome as errors, not thrown; they
 * are keyed on "iin" except for the structural BIN.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIinBeforeAccept;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;

/**
 * Проверяет ИИН/БИН и РНН на принадлежность одному и тому же платежику
 */
public class FnoCheckRnnIinBeforeAcceptImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
		implements FnoCheckRnnIinBeforeAccept<CheckAcceptFnoIncome, CheckFnoOutcome> {

	// Сообщения, если Рнн/Иин не отностятся к одному плательщику
	private static final String IIN_RNN_NOT_OF_THE_SAME_PAYER = "Указанные ИИН/БИН и РНН не принадлежат одному налогоплательщику";
	/**
	 * A prefix only; the registry exception's message is appended to it when the ownership lookup
	 * fails.
	 */
	private static final String UNABLE_TO_CHECK_IIN_RNN = "Невозможно проверить принадлежность РНН и ИИН одному и тому же плательщику. "
			+ "Причина: ";
	private static final String IIN_BIN_EMPTY = "Поле ИИН/БИН обязательно для заполнения";
	private static final String ERROR_STRUCT_IIN = "БИН структурного подразделения юридического лица отсутствует в регистрационных данных";
	/**
	 * Used in place of the general mismatch message, but only for REQ_VAT_FNO documents.
	 */
	private static final String IIN_RNN_NOT_OF_THE_SAME_PAYER_NEW = "Данные введены некорректно, нажмите кнопку 'Заполнить'.";

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		Document doc = income.getDocument();

		String rnn = doc.getPayerRnn();
		String iin = doc.getPayerIin();

		// An empty RNN alone never yields an error, because only the IIN is mandatory in this
		// step.
		boolean isRnnEmpty = StringUtil.isEmptyString(rnn);
		boolean isIinEmpty = StringUtil.isEmptyString(iin);

		if (getService(TaxPayerRegistryService.class).isIinBinRequired() && DocumentUtil.isIinBinRequiredForDocument(doc)) {

			// Reporting a missing IIN does not stop the method. The ownership comparison is then
			// skipped by its own condition, but the 421.00 structural check still runs.
			if (isIinEmpty) {
				outcome.addCheckErrorMessage("iin", IIN_BIN_EMPTY);
			}
			if (!isRnnEmpty && !isIinEmpty) {
				try {
					// Сравнение Рнн и Иин
					Boolean rnnIinOfSamePayer = getService(TaxPayerRegistryService.class).isRnnAndIinOfSamePayer(rnn, iin);
					// A false answer picks the message by document code. REQ_VAT_FNO gets the
					// prompt to refill the data, and every other code gets the general mismatch
					// text.
					if (!rnnIinOfSamePayer) {
						if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(doc.getCode())) {
							outcome.addCheckErrorMessage("iin", IIN_RNN_NOT_OF_THE_SAME_PAYER_NEW);
						} else {
							outcome.addCheckErrorMessage("iin", IIN_RNN_NOT_OF_THE_SAME_PAYER);
						}
					}

				} catch (FnoCheckException e) {
					// A registry failure becomes an error on "iin" rather than ending the chain.
					// The text is the prefix followed by the exception message.
					outcome.addCheckErrorMessage("iin", UNABLE_TO_CHECK_IIN_RNN + e.getMessage());
				}
			}

			// Для декларации 421.00 проверка на структурный БИН
			if (FnoCodeEnum.FNO_421_00.getCode().equals(doc.getCode())) {
				// The structural BIN stays null when the property is absent. That null, like an
				// empty value, skips the registry lookup below.
				String iinStruct = null;
				if (doc.getProperty(FnoPropertyEnum.FNO_421_00_iin_str.getName()) != null) {
					iinStruct = doc.getProperty(FnoPropertyEnum.FNO_421_00_iin_str.getName()).getPropertyValue();
				}
				if (!StringUtil.isEmptyString(iinStruct)) {
					if (!getService(TaxPayerRegistryService.class).isTaxPayerExistForIinBin(iinStruct)) {
						// Keyed on the property name rather than "iin", so the error attaches to
						// the structural-BIN field itself.
						outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_421_00_iin_str.getName(),ERROR_STRUCT_IIN);
					}
				}
			}
		}
	}
}
