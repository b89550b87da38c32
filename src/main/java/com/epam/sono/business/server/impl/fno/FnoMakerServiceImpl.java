/*
 * Builds a filled decision form for withdrawing a taxpayer from registration, starting from a
 * deregistration request. createDecisionWithdrawFromAccForm rejects a null request through
 * checkInputParams. It then asks getFnoDataBuilder for a data builder chosen by the request's
 * runtime type, wraps that builder in a DecisionWithdrawFromAccFormBuilder, and lets a new
 * DecisionWithdrawFromAccForm fill itself from it. Both builders share one serviceFactoryCallBack,
 * which routes their service lookups back to this service's inherited getService and turns any
 * lookup failure into NoObjectException.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.fno.FnoMakerService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.builder.impl.AbstractDecisionWithdrawFromAccFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionAbsenceLocationFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionFailureSubmitReportFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionInactiveOnArt579FnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionInactiveReregistrationFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionInactivityFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionLackExceedingFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionTermActivityFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionViolationBusMatterFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionViolationInvalidRegFnoDataBuilder;
import com.epam.sono.business.server.util.form.builder.impl.DecisionWithdrawFromAccFormBuilder;
import com.epam.sono.business.server.util.form.impl.DecisionWithdrawFromAccForm;
import com.epam.sono.business.server.util.form.model.DeregLackExceedingRequest;
import com.epam.sono.business.server.util.form.model.DeregistrationRequest;
import com.epam.sono.business.server.util.form.model.FailureSubmitReportRequest;
import com.epam.sono.business.server.util.form.model.InactiveOnArt579Request;
import com.epam.sono.business.server.util.form.model.InactiveReregistrationRequest;
import com.epam.sono.business.server.util.form.model.InactivityRequest;
import com.epam.sono.business.server.util.form.model.InisAbsenceLocationRequest;
import com.epam.sono.business.server.util.form.model.TermActivityRequest;
import com.epam.sono.business.server.util.form.model.ViolationBusMatterRequest;
import com.epam.sono.business.server.util.form.model.ViolationInvalidRegistrationRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

/**
 * The service keeps no per-request state, since each call builds fresh builders and a fresh form.
 * The only instance state is the callback bound to this object.
 */
public final class FnoMakerServiceImpl extends AbstractService implements FnoMakerService {

    /** Service factory call back. */
    private final IServiceFactoryCallBack serviceFactoryCallBack = new ServiceFactoryCallBack(this);

    /** Invalid input parameters error message. */
    private static final String INVALID_INPUT_PARAMETERS_ERROR_MESSAGE = "Invalid input parameters.";

    /** Logger for this class. */
    private static final Logger LOGGER = Logger.getLogger(FnoMakerServiceImpl.class);

    @Override
    public IForm createDecisionWithdrawFromAccForm(DeregistrationRequest request) throws FormBuildException {
        // Logs the request type before validation, and logs the full request only after the null
        // check has passed.
        LOGGER.debug(request.getClass().getSimpleName() + " is received.");
        checkInputParams(request);
        LOGGER.debug("Request details : {}", request);

        // For a request type that has no branch in getFnoDataBuilder, this line throws
        // IllegalArgumentException, which is unchecked. That exception is not the declared
        // FormBuildException, so callers that catch only FormBuildException will not handle it.
        AbstractDecisionWithdrawFromAccFnoDataBuilder fnoDataBuilder = getFnoDataBuilder(request);
        DecisionWithdrawFromAccFormBuilder formBuilder =
                new DecisionWithdrawFromAccFormBuilder(fnoDataBuilder, serviceFactoryCallBack);
        LOGGER.debug("Start to create decision to withdraw from the registration.");
        // Each call creates a new form object and fills it through the builder. Any exception
        // raised while filling propagates unchanged to the caller.
        final IForm form = new DecisionWithdrawFromAccForm().createFilledForm(formBuilder);
        LOGGER.debug("Decision was created successfully.");
        return form;
    }

    /**
     * Returns {@link AbstractDecisionWithdrawFromAccFnoDataBuilder} depending on specified {@code request}.
     * @param request the {@link DeregistrationRequest} to find {@link AbstractDecisionWithdrawFromAccFnoDataBuilder}
     * @return fno data builder
     */
    private AbstractDecisionWithdrawFromAccFnoDataBuilder getFnoDataBuilder(DeregistrationRequest request) {
        // The instanceof tests run top to bottom and the first match wins. If one listed request
        // type extended another, its position in this chain would decide which builder it gets.
        // The failure-to-submit-report, term-activity and lack-exceeding builders receive only
        // request.getTaxPayer(). The other six receive the request itself, cast to its subtype.
        if (request instanceof FailureSubmitReportRequest) {
            return new DecisionFailureSubmitReportFnoDataBuilder(serviceFactoryCallBack, request.getTaxPayer());
        } else if (request instanceof InisAbsenceLocationRequest) {
            return new DecisionAbsenceLocationFnoDataBuilder(serviceFactoryCallBack, (InisAbsenceLocationRequest) request);
        } else if (request instanceof ViolationBusMatterRequest) {
            return new DecisionViolationBusMatterFnoDataBuilder(serviceFactoryCallBack, (ViolationBusMatterRequest) request);
        } else if (request instanceof TermActivityRequest) {
            return new DecisionTermActivityFnoDataBuilder(serviceFactoryCallBack, request.getTaxPayer());
        } else if (request instanceof DeregLackExceedingRequest) {
            return new DecisionLackExceedingFnoDataBuilder(serviceFactoryCallBack, request.getTaxPayer());
        } else if (request instanceof ViolationInvalidRegistrationRequest) {
            return new DecisionViolationInvalidRegFnoDataBuilder(serviceFactoryCallBack,
                    (ViolationInvalidRegistrationRequest) request);
        } else if (request instanceof InactiveReregistrationRequest) {
            return new DecisionInactiveReregistrationFnoDataBuilder(serviceFactoryCallBack,
                    (InactiveReregistrationRequest) request);
        } else if (request instanceof InactivityRequest) {
            return new DecisionInactivityFnoDataBuilder(serviceFactoryCallBack,
                    (InactivityRequest) request);
        } else if (request instanceof InactiveOnArt579Request) {
            return new DecisionInactiveOnArt579FnoDataBuilder(serviceFactoryCallBack,
                    (InactiveOnArt579Request) request);
        }
        // This line is reached for a plain DeregistrationRequest or for any subtype not tested
        // above. Supporting a new request type needs a new branch before it.
        throw new IllegalArgumentException("Handler for " + request.getClass().getSimpleName() + " is not registered");
    }

    /**
     * Checks input parameters for validity.
     * @param objects the array of objects to check
     * @throws FormBuildException if at least one of input parameters is {@code null};
     * or if {@code objects} array is null or empty
     */
    private void checkInputParams(Object... objects) throws FormBuildException {
        LOGGER.debug("Start to check input parameters.");
        // When the method is called with a single argument, Java wraps it in a one-element array,
        // even if that argument is null. So this branch fires only for a call with no arguments or
        // an explicit null array.
        if (objects == null || objects.length == 0) {
            LOGGER.error(INVALID_INPUT_PARAMETERS_ERROR_MESSAGE);
            throw new FormBuildException(INVALID_INPUT_PARAMETERS_ERROR_MESSAGE);
        }

        // The loop stops at the first null element. The same message is logged and thrown whether
        // the array or one of its elements is the problem.
        for (Object object : objects) {
            if (object == null) {
                LOGGER.error(INVALID_INPUT_PARAMETERS_ERROR_MESSAGE);
                throw new FormBuildException(INVALID_INPUT_PARAMETERS_ERROR_MESSAGE);
            }
        }
        LOGGER.debug("Input parameters are valid.");
    }


    /**
     * Implementation of {@link IServiceFactoryCallBack}.
     */
    private final class ServiceFactoryCallBack implements IServiceFactoryCallBack {

        /** FnoForm maker service. */
        private final FnoMakerServiceImpl fnoMakerService;

        /**
         * Creates service factory call back.
         * @param fnoMakerService the fnoMakerService
         */
        private ServiceFactoryCallBack(FnoMakerServiceImpl fnoMakerService) {
            // The callback holds the owning service explicitly, so lookups always use that
            // service's getService.
            this.fnoMakerService = fnoMakerService;
        }

        /**
         * Any exception from the lookup, checked or runtime, is logged and rethrown as
         * NoObjectException. Builders therefore deal with only this one exception type.
         */
        @Override
        public <T extends Service> T getService(Class<T> serviceInterface) throws NoObjectException {
            try {
                return fnoMakerService.getService(serviceInterface);
            } catch (Exception e) {
                LOGGER.error("Ann error occurred during service creation.", e);
                throw new NoObjectException(e);
            }
        }
    }
}
