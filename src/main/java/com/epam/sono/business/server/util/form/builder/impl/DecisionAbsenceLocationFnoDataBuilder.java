/*
 * Fills a withdrawal-from-account decision form for a request about missing location data, on top
 * of the parent builder's fields. buildData rejects a request with no date or tax code, runs the
 * parent's build, then writes the act date. The overrides mark the reason flag and set the tax
 * authority code. They also look up the leader's full name through TaxDepartmentService by the
 * request's tax code, turning a missing department or a blank name into a FormBuildException.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.model.InisAbsenceLocationRequest;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;

/**
 * Class for the decision of DISMS regarding the absence of the
 * location data.
 */
public class DecisionAbsenceLocationFnoDataBuilder extends AbstractDecisionWithdrawFromAccFnoDataBuilder{

    /**
     * Holds the date, tax code and taxpayer used by the overrides; the constructor reads the
     * taxpayer from it, so it must not be null.
     */
    private final InisAbsenceLocationRequest request;

    private static final Logger LOGGER =
            Logger.getLogger(DecisionAbsenceLocationFnoDataBuilder.class);

    public DecisionAbsenceLocationFnoDataBuilder(IServiceFactoryCallBack serviceFactory,
        InisAbsenceLocationRequest request){
        super(serviceFactory, request.getTaxPayer());
        this.request = request;
    }
    @Override
    protected void buildData() throws FormBuildException {
        // Checked first so the parent's build never starts with an incomplete request.
        checkRequest();
        super.buildData();
        buildActDate();
    }

    @Override
    protected void buildReasonType() {
        setFieldData("cb_place_vio" ,String.valueOf(true));
    }

    /* Leader name is taken from the tax department found by the request's tax code */
    @Override
    protected void buildLeaderName() throws FormBuildException {
        TaxDepartmentService taxDepartmentService =
                getService(TaxDepartmentService.class);
        try {
            TaxDepartment taxDepartment =
                    taxDepartmentService.findTaxDepartmentByCode(
                            request.getTaxCode());

            String leaderName = taxDepartment.getLeaderFullName();
            // A name that StringUtil treats as empty after trimming fails here, and the message
            // names the taxpayer's rnn.
            if (StringUtil.isEmptyStringTrim(leaderName)) {
                throw new FormBuildException(MessageFormat
                        .format("Leader name was not found for tax payer with rnn {0} ",
                                request.getTaxPayer().getRnn()));
            }
            setFieldData("head_name", leaderName);
        }catch (NoObjectException e){
            // A missing department is logged and rethrown as FormBuildException, so callers only
            // see the form-building exception type.
            LOGGER.error("Tax department was not found by specified code {}",
                    request.getTaxCode());
            throw new FormBuildException(MessageFormat
                    .format("Tax department was not found by code {0}",
                            request.getTaxCode()));
        }
    }

    @Override
    protected void buildTaxCode() throws FormBuildException {
        setFieldData("rating_auth_code", request.getTaxCode());
    }

    private void buildActDate() {
        // The request date, already checked non-null in checkRequest, is written as a
        // DD_MM_YYYY_DOTS string.
        String decisionDate = DateUtil.formatDate(request.getDate(),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        setFieldData("date_create", decisionDate);
    }

    private void checkRequest() throws FormBuildException {
        if (request.getDate() == null || request.getTaxCode() == null) {
            LOGGER.debug("Request data: {}", request);
            throw new FormBuildException("Invalid request parameters.");
        }
    }
}
