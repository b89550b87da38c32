/*
 * Fills the invalid-registration decision form on top of the parent builder. After the parent's
 * build it writes the verdict number cut to its last six characters and the verdict date. It also
 * writes the first registration date that VatUtil derives from the inherited vatRegistration. That
 * same date is written to date_sniat_ter_uch after the parent's decision dates.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.ViolationInvalidRegistrationRequest;
import com.epam.sono.business.util.exception.business.FormBuildException;

/**
 * Class for the VAT DISMS decision regarding invalid registration.
 */
public class DecisionViolationInvalidRegFnoDataBuilder extends AbstractDecisionWithdrawFromAccFnoDataBuilder {

    private static final int VERDICT_NUMBER_MAX_LENGTH = 6;

    /**
     * Supplies the taxpayer to the parent constructor and the verdict data; it must not be null
     * because the constructor dereferences it.
     */
    private ViolationInvalidRegistrationRequest request;

    public DecisionViolationInvalidRegFnoDataBuilder(IServiceFactoryCallBack serviceFactoryCallBack,
                                                     ViolationInvalidRegistrationRequest request) {

        super(serviceFactoryCallBack, request.getTaxPayer());
        this.request = request;
    }

    @Override
    protected void buildReasonType() {
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION.getValue(),
                String.valueOf(true));
    }

    @Override
    protected void buildData() throws FormBuildException {
        super.buildData();
        buildVioInvalidRegFields();
    }

    /* Verdict number is cut to its last VERDICT_NUMBER_MAX_LENGTH characters */
    private void buildVioInvalidRegFields() {
        String verdictNumber = request.getVerdictNumber();
        // An empty string is written when the request has no verdict number.
        String verdictNumberToSet = "";
        if (verdictNumber != null) {
            if (verdictNumber.length() <= VERDICT_NUMBER_MAX_LENGTH) {
                verdictNumberToSet = verdictNumber;
            } else {
                // Keeps the tail: "AB-1234567" has length 10, so substring(4, 10) gives "234567";
                // a number of exactly six characters is kept whole.
                verdictNumberToSet = verdictNumber.substring
                        (verdictNumber.length() - VERDICT_NUMBER_MAX_LENGTH,
                        verdictNumber.length());
            }
        }
        setFieldData(VatFieldEnum
                        .KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_NUMBER.getValue(),
                verdictNumberToSet);

        setFieldData(VatFieldEnum
                        .KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_DATE.getValue(),
                request.getVerdictDate());

        setFieldData(VatFieldEnum
                .KEY_VAT_DISMS_REASON_FIRST_REG_DATE.getValue(),
                VatUtil.getFirstRegistrationDate(vatRegistration));
    }

    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();
        // Set after the parent's decision dates, using the same first registration date as the
        // reason field.
        setFieldData("date_sniat_ter_uch", VatUtil
                .getFirstRegistrationDate(vatRegistration));
    }
}
