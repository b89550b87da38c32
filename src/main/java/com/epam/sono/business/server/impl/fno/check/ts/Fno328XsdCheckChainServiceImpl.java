/*
 * Validates a form against its XSD schema. The form data is marshalled to XML bytes and wrapped,
 * together with the client locale and the form version, into a request for
 * DeclarationXsdValidator. Each localized schema error becomes a "format error" message cut to
 * ONE_ERROR_MESSAGE_MAX_LENGTH characters, and a business error or a validator exception becomes a
 * "validation error" message. All messages are added without a field name, and the critical flag
 * is not set here.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.Fno328XsdCheckChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.common.utils.StringUtils;
import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;
import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;
import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;
import com.epam.soto.validation.impl.validation.DeclarationXsdValidator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Fno328XsdCheckChainServiceImpl extends BaseChainServiceImpl implements Fno328XsdCheckChainService<ChainIncomeMarker, CheckFnoOutcome> {

	/**
	 * Caps each localized schema message before the ".." suffix, so one message holds at most 452
	 * characters.
	 */
	public static final int ONE_ERROR_MESSAGE_MAX_LENGTH = 450;
	private static final Logger LOGGER = Logger.getLogger(Fno328XsdCheckChainServiceImpl.class);

	/**
	 * A single parser instance is held per service object and used for every marshal call.
	 */
	private XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);

	@Override
	protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {
		validateByXsd(fnoData, outcome);

	}


	private void validateByXsd(FnoData fnoData, CheckFnoOutcome outcome) {
		InputStream is = null;

		try {
			// If marshalling fails, the failure is logged, added to the outcome and validation
			// is skipped.
			byte[] fnoDataBytes = parser.marshal(fnoData).toByteArray();
			is = new ByteArrayInputStream(fnoDataBytes);
		} catch (BusinessException e) {
			LOGGER.error("Can't get stream from fno data" + e.getMessage());
			outcome.addCheckErrorMessage("Ошибка валидации: не удалось сформировать XML формы");
			return;
		}
		ValidationSourceDataDto validationSourceDataDto = new ValidationSourceDataDto();
		validationSourceDataDto.setClientLocale(LocaleUtil.getLocale());
		// Asks the validator to continue after the first event, so one run can report several
		// schema errors instead of stopping at the first.
		validationSourceDataDto.setContinueAfterFistEvent(true);
		validationSourceDataDto.setVersion(fnoData.getVersion());
		validationSourceDataDto.setFnoInputStream(is);

		DeclarationXsdValidator declarationXsdValidator = new DeclarationXsdValidator();
		ValidationResultDto validationResult = declarationXsdValidator.validate(validationSourceDataDto);
		// A null result adds no messages, so the form then passes this step silently.
		if (validationResult != null) {
			if (validationResult.getLocalizedErrorWrappers() != null) {
				for (LocalizedErrorWrapper localizedErrorWrapper : validationResult.getLocalizedErrorWrappers()) {
					String errorText = localizedErrorWrapper.getLocalizedError();
					String resultMessage = cutErrorMessage("Ошибка формата: ".concat(errorText));
					// A message whose localization failed is still added to the outcome, and its
					// log detail is written separately.
					if (LocalizationStatusEnum.FAILED == localizedErrorWrapper.getLocalizationStatus()) {
						LOGGER.error("Failed localization error text " + localizedErrorWrapper.getMessageForLog());
					}
					outcome.addCheckErrorMessage(resultMessage);
				}
			}
			// Checked after the schema errors, so it comes after them in the outcome.
			String businessError = validationResult.getValidationBusinessError();
			if (!com.epam.soto.common.utils.StringUtils.isEmptyString(businessError)) {
				outcome.addCheckErrorMessage("Ошибка валидации: " + businessError);
			}

			// A validator exception is logged, and added to the outcome as an error unless the
			// business error above already reports it.
			if (validationResult.hasException()) {
				LOGGER.error("Validation exception " + validationResult.getExceptionMessageForLog());
				if (StringUtils.isEmptyString(businessError)) {
					outcome.addCheckErrorMessage("Ошибка валидации: не удалось выполнить проверку по XSD");
				}
			}
		}
	}

	/**
	 * A 500-character message becomes its first 450 characters plus "..", 452 characters in all;
	 * null, empty or short messages are returned unchanged.
	 */
	private String cutErrorMessage(String errorMessage) {
		if (!com.epam.soto.common.utils.StringUtils.isEmptyString(errorMessage) && (errorMessage.length() > ONE_ERROR_MESSAGE_MAX_LENGTH)) {
			return errorMessage.substring(0, ONE_ERROR_MESSAGE_MAX_LENGTH).concat("..");
		}
		return errorMessage;
	}
}
