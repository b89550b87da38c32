/*
 * Validates an FnoData object against an XSD schema: the data is marshalled to XML bytes with a
 * shared SONO_DATA parser, and the stream, locale and the data's own version go to a
 * DeclarationXsdValidator. validate stores the data, clears the error collection, runs
 * validateByXsd and returns that collection, so each call overwrites the previous call's results
 * in the same instance. A marshalling failure, each localized XSD error and a non-empty business
 * error become CustomValidationError entries, whose field label is resolved from a resource key
 * with the validator's locale. Exceptions reported in the result and failed localizations are only
 * logged.
 */
package com.epam.sono.app.validation.fnodata.impl;

import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.AbstractFnoClientValidator;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;
import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;
import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;
import com.epam.soto.validation.impl.validation.DeclarationXsdValidator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 *
 * Class for validate fnoData by xsd schema for version 3.28 via SOTO validator
 *
 */
public class Fno328XsdClientValidator extends AbstractFnoClientValidator {
    private static final Logger LOGGER = Logger.getLogger(Fno328XsdClientValidator.class);

    /**
     * Being static, this single parser instance is shared by every validator object.
     */
    private static final XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);

    private final Locale locale;
    private FnoData fnoData;
    /**
     * validate clears and returns this same collection, so a caller holding an earlier result sees
     * it emptied and refilled on the next call.
     */
    private Collection<IFnoClientValidatorError> errors = new ArrayList<>();

    public Fno328XsdClientValidator(Locale locale) {
        this.locale = locale;
    }

    @Override
    public Collection<IFnoClientValidatorError> validate(FnoData fnoData) {
        // validateByXsd reads the data from this field rather than from a parameter, so it must be
        // assigned before that call.
        this.fnoData = fnoData;
        errors.clear();

        validateByXsd();

        return errors;
    }

    public Locale getLocale() {
        return this.locale;
    }

    private void validateByXsd() {

        InputStream is = null;
        // If marshalling fails, the failure is reported as an error and XSD validation is skipped.
        try {
            byte[] fnoDataBytes = parser.marshal(fnoData).toByteArray();
            is = new ByteArrayInputStream(fnoDataBytes);
        } catch (BusinessException e) {
            LOGGER.info("Can't get stream from fno data" + e.getMessage());
            errors.add(new CustomValidationError(FnoValidateKeyHolder.FNO_VALIDATE_ERROR, e.getMessage()));
            return;
        }
        ValidationSourceDataDto validationSourceDataDto = new ValidationSourceDataDto();
        validationSourceDataDto.setClientLocale(locale);
        validationSourceDataDto.setContinueAfterFistEvent(true);
        // The schema version comes from the data itself, so data carrying any version is passed on
        // with that version.
        validationSourceDataDto.setVersion(fnoData.getVersion());
        validationSourceDataDto.setFnoInputStream(is);

        LOGGER.info("Start soto validate ... declarationXsdValidator");

        DeclarationXsdValidator declarationXsdValidator = new DeclarationXsdValidator();
        ValidationResultDto validationResult = declarationXsdValidator.validate(validationSourceDataDto);

        LOGGER.info("End soto validate ... declarationXsdValidator");

        // A null result or a null error list adds nothing, so the collection can come back empty
        // here.
        if (validationResult != null) {
            if (validationResult.getLocalizedErrorWrappers() != null) {
                for (LocalizedErrorWrapper localizedErrorWrapper : validationResult.getLocalizedErrorWrappers()) {
                    String errorText = localizedErrorWrapper.getLocalizedError();
                    errors.add(new CustomValidationError(FnoValidateKeyHolder.FNO_VALIDATE_XSD_ERROR, errorText));
                    // An error whose localization failed is still added with whatever text
                    // getLocalizedError returned; the failure is only written to the log.
                    if (LocalizationStatusEnum.FAILED == localizedErrorWrapper.getLocalizationStatus()) {
                        LOGGER.info("Failed localization error text " + localizedErrorWrapper.getMessageForLog());
                    }
                }
            }
            String businessError = validationResult.getValidationBusinessError();
            if (!StringUtil.isEmptyString(businessError)) {
                errors.add(new CustomValidationError(FnoValidateKeyHolder.FNO_VALIDATE_ERROR, businessError));
            }
            // An exception recorded in the result is logged but adds no error, so the caller may
            // receive an empty collection in that case.
            if (validationResult.hasException())
                LOGGER.info("Validation exception " + validationResult.getExceptionMessageForLog());
        }
    }


    private class CustomValidationError implements IFnoClientValidatorError {

        private ResourceKeyHolder fieldKey;
        private String message;

        public CustomValidationError(ResourceKeyHolder fieldKey, String message) {
            this.fieldKey = fieldKey;
            this.message = message;
        }

        @Override
        public String getFieldKey(Locale locale) {
            // The locale argument is not used; the label is resolved with the enclosing
            // validator's locale, which this inner class reaches through
            // Fno328XsdClientValidator.this.
            return BundleHelper.getMessageExtended(CommonBundleHolder.class, fieldKey, Fno328XsdClientValidator.this.getLocale(), false);
        }

        @Override
        public String getMessageKey(Locale locale) {
            // Returns the stored text unchanged, such as the marshalling exception message or a
            // localized XSD error, rather than looking up a key.
            return message;
        }
    }

}
