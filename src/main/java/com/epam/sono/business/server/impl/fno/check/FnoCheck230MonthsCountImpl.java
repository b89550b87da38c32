/*
 * Validates the months-count field of form 230.00 as one step of a chain, adding error messages to
 * the outcome instead of throwing. The declaration type picks the rules. Regular documents are
 * checked against the report year and the taxpayer-category fields 5_A and 5_F. Primary documents
 * must carry the months field. Additional and additional-notice documents for the new-form year
 * need it when 5_A is filled. The three type blocks are separate ifs rather than else branches, so
 * each one applies whenever its own type test holds.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.FnoCheck230MonthsCount;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyHelper;
import com.epam.sono.business.util.logging.Logger;

/**
 * Verifying form 230.00.
 * Checks the presence of fill of the months count field depending on the declaration type.
 */
public class FnoCheck230MonthsCountImpl
    extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
    implements FnoCheck230MonthsCount<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(FnoCheck230MonthsCountImpl.class);

    private static final String PRIMARY_ERROR_MESSAGE = "Не указано количество месяцев, за которое представляется ФНО";

    /**
     * Used alone for plain period errors and as the prefix of the two category messages below,
     * which begin with a full stop so the joined text reads as two sentences.
     */
    private static final String PERIOD_ERROR_MESSAGE = "Неверно указан налоговый период";

    private static final String A_CATEGORY_ERROR_MESSAGE = ". При указании категории налогоплательщика \"\u0410\" необходимо указать количество месяцев";

    private static final String F_CATEGORY_ERROR_MESSAGE = ". При указании категории налогоплательщика \"F\" необходимо указать количество месяцев";

    /**
     * Report year in which the regular-form rules depend on the category fields; earlier years
     * follow the simpler rule further down.
     */
    private static final int NEW_FORM_YEAR = 2012;

    @Override
    protected void execute(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {
        LOGGER.debug("Document is PRIMARY or REGULAR -> Check fillness of the 'months count' field");

        Document doc = income.getDocument();
        TabDeclarationType docType = doc.getDeclarationType();
        // The months count is tested only for presence, while the category fields are tested for
        // being filled.
        boolean isMonthCountFilled = DocumentPropertyHelper.isPropertyExists(doc, FnoPropertyEnum.FNO_230_00_MONTH_FIELD);
        boolean isCandidate = DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_A);

        if (docType.isRegular()) {
            // REGULAR form control
            if (doc.getReportYear() == NEW_FORM_YEAR) {
                // New form control
                boolean isElections = DocumentPropertyHelper.isPropertyFilled(doc, FnoPropertyEnum.FNO_230_00_5_F);

                // Branch order matters: a document with both categories filled and no months gets
                // only the 5_A message.
                if (isCandidate && !isMonthCountFilled) {
                    outcome.addCheckErrorMessage(
                            DeclarationTypeEnum.REGULAR.getTagName(),
                            PERIOD_ERROR_MESSAGE + A_CATEGORY_ERROR_MESSAGE);
                } else if (isElections && !isMonthCountFilled) {
                    outcome.addCheckErrorMessage(
                            DeclarationTypeEnum.REGULAR.getTagName(),
                            PERIOD_ERROR_MESSAGE + F_CATEGORY_ERROR_MESSAGE);
                } else if (!isElections && !isCandidate && isMonthCountFilled) {
                    outcome.addCheckErrorMessage(
                            DeclarationTypeEnum.REGULAR.getTagName(),
                            PERIOD_ERROR_MESSAGE);
                }
            } else if (doc.getReportYear() <= NEW_FORM_YEAR && isMonthCountFilled) {
                outcome.addCheckErrorMessage(
                        DeclarationTypeEnum.REGULAR.getTagName(),
                        PERIOD_ERROR_MESSAGE);
            }
        }

        // Primary form control
        if (docType.isPrimary() && !isMonthCountFilled) {
            outcome.addCheckErrorMessage(
                    DeclarationTypeEnum.PRIMARY.getTagName(),
                    PRIMARY_ERROR_MESSAGE);
        }
        // Additional and additional notice form control
        if ((docType.isAdditional() || docType.isAdditionalNotice())
                && doc.getReportYear() == NEW_FORM_YEAR && isCandidate && !isMonthCountFilled) {
            // The error goes to the tag of the type that matched, and additional wins when both
            // tests are true.
            String fieldName = docType.isAdditional() ? DeclarationTypeEnum.ADDITIONAL.getTagName() :
                    DeclarationTypeEnum.NOTICE.getTagName();
            outcome.addCheckErrorMessage(
                    fieldName,
                    PERIOD_ERROR_MESSAGE);
        }
    }

}
