/*
 * Finds the primary document that a 320 form points to, using the registration number held in its
 * "reg_och_number" property. The number is read and checked first, then turned into a Hibernate
 * equality restriction on registerNumber and passed to DocumentRelationService. Every failure,
 * whether a missing property, a blank value or no match, raises NoPrimaryDeclarationException, so
 * a normal return always carries a found id.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.Fno320CheckParentRelation;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * This class contains implementation for FNO 320 document parent relation.
 *
 */
public class Fno320CheckParentRelationImpl extends AbstractFnoCheckParentRelation
        implements Fno320CheckParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {

    @Override
    protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {
        // The service is fetched through the inherited getService on each call, not kept in a
        // field.
        DocumentRelationService relationService = getService(DocumentRelationService.class);

        DocumentProperty primaryNumProp = doc.getProperty("reg_och_number");

        if (primaryNumProp == null) {
            // No property means there is no number to report, so the exception gets an empty
            // string as its argument.
            throw new NoPrimaryDeclarationException(ExceptionKeyHolder.MESSAGE_MUST_REG_NUM_320, "");
        }
        String primariRegNum = primaryNumProp.getPropertyValue();

        // This check runs before the query so the search never uses a blank number; the rejected
        // value is still passed to the exception as it was read.
        if (StringUtil.isEmptyTrimedString(primariRegNum)) {
            throw new NoPrimaryDeclarationException(ExceptionKeyHolder.MESSAGE_MUST_REG_NUM_320, primariRegNum);
        }

        Criterion criteria = Restrictions.eq("registerNumber", primariRegNum);
        Long id = relationService.findPrimaryDocumentId(doc, criteria);

        // The service's null and 0 both count as not found, so a caller never receives 0 as a
        // parent id.
        if (id == null || id == 0) {
            throw new NoPrimaryDeclarationException(ExceptionKeyHolder.MESSAGE_ID_NO_PRIMARY_320, primariRegNum);
        }
        return id;
    }

    @Override
    protected String getErrorMessage(FnoCheckUtil.CheckType checkType) {
        // Only the checkType is forwarded; the message group is always REGULAR.
        return getErrorMessage(FnoCheckUtil.DeclarationTypeGroup.REGULAR, checkType);
    }
}
