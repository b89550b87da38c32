/*
 * Processes an electronic-exchange request form. It reads the payer's RNN, the acceptance date and
 * the department code as required attributes, then works out which single request reason is filled
 * in. Based on that reason it calls the complex electronic exchange service to register the payer,
 * unregister the payer, or replace the payer's key. RequestCaseEnum.getRequestCase passes each
 * reason key through checkAndChoose in a fixed order, carrying the earlier result forward, so a
 * second filled reason is rejected. When no reason is filled, the switch reaches its default and
 * throws NoRequiredAttributeException.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.fno.handler.EERequestFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

public class EERequestFnoBusinessHandlerImpl extends AbstractFnoBusinessHandler implements
		EERequestFnoBusinessHandler {

	private final static Logger LOGGER = Logger.getLogger(EERequestFnoBusinessHandlerImpl.class);


	/**
	 * Every attribute key below starts with this page prefix, so the RNN key is
	 * "page_009_02_01.rnn".
	 */
	public static final String PAGE_NAME = "page_009_02_01";

	public static final String KEY_EE_REQ_TP_RNN = PAGE_NAME + ".rnn";
	public static final String KEY_EE_REQ_EEA_NUM = PAGE_NAME + ".number_sogl_sign";
	public static final String KEY_EE_REQ_EEA_DATE = PAGE_NAME + ".date_sogl_sign";

	public static final String KEY_EE_REQ_REASON_REG = PAGE_NAME + ".field_000_00_004_A";

	/**
	 * All three replacement-reason keys lead to the same key-replacement branch in processFno, and
	 * the specific reason is not passed on.
	 */
	public static final String KEY_EE_REQ_REASON_REPL_VALIDITY_END = PAGE_NAME + ".field_000_00_004_B_1";
	public static final String KEY_EE_REQ_REASON_REPL_LOSS = PAGE_NAME + ".field_000_00_004_B_2";
	public static final String KEY_EE_REQ_REASON_REPL_CORR = PAGE_NAME + ".field_000_00_004_B_3";

	public static final String KEY_EE_REQ_REASON_DISMS = PAGE_NAME + ".field_000_00_004_C";

	public static final String KEY_EE_REQ_REQUEST_DATE = PAGE_NAME + ".submit_date";
	public static final String KEY_EE_REQ_TD_CODE = PAGE_NAME + ".rating_auth_code";
	public static final String KEY_EE_REQ_ACCEPT_DATE = PAGE_NAME + ".accept_date";

	public static final String KEY_EE_REQ_TP_IIN = PAGE_NAME + ".iin";

	public static final String KEY_EE_REQ_FILLER_NAME = PAGE_NAME + ".filler_name";

	/**
	 * Maps each reason attribute key to a case. EMPTY stands for "no reason chosen so far" and is
	 * the starting value that getRequestCase threads through its checks.
	 */
	public enum RequestCaseEnum {

		EMPTY(""),
		EE_REQ_REASON_REG(KEY_EE_REQ_REASON_REG),

		EE_REQ_REASON_REPL_VALIDITY_END(KEY_EE_REQ_REASON_REPL_VALIDITY_END),
		EE_REQ_REASON_REPL_LOSS(KEY_EE_REQ_REASON_REPL_LOSS),
		EE_REQ_REASON_REPL_CORR(KEY_EE_REQ_REASON_REPL_CORR),

		EE_REQ_REASON_DISMS(KEY_EE_REQ_REASON_DISMS);

		private String key;
		
		/** Determines the single chosen request reason; more than one filled reason is not permitted. */
		public static RequestCaseEnum getRequestCase(final FnoData fnoData) throws
				ActionNotPermittedException {
			// The checks start from EMPTY and visit the keys in this order. If both the
			// registration and dismissal reasons are filled, the first call returns
			// EE_REQ_REASON_REG and the second sees a chosen result and throws.
			RequestCaseEnum result = RequestCaseEnum.checkAndChoose(fnoData, KEY_EE_REQ_REASON_REG, EMPTY);
			result = RequestCaseEnum.checkAndChoose(fnoData, KEY_EE_REQ_REASON_DISMS, result);

			result = RequestCaseEnum.checkAndChoose(fnoData, KEY_EE_REQ_REASON_REPL_CORR, result);
			result = RequestCaseEnum.checkAndChoose(fnoData, KEY_EE_REQ_REASON_REPL_LOSS, result);
			result = RequestCaseEnum.checkAndChoose(fnoData, KEY_EE_REQ_REASON_REPL_VALIDITY_END, result);

			return result;
		}

		private static RequestCaseEnum checkAndChoose(final FnoData fnoData, final String key,
													  final RequestCaseEnum prevResult) throws
				ActionNotPermittedException {
			// isChosen becomes true as soon as an earlier key in the chain was filled.
			boolean isChosen = !EMPTY.equals(prevResult);
			boolean isFilled = isAttributeFilled(fnoData, key);
			
			if (isFilled) {
				if (isChosen) {
					throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_TOO_MANY_CHOISES);
				}
				// The key is always one of the enum's own keys here, so get returns the matching
				// constant.
				return get(key);
			} else {
				return prevResult;
			}
		}

		/**
		 * Looks up a constant by linear scan over values(). An empty code returns EMPTY before the
		 * scan, and an unknown code also yields EMPTY.
		 */
		private static RequestCaseEnum get(final String code) {
			if (StringUtil.isEmptyString(code)) {
				return EMPTY;
			}
			for (RequestCaseEnum code2 : values()) {
				if (code.equals(code2.getKey())) {
					return code2;
				}
			}

			return EMPTY;
		}

		RequestCaseEnum(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}


	@Override
	public void processFno(final FnoData fnoData) throws BusinessException {
		// All three required attributes are read before the reason is resolved. The acceptance
		// date string is converted by obtainDate.
		String rnn = obtainRequiredAttribute(fnoData, KEY_EE_REQ_TP_RNN, "РНН");
		Date accDate = obtainDate(obtainRequiredAttribute(fnoData, KEY_EE_REQ_ACCEPT_DATE, "Дата приёма"));
		String tdCode = obtainRequiredAttribute(fnoData, KEY_EE_REQ_TD_CODE, "КОГД");

		// Throws ActionNotPermittedException when more than one reason attribute is filled.
		RequestCaseEnum requestCase = RequestCaseEnum.getRequestCase(fnoData);

		// isKNP is true when the document's sender type id equals the CABINET_NP id. Its negation
		// is passed to both the registration call and the key-replacement call.
		boolean isKNP = fnoData.getDocument().getSenderType().getId()
				.equals(TabSenderType.CABINET_NP.getId());

		// The start time is taken just before the switch, so each logged duration covers only the
		// service call of the chosen branch.
		long timeStart = System.currentTimeMillis();

		switch (requestCase) {
		case EE_REQ_REASON_REG:
			// The acceptance date fills two date arguments, alongside the document's register
			// number and the department code. The trailing flags are !isKNP and true.
			getComplexElectronicExchangeService().registerPayerAsEEParticipant(
					rnn,
					accDate,
					fnoData.getDocument().getRegisterNumber(),
					accDate,
					tdCode,
					EEAgreementOperationReasonEnum.REQUEST_REG,
					!isKNP, true);

			// timeEnd is declared in this case, and the later cases assign it because all cases of
			// a switch share one scope.
			long timeEnd = System.currentTimeMillis();
			LOGGER.error("register_payer_ee rnn:{} time:{}", rnn, timeEnd
					- timeStart);

			break;

		case EE_REQ_REASON_DISMS:
			// The null is cast to Integer, so the last argument has an explicit Integer type.
			getComplexElectronicExchangeService().unregisterPayerAsEEParticipant(
					rnn,
					fnoData.getDocument().getRegisterNumber(),
					EEAgreementOperationReasonEnum.REQUEST_DISMS,
					(Integer) null);

			timeEnd = System.currentTimeMillis();
			LOGGER.error("unregister_payer_ee rnn:{} time:{}",
					rnn,
					timeEnd - timeStart);

			break;

		// The three replacement reasons fall through to a single replaceEEKey call.
		case EE_REQ_REASON_REPL_VALIDITY_END:
		case EE_REQ_REASON_REPL_CORR:
		case EE_REQ_REASON_REPL_LOSS:
			getComplexElectronicExchangeService().replaceEEKey(
					rnn,
					fnoData.getDocument().getRegisterNumber(),
					accDate,
					true,
					!isKNP);

			timeEnd = System.currentTimeMillis();
			LOGGER.error("replace_payer_ee rnn:{} time:{}", rnn, timeEnd
					- timeStart);

			break;

		// Reached only for EMPTY, meaning no reason attribute was filled.
		default:
			throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_EE_CHOICE);
		}
	}
	
	/**
	 * The service is looked up through getService on every call rather than held in a field.
	 */
	private ComplexElectronicExchangeService getComplexElectronicExchangeService() {
		return getService(ComplexElectronicExchangeService.class);
	}
}
