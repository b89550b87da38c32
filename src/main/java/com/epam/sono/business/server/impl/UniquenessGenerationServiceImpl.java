package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.UniquenessGenerationService;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.InternalDataException;
import com.epam.sono.business.util.logging.Logger;

/**
 * The implementation of {@link UniquenessGenerationService}.
 * 
 * 
 */
public class UniquenessGenerationServiceImpl
    extends AbstractService
    implements UniquenessGenerationService {

    /** name of the EEA sequence. */
    private static final String SEQ_EEA_NUMBER =
        "SEQ$EEA_NUMBER_COUNTER";

    /** name of the EIS business id sequence. */
    private static final String SEQ_EIS_BUSINESS_ID =
        "SEQ$EIS_BUSINESS_ID";

    /** name of the unregistration decision Id sequence. */
    private static final String SEQ_UNREG_DECISION_NUMBER =
        "SONO#DATA.SEQ$UNREG_DECISION_NUMBER";

    /** name of the unregistration decision Id sequence for VAT. */
    private static final String SEQ_VAT_UNREG_DECISION_NUMBER =
        "SONO#DATA.SEQ$VAT_UNREG_DECISION_NUMBER";

    /** "0" value. */
    private static final String VALUE_ZERO = "0";

    /**
     * Logger.
     */
    private static final Logger LOGGER
        = Logger.getLogger(UniquenessGenerationServiceImpl.class);

    /**
     * Creates and returns the instance of this class.
     * 
     * @return the {@link UniquenessGenerationService}
     */
    public static UniquenessGenerationService getUniquenessGenerationService() {
        return new UniquenessGenerationServiceImpl();
    }

    @Override
    public String generateEEAgreementNumber(TaxDepartment taxDepartment)
        throws InternalDataException {

        String result = "0";
        String code = taxDepartment.getDepartmentCode();
        switch (code.length()) {
        case 3:
            result = "0" + code;
            break;

        case 4:
            result = code;
            break;

        default:
            throw new InternalDataException(
                    ExceptionKeyHolder.MESSAGE_ID_TAX_ORG_CODE);
        }

        LOGGER.debug("Select from sequence= {}...",
                new Object[] {SEQ_EEA_NUMBER});
        result += this.getSequenceNextValue(SEQ_EEA_NUMBER);

        return result;
    }

    @Override
    public Long generateEISRequestBusinessIdentifier() {
        LOGGER.debug("Select from sequence= {}...",
                new Object[] {SEQ_EIS_BUSINESS_ID});
        return this.getSequenceNextValue(SEQ_EIS_BUSINESS_ID);
    }

// TODO: Think about renaming to cover both direct and trustee UnregDecision(s).
    @Override
    public Long generateUnregDecisionNumber() {
        LOGGER.debug("Select from sequence= {}...",
                new Object[] {SEQ_UNREG_DECISION_NUMBER});
        return this.getSequenceNextValue(SEQ_UNREG_DECISION_NUMBER);
    }

// TODO: Think about renaming to cover both direct and trustee VatUnregDecision(s).
    @Override
    public Integer generateVatReqUnregDecisionNumber() {
        LOGGER.debug("Select from sequence= {}...",
                new Object[] {SEQ_VAT_UNREG_DECISION_NUMBER});
        return this.getSequenceNextValue(
                SEQ_VAT_UNREG_DECISION_NUMBER).intValue();
    }
}
