/*
 * Fills the lack-of-exceeding decision form: the overrides mark that reason flag and, after the
 * parent's decision dates, set date_sniat_ter_uch to the registration date.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.util.DateUtil;

/**
 * Builder for the lack of exceeding decision form.
 */
public class DecisionLackExceedingFnoDataBuilder extends
        AbstractDecisionWithdrawFromAccFnoDataBuilder {

    public DecisionLackExceedingFnoDataBuilder(IServiceFactoryCallBack serviceFactory,
                                         TaxPayer taxPayer) {
        super(serviceFactory, taxPayer);
    }

    @Override
    protected void buildReasonType() {
        setFieldData(VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING
                .getValue(), String.valueOf(true));
    }

    /* Dismiss date is the registration date */
    @Override
    protected void buildDecisionDates() {
        super.buildDecisionDates();
        // Unlike the builders that pass a Date, this writes a DD_MM_YYYY_DOTS string, so the
        // dismiss date here is always the registration date.
        setFieldData("date_sniat_ter_uch", DateUtil.formatDate(vatRegistration
                .getRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
    }
}
