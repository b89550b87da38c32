/*
 * Chain check that runs when the form marks the trans_mobile_app or open2_mobile_app field as
 * true. It asks the mobile REST service whether the document payer's IIN is registered. A check
 * error is added to the outcome if the IIN is not registered or if the lookup fails. Nothing is
 * checked when fnoData or its document is null.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno003_01CheckMP;
import com.epam.sono.business.server.api.rest.RestEsbMobileService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseChainServiceImpl;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

/**
 * Контрольный метод проверки: 003_01MP.
 * <p>
 * Если FNO.trans_mobile_app или FNO.open2_mobile_app установлено в «Да»,
 * то проверяется, зарегистрирован ли ИИН плательщика документа в мобильном сервисе.
 */
public class Fno003_01CheckMPImpl extends BaseChainServiceImpl implements Fno003_01CheckMP<ChainIncomeMarker, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger.getLogger(Fno003_01CheckMPImpl.class);

	@Override
	protected void execute(final FnoData fnoData, final CheckFnoOutcome outcome) throws ChainExecutionException {
		if (fnoData != null) {
			// Boolean.parseBoolean treats only the text true, in any letter case, as set, so any
			// other value, including null, leaves the check off.
			final String transMobiValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "trans_mobile_app"));
			final String openMobiValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "open2_mobile_app"));

			if ((Boolean.parseBoolean(transMobiValue) || Boolean.parseBoolean(openMobiValue)) && fnoData.getDocument() != null) {
				final RestEsbMobileService service = getService(RestEsbMobileService.class);
				final String npIin = fnoData.getDocument().getPayerIin();
				try {
					if (!service.checkExists(npIin)) {
						// When both flags are set, the error goes to trans_mobile_app; otherwise
						// it goes to whichever flag is set.
						outcome.addCheckErrorMessage(Boolean.parseBoolean(transMobiValue) ? "trans_mobile_app" : "open2_mobile_app", CommonBundleHolder.getMessage(ExceptionKeyHolder.ERROR_F003_01_MP));
					}
				} catch (BusinessException e) {
					// A failed lookup is logged with the document id and reported under its own
					// message key, which is separate from the key for an unregistered IIN.
					LOGGER.error("Fno003_01CheckMPImpl" + " id = " + fnoData.getDocument().getId() + " " + e.getMessage());
					outcome.addCheckErrorMessage(Boolean.parseBoolean(transMobiValue) ? "trans_mobile_app" : "open2_mobile_app", CommonBundleHolder.getMessage(ExceptionKeyHolder.ERROR_F003_01_MP_GET));
				}
			}
		}
	}
}
