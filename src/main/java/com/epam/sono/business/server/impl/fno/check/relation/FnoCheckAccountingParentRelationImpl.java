/*
 * Finds the primary declaration a document belongs to by requiring the same set of boolean flag
 * properties. For each property listed for the document's form code, it builds one condition. If
 * the document's value parses as true, the condition is an exists subquery on that value.
 * Otherwise it is a not-exists subquery for the value "true". The conditions are chained with AND
 * and passed to the relation service as one criterion.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckAccountingParentRelation;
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

public class FnoCheckAccountingParentRelationImpl extends AbstractFnoCheckParentRelation
        implements FnoCheckAccountingParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private final static Logger LOGGER = Logger.getLogger(FnoCheckAccountingParentRelationImpl.class);

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        DocumentRelationService relationService = getService(DocumentRelationService.class);
        // The form code is taken from the document version's doc code and selects which properties
        // are compared.
        FnoCodeEnum docCode = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());
        List<FnoPropertyEnum> propFields = FnoPropertyEnum.getProperties(docCode);
        // Stays null when the property list is empty, and that null is what reaches
        // findPrimaryDocumentId.
        Criterion currentCriterion = null;
        for (FnoPropertyEnum propertyField : propFields) {
            LOGGER.debug("    Property name : {}", propertyField.getName());
            Criterion previousCriterion = currentCriterion;
            DocumentProperty docProperty = doc.getProperty(propertyField.getName());

            if (docProperty != null) {
                // Boolean.valueOf yields true only for "true" in any letter case. Values such as
                // "1" or "yes" take the else branch.
                if (!StringUtil.isEmptyString(docProperty.getPropertyValue())
                    && Boolean.valueOf(docProperty.getPropertyValue())) {
                    LOGGER.debug("      Take into account property {} with value : {}", propertyField.getName(),
                        docProperty.getPropertyValue());
                    // The subquery uses the document's own text, so "TRUE" is matched as written.
                    currentCriterion = Subqueries.exists(DocumentPropertyCriteriaHelper
                        .createPropertySubquery(propertyField.getName(), docProperty.getPropertyValue()));
                } else {
                    LOGGER.debug("      Value is undefined or false -> Create opposite restriction");
                    // A false or unparseable value means the candidate must not have this flag set
                    // to "true". Candidates with the flag false or absent both match.
                    currentCriterion = Subqueries.notExists(DocumentPropertyCriteriaHelper
                        .createPropertySubquery(propertyField.getName(), Boolean.toString(true)));
                }
            } else {
                LOGGER.debug("     Property not defined -> Create opposite restriction");
                // An absent property is treated the same as false.
                currentCriterion = Subqueries.notExists(DocumentPropertyCriteriaHelper
                    .createPropertySubquery(propertyField.getName(), Boolean.toString(true)));
            }
            // Nesting is left-leaning: properties A, B, C give and(and(A, B), C).
            if (previousCriterion != null) {
                currentCriterion = Restrictions.and(previousCriterion, currentCriterion);
            }
        }
        return relationService.findPrimaryDocumentId(doc, currentCriterion);
    }

}
