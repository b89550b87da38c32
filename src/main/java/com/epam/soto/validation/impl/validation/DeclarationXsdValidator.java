/*
 * Validates a declaration stream against the declaration XSD when its version falls inside a
 * configured inclusive range, reporting most failures inside a ValidationResultDto instead of
 * throwing. The stream is first rewritten by DeclarationXmlTransformer, then unmarshalled into Fno
 * with the loaded schema while a DeclarationXsdValidationEventHandler collects validation events.
 * Collected events are localized into the result. Transformation and unmarshalling failures set a
 * localized business error, the exception flag and a log message, while system failures set only
 * the flag and log message. Versions outside the range get a localized "not checked by XSD"
 * message and no validation.
 */
package com.epam.soto.validation.impl.validation;

import com.epam.soto.common.impl.configuration.ConfigurationKeyHolder;
import com.epam.soto.common.impl.configuration.ConfigurationManager;
import com.epam.soto.common.impl.localization.ExternalBundleHolder;
import com.epam.soto.localization.api.XsdErrorsLocalizer;
import com.epam.soto.localization.impl.XsdErrorsLocalizerImpl;
import com.epam.soto.validation.api.transformation.DeclarationTransformer;
import com.epam.soto.validation.api.validation.DeclarationValidator;
import com.epam.soto.validation.dto.ValidationResultDto;
import com.epam.soto.validation.dto.ValidationSourceDataDto;
import com.epam.soto.validation.exeptions.TransformationException;
import com.epam.soto.validation.exeptions.ValidationSystemException;
import com.epam.soto.validation.exeptions.XsdValidationException;
import com.epam.soto.validation.impl.transformation.DeclarationXmlTransformer;
import com.epam.soto.validation.impl.validation.marshall.JAXBValidationService;
import com.epam.soto.validation.impl.validation.schemas.SchemaLoader;
import com.epam.soto.validation.keyholder.ValidationKeyHolder;
import com.epam.soto.validation.model.declaration.Fno;
import com.epam.soto.validation.utils.TransformationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Locale;
import java.util.logging.Logger;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.transform.stream.StreamSource;

/**
 * Provides xsd validation of Fno controlled versions: <br>
 *
 * 1.First accept and transform declaration to create xsd compatible xml
 * with use of {@link DeclarationTransformer} and {@link DeclarationXmlTransformer} <br>
 *
 * 2.Then unmarshalled it with {@link JAXBValidationService} <br>
 *
 * 3.Catch errors, using {@link DeclarationXsdValidationEventHandler} <br>
 *
 * 4.Localize errors, using{@link XsdErrorsLocalizer} implementation <br>
 *
 */
public class DeclarationXsdValidator implements DeclarationValidator {

    private final static Logger LOGGER = Logger.getLogger(DeclarationXsdValidator.class.getName());

    @Override
    public ValidationResultDto validate(ValidationSourceDataDto sourceDataDto) throws RuntimeException {
        LOGGER.info("Validate starting ...");
        // The defaults are an empty business error and no exception; the branches below overwrite
        // them as needed.
        ValidationResultDto xsdValidationResultDto = initValidationResultDefaultData();

        // A null stream is the only case rejected by throwing; other failures are reported through
        // the result object.
        if (sourceDataDto.getFnoInputStream() == null)
            throw new RuntimeException("Critical error fnoInputStream is null!");

        // Both bounds come from configuration as strings; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which leaves this method.
        int versionStartCheck = Integer.parseInt(ConfigurationManager.getInstance().getProperty(
                ConfigurationKeyHolder.CHECK_BY_XSD_ENABLED_FROM_VERSION));
        int versionEndCheck = Integer.parseInt(ConfigurationManager.getInstance().getProperty(
                ConfigurationKeyHolder.CHECK_BY_XSD_ENABLED_TO_VERSION));
        int fnoVersion = sourceDataDto.getVersion();

        // Both bounds are inclusive: with bounds 5 and 7, versions 5, 6 and 7 are validated while
        // 4 and 8 are not.
        if (fnoVersion >= versionStartCheck && fnoVersion <= versionEndCheck) {
            DeclarationTransformer declarationTransformer = new DeclarationXmlTransformer();
            // The list stays null when transformation or validation throws, so
            // handleValidationEvents then adds no localized errors.
            LinkedList<ValidationEvent> validationEvents = null;
            OutputStream outputStream = null;

            try {
                // transform closes the declaration's input stream, so the DTO's stream cannot be
                // read again after this call.
                outputStream = declarationTransformer.transform(sourceDataDto.getFnoInputStream());
                InputStream transformationResult = TransformationUtils.convertOutputStreamToInputStream(outputStream);
                validationEvents = validateByXsd(transformationResult, sourceDataDto.isContinueAfterFistEvent());
            } catch (TransformationException e) {
                // The user sees only the localized transformation message; the log message joins
                // the exception message with its cause's message.
                xsdValidationResultDto.setValidationBusinessError(ExternalBundleHolder.
                        getLocalizedMessage(sourceDataDto.getClientLocale(),
                                ValidationKeyHolder.VALIDATION_TRANSFORMATION_CRITICAL_ERROR));
                xsdValidationResultDto.setHasException(true);
                xsdValidationResultDto.setExceptionMessageForLog(e.getMessage() + " " + e.getCause().getMessage());
            } catch (XsdValidationException e) {
                xsdValidationResultDto.setValidationBusinessError(ExternalBundleHolder.
                        getLocalizedMessage(sourceDataDto.getClientLocale(),
                                ValidationKeyHolder.VALIDATION_VALIDATION_CRITICAL_ERROR));
                xsdValidationResultDto.setHasException(true);
                xsdValidationResultDto.setExceptionMessageForLog(e.getMessage() + " " + e.getCause().getMessage());
            } catch (ValidationSystemException e) {
                // A system failure, such as a stream that cannot be closed, sets no business
                // error, so the user-facing message stays empty.
                xsdValidationResultDto.setHasException(true);
                xsdValidationResultDto.setExceptionMessageForLog(e.getMessage() + " " + e.getCause().getMessage());
            } finally {
                if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // A close failure is recorded only in the exception flag and log message
                        // and does not stop event handling below.
                        xsdValidationResultDto.setHasException(true);
                        xsdValidationResultDto.setExceptionMessageForLog(e.getMessage() + " " + e.getCause().getMessage());
                    }
            }
            // This runs on every in-range path, including failures, where the null event list
            // makes it do nothing.
            handleValidationEvents(validationEvents, sourceDataDto.getClientLocale(), xsdValidationResultDto);
        } else {
            // Returning early here also skips the "Validate finished" log line.
            xsdValidationResultDto.setValidationBusinessError(ExternalBundleHolder.
                    getLocalizedMessage(sourceDataDto.getClientLocale(),
                            ValidationKeyHolder.VALIDATION_FNO_VERSION_NOT_CHECKED_BY_XSD));
            return xsdValidationResultDto;
        }
        LOGGER.info("Validate finished ...");
        return xsdValidationResultDto;
    }

    /**
     *
     * @param inputStream - stream of declaration
     * @param continueAfterFistEvent - used as flag of continue or break validation execution after first event
     * @return - LinkedList with errors item
     * @throws XsdValidationException
     */
    private LinkedList<ValidationEvent> validateByXsd(InputStream inputStream,
                                                      boolean continueAfterFistEvent) throws XsdValidationException {
        // The flag decides what the handler returns for each event: false stops unmarshalling at
        // the first event, true lets it collect every event.
        DeclarationXsdValidationEventHandler eventHandler = new DeclarationXsdValidationEventHandler(continueAfterFistEvent);
        Unmarshaller unmarshaller = null;
        try {
            // A new JAXB service and a freshly loaded schema are built on every call.
            JAXBValidationService<Fno> jaxbService = new JAXBValidationService<>(Fno.class, SchemaLoader.loadDeclarationSchema());
            unmarshaller = jaxbService.getUnmarshaller();
            unmarshaller.setEventHandler(eventHandler);
            // The unmarshalled Fno object is discarded; only the events collected by the handler
            // are used.
            unmarshaller.unmarshal(new StreamSource(inputStream));
        } catch (UnmarshalException e) {
            if (!continueAfterFistEvent) {
                /*
                UnmarshalException appears when continueAfterFistEvent = false and an event exists,
                because the handler stops unmarshalling. It is ignored; the collected events are returned.
                 */
            } else {
                // When the handler keeps going after events, an UnmarshalException is taken to
                // mean the document could not be read at all or JAXB is misconfigured.
                throw new XsdValidationException("Xsd validation critical error. Incoming document not " +
                        "recognized or JAXB incorrect configuration!", e);
            }
        } catch (Exception e) {
            // Any other exception, including a failure to load the schema or build the service, is
            // also reported as a critical validation error.
            throw new XsdValidationException("Xsd validation critical error. Incoming document not " +
                    "recognized or JAXB incorrect configuration!", e);
        }
        // An empty list means the document passed XSD validation.
        return eventHandler.getEventList();
    }

    private ValidationResultDto initValidationResultDefaultData() {
        ValidationResultDto validationResult = new ValidationResultDto();
        validationResult.setValidationBusinessError("");
        validationResult.setHasException(false);
        return validationResult;
    }

    private void handleValidationEvents(LinkedList<ValidationEvent> validationEvents, Locale locale,
                                        ValidationResultDto validationResultDto) {
        // Both a null list, after a failure, and an empty list, for a valid document, leave the
        // localized error wrappers unset.
        if (validationEvents != null && !validationEvents.isEmpty()) {
            XsdErrorsLocalizer localizer = new XsdErrorsLocalizerImpl();
            validationResultDto.setLocalizedErrorWrappers(
                    localizer.localizeXsdErrorsFromEventList(validationEvents, locale, false));
        }
    }


}
