/*
 * Shared helpers for services that build charge registries. They cover lazy entity references by
 * id or status enum, charge counts and payment sums over a registry's charge documents, creation
 * of an unsaved registry tagged with the SONO source, persistence of reply-count records, and
 * lookup of a document-type code through DocumentKindService. Entity access goes through
 * getEntityManager and getService from AbstractPersistingService, so every helper works inside
 * whatever persistence context that base supplies.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeReplyCount;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.persistence.Query;

public abstract class AbstractRegistryBuilderService extends AbstractPersistingService {

    private static final Logger LOGGER = Logger.getLogger(AbstractRegistryBuilderService.class);

    protected static final String SOURCE = "SONO";

    /**
     * getReference may return an unloaded proxy, so a missing id can surface only when the proxy
     * is first read.
     */
    protected Document getDocumentReference(Long id) {
        return getEntityManager().getReference(Document.class, id);
    }

    protected TabDocStatus getStatusReference(DocStatusEnum status) {
        return getEntityManager().getReference(TabDocStatus.class, status.getStatusId());
    }

    protected TabRegistryStatus getRegStatusReference(RegistryStatusEnum status) {
        return getEntityManager().getReference(TabRegistryStatus.class, status.getStatusId());
    }

    
    /**
     * Adds up the charge counts of every charge document; for example, documents with 2 and 3
     * charges give 5, and a registry with no documents gives 0.
     */
    protected Integer getRegistryChargeCount(Registry registry) {
        Integer count = 0;
        for (ChargeDocument chargeDoc : registry.getDocuments()) {
            count += chargeDoc.getCharges().size();
        }
        return count;
    }

    protected BigDecimal getRegistryChargeSum(Registry registry) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ChargeDocument chargeDoc : registry.getDocuments()) {
            sum = sum.add(getChargeDocumentSum(chargeDoc));
        }
        return sum;
    }

    /**
     * Null payment sums are skipped, so charges of 10.00, null and 5.50 sum to 15.50.
     */
    protected BigDecimal getChargeDocumentSum(ChargeDocument chargeDoc) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Charge charge : chargeDoc.getCharges()) {
            if (charge.getPaymentSumValue() != null) {
                sum = sum.add(charge.getPaymentSumValue());
            }
        }
        return sum;
    }

    /**
     * Create and send dates both get the current time, and status and source are loaded through
     * TabService rather than referenced lazily. The registry is returned unpersisted with an empty
     * document set.
     */
    protected Registry initRegistry(TaxOrg taxOrg, RegistryStatusEnum status) {
        Registry registry = new Registry();
        registry.setDocuments(new HashSet<ChargeDocument>());
        registry.setTaxCode(taxOrg);
        registry.setRegistryStatus(getService(TabService.class).findRegistryStatusById(status));
        registry.setCreateDate(new Date());
        registry.setSendDate(new Date());
        registry.setSourceType(getService(TabService.class).findSourceByCode(SOURCE));
        return registry;
    }

    /**
     * The record is persisted before it is returned, so callers receive a managed entity.
     */
    protected ChargeReplyCount createReplyCount(Long docId, Long chargeDocId, Long regId) {
        ChargeReplyCount replyCount = new ChargeReplyCount();
        replyCount.setDocumentID(docId);
        replyCount.setChargeDocumentID(chargeDocId);
        replyCount.setRegistryId(regId);
        persistEntity(replyCount);
        return replyCount;
    }

    private List<Long> getDocumentDeclarationSubTypes(Long documentId) {
        Query query = getEntityManager().createNamedQuery("Document.getDeclSubTypesByDocId");
        query.setParameter("id", documentId);
        return query.getResultList();
    }

    /**
     * Builds the id array from the document's declaration subtypes followed by its own type id,
     * then asks DocumentKindService for the code, using the recall lookup when forStorno is true.
     * For example, subtypes [4, 7] and type 2 give [4, 7, 2].
     */
    protected Long getDocTypeCode(Long docId, String docCode, Integer docVersion, Long docTypeId, boolean forStorno) {
        DocumentKindService documentKindService = getService(DocumentKindService.class);

        List<Long> typesIds = getDocumentDeclarationSubTypes(docId);

        
        // Appends to the query result list in place, so that list must accept additions.
        typesIds.add(docTypeId);

        Long result = null;
        if (forStorno) {
            result = documentKindService.getInisValueForRecall(docCode, docVersion,
                    typesIds.toArray(new Long[typesIds.size()]));
        } else {
            result = documentKindService.getInisValue(docCode, docVersion, typesIds.toArray(new Long[typesIds.size()]));
        }
        return result;
    }
}
