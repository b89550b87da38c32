/*
 * Builds a search for a primary 300 document that has the same set of true flags as the incoming
 * document. The document's form code selects a list of properties from FnoPropertyEnum. For each
 * one, a true value requires the parent to carry the same value, and any other state requires the
 * parent not to have it set to "true". The per-property restrictions are chained with AND and
 * passed to DocumentRelationService along with true.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck300ParentRelation;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * This class defines logic of finding parent document for check 300 (check the existence of primary FNO for the period).
 */
public class FnoCheck300ParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheck300ParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(FnoCheckAccountingParentRelationImpl.class);

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        DocumentRelationService relationService = getService(DocumentRelationService.class);

        // The code is reached through the document's version and its definition, so all three must
        // be set before this call.
        FnoCodeEnum docCode = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());
        List<FnoPropertyEnum> propFields = FnoPropertyEnum.getProperties(docCode);

        // If propFields is empty, the loop never runs and this null is what reaches the service.
        Criterion currentCriterion = null;
        for (FnoPropertyEnum propertyField : propFields) {
            LOGGER.debug("    Property name : {}", propertyField.getName());
            // The restriction built so far is kept so the new one can be ANDed onto it; for
            // properties A, B and C the result is and(and(A, B), C).
            Criterion previousCriterion = currentCriterion;

            DocumentProperty docProperty = doc.getProperty(propertyField.getName());

            if (docProperty != null) {
                // Boolean.valueOf accepts only "true" in any letter case, so values such as "yes"
                // or "1" take the else branch.
                if (!StringUtil.isEmptyString(docProperty.getPropertyValue())
                        && Boolean.valueOf(docProperty.getPropertyValue())) {
                    LOGGER.debug("      Take into account property {} with value : {}",
                            propertyField.getName(), docProperty.getPropertyValue());
                    currentCriterion = Subqueries.exists(DocumentPropertyCriteriaHelper
                            .createPropertySubquery(propertyField.getName(), docProperty.getPropertyValue()));
                } else {
                    LOGGER.debug("      Value is undefined or false -> Create opposite restriction");
                    // A false or blank flag only excludes parents whose property equals "true", so
                    // a parent with "false" and a parent without the property both match.
                    currentCriterion = Subqueries.notExists(DocumentPropertyCriteriaHelper
                            .createPropertySubquery(propertyField.getName(), Boolean.toString(true)));
                }
            } else {
                LOGGER.debug("     Property not defined -> Create opposite restriction");
                // A property absent from the document gets the same restriction as a false one.
                currentCriterion = Subqueries.notExists(DocumentPropertyCriteriaHelper
                        .createPropertySubquery(propertyField.getName(), Boolean.toString(true)));
            }

            if (previousCriterion != null) {
                currentCriterion = Restrictions.and(previousCriterion, currentCriterion);
            }
        }

        return relationService.findPrimaryDocumentId(doc, currentCriterion, true);
    }

    @Override
    protected String getErrorMessage(FnoCheckUtil.CheckType checkType) {
        // Whatever check type is asked for, the parent class message for CheckType.PARAMETERS is
        // used.
        return super.getErrorMessage(FnoCheckUtil.CheckType.PARAMETERS);
    }
}
