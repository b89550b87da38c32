/*
 * Looks up the parent document of an additional declaration and decides which declarations the
 * inherited parent-relation check covers. execute screens the incoming document and passes the
 * rest to the parent class. findParentDocumentId, which overrides the inherited lookup, first runs
 * a Hibernate Criteria query on the current session for candidate documents of the same payer. It
 * returns the first candidate whose iin_fil or rnn_fil value equals the document's own value. If
 * none matches, it falls back to DocumentRelationService. Each lookup picks the field name again
 * from the tax payer registry setting.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckSubdivisionParentRelation;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class FnoCheckSubdivisionParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheckSubdivisionParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
    /**
     * Only 2010 documents can become candidates, because the year filter requires reportYear to
     * equal both this constant and the checked document's year.
     */
    private static final int YEAR_2010 = 2010;
    /**
     * Period ids allowed for candidates. The candidate's period must also equal the checked
     * document's, so a document in any other period gets no candidates.
     */
    private static final Long[] FIRS_OR_SECOND_QUARTER = { 4L, 8L };

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        Document doc = income.getDocument();
        // A null or non-additional declaration type skips the inherited check entirely. For
        // example, an additional 200_03 for 2016 is still checked but one for 2017 is not, and
        // every other additional form is checked whatever its year.
        if (doc.getDeclarationType() != null && doc.getDeclarationType().isAdditional()) {
            // additional FNO 200_03 from 2017 on is not checked for a parent relation
            if (!(doc.getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) && doc.getReportYear() >= 2017)) {
                super.execute(income, outcome);
            }
        }
    }

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        // The field name is resolved once here for the document's own value, and again for each
        // candidate inside checkParentRnnFil.
        String propertyFieldName = getPropertyFieldName();
        DocumentProperty docProperty = doc.getProperty(propertyFieldName);

        Criteria additionalCriteria = createSpecialDocsCriteria(doc);
        // Projecting only the id makes list() return Long ids instead of Document entities.
        additionalCriteria.setProjection(Projections.projectionList().add(Projections.property("docAlias.id")));

        additionalCriteria.setComment(
                "Former class:" + getClass().getName() + " Former method:Long findParentDocumentId(Document doc)");

        List<Long> primaryDocsIds = additionalCriteria.list();

        // Candidates are tried in the order the query returns them, and the first whose field
        // values include this document's value wins.
        for (Long primaryDocId : primaryDocsIds) {
            if (checkParentRnnFil(primaryDocId, docProperty.getPropertyValue())) {
                return primaryDocId;
            }
        }

        // Reached when no candidate matches, including when the year or period filters leave the
        // list empty.
        return getService(DocumentRelationService.class).findPrimaryDocumentId(doc);
    }

    private Criteria createSpecialDocsCriteria(Document doc) {
        Criteria criteria = getSession().createCriteria(Document.class, "docAlias");
        // The form code is read from the document version's form, not from doc.getCode(). A 200_03
        // looks for 200_00 parents, and every other form looks for 210_00 parents.
        String formCode = doc.getDocVersion().getDoc().getCode();
        if (FnoCodeEnum.FNO_200_03.getCode().equals(formCode)) {
            formCode = FnoCodeEnum.FNO_200_00.getCode();
        } else {
            formCode = FnoCodeEnum.FNO_210_00.getCode();
        }
        criteria.createCriteria("docVersion").createCriteria("doc").add(Restrictions.eq("code", formCode));
        criteria.add(Restrictions.eq("payerRnn", doc.getPayerRnn()));

        criteria.add(Restrictions.eq("inactiveFlag", Boolean.FALSE));

        // Both restrictions test the same period id, so the checked document's period must be 4 or
        // 8 and the candidate's must equal it. For example, a document in period 8 matches only
        // candidates in period 8.
        criteria.createCriteria("docPeriod", "docPeriod").add(Restrictions.and(Restrictions.in("id", FIRS_OR_SECOND_QUARTER), Restrictions.eq("id", doc.getDocPeriod().getId())));
        // The year works the same way: a 2010 document finds 2010 candidates, while a 2011
        // document gets a filter no row satisfies and an empty list.
        criteria.add(Restrictions.and(Restrictions.eq("reportYear", YEAR_2010), Restrictions.eq("reportYear", doc.getReportYear())));

        // The inner join on the technical status drops candidates in draft, not-accepted, sent,
        // recalled or revoked-without-storno status.
        criteria.createCriteria("docTechStatus", "tabDocStatus", CriteriaSpecification.INNER_JOIN).add(Restrictions.not(
                Restrictions.in("id", new Long[] { DocStatusEnum.DRAFT.getStatusId(), DocStatusEnum.NOT_ACCEPTED.getStatusId(),
                        DocStatusEnum.SENT.getStatusId(), DocStatusEnum.RECALLED.getStatusId(),
                        DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId() })));

        // A document without an id cannot match itself, so the self-exclusion is added only once
        // it has one.
        if (doc.getId() != null) {
            criteria.add(Restrictions.ne("id", doc.getId()));
        }

        return criteria;
    }

    private boolean checkParentRnnFil(Long parentDocId, String docPropertyValue) {
        HelpService helpService = getService(HelpService.class);
        String propertyFieldName = getPropertyFieldName();
        List<FieldData> fieldDatas = helpService.findFieldsValues(parentDocId, propertyFieldName);
        // A null or empty value list yields false.
        if (fieldDatas != null && fieldDatas.size() > 0) {
            for (FieldData data : fieldDatas) {
                if (docPropertyValue.equals(data.getData())) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getPropertyFieldName() {
        TaxPayerRegistryService taxPayerService = getService(TaxPayerRegistryService.class);
        boolean isIinBinRequired = taxPayerService.isIinBinRequired();
        return isIinBinRequired ? "iin_fil" : "rnn_fil";
    }

}
