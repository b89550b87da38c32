/*
 * Finds the primary 421 document that matches the incoming one's structural-unit data. A document
 * whose str_object property is absent or not exactly "true" is treated as structural. For such a
 * document, the unit's RNN is read from the document or looked up in the taxpayer registry by IIN,
 * and the parent must share one flag (structural, or else ul_object) plus either the RNN or the
 * IIN. Any other document only needs a parent with the same str_object value. The resulting
 * criterion goes to DocumentRelationService, and its result is returned unchanged.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheck421ParentRelation;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.util.exception.NoPrimaryDeclarationException;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
*
* This class defines logic of finding parent document for check 421 (Проверка устранения структурными подразделениями несоответствий).
*/
public class FnoCheck421ParentRelationImpl extends AbstractFnoCheckParentRelation
    implements FnoCheck421ParentRelation<CheckAcceptFnoIncome, CheckFnoOutcome> {
private static final Logger LOGGER = Logger.getLogger(FnoCheck421ParentRelationImpl.class);

@Override
protected Long findParentDocumentId(Document doc) throws NoPrimaryDeclarationException {

    // equals is case-sensitive, so "TRUE" or "yes" also lead to the structural path.
    boolean isStructural = doc.getProperty(FnoPropertyEnum.FNO_421_00_str_object.getName()) == null
            || !doc.getProperty(FnoPropertyEnum.FNO_421_00_str_object.getName())
                    .getPropertyValue().equals("true");

    TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
    // Both start empty so that the non-structural path and failed lookups leave "" in the
    // subqueries built below.
    String rnnStruct = "";
    String iinStruct = "";

    if (isStructural) {
        // The registry is consulted only when both the service setting and the document call for
        // IIN/BIN; otherwise the RNN is taken straight from the document and iinStruct stays "".
        if (service.isIinBinRequired() && DocumentUtil.isIinBinRequiredForDocument(doc)) {
            // find it in taxpayer registry
            try {
                iinStruct = doc.getProperty(FnoPropertyEnum.FNO_421_00_iin_str.getName()).getPropertyValue();
                rnnStruct = service.findTaxPayerRnnByIinBin(iinStruct);
            } catch (Exception e) {
                // Any exception, from reading the property or from the lookup, resets only the
                // RNN; iinStruct keeps whatever was read, so the IIN half of the OR below can
                // still match.
                rnnStruct = "";
            }
        } else {
            rnnStruct = doc.getProperty(FnoPropertyEnum.FNO_421_00_rnn_str.getName()).getPropertyValue();
        }
    }

    Criterion resultCriterion = null;
    if (isStructural) {
        Criterion structuralCriterion = null;
        // A case-sensitive "true" in structural makes that flag the one the parent must share; any
        // other state switches to the ul_object value.
        if (doc.getProperty(FnoPropertyEnum.FNO_421_00_structural.getName()) != null
                && doc.getProperty(FnoPropertyEnum.FNO_421_00_structural.getName())
                        .getPropertyValue().equals("true")) {
            structuralCriterion = Subqueries
                    .exists(DocumentPropertyCriteriaHelper
                            .createPropertySubquery(FnoPropertyEnum.FNO_421_00_structural.getName(),
                                    doc.getProperty(FnoPropertyEnum.FNO_421_00_structural.getName())
                                            .getPropertyValue()));
        } else {
            structuralCriterion = Subqueries
                    .exists(DocumentPropertyCriteriaHelper
                            .createPropertySubquery(FnoPropertyEnum.FNO_421_00_ul_object.getName(),
                                    doc.getProperty(FnoPropertyEnum.FNO_421_00_ul_object.getName())
                                            .getPropertyValue()));
        }
        // Both subqueries are built even when one value is "", because the OR needs only one of
        // them to match.
        Criterion rnnCriterion = Subqueries
                .exists(DocumentPropertyCriteriaHelper.createPropertySubquery(
                        FnoPropertyEnum.FNO_421_00_rnn_str.getName(), rnnStruct));
        Criterion iinCriterion = Subqueries
                .exists(DocumentPropertyCriteriaHelper.createPropertySubquery(
                        FnoPropertyEnum.FNO_421_00_iin_str.getName(), iinStruct));

        // Example: structural "true", RNN "A1" and IIN "B2" require a parent with structural
        // "true" and either rnn_str "A1" or iin_str "B2".
        resultCriterion = Restrictions.and(structuralCriterion,
                Restrictions.or(rnnCriterion, iinCriterion));
    } else {
        // This branch runs only when str_object equals "true", so the parent must carry str_object
        // "true".
        resultCriterion = Subqueries.exists(DocumentPropertyCriteriaHelper.createPropertySubquery(
                FnoPropertyEnum.FNO_421_00_str_object.getName(),
                doc.getProperty(FnoPropertyEnum.FNO_421_00_str_object.getName())
                        .getPropertyValue()));
    }

    DocumentRelationService relationService = getService(DocumentRelationService.class);
    // No result check is made here; a null from the service reaches the caller.
    return relationService.findPrimaryDocumentId(doc, resultCriterion);
}
}
