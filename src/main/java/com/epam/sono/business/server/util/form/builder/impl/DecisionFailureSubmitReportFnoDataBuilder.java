package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;

/**
 * Class of builder for the failure to submit report decision data mapping.
 */
public class DecisionFailureSubmitReportFnoDataBuilder extends
        AbstractDecisionWithdrawFromAccFnoDataBuilder {

    /**
     * Takes the tax payer directly because this decision uses no request data.
     */
    public DecisionFailureSubmitReportFnoDataBuilder(IServiceFactoryCallBack serviceFactory,
                                                  TaxPayer taxPayer) {
        super(serviceFactory, taxPayer);
    }

    /* Sets reason type. Reason type is violation of tax documents */
    @Override
    protected void buildReasonType() {
        // Only the tax-document violation flag is set here; all other fields and dates come from
        // the parent builder.
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC
                .getValue(), String.valueOf(true));
    }
}
