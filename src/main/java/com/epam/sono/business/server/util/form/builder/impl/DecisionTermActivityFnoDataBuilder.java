/*
 * Fills the termination-of-activity decision form; the parent builder does the rest and this class
 * only marks its reason flag.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;

/**
 * This class is for the termination of activity decision form.
 */
public class DecisionTermActivityFnoDataBuilder extends
        AbstractDecisionWithdrawFromAccFnoDataBuilder {

    public DecisionTermActivityFnoDataBuilder(IServiceFactoryCallBack serviceFactory,
                                               TaxPayer taxPayer) {
        super(serviceFactory, taxPayer);
    }

    @Override
    protected void buildReasonType() {
        // The flag is stored as String.valueOf(true), which is "true", as in the other decision
        // builders.
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY
                .getValue(), String.valueOf(true));
    }
}
