/*
 * Supplies the parent lookup with no extra criteria. The relation service finds the primary
 * declaration for the document alone, while the inherited check drives when this runs and what
 * happens on failure.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckBaseParentRelation;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;

public class FnoCheckBaseParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheckBaseParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        // Any NoPrimaryDeclarationException from the service propagates unchanged to the caller.
        return getService(DocumentRelationService.class).findPrimaryDocumentId(doc);
    }

}
