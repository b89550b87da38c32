/*
 * Chooses how to find the primary 510 document based on whether the document has a contract date.
 * With a date, the service's default lookup is used. Without one, DocumentPropertyCriteriaHelper
 * builds a date subquery wrapped in EXISTS. If the helper returns no criteria, the method returns
 * null without querying.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck510ParentRelation;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Subqueries;

/**
*
* This class defines logic of finding parent document for check 510.
*/
public class FnoCheck510ParentRelationImpl extends AbstractFnoCheckParentRelation
    implements FnoCheck510ParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
private static final Logger LOGGER = Logger.getLogger(FnoCheck510ParentRelationImpl.class);

@Override
protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
    DocumentRelationService relationService = getService(DocumentRelationService.class);

    // The contract date alone decides the path; no document property is read when it is present.
    if (doc.getContractDate() != null) {
        LOGGER.debug("  Contract date value : {} -> Find parent as usual", doc.getContractDate());
        return relationService.findPrimaryDocumentId(doc);
    } else {
        // The restriction is derived from the document and may come back null, which the next
        // statement handles.
        DetachedCriteria criteria = DocumentPropertyCriteriaHelper.create510DateRestriction(doc);

        // A null criteria returns null instead of running an unrestricted search, so callers must
        // accept null as well as an id.
        return criteria != null
                ? relationService.findPrimaryDocumentId(doc, Subqueries.exists(criteria))
                : null;
    }
}
}
