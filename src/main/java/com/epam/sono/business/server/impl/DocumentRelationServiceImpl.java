/*
 * Finds documents related to a tax-form document by building Hibernate Criteria queries over
 * Document and reading back ids, period groups, subtypes or per-document type/status summaries.
 * Most searches start from one base query: same form code (plus linked codes for separately
 * received forms), same payer RNN, active, not the document itself, and optionally the same
 * branch. Wrappers then layer on contract, tax org, reporting period, payer category and status
 * restrictions. Primary lookup tries the document's own tax org first and falls back to other tax
 * orgs. Additional-document numbering takes the current maximum add number of a matching set and
 * adds one.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.relation.RelatedDocsCriteriaBuilderFactory;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Stateless apart from the Hibernate session and services obtained through AbstractService, so
 * each query is built fresh on every call and no criteria object outlives its method.
 */
public class DocumentRelationServiceImpl extends AbstractService implements DocumentRelationService {


    /** Logger instance. */
    private static final Logger LOGGER = Logger.getLogger(DocumentRelationServiceImpl.class);

    /**
     * Alias for the declarationSubTypes join in findSimilarSubTypes; the projection refers to the
     * joined subtype id through this alias.
     */
    private static final String DOCUMENT_SUBTYPES_ALIAS = "subTypes";


    /**
     * Positions of values in each Object[] row returned by the ten-column distinct projections
     * below; each constant must match the order in which the projection list adds its properties.
     */
    private static final int DECLARATION_TYPE = 0;
    private static final int DECLARATION_SUBTYPES = 1;
    private static final int TAB_DOC_STATUS = 2;
    private static final int YEAR = 3;
    private static final int PERIOD_START_DATE = 4;
    private static final int PERIOD = 5;
    private static final int CONTRACT_NUM = 6;
    private static final int CONTRACT_DATE = 7;
    /**
     * Index 8 holds the document id, used to group the several rows one document yields (one per
     * subtype) into a single RelatedDocInfo.
     */
    private static final int RELATED_DOC_ID = 8;
    private static final int PERIOD_GROUP = 9;

    /**
     * Defaults to checking the branch, so separately received forms are matched only within the
     * same branch.
     */
    private Criteria createRelatedDocsCriteria(Document doc) {
        return createRelatedDocsCriteria(doc, true);
    }

    /**
     * Builds the base query every related-document search extends: root alias docAlias, allowed
     * form codes, same payerRnn, inactiveFlag false, and the current document excluded once it has
     * an id.
     */
    private Criteria createRelatedDocsCriteria(Document doc, boolean checkBranch) {
        Criteria criteria = getSession().createCriteria(Document.class, "docAlias");

        String fnoCode = doc.getDocVersion().getDoc().getCode();

        List<String> fnoCodes = new ArrayList<String>();
        fnoCodes.add(fnoCode);

        // A separately received form also matches the linked form codes from
        // SEPARATE_FNO_RELATED_CODES; a code with no entry there searches its own code only.
        if (DocumentUtil.isSeparateReceptionFno(doc)) {
            List<String> relatedFnoCodes = DocumentUtil.SEPARATE_FNO_RELATED_CODES.get(fnoCode);
            if (relatedFnoCodes != null) {
                fnoCodes.addAll(relatedFnoCodes);
            }

            if (checkBranch) {
                // A null criterion means neither branch identifier could be resolved, and the
                // branch restriction is then left out entirely.
                Criterion branchCriterion = getSeparateFnoBranchCriteria(doc);
                if (branchCriterion != null) {
                    criteria.add(branchCriterion);
                }
            }

        }

        // The aliases tabDocVersion and tabDoc are created here so the form code restriction on
        // the next lines can refer to tabDoc.code.
        criteria.createCriteria("docVersion", "tabDocVersion");
        criteria.createCriteria("tabDocVersion.doc", "tabDoc");
        criteria.add(Restrictions.in("tabDoc.code", fnoCodes));
        criteria.add(Restrictions.eq("payerRnn", doc.getPayerRnn()));
        criteria.add(Restrictions.eq("inactiveFlag", Boolean.FALSE));

        // For form 230.00 the report year also has to match, so documents from other years are not
        // treated as related.
        if (fnoCode.equals(FnoCodeEnum.FNO_230_00.getCode())) {
            criteria.add(Restrictions.eq("reportYear", doc.getReportYear()));
        }

        // excludes current document from search if it was already saved
        if (doc.getId() != null) {
            criteria.add(Restrictions.ne("id", doc.getId()));
        }

        return criteria;
    }

    /** Creates restriction that limits the search to documents
     * of the same branch, by branch rnn or iin
     * @param doc - document being processed
     * @return criterion to add to criteria to search similar related document
     */
    private Criterion getSeparateFnoBranchCriteria(Document doc) {
        // Stays null unless at least one branch subquery is built; a null result tells the caller
        // to add no branch restriction.
        Criterion branchCriteria = null;

        // The branch is identified by the rnn_fil and iin_fil properties; either may be missing on
        // the document.
        DocumentProperty rnnProperty = doc.getProperty("rnn_fil");
        DocumentProperty iinProperty = doc.getProperty("iin_fil");

        String rnn = rnnProperty != null ? rnnProperty.getPropertyValue() : null;
        String iin = iinProperty != null ? iinProperty.getPropertyValue() : null;

        TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);

        try {
            // The missing identifier is looked up from the other one in the taxpayer registry; if
            // a lookup throws, branchCriteria is still null at the catch and the method returns
            // null.
            if (rnn == null) {
                rnn = registryService.findTaxPayerRnnByIinBin(iin);
            }
            if (iin == null) {
                iin = registryService.findTaxPayerIinBinByRnn(rnn);
            }

            DetachedCriteria rnnCriteria = null;
            if (rnn != null) {
                rnnCriteria = DocumentPropertyCriteriaHelper.createPropertySubquery("rnn_fil", rnn);
            }

            DetachedCriteria iinCriteria = null;
            if (iin != null) {
                iinCriteria = DocumentPropertyCriteriaHelper.createPropertySubquery("iin_fil", iin);
            }


            // With both identifiers known, a document matches if it carries either branch RNN or
            // branch IIN, so branches stored under only one identifier are still found.
            if (iinCriteria != null && rnnCriteria != null) {
                branchCriteria = Restrictions.or(Subqueries.exists(rnnCriteria), Subqueries.exists(iinCriteria));
            } else {
                // Only one of the two subqueries can be non-null in this branch, so at most one of
                // these assignments takes effect.
                if (rnnCriteria != null) {
                    branchCriteria = Subqueries.exists(rnnCriteria);
                }
                if (iinCriteria != null) {
                    branchCriteria = Subqueries.exists(iinCriteria);
                }
            }


        } catch (FnoCheckException e) {
            // exception is only logged; the search then goes on with a less restrictive branch criterion
            LOGGER.error(e.getMessage(), e);
        }
        return branchCriteria;
    }

    /**
     * Variant of the base query that targets a caller-chosen form code and skips related codes and
     * branch checks; a null docCode falls back to the document's own form code.
     */
    private Criteria createRelatedDocsCriteriaWithFormCode(Document doc, String docCode) {
        Criteria criteria = getSession().createCriteria(Document.class, "docAlias");
        String formCode = docCode != null ? docCode : doc.getDocVersion().getDoc().getCode();

        // Joins docVersion and doc without aliases and filters on the joined doc's code, so this
        // query cannot use the tabDoc alias.
        criteria.createCriteria("docVersion").createCriteria("doc").add(Restrictions.eq("code", formCode));
        criteria.add(Restrictions.eq("payerRnn", doc.getPayerRnn()));
        criteria.add(Restrictions.eq("inactiveFlag", Boolean.FALSE));

        // Same 230.00 report-year rule as the base query, applied to the effective form code, so
        // passing 230.00 as docCode turns it on.
        if (formCode.equals(FnoCodeEnum.FNO_230_00.getCode())) {
            criteria.add(Restrictions.eq("reportYear", doc.getReportYear()));
        }

        // excludes current document from search if it was already saved
        if (null != doc.getId()) {
            criteria.add(Restrictions.ne("id", doc.getId()));
        }

        return criteria;
    }

    private Criteria createRelatedDocsCriteriaWitnContract(Document doc) {
        return createRelatedDocsCriteriaWitnContract(doc, true);
    }

    /**
     * Adds the contract restriction from RelatedDocCriteriaHelper on top of the base query; the
     * checkBranch flag is passed through unchanged.
     */
    private Criteria createRelatedDocsCriteriaWitnContract(Document doc, boolean checkBranch) {
        Criteria criteria = createRelatedDocsCriteria(doc, checkBranch);
        criteria.add(RelatedDocCriteriaHelper.contractRestriction(doc));
        return criteria;
    }

    private Criteria createRelatedDocsCriteriaWithoutContract(Document doc, boolean checkBranch) {
        return createRelatedDocsCriteria(doc, checkBranch);
    }

    private Criteria createSimilarDocsCriteria(Document doc) {
        return createSimilarDocsCriteria(doc, true);
    }

    private Criteria createSimilarDocsCriteria(Document doc, boolean checkBranch) {
        return createSimilarDocsCriteria(doc, checkBranch, true);
    }

    /**
     * Similar documents are related documents in the same tax org and the same reporting period;
     * withContract chooses whether the contract must also match.
     */
    private Criteria createSimilarDocsCriteria(Document doc, boolean checkBranch, boolean withContract) {
        Criteria criteria;
        if (withContract) {
            criteria = createRelatedDocsCriteriaWitnContract(doc, checkBranch);
        } else {
            criteria = createRelatedDocsCriteriaWithoutContract(doc, checkBranch);
        }
        criteria.add(Restrictions.eq("taxOrg", doc.getTaxOrg()));
        criteria.add(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc));
        return criteria;
    }

    /**
     * Unlike createSimilarDocsCriteria, the tax org is restricted only when multipleAccounting is
     * true, and the payer category must match the document's.
     */
    private Criteria createSimilarDocsCriteriaForRecall(Document doc, boolean multipleAccounting) {
        Criteria criteria = createRelatedDocsCriteriaWitnContract(doc);

        if (multipleAccounting) {
            criteria.add(Restrictions.eq("taxOrg", doc.getTaxOrg()));
        }

        addPropertiesRestrictions(criteria, doc);
        criteria.add(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc));

        return criteria;
    }

    /**
     * Mutates and returns the given criteria so it yields at most one id: the best-ranked primary
     * declaration whose status is not in the excluded list.
     */
    private Criteria addPrimaryDocumentRestrictions(Criteria criteria, Criterion additionalRestrictions, String formCode) {

        // Join type 0 is Hibernate's inner join, so documents without a declaration type can never
        // be picked as primary.
        criteria.createCriteria("declarationType", "declarationType", 0)
                .add(Restrictions.eq("primaryFlag", Boolean.TRUE));

        // With setMaxResults(1) below, the winner is the document with the highest primaryOrder
        // and, among ties, the lowest docAddNumber.
        criteria.addOrder(Order.desc("declarationType.primaryOrder")).addOrder(Order.asc("docAddNumber"));

        // Documents in these statuses are never taken as primary; a mutable ArrayList is needed
        // because form 911.00 appends two more statuses.
        List<Long> statuses = new ArrayList<Long>(Arrays.asList(DocStatusEnum.DRAFT.getStatusId(),
                DocStatusEnum.NOT_ACCEPTED.getStatusId(),
                DocStatusEnum.SENT.getStatusId(),
                DocStatusEnum.RECALLED.getStatusId(),
                DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId(),
                DocStatusEnum.CERTIFICATED.getStatusId()));


        // For form 911.00, documents with refused patents and accepted documents are also excluded
        // from the primary search.
        if (FnoCodeEnum.FNO_911_00.equalsCode(formCode)) {
            statuses.add(DocStatusEnum.PATENT_REFUSED.getStatusId());
            statuses.add(DocStatusEnum.ACCEPTED.getStatusId());

        }
        criteria.createCriteria("docTechStatus", "tabDocStatus", 0)
                .add(Restrictions.not(Restrictions.in("id", statuses.toArray())));

        // Null means the caller has no extra conditions; otherwise the criterion is ANDed with
        // everything above.
        if (additionalRestrictions != null) {
            criteria.add(additionalRestrictions);
        }

        criteria.setProjection(Projections.id());
        criteria.setMaxResults(1);

        return criteria;
    }

    /**
     * Returns identifier of primary document for given one.
     * First searches in the document's tax org, then in other tax orgs.
     *
     * @param doc current document
     * @return primary document id
     * @throws NoPrimaryDeclarationException if no primary document is found
     */
    @Override
    public Long findPrimaryDocumentId(Document doc) throws NoPrimaryDeclarationException {
        return findPrimaryDocumentId(doc, null);
    }


    /**
     * Returns identifier of primary document with given restriction.
     * If additional restrictions are needed for primary document search.
     *
     * @param doc          current document
     * @param restrictions restrictions or null if there are no restrictions
     * @return primary document id
     * @throws NoPrimaryDeclarationException if no primary document is found
     */
    @Override
    public Long findPrimaryDocumentId(Document doc, Criterion restrictions) throws NoPrimaryDeclarationException {
        return findPrimaryDocumentId(doc, restrictions, true);
    }

    @Override
    public Long findPrimaryDocumentId(Document doc, Criterion restrictions, boolean withContract) throws NoPrimaryDeclarationException {

        // May be null when the document has no version or form; it is then passed on to
        // addPrimaryDocumentRestrictions, where it simply fails the 911.00 check.
        String formCode = getFnoCode(doc);

        // The first attempt is limited to the document's tax org (via createSimilarDocsCriteria)
        // and checks the branch.
        Criteria criteria = createSimilarDocsCriteria(doc, true, withContract);
        addPrimaryDocumentRestrictions(criteria, restrictions, formCode);

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Long findPrimaryDocumentId(Document doc, Criterion restrictions)");

        // Holds zero or one id because addPrimaryDocumentRestrictions caps the result at one row.
        List primaryDocIdsList = criteria.list();

        boolean isAdd = doc.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId());
        boolean isNoticeAdd = doc.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL_NOTICE.getTypeId());
        boolean isForm230_00 = formCode.equals(FnoCodeEnum.FNO_230_00.getCode());

        // for form 230 only additions and additional notices
        // look for a primary document in other tax orgs

        boolean shouldCheckDifferentTaxOrgs = (isForm230_00 && (isAdd || isNoticeAdd)) || !isForm230_00;

        // An empty result triggers the fallback to other tax orgs; when that also finds nothing,
        // an exception is thrown instead of returning null.
        if (primaryDocIdsList.isEmpty()) {
            Long primaryDocId = shouldCheckDifferentTaxOrgs
                    ? findPrimaryDocumentIdWithDifferentTaxOrg(doc, restrictions) : null;

            if (primaryDocId != null) {
                return primaryDocId;
            } else {

                // A saved document is reported by its database id, an unsaved one by its docNatId,
                // with a separate message key for each.
                if (null != doc.getId()) {
                    throw new NoPrimaryDeclarationException(ExceptionKeyHolder.MESSAGE_ID_NO_PRIMARY_SONO,
                            new String[]{String.valueOf(doc.getId())});
                } else {
                    throw new NoPrimaryDeclarationException(ExceptionKeyHolder.MESSAGE_ID_NO_PRIMARY_NAT,
                            new String[]{String.valueOf(doc.getDocNatId())});
                }

            }
        }

        return (Long) primaryDocIdsList.get(0);
    }

    private String getFnoCode(Document doc) {
        if (doc.getDocVersion() != null && doc.getDocVersion().getDoc() != null) {
            return doc.getDocVersion().getDoc().getCode();
        }
        return null;
    }

    /**
     * Same search as the first step of findPrimaryDocumentId, but with no fallback and no
     * exception: 0L is returned when nothing matches, so callers must test for 0 rather than null.
     */
    @Override
    public Long findPrimaryDocumentIdInCurrentTaxOrg(Document doc, Criterion restrictions) {
        String formCode = getFnoCode(doc);

        Criteria criteria = createSimilarDocsCriteria(doc);
        addPrimaryDocumentRestrictions(criteria, restrictions, formCode);

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Long findPrimaryDocumentIdInCurrentTaxOrg(Document doc, Criterion restrictions)");

        List primaryDocIdsList = criteria.list();

        if (null != primaryDocIdsList && primaryDocIdsList.size() > 0) {
            return (Long) primaryDocIdsList.get(0);
        }
        return 0L;
    }

    private List<Long> findTaxDepartmentIdsWithPayerRegistration(String rnn) {
        Criteria criteria = getSession().createCriteria(InisRegistration.class);
        criteria.createCriteria("taxPayer").add(Restrictions.eq("rnn", rnn));

        criteria.createCriteria("taxDepartment");
        criteria.setProjection(Projections.property("taxDepartment.id"));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Long> findTaxDepartmentIdsWithPayerRegistration(String rnn)");

        return criteria.list();
    }

    /**
     * Fallback of findPrimaryDocumentId: same payer, branch, contract and period, but any tax org
     * other than the document's own, ranked with the same primary rules.
     */
    private Long findPrimaryDocumentIdWithDifferentTaxOrg(Document doc, Criterion additionalResctions) {
        Criteria criteria = createRelatedDocsCriteriaWitnContract(doc);
        criteria.add(Restrictions.ne("taxOrg", doc.getTaxOrg()));
        criteria.add(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc));

        addPrimaryDocumentRestrictions(criteria, additionalResctions, getFnoCode(doc));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Long findPrimaryDocumentIdWithDifferentTaxOrg(Document doc, Criterion additionalRestrictions)");

        // Null rather than an exception signals "not found" so the caller can pick which exception
        // to raise.
        List primaryDocIdsList = criteria.list();

        if (primaryDocIdsList.isEmpty()) {
            return null;
        } else {
            return (Long) primaryDocIdsList.get(0);
        }
    }

    /**
     * Returns list of similar addtional documents, including notices
     * for given document. Returns addtional documents assigned to document itself,
     * and, if none are found or parent id is skipped, addtional documents for same tax period.
     * For forms 320, 250 and 270 only documents assigned to document itself are returned.
     *
     * @param doc                current document
     * @param multipleAccounting whether search by same tax period is limited to the document's tax org
     * @param skipParentId       whether to search by same tax period even if assigned documents exist
     * @return list of documents
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Document> findAdditionalDocList(Document doc,
                                                boolean multipleAccounting, boolean skipParentId) {


        List<Document> additionals;
        // Documents linked directly to this one as parent are tried first.
        additionals = findAdditionalDocumentsByParentDocumentId(doc);

        // Forms 320.00, 250.00 and 270.00 never fall back to the period search, so an empty
        // parent-linked list is returned as it is.
        if (doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_320_00.getCode()) ||
                doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_250_00.getCode()) ||
                doc.getDocVersion().getDoc().getCode().equals(FnoCodeEnum.FNO_270_00.getCode())) {
            return additionals;
        } else if (additionals.isEmpty() || skipParentId) {
            additionals = findAdditionalDocumentsBySameTaxPeriod(doc, multipleAccounting);
        }

        return additionals;
    }

    @SuppressWarnings("unchecked")
    private List<Document> findAdditionalDocumentsByParentDocumentId(Document doc) {
        Criteria criteria = getSession().createCriteria(Document.class, "docAlias");
        // Matches documents whose parentDocument has this document's id; the base related-document
        // filters (payer, form, active) are not applied here.
        criteria.createCriteria("parentDocument").add(Restrictions.idEq(doc.getId()));

        // Recalled and not-accepted additions are left out; every other status is accepted.
        criteria.createCriteria("docTechStatus", "tabDocStatus").
                add(Restrictions.not(Restrictions.in("id", new Long[]{DocStatusEnum.RECALLED.getStatusId(),
                        DocStatusEnum.NOT_ACCEPTED.getStatusId()})));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Document> findAdditionalDocumentsByParentDocumentId(Document doc)");

        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    private List<Document> findAdditionalDocumentsBySameTaxPeriod(Document doc, boolean multipleAccounting) {
        // Builds on the recall criteria, so the payer category and reporting period must match and
        // the tax org only counts with multipleAccounting.
        Criteria criteria = createSimilarDocsCriteriaForRecall(doc, multipleAccounting);

        // Only declaration types ADDITIONAL or NOTICE count here; other declaration types are not
        // matched by this disjunction.
        criteria.createCriteria("declarationType").add(
                Restrictions.disjunction().add(Restrictions.idEq(DeclarationTypeEnum.ADDITIONAL.getTypeId())).
                        add(Restrictions.idEq(DeclarationTypeEnum.NOTICE.getTypeId())));

        // Only recalled documents are filtered out in this branch, a looser rule than the
        // parent-linked search, which also drops not-accepted ones.
        criteria.createCriteria("docTechStatus", "tabDocStatus").
                add(Restrictions.ne("id", DocStatusEnum.RECALLED.getStatusId()));


        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Document> findAdditionalDocumentsBySameTaxPeriod(Document doc, boolean multipleAccounting)");

        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findRelatedPeriodGroups(Document doc) {
        // Related documents with the same contract; the report year is restricted only when the
        // document has one.
        Criteria criteria = createRelatedDocsCriteriaWitnContract(doc);

        Integer reportYear = doc.getReportYear();
        if (reportYear != null) {
            criteria.add(Restrictions.eq("reportYear", reportYear));
        }

        addStatusRestrictions(doc, criteria);

        // Join type 1 is Hibernate's left outer join, so documents without a period or period
        // group still qualify and can contribute a null group id to the distinct list.
        criteria.createCriteria("docPeriod", "docPeriod", 1).
                createCriteria("docPeriodGroup", "tabDocPeriodGroup", 1);

        criteria.setProjection(Projections.distinct(Projections.property("tabDocPeriodGroup.id")));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Long> findRelatedPeriodGroups(Document doc)");

        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<RelatedDocInfo> findRelatedTypesAndStatuses(Document doc) {
        return findRelatedTypesAndStatuses(doc, true, true);
    }

    @Override
    public Collection<RelatedDocInfo> findRelatedfnoForSelf(Document doc, String iinSelf) {
        // An empty or null IIN is rejected up front because the self search has no other payer
        // restriction besides the IIN list.
        if (StringUtil.isEmptyString(iinSelf)) {
            throw new IllegalArgumentException("DocumentRelationService Impl findRelatedTypesAndStatusesForSelf"
                    + " not set proper params!");
        }
        // Delegates with a one-element IIN list and no legal IIN; isForSelf true selects documents
        // that carry no legal IIN property.
        return findRelatedLegalfno(doc, Collections.singletonList(iinSelf), null, true);
    }

    @Override
    public Collection<RelatedDocInfo> findRelatedfnoForLegal(Document doc, List<String> agentINNs, String legalIiin) {
        // Passes the agents' IINs and the legal entity IIN; a null or empty agent list yields an
        // empty collection without a query.
        return findRelatedLegalfno(doc, agentINNs, legalIiin, false);
    }

    @SuppressWarnings("unchecked")
    private Collection<RelatedDocInfo> findRelatedLegalfno(Document doc, List<String> iinList, String legalIiin,
                                                              boolean isForSelf) {
        // Keyed by document id so the several projection rows of one document merge into one
        // RelatedDocInfo.
        Map<Long, RelatedDocInfo> relatedDocInfos = new HashMap<Long, RelatedDocInfo>();
        if (iinList == null || iinList.isEmpty()) {
            return relatedDocInfos.values();
        }

        // Built from scratch rather than from createRelatedDocsCriteria: there is no payer RNN,
        // branch or related-code matching, since payers are matched by IIN instead.
        Criteria criteria = getSession().createCriteria(Document.class, "docAlias");

        String fnoCode = doc.getDocVersion().getDoc().getCode();
        List<String> fnoCodes = new ArrayList<String>();
        fnoCodes.add(fnoCode);

        criteria.createCriteria("docVersion", "tabDocVersion");
        criteria.createCriteria("tabDocVersion.doc", "tabDoc");
        criteria.add(Restrictions.in("tabDoc.code", fnoCodes));
        criteria.add(Restrictions.eq("inactiveFlag", Boolean.FALSE));

        // excludes current document from search if it was already saved
        if (doc.getId() != null) {
            criteria.add(Restrictions.ne("id", doc.getId()));
        }

        // Only documents in statuses allowed for this document's sender type and declaration type
        // are considered.
        addStatusRestrictions(doc, criteria);

        // Default inner join: a document without subtypes yields no rows and is missing from the
        // result.
        criteria.createCriteria("declarationSubTypes", "declSubTypes");

        criteria.createCriteria("docPeriod", "docPeriod", 1).
                createCriteria("docPeriodGroup", "tabDocPeriodGroup", 1);

        // The form-specific builder supplies the declaration type and period conditions that
        // define "related" for this form.
        criteria.add(
                RelatedDocsCriteriaBuilderFactory.getInstance().getBuilder(doc).buildTypeAndPeriodRestrictions(doc));

        criteria.add(Restrictions.in("payerIin", iinList));
        // The self search keeps documents without the legal IIN property; the legal search keeps
        // those whose property equals legalIiin.
        if (isForSelf) {
            criteria.add(Subqueries.notExists(
                    DocumentPropertyCriteriaHelper.createExistsPropertySubquery(
                            FnoPropertyEnum.FNO_250_00_LEGAL_IIN.getName())));
        } else {
            criteria.add(Subqueries.exists(
                    DocumentPropertyCriteriaHelper.createPropertySubquery(FnoPropertyEnum.FNO_250_00_LEGAL_IIN.getName(),
                            legalIiin)));
        }

        // Ten columns in the order fixed by the index constants at the top of the class; distinct
        // removes duplicate rows that joins would otherwise produce.
        criteria.setProjection(Projections.distinct(Projections.projectionList()
                .add(Projections.property("declarationType.id"))
                .add(Projections.property("declSubTypes.id"))
                .add(Projections.property("docTechStatus.id"))
                .add(Projections.property("reportYear"))
                .add(Projections.property("periodStartDate"))
                .add(Projections.property("docPeriod.id"))
                .add(Projections.property("contractNumberStr"))
                .add(Projections.property("contractDate"))
                .add(Projections.property("id"))
                .add(Projections.property("docPeriod.docPeriodGroup.id"))));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Collection<RelatedDocInfo> findRelated250fno(Document doc, List<String> iinList, boolean isForSelf)");

        List<Object[]> objList = criteria.list();

        // One row per document and subtype pair. Example: document 42 with subtypes 7 and 9 yields
        // two rows, giving a single entry whose typeIds gets its declaration type once, then 7 and
        // 9.
        for (Object[] relatedDocObject : objList) {
            Long id = (Long) relatedDocObject[RELATED_DOC_ID];
            RelatedDocInfo relatedDocInfo = relatedDocInfos.get(id);
            // Scalar fields are copied from the first row only; they are the same in every row of
            // one document because only the subtype column varies.
            if (relatedDocInfo == null) {
                relatedDocInfo = new RelatedDocInfo();
                relatedDocInfo.setId(id);
                relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_TYPE]);
                relatedDocInfo.setStatusId((Long) relatedDocObject[TAB_DOC_STATUS]);
                relatedDocInfo.setYear((Integer) relatedDocObject[YEAR]);
                relatedDocInfo.setPeriodStartDate((Date) relatedDocObject[PERIOD_START_DATE]);
                relatedDocInfo.setPeriodId((Long) relatedDocObject[PERIOD]);
                relatedDocInfo.setContractNum((String) relatedDocObject[CONTRACT_NUM]);
                relatedDocInfo.setContractDate((Date) relatedDocObject[CONTRACT_DATE]);
                relatedDocInfo.setPeriodGroupId((Long) relatedDocObject[PERIOD_GROUP]);
                relatedDocInfos.put(id, relatedDocInfo);
            }
            relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_SUBTYPES]);
        }

        return relatedDocInfos.values();
    }


    @SuppressWarnings("unchecked")
    @Override
    public Collection<RelatedDocInfo> findRelatedTypesAndStatuses(Document doc,
                                                                  boolean needProps,
                                                                  boolean needTaxOrg) {
        // Starts from the base query with the branch checked; the contract is not restricted here
        // unless the form's builder adds it.
        Criteria criteria = createRelatedDocsCriteria(doc);

        // needTaxOrg restricts to the document's tax org through an inner join on taxOrg.
        if (needTaxOrg) {
           addTaxOrgRestrictions(doc, criteria);
        }

        addStatusRestrictions(doc, criteria);

        criteria.createCriteria("declarationSubTypes", "declSubTypes");

        criteria.createCriteria("docPeriod", "docPeriod", 1).
                createCriteria("docPeriodGroup", "tabDocPeriodGroup", 1);

        // period data check
        criteria.add(
                RelatedDocsCriteriaBuilderFactory.getInstance().getBuilder(doc).buildTypeAndPeriodRestrictions(doc));

        // properties
        if (needProps) {
            addPropertiesRestrictions(criteria, doc);
        }

        // For form 871.00 only documents from the last four report years are searched, never
        // before 2013. Example: report year 2020 gives 2016; 2015 gives 2011, raised to 2013.
        if (FnoCodeEnum.FNO_871_00.getCode().equals(doc.getCode())) {
            int PERIOD_FOR_SEARCH_DOC_YEARS = 4; //количество лет, из которых производится выборка документов
            // With no report year on the document the lower bound is skipped, and every year is
            // searched.
            if (doc.getReportYear() != null) {
                Integer reportYear = doc.getReportYear() - PERIOD_FOR_SEARCH_DOC_YEARS;
                if (reportYear <= 2012) {
                    reportYear = 2013;
                }
                criteria.add(Restrictions.ge("reportYear", reportYear));
            }
        }

        criteria.setProjection(Projections.distinct(Projections.projectionList()
                .add(Projections.property("declarationType.id"))
                .add(Projections.property("declSubTypes.id"))
                .add(Projections.property("docTechStatus.id"))
                .add(Projections.property("reportYear"))
                .add(Projections.property("periodStartDate"))
                .add(Projections.property("docPeriod.id"))
                .add(Projections.property("contractNumberStr"))
                .add(Projections.property("contractDate"))
                .add(Projections.property("id"))
                .add(Projections.property("docPeriod.docPeriodGroup.id"))));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Collection<RelatedDocInfo> findRelatedTypesAndStatuses(Document doc, boolean needProps, boolean needTaxOrg)");

        List<Object[]> objList = criteria.list();

        Map<Long, RelatedDocInfo> relatedDocInfos = new HashMap<Long, RelatedDocInfo>();
        // Same grouping as in findRelatedLegalfno: the declaration type and scalar fields come
        // from the first row of a document and each row adds its subtype id.
        for (Object[] relatedDocObject : objList) {
            Long id = (Long) relatedDocObject[RELATED_DOC_ID];
            RelatedDocInfo relatedDocInfo = relatedDocInfos.get(id);
            if (relatedDocInfo == null) {
                relatedDocInfo = new RelatedDocInfo();
                relatedDocInfo.setId(id);
                relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_TYPE]);
                relatedDocInfo.setStatusId((Long) relatedDocObject[TAB_DOC_STATUS]);
                relatedDocInfo.setYear((Integer) relatedDocObject[YEAR]);
                relatedDocInfo.setPeriodStartDate((Date) relatedDocObject[PERIOD_START_DATE]);
                relatedDocInfo.setPeriodId((Long) relatedDocObject[PERIOD]);
                relatedDocInfo.setContractNum((String) relatedDocObject[CONTRACT_NUM]);
                relatedDocInfo.setContractDate((Date) relatedDocObject[CONTRACT_DATE]);
                relatedDocInfo.setPeriodGroupId((Long) relatedDocObject[PERIOD_GROUP]);
                relatedDocInfos.put(id, relatedDocInfo);
            }
            relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_SUBTYPES]);
        }
        return relatedDocInfos.values();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<RelatedDocInfo> findRelatedTypesAndStatusesWithPayerRnnAndDocCode(Document doc,
                                                      boolean needProps,
                                                      boolean needTaxOrg,
                                                      String payerRnn, String payerIin, String docCode) {
        // The target form code can differ from the document's own, so this searches another form
        // of the same payer.
        Criteria criteria = createRelatedDocsCriteriaWithFormCode(doc, docCode);

        // Payer RNN or IIN, if either is given, narrows by the helper's restriction; with both
        // null the payerRnn restriction from the base query is the only payer filter.
        if (payerRnn != null || payerIin != null) {
            criteria.add(DocumentPropertyCriteriaHelper.createRnnRestriction(doc, payerRnn, payerIin));
        }

        if (needTaxOrg) {
           addTaxOrgRestrictions(doc, criteria);
        }

        addStatusRestrictions(doc, criteria);

        criteria.createCriteria("declarationSubTypes", "declSubTypes");

        criteria.createCriteria("docPeriod", "docPeriod", 1).
                createCriteria("docPeriodGroup", "tabDocPeriodGroup", 1);

        // period data check
        criteria.add(
                RelatedDocsCriteriaBuilderFactory.getInstance().getBuilder(doc).buildTypeAndPeriodRestrictions(doc));

        // properties
        if (needProps) {
            addPropertiesRestrictions(criteria, doc);
        }

        // Nine columns: the period group id is not projected, so the RelatedDocInfo entries here
        // never get a period group id set.
        criteria.setProjection(Projections.distinct(Projections.projectionList()
                .add(Projections.property("declarationType.id"))
                .add(Projections.property("declSubTypes.id"))
                .add(Projections.property("docTechStatus.id"))
                .add(Projections.property("reportYear"))
                .add(Projections.property("periodStartDate"))
                .add(Projections.property("docPeriod.id"))
                .add(Projections.property("contractNumberStr"))
                .add(Projections.property("contractDate"))
                .add(Projections.property("id"))));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Collection<RelatedDocInfo> findRelatedTypesAndStatusesWithPayerRnnAndDocCode(Document doc, boolean needProps, boolean needTaxOrg,String payerRnn,String payerIin,String docCode)");

        List<Object[]> objList = criteria.list();

        Map<Long, RelatedDocInfo> relatedDocInfos = new HashMap<Long, RelatedDocInfo>();
        for (Object[] relatedDocObject : objList) {
            Long id = (Long) relatedDocObject[RELATED_DOC_ID];
            RelatedDocInfo relatedDocInfo = relatedDocInfos.get(id);
            if (relatedDocInfo == null) {
                relatedDocInfo = new RelatedDocInfo();
                relatedDocInfo.setId(id);
                relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_TYPE]);
                relatedDocInfo.setStatusId((Long) relatedDocObject[TAB_DOC_STATUS]);
                relatedDocInfo.setYear((Integer) relatedDocObject[YEAR]);
                relatedDocInfo.setPeriodStartDate((Date) relatedDocObject[PERIOD_START_DATE]);
                relatedDocInfo.setPeriodId((Long) relatedDocObject[PERIOD]);
                relatedDocInfo.setContractNum((String) relatedDocObject[CONTRACT_NUM]);
                relatedDocInfo.setContractDate((Date) relatedDocObject[CONTRACT_DATE]);
                relatedDocInfos.put(id, relatedDocInfo);
            }
            relatedDocInfo.getTypeIds().add((Long) relatedDocObject[DECLARATION_SUBTYPES]);
        }
        return relatedDocInfos.values();
    }


    /**
     * Restricts to documents with the same payer category as the given document, as built by
     * DocumentPropertyCriteriaHelper.
     */
    private void addPropertiesRestrictions(Criteria criteria, Document doc) {
        criteria.add(DocumentPropertyCriteriaHelper.createPayerCategoryRestriction(doc));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object[]> findSimilarSubTypes(Document doc) {
        // Similar documents: same branch, contract, tax org and period, within the allowed
        // statuses.
        final Criteria criteria = createSimilarDocsCriteria(doc);
        addStatusRestrictions(doc, criteria);
        // If any of the document's subtypes is an additional notice, the notice number must also
        // match; the loop stops at the first such subtype so the restriction is added once.
        for (TabDeclarationType type : doc.getDeclarationSubTypes()) {
            if (type.isAdditionalNotice()) {
                criteria.add(Restrictions.eq("noticeNumberStr", doc.getNoticeNumberStr()));
                break;
            }
        }
        criteria.createCriteria("declarationSubTypes", DOCUMENT_SUBTYPES_ALIAS);

        // Each row is [document id, subtype id], one row per document and subtype pair, with no
        // grouping.
        final ProjectionList projections = Projections.projectionList()
                .add(Projections.id())
                .add(Property.forName(DOCUMENT_SUBTYPES_ALIAS + ".id"));

        criteria.setProjection(projections);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Object[]> findSimilarSubTypes(Document doc)");

        return criteria.list();
    }


    /**
     * Adds tax org restrictions to criteria
     * @param doc document to be checked
     * @param criteria crtiteria to add restrictions to
     */
    private void addTaxOrgRestrictions(Document doc, Criteria criteria) {
        // Join type 0 is an inner join; getTaxOrg() is dereferenced, so the document must have a
        // tax org when this is called.
        criteria.createCriteria("taxOrg", 0).
                add(Property.forName("id").eq(doc.getTaxOrg().getId()));
    }

    /**
     * Adds restriction on allowed document statuses to criteria
     * @param doc document to be checked
     * @param criteria crtiteria to add restrictions to
     */
    private void addStatusRestrictions(Document doc, Criteria criteria) {
        // Allow-list of statuses, unlike the exclusion list used for primary lookup;
        // getSenderType() is dereferenced below, so the document needs a sender type.
        List<Long> statuses = new ArrayList<Long>();
        statuses.addAll(Arrays.asList(
                DocStatusEnum.ACCEPTED.getStatusId(),
                DocStatusEnum.SENDING.getStatusId(),
                DocStatusEnum.SENDED.getStatusId(),
                DocStatusEnum.PROCESSED.getStatusId(),
                DocStatusEnum.ERROR.getStatusId(),
                DocStatusEnum.REVERSED.getStatusId(),
                DocStatusEnum.XML_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_ERROR.getStatusId(),
                DocStatusEnum.REVERSED_ERROR.getStatusId(),
                DocStatusEnum.WAITING_CHARGING.getStatusId(),
                DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
                DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
                DocStatusEnum.TEMPORARILY_DELAY.getStatusId(),
                DocStatusEnum.DELAY_LIQUIDATION.getStatusId(),
                DocStatusEnum.SUM_LESS_0.getStatusId(),
                DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
                DocStatusEnum.EMPTY_RNN.getStatusId(),
                DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
                DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
                DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
                DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
                DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
                DocStatusEnum.PATENT_GIVEN.getStatusId(),
                DocStatusEnum.PATENT_REFUSED.getStatusId()
        ));

        // Documents from sender CLIENT_NI also count while their XML is uploading or waiting to
        // upload.
        if (SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId())) {
            statuses.add(DocStatusEnum.UPLOADING_XML.getStatusId());
            statuses.add(DocStatusEnum.WAITING_UPLOAD_XML.getStatusId());
        } else if (SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId())) {
            // For CLIENT_NP, additional declarations get the deferred and charge error statuses
            // and the two RNN difference statuses, while every other declaration type gets the
            // upload statuses; a null type adds nothing.
            TabDeclarationType docType = doc.getDeclarationType();

            if (null != docType) {
                if (!DeclarationTypeEnum.ADDITIONAL.getTypeId().equals(docType.getId())) {
                    statuses.add(DocStatusEnum.UPLOADING_XML.getStatusId());
                    statuses.add(DocStatusEnum.WAITING_UPLOAD_XML.getStatusId());
                } else {
                    // FORM300_DEFERRED_ERROR is already in the base list; the duplicate in the IN
                    // clause does not change which rows match.
                    statuses.add(DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId());
                    statuses.add(DocStatusEnum.NO_CHARGE_ITEMS.getStatusId());
                    statuses.add(DocStatusEnum.CHARGE_DEFFERED_ERROR.getStatusId());

                    statuses.add(DocStatusEnum.RNN_200_DIFF.getStatusId());
                    statuses.add(DocStatusEnum.RNN_210_DIFF.getStatusId());
                }
            }
        }

        // Inner join on docTechStatus, so documents without a technical status are excluded.
        criteria.createCriteria("docTechStatus", "tabDocStatus", 0).add(Restrictions.in("id", statuses));
    }

    @Override
    public Integer findNextAddNumber(Long primaryDocId) {

        // Looks at every document pointing at this primary through parentDocId, regardless of
        // status or activity.
        Criteria criteria = getSession().createCriteria(Document.class).add(Restrictions.eq("parentDocId", primaryDocId))
                .setProjection(Projections.max("docAddNumber"));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Integer findNextAddNumber(Long primaryDocId)");

        // max() yields null when no rows match, which is treated as 0. Example: existing add
        // numbers 1 and 3 give 4; none give 1.
        Integer nextNumber = (Integer) criteria.uniqueResult();
        if (null == nextNumber) {
            nextNumber = 0;
        }
        nextNumber++;

        return nextNumber;
    }

    @Override
    public Integer findNextAddNumber(Document doc) {
        // Branch checking is off, so documents of every branch share one numbering sequence;
        // contract, tax org and period still have to match.
        Criteria criteria = createSimilarDocsCriteria(doc, false);

        // The declaration type must match exactly, and documents without a type are numbered only
        // among other untyped documents.
        if (doc.getDeclarationType() != null) {
            criteria.add(Restrictions.eq("declarationType", doc.getDeclarationType()));
        } else {
            criteria.add(Restrictions.isNull("declarationType"));
        }
        criteria.setProjection(Projections.max("docAddNumber"));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Integer findNextAddNumber(Document doc)");

        // Same null-to-zero rule as the other overload: the first matching document gets number 1.
        Integer nextNumber = (Integer) criteria.uniqueResult();
        if (null == nextNumber) {
            nextNumber = 0;
        }
        nextNumber++;
        return nextNumber;
    }

    /**
     * Every path computes the number with findNextAddNumber(doc); the branches differ only in what
     * they log.
     */
    @Override
    public Document aggregateDocument(Document doc) {

        LOGGER.debug("  Aggregate current document...");

        Integer num;

        Document parentDocument = null;


        if (doc.getDeclarationType() != null) {
            // -----------------------------------------------------------------------------------------------------
            // Document declaration type is defined
            // -----------------------------------------------------------------------------------------------------
            Long decType = doc.getDeclarationType().getId();

            if (decType.equals(DeclarationTypeEnum.ADDITIONAL.getTypeId())) {
                // ---------------------------------------------------------------------------------------
                // This document is ADDITIONAL type document - set next addition number for document
                // ---------------------------------------------------------------------------------------
                LOGGER.debug("    Document is ADDITIONAL -> Generate number for uniqueness supporting");
                num = findNextAddNumber(doc);
            } else {
                // ---------------------------------------------------------------------------------------
                // This document is PRIMARY type document
                // ---------------------------------------------------------------------------------------
                LOGGER.debug("    Document is PRIMARY -> Generate number for uniqueness supporting");
                num = findNextAddNumber(doc);
            }
        } else {
            // -----------------------------------------------------------------------------------------------------
            // Document declaration type is not defined (for ex. it may be a statement)
            // -----------------------------------------------------------------------------------------------------
            LOGGER.debug("    Document declaration type IS NOT defined (maybe this is statement or some kind of draft)");
            LOGGER.debug("      Sender type : {}", doc.getSenderType());
            num = findNextAddNumber(doc);
        }

        // The parent document is always cleared to null here, so an addition is linked to its
        // primary only by other code.
        doc.setParentDocument(parentDocument);
        doc.setDocAddNumber(num);

        LOGGER.debug("  Aggregate current document...OK -> Support number is : {}", num);
        return doc;

    }

    /**
     * True for documents without a status, for documents from sender CLIENT_NP, and for drafts;
     * false otherwise. getSenderType() is dereferenced when a status is set.
     */
    private boolean isNeedPrimaryUniqueness(Document doc) {
        // если поле статус не задано вернуть true
        if (doc.getDocStatus() == null) {
            return true;
        } else {
            if (SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId())) {
                return true;
            }
            if (DocStatusEnum.DRAFT.getStatusId().equals(doc.getDocStatus().getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Long> findRelatedPrimaries(Document doc, boolean fnoForMultiAcounting) {
        // Base query with the branch checked; the tax org is restricted only for forms with
        // multiple accounting.
        Criteria criteria = createRelatedDocsCriteria(doc);

        if (fnoForMultiAcounting) {
            addTaxOrgRestrictions(doc, criteria);
        }

        // period and contract data
        criteria.add(Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                RelatedDocCriteriaHelper.contractRestriction(doc)));

        // properties check
        addPropertiesRestrictions(criteria, doc);

        // Applies the primary-declaration rules, including setMaxResults(1), so the returned list
        // has at most one id despite its type.
        addPrimaryDocumentRestrictions(criteria, null, getFnoCode(doc));

        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<Long> findRelatedPrimaries(Document doc, boolean fnoForMultiAcounting)");

        List<Long> primaryDocIdsList = criteria.list();

        // Logs only whether a related primary was found, not its id.
        LOGGER.debug("Document has related primary docs {}", !primaryDocIdsList.isEmpty());
        return primaryDocIdsList;
    }
}
