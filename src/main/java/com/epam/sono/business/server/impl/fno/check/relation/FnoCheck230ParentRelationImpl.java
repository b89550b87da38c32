/*
 * Finds the primary document for a 230 form by handing DocumentRelationService one criterion that
 * DocumentPropertyCriteriaHelper builds from the document itself. Unlike the 320 variant, it
 * validates nothing and throws nothing on its own, so whatever the service returns, null included,
 * goes straight back to the caller.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck230ParentRelation;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;

import org.hibernate.criterion.Criterion;

/**
 * This class defines logic of finding parent document for check 230 (check the existence of primary FNO for the period).
 */
public class FnoCheck230ParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheck230ParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        DocumentRelationService relationService = getService(DocumentRelationService.class);

        // The restriction is derived from doc alone; no property of the document is read or
        // checked here first.
        Criterion monthsCriterion = DocumentPropertyCriteriaHelper.createMonthsCountAndTypeRestrictionForAdditional(doc);

        return relationService.findPrimaryDocumentId(doc, monthsCriterion);
    }

    @Override
    protected String getErrorMessage(FnoCheckUtil.CheckType checkType) {
        // The checkType argument is ignored, so every check type gets the PRIMARY_REGULAR message
        // for CheckType.ALL.
        return getErrorMessage(FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR, FnoCheckUtil.CheckType.ALL);
    }
}
