/*
 * Chain check for FLK rule 16 over the form data. The payer name is always required, while the
 * country, currency, TNVED code and import/export marks are checked only when reg_number_uv is
 * empty. Codes are looked up against active rows (inactiveFlag = 0) of the OKCM, CurrencyType and
 * TNVED references through Hibernate queries on the chain session. Each failure adds a message for
 * the matching field to the outcome.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.Fno016CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Query;

/**
 * Контрольный метод проверки: FLK_Rule16.
 */
public class Fno016CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno016CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger.getLogger(Fno016CheckFlkImpl.class);

	private static final String FIELD_REG_NUMBER_UV = "reg_number_uv";
	private static final String FIELD_MOVE_IMPORT = "move_import";
	private static final String FIELD_MOVE_EXPORT = "move_export";
	private static final String FIELD_MOVE_IMPORT_EXPORT = "move_i_e";

	/**
	 * Matches a string with no digits at all; a country code like that is rejected before any
	 * lookup.
	 */
	private static final String COUNTRY_CODE_FORMAT = "\\D*";
	private static final Integer COUNTRY_CODE_LENGTH = 3;

	private static final String ERROR_PAYER_CODE = "Реквизит отсутствует";
	private static final String ERROR_VALUE_OKCM_CODE = "Значение не корректно";
	private static final String ERROR_OKCM_CODE = "Введенное значение в справочнике отсутствует";
	private static final String ERROR_OKV_CODE = "Введенное значение в справочнике отсутствует";
	private static final String ERROR_TNVED_CODE = "Введенное значение в справочнике отсутствует";
	private static final String ERROR_OKEI_CODE = "Введенное значение в справочнике отсутствует";
	private static final String ERROR_MOVE_CODE = "Должны быть отмечена одна из ячеек 3 I или 3 II";

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		FnoData data = income.getFnoData();
		int size = 0;

		// Регистрационный номер в таможенном союзе

		String regNumberUV = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, FIELD_REG_NUMBER_UV));
		// Checked before the reg_number_uv branch, so a blank or whitespace-only payer name is
		// reported whatever the registration number holds.
		if (StringUtil.isEmptyStringTrim(FnoDataHelper.getPayerName(data)))
			outcome.addCheckErrorMessage("payer_name1", ERROR_PAYER_CODE);

		// Если регистрационный номер не заполнен, то код страны
		// FNODATA.country_code проверяется по справочнику стран (OKCM.codeDig).
		// Если контроль не выполнился, то по полю country_code
		// выводится сообщение об ошибке
		String code = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "country_code"));
		// Stays true only while the country code passes every step; any failure sets it false and
		// produces the ERROR_OKCM_CODE message below.
		boolean isCountryCode = true;

		if (StringUtil.isEmptyString(regNumberUV)) {
			// Codes shorter than three characters are rejected without a lookup, so 51 fails while
			// 051 goes on to the next steps.
			if (!StringUtil.isEmptyString(code) && code.length() >= COUNTRY_CODE_LENGTH) {

				Integer iCode = null;

				Pattern pattern = Pattern.compile(COUNTRY_CODE_FORMAT);
				Matcher matcher = pattern.matcher(code);
				boolean result = matcher.matches();

				if (result) {
					isCountryCode = false;
				} else {
					// Leading zeros are stripped but a lone 0 is kept, so 051 becomes 51 and 000
					// becomes 0 before parsing. Text that mixes digits with other characters, such
					// as 12a, fails Integer.valueOf.
					code = code.replaceFirst("^0+(?!$)", "");
					try {
						iCode = Integer.valueOf(code);
					} catch (NumberFormatException e) {
						isCountryCode = false;
					}
				}
				if (isCountryCode) {
					String queryString = "FROM OKCM o WHERE o.codeDig=:code AND o.inactiveFlag = 0";
					Query query = getSession().createQuery(queryString).setParameter("code", iCode);
					List rowList = query.list();
					size = rowList.size();
					// A code absent from active OKCM rows gives ERROR_OKCM_CODE, while a code
					// present there but outside the list below gives ERROR_VALUE_OKCM_CODE
					// instead, never both. The list comparison uses the stripped code, so input
					// 051 is compared as 51.
					if (size == 0) {
						isCountryCode = false;
					// допустимы только коды стран из этого списка
					} else if (!((code.equalsIgnoreCase("112") || code.equalsIgnoreCase("643") || code.equalsIgnoreCase("51") || code.equalsIgnoreCase("051")
							|| code.equalsIgnoreCase("417")))) {
						outcome.addCheckErrorMessage("country_code", ERROR_VALUE_OKCM_CODE);
					}
				}
			} else {
				isCountryCode = false;
			}
			if (!isCountryCode) {
				outcome.addCheckErrorMessage("country_code", ERROR_OKCM_CODE);
			}

			// Проверка, что в списке валют (CurrencyType.symbol) есть
			// значение FNODATA.currency_code
			// Если контроль не выполнился, то по полю currency_code
			// выводится сообщение об ошибке

			code = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "currency_code"));
			// An empty currency code and an unknown one both give the same ERROR_OKV_CODE message.
			if (!StringUtil.isEmptyString(code)) {
				String queryString = "FROM CurrencyType cr WHERE cr.symbol=:symbol AND cr.inactiveFlag = 0";
				Query query = getSession().createQuery(queryString).setParameter("symbol", code);
				List rowList = query.list();
				size = rowList.size();
				if (size == 0) {
					outcome.addCheckErrorMessage("currency_code", ERROR_OKV_CODE);
				}
			} else {
				outcome.addCheckErrorMessage("currency_code", ERROR_OKV_CODE);
			}

			// Проверка, что в списке ТНВЭД (TNVED.code) есть
			// значение FNODATA.Tnved
			// Если контроль не выполнился, то выводится сообщение

			code = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "Tnved"));
			if (!StringUtil.isEmptyString(code)) {
				String queryString = "FROM TNVED t WHERE t.code=:code AND t.inactiveFlag = 0";
				Query query = getSession().createQuery(queryString).setParameter("code", code);
				List rowList = query.list();
				size = rowList.size();
				if (size == 0) {
					outcome.addCheckErrorMessage("Tnved", ERROR_TNVED_CODE);
				}
			} else {
				// An empty TNVED code is reported with the missing-requisite text, not the
				// not-in-reference text used for an unknown code.
				outcome.addCheckErrorMessage("Tnved", ERROR_PAYER_CODE);
			}

			// Контроль наличия отметки:
			// в поле FNODATA.move_import или FNODATA.move_export должно быть
			// отмечено да

			String moveImport = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, FIELD_MOVE_IMPORT));
			String moveExport = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, FIELD_MOVE_EXPORT));
			// Only emptiness is tested, so any non-empty text in either field satisfies the check.
			// The error is reported under the combined field move_i_e.
			if (StringUtil.isEmptyString(moveImport) && StringUtil.isEmptyString(moveExport)) {
				outcome.addCheckErrorMessage(FIELD_MOVE_IMPORT_EXPORT, ERROR_MOVE_CODE);
			}
		}
	}
}
