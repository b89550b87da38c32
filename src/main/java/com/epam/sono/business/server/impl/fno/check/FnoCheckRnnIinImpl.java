/*
 * Validates the RNN and IIN/BIN of a submitted form as one step of a processing chain, recording
 * problems in the outcome as error messages instead of throwing. execute first returns early for
 * recalls and for one VAT dismissal form code sent under two specific logins. It then decides
 * whether IIN/BIN is required and builds an anonymous RnnIinComplexChecker whose hooks return that
 * decision, add errors to the outcome, and ask the taxpayer registry whether the pair belongs to
 * one payer. The closing checkIinRnn call drives those hooks.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.validation.RnnIinComplexChecker;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.fno.check.FnoCheckRnnIin;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

public class FnoCheckRnnIinImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements FnoCheckRnnIin<CheckPersistFnoIncome, CheckFnoOutcome>
{

	/**
	 * Fixed field name used only for the pair mismatch error; the other errors take their field
	 * name from FnoDataHelper for the given form.
	 */
	private static final String IIN_FIELD_NAME = "iin";

	private static final Logger LOG = Logger.getLogger(FnoCheckRnnIinImpl.class);

	private static final String IIN_FORMAT_ERROR = "Введенный ИИН/БИН некорректен";

	private static final String IIN_BIN_EMPTY = "Поле ИИН/БИН обязательно для заполнения";

	private static final String RNN_EMPTY = "Поле РНН обязательно для заполнения";

	private static final String RNN_FORMAT_ERROR = "Введённый РНН некорректен";

	private static final String IIN_RNN_NOT_OF_THE_SAME_PAYER = "Указанные ИИН/БИН и РНН не принадлежат одному налогоплательщику";

	private static final String UNABLE_TO_CHECK_IIN_RNN = "Невозможно проверить принадлежность РНН и ИИН одному и тому же плательщику. Причина: ";

	private static final String NO_PERIOD_SPECIFIED = "Период подачи формы не указан";

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException
	{
		// A recall returns with no checks, so the outcome gets no messages from this step.
		if (CheckFnoActionTypeEnum.RECALL.equals(income.getCheckFnoActionType()))
		{
			return;
		}

		// Ответ о снятии с учета по НДС, сформированный системными пользователями, не проверяем
		if (FnoCodeEnum.RES_VAT_DISMS.getCode().equals(income.getFnoData().getCode())
				&& (getLogin().equals("_SA_VAT_DEREG_300_TIMER") || getLogin().equals("_SA_VAT_DEREG_SYSTEM")))
		{
			return;
		}

		final FnoData fnoData = income.getFnoData();
		// Read once and captured by the checker, so the same mode picks the registry switch below
		// and skips the pair lookup later.
		final boolean isLocal = ServerConfiguration.isLocal();
		boolean isIinBinSwitched;
		if (isLocal)
		{
			isIinBinSwitched = getService(TaxPayerRegistryService.class).isIinBinRequiredNP();
		}
		else
		{
			isIinBinSwitched = getService(TaxPayerRegistryService.class).isIinBinRequired();
		}

		final boolean isIinBinRequired;
		// Для заявления на регистрацию по НДС и ответа о снятии с учета обязательность ИИН/БИН задает сервис регистрации НДС
		final String code = fnoData.getCode();
		// For these two codes the VAT registration service's flag alone decides, ignoring both the
		// registry switch and the year test; for example, a REQ_VAT_FNO form can require IIN/BIN
		// even when the registry switch is off.
		if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(code) || FnoCodeEnum.RES_VAT_DISMS.getCode().equals(code))
		{
			isIinBinRequired = getService(VatRegistrationService.class).isIinBinRequiredForRegNDS();
		}
		else
		{
			// Otherwise IIN/BIN is required only when the registry switch is on and
			// FnoDataHelper.isIinBinYear accepts the form.
			isIinBinRequired = isIinBinSwitched && FnoDataHelper.isIinBinYear(fnoData);
		}

		final RnnIinComplexChecker checker = new RnnIinComplexChecker()
		{

			@Override
			protected boolean isIinBinRequired()
			{
				return isIinBinRequired;
			}

			@Override
			protected void iinEmpty()
			{
				final String iinFiledName = FnoDataHelper.getIinBinFieldName(fnoData);
				outcome.addCheckErrorMessage(iinFiledName, IIN_BIN_EMPTY);
			}

			@Override
			protected void iinFormatError(final String iin)
			{
				final String iinFiledName = FnoDataHelper.getIinBinFieldName(fnoData);
				outcome.addCheckErrorMessage(iinFiledName, IIN_FORMAT_ERROR);
			}

			@Override
			protected void rnnEmpty()
			{
				final String rnnFiledName = FnoDataHelper.getRnnFieldName(fnoData);
				outcome.addCheckErrorMessage(rnnFiledName, RNN_EMPTY);
			}

			@Override
			protected void rnnFormatError(final String rnn)
			{
				final String rnnFiledName = FnoDataHelper.getRnnFieldName(fnoData);
				outcome.addCheckErrorMessage(rnnFiledName, RNN_FORMAT_ERROR);
			}

			@Override
			protected void invalidRnnIinPair(final String rnn, final String iin)
			{
				// Reported under the constant field name rather than the form-specific one from
				// FnoDataHelper.
				outcome.addCheckErrorMessage(IIN_FIELD_NAME, IIN_RNN_NOT_OF_THE_SAME_PAYER);

			}

			@Override
			protected boolean isValidRnnIinPair(final String rnn, final String iin) throws Exception
			{

				if (isLocal)
				{
					// В локальном режиме пара РНН-ИИН не проверяется
					return true;
				}
				// The registry is queried only when IIN/BIN is required; a FnoCheckException from
				// the lookup counts as a mismatch, while any other exception leaves this method.
				if (isIinBinRequired)
				{
					try
					{
						return getService(TaxPayerRegistryService.class).isRnnAndIinOfSamePayer(rnn, iin);
					}
					catch (FnoCheckException e)
					{
						return false;
					}
				}

				else
				{
					// ИИН/БИН не обязателен, пару не проверяем
					return true;
				}
			}

			@Override
			protected void payerCheckFailure(final Exception e)
			{
				// Added without a field name: the fixed prefix followed by the exception message,
				// which string concatenation renders as "null" when the message is absent.
				outcome.addCheckErrorMessage(UNABLE_TO_CHECK_IIN_RNN + e.getMessage());

			}

			@Override
			protected void noPeriodSpecified(final BusinessException e)
			{
				// A missing period is only logged; no error message is added to the outcome here.
				LOG.error("Field period is empty");
			}
		};

		// Runs the checks on the form data; every result reaches the caller only through the
		// messages the hooks above add to the outcome.
		checker.checkIinRnn(fnoData);
	}

}
