/*
 * Checks that an additional 911 declaration has an accepted parent declaration for the same patent
 * period. execute only acts on additional declarations. It skips the check when imported INIS
 * patent data already holds a primary or regular patent for the payer's IIN and dates. Otherwise
 * it hands over to the inherited check, for which this class supplies findParentDocumentId and
 * getErrorMessage. The parent lookup requires both patent start and end date properties to match,
 * joined with AND.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.patent.InisPatentInfo;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck911ParentRelation;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

public class FnoCheck911ParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheck911ParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {

    final private static Logger LOGGER = Logger.getLogger(FnoCheck911ParentRelationImpl.class);
    
    /**
     * Returned for every check type by getErrorMessage; the literal contains an embedded line
     * break.
     */
    private static final String ERROR_MESSAGE = "За данный период в системе отсутствует принятая\n" +
            "первоначальная или очередная ФНО с указанным периодом действия патента";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        // A null declaration type counts as not additional, so such documents pass with no check
        // at all.
        if (doc.getDeclarationType() != null && doc.getDeclarationType().isAdditional()) {
            // Only additional declarations are checked.
            // If the imported INIS data already holds a primary or regular patent for the same period,
            // there is no need to make this check
            if (existsPatentFnoInImportedData(income.getDocument())) {
                return;
            }
            super.execute(income, outcome);
        }
    }

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        DocumentRelationService relationService = getService(DocumentRelationService.class);
        String patentStartDateField = FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName();
        String patentEndDateField = FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName();
        // Both dates are needed to build the match. A missing one is reported as no primary
        // declaration rather than matching on a single date.
        if (doc.getProperty(patentStartDateField) == null || doc.getProperty(patentEndDateField) == null) {
            throw new NoPrimaryDeclarationException();
        }
        LOGGER.debug("  Patent start date value : {}", doc.getProperty(patentStartDateField).getPropertyValue());
        LOGGER.debug("  Patent end date value : {}", doc.getProperty(patentEndDateField).getPropertyValue());
        // Each subquery is built from this document's own value of the property, so a candidate
        // must carry the same start date and the same end date.
        DetachedCriteria startDateCriteria = DocumentPropertyCriteriaHelper
            .createPropertySubquery(doc, patentStartDateField);
        DetachedCriteria endDateCriteria = DocumentPropertyCriteriaHelper
            .createPropertySubquery(doc, patentEndDateField);

        // AND of the two exists conditions. For example, a candidate with the same start date but
        // a different end date is not selected.
        LogicalExpression andExpresion = Restrictions.and(Subqueries.exists(startDateCriteria),
            Subqueries.exists(endDateCriteria));

        return relationService.findPrimaryDocumentId(doc, andExpresion);
    }

    /**
     * For imported declarations check is not mandatory
     * 
     * @param doc
     * @return true if the imported INIS data holds a primary or regular patent for the document's period
     */
    private boolean existsPatentFnoInImportedData(Document doc) {
        String patentStartDateField = FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName();
        String patentEndDateField = FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName();
        if (doc.getProperty(patentStartDateField) == null || doc.getProperty(patentEndDateField) == null) {
            return false;
        }
        // Both dates are parsed with the DD_MM_YYYY_DOTS format before being bound as query
        // parameters.
        Date startDate = DateUtil.parseDateNew(doc.getProperty(patentStartDateField).getPropertyValue(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        Date endDate = DateUtil.parseDateNew(doc.getProperty(patentEndDateField).getPropertyValue(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

        // The named query is bound to the parsed dates and the payer IIN. The returned rows are
        // only tested for emptiness, never inspected.
        List<InisPatentInfo> inisPatents = getEntityManager()
            .createNamedQuery("InisPatentInfo.findPrimaryOrRegularByDates")
            .setParameter("startDate", startDate)
            .setParameter("endDate", endDate)
            .setParameter("iin", doc.getPayerIin())
            .getResultList();

        // A null or empty result means no imported patent, so the caller goes on to the regular
        // parent-relation check.
        if (inisPatents == null || inisPatents.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The check type is ignored; one message serves all cases.
     */
    @Override
    protected String getErrorMessage(FnoCheckUtil.CheckType checkType) {
        return ERROR_MESSAGE;
    }
}
