package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;

import java.util.Collection;
import java.util.List;

import org.hibernate.criterion.Criterion;

public interface DocumentRelationService extends Service {

    /**
     * The overloads below add a Hibernate Criterion and a withContract flag to this lookup. All
     * three signal the lookup failing through NoPrimaryDeclarationException.
     */
    public Long findPrimaryDocumentId(Document document) throws NoPrimaryDeclarationException;
    public Long findPrimaryDocumentId(Document document, Criterion additionalCriterion) throws NoPrimaryDeclarationException;
    public Long findPrimaryDocumentId(Document document, Criterion additionalCriterion, boolean withContract) throws NoPrimaryDeclarationException;
    /**
     * This variant declares no NoPrimaryDeclarationException, so callers cannot rely on that
     * exception to learn that no primary was found.
     */
    public Long findPrimaryDocumentIdInCurrentTaxOrg(Document document, Criterion additionalCriterion);

    /**
     * Both flags narrow the returned list. Callers pass them explicitly because there is no
     * overload with defaults.
     */
    public List<Document> findAdditionalDocList(Document document, boolean multipleAccounting, boolean skipParentId);

    public List<Long> findRelatedPeriodGroups(Document doc);

    /**
     * @param document - not null
     * @return Collection of possible additionals for primaries and additionals for the same declaration period
     */
    public Collection<RelatedDocInfo> findRelatedTypesAndStatuses(Document document);

    /**
     * The self variant takes one iinSelf. The legal variant below also takes a list of agentINNs
     * values.
     */
    public Collection<RelatedDocInfo> findRelatedfnoForSelf(Document document,String iinSelf);

    public Collection<RelatedDocInfo> findRelatedfnoForLegal(Document document,List<String> agentINNs,String legalIiin);

    /**
     * @param document - not null
     * @param needProps restrict by the document's properties
     * @param needTaxOrg restrict by the document's tax org
     * @return Collection of possible additionals for primaries and additionals for the same declaration period
     */
    Collection<RelatedDocInfo> findRelatedTypesAndStatuses(Document document, boolean needProps, boolean needTaxOrg);

    /**
     * @param document document
     * @param needProps restrict by the document's properties
     * @param needTaxOrg restrict by the document's tax org
     * @param payerRnn tax payer rnn
     * @param payerIin payer iin
     * @param docCode form code
     * @return Collection of possible additionals for primaries and additionals for the same declaration period
     *
     */
    Collection<RelatedDocInfo> findRelatedTypesAndStatusesWithPayerRnnAndDocCode(Document document, boolean needProps, boolean needTaxOrg, String payerRnn, String payerIin, String docCode);

    /**
     * Similarity metrics:
     * 1) RNN
     * 2) Main declaration code
     * 3) Actual declaration period
     *
     * @param document - not null
     * @return similar document sub types
     */
    List<Object[]> findSimilarSubTypes(Document document);

    /**
     * Find next add. number for the given primary document.
     *
     * @param primaryDocumentId
     * @return add. number
     */
    public Integer findNextAddNumber(Long primaryDocumentId);

    /**
     * Find next add. number for the given doc.
     * If doc is a primary doc, find next add. number for it.
     * If doc is an additional doc, find next add. number for the primary.
     *
     * @param document
     * @return add. number
     */
    public Integer findNextAddNumber(Document document);

    /**
     * Takes and returns a Document and declares no checked exception.
     */
    Document aggregateDocument(Document document);

    /**
     * fnoForMultiAcounting is the flag that findAdditionalDocList takes as multipleAccounting, so
     * callers can pass the same value to both.
     */
    public List<Long> findRelatedPrimaries(Document document, boolean fnoForMultiAcounting);
}
