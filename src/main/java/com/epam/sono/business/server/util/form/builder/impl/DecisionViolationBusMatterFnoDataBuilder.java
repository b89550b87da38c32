package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.ViolationBusMatterRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

/**
 * Class for the decision of DISMS regarding a violation of a business matter
 * form creation.
 */
public class DecisionViolationBusMatterFnoDataBuilder extends AbstractDecisionWithdrawFromAccFnoDataBuilder {

    /**
     * Judicial act numbers longer than this keep only their last six characters.
     */
    private static final int ACT_NUMBER_MAX_LENGTH = 6;
    private static final Logger LOGGER =
            Logger.getLogger(DecisionViolationBusMatterFnoDataBuilder.class);

    private ViolationBusMatterRequest request;

    public DecisionViolationBusMatterFnoDataBuilder(IServiceFactoryCallBack serviceFactoryCallBack,
                                                    ViolationBusMatterRequest request) {

        super(serviceFactoryCallBack, request.getTaxPayer());
        this.request = request;
    }

    /* Reason type is set. Reason type is
     'Violation of the business matter' */
    @Override
    protected void buildReasonType() {
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER.getValue(),
                String.valueOf(true));
    }

    /* Some additional fields are set */
    @Override
    protected void buildData() throws FormBuildException {
        // Parent fields are built first, then the act number, act date and crime date.
        super.buildData();
        buildVioBusMatterFields();
    }

    /* Specific fields are built here. Judical act date and
    number and crime date */
    private void buildVioBusMatterFields() {
        String actNumber = request.getJudicalActNumber();
        String actNumberToSet = "";
        if (actNumber != null) {
            // For example, "AB1234567" becomes "234567". A number of six characters or fewer
            // passes whole, and a null number is sent as an empty string.
            if (actNumber.length() <= ACT_NUMBER_MAX_LENGTH) {
                actNumberToSet = actNumber;
            } else {
                actNumberToSet = actNumber.substring(actNumber.length() - ACT_NUMBER_MAX_LENGTH,
                        actNumber.length());
            }
        }
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_JUDICAL_ACT_NUMBER.getValue(),
                actNumberToSet);

        // The act date and crime date go in as given; of these, checkInputParams requires only the
        // crime date.
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_JUDICAL_ACT_DATE.getValue(),
                request.getJudicalActDate());

        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_CRIME_DATE.getValue(),
                request.getCrimeDate());
    }

    /* To be able to recalculate dismiss date, we should change parent's
    class default behaviour */
    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();
        // Holds the dismiss date, not the decision date. It is set after the parent's dates.
        Date decisionDate = calculateDismissDate();
        setFieldData("date_sniat_ter_uch", decisionDate);
    }

    /* Date of dismiss is calculated according to the following criteria:
    - if unregistration date is set and is before crime date, it is chosen,
    otherwise crime date is chosen.
    - if being calculated according to previous approach date is earlier than
    registration date - then date of dissmissal is set to the same value as
    registration date. */
    private Date calculateDismissDate() {
        Date crimeDate = request.getCrimeDate();
        Date regDate = vatRegistration.getRegistrationDate();
        Date unregDate = vatRegistration.getUnRegistrationDate();
        Date dismissDate = null;
        // The unregistration date is taken only when it is strictly before the crime date;
        // otherwise the crime date is used.
        if (unregDate != null && unregDate.compareTo(crimeDate) < 0) {
            dismissDate = unregDate;
        } else {
            dismissDate = crimeDate;
        }
        // A result earlier than the registration date is raised to it. A null result or a null
        // registration date skips this step.
        if (dismissDate != null && regDate != null
                && dismissDate.compareTo(regDate) < 0) {
            dismissDate = regDate;
        }
        return dismissDate;
    }

     /* Crime date must be filled */
     @Override
    protected void checkInputParams() throws FormBuildException {
        super.checkInputParams();
        // The crime date is required: it is both a form field and the fallback dismiss date.
        if (request.getCrimeDate() == null) {
            LOGGER.debug("FnoData is : {}", String.valueOf(request.getCrimeDate()));
            throw new FormBuildException("Form data was not created."
                    + " Because of input parameters is not valid.");
        }
    }
}
