package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.InactivityRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 * Form data builder for inactivity decision forms.
 * The reason field differs depending on the request and is
 * taken from it.
 */
public class DecisionInactivityFnoDataBuilder extends AbstractDecisionWithdrawFromAccFnoDataBuilder {

    private static final Logger LOGGER =
            Logger.getLogger(DecisionInactivityFnoDataBuilder.class);

    private final InactivityRequest request;

    public DecisionInactivityFnoDataBuilder(IServiceFactoryCallBack serviceFactory,
                                            InactivityRequest request) {
        super(serviceFactory, request.getTaxPayer());
        this.request = request;
    }

    /* Sets reason type. Reason field name is given by the request */
    @Override
    protected void buildReasonType() {
        // The field name varies per request, so one builder covers several inactivity reasons. It
        // must be non-null, see checkInputParams.
        setFieldData(request.getUnregReasonFieldName(),
                String.valueOf(true));
    }

    /* The only difference in calculation of dates here lies in dismiss date */
    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();
        setFieldData("date_sniat_ter_uch",
                calculateDismissDate());
    }

    /* Date of dismiss is calculated according to the following criteria:
    - if the dismiss date from the request is not before registration date,
    it is used. Otherwise registration date is used, since the registration
    can't be suspended before it started.
     */
    private Date calculateDismissDate() {
        Date regDate = vatRegistration.getRegistrationDate();

        Date requestDismissDate = request.getDismissDate();
        Date dismissDate;
        // The request's dismiss date is kept only if it is on or after the registration date. A
        // missing or earlier date falls back to the registration date.
        if (requestDismissDate != null && requestDismissDate.compareTo(regDate) >= 0) {
            dismissDate = requestDismissDate;
        } else {
            dismissDate = regDate;
        }
        return dismissDate;
    }

    /* Reason field name must be present, otherwise the reason can't be filled */
    @Override
    protected void checkInputParams() throws FormBuildException {
        super.checkInputParams();
        // Only the reason field name is checked. A null dismiss date is accepted and falls back to
        // the registration date.
        if (request.getUnregReasonFieldName() == null) {
            LOGGER.debug("FnoData is : {}", String.valueOf(request.getUnregReasonFieldName()));
            throw new FormBuildException("Form data was not created."
                    + " Because of input parameters is not valid.");
        }
    }
}
