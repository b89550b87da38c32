/*
 * Rejects an incoming document whose period group differs from the period group already recorded
 * for its related documents, attaching a fixed message to the quarter or month period field.
 * execute looks only at the first group id returned by findRelatedPeriodGroups, and it adds no
 * message when that list is empty.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedDocPeriod;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.util.List;

public class FnoCheckRelatedDocPeriodImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
    implements FnoCheckRelatedDocPeriod<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Used for both fields; it says the form cannot be registered because one with the same
     * registration data already exists for another tax period.
     */
    private static final String ERROR_RELATED_TAX_PERIOD = "Невозможно зарегистрировать ФНО, "
            + "т.к. в системе уже присутствует форма с такими же регистрационными данными за другой налоговый период";
    /**
     * Period group ids compared with the group being blamed; any other id produces no message.
     */
    private static final long GROUP_QUARTER = 1L;
    private static final long GROUP_MONTH = 2L;

    public FnoCheckRelatedDocPeriodImpl() {

    }

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        List<Long> acceptedTaxGroupIds = getService(DocumentRelationService.class).findRelatedPeriodGroups(doc);

        if (acceptedTaxGroupIds.isEmpty())  {
            return;
        }

        Long acceptedTaxGroupId = acceptedTaxGroupIds.get(0);
        // If the document has a period group, its id must equal the accepted id, and a null
        // accepted id counts as a mismatch. If the document has no group, any non-null accepted id
        // is a mismatch.
        if (doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() != null
                ? !doc.getDocPeriod().getDocPeriodGroup().getId().equals(acceptedTaxGroupId)
                : acceptedTaxGroupId != null) {
            // Regular 510.00 documents with a null accepted group are let through.
            if ("510.00".equals(doc.getCode()) && doc.getDeclarationType().isRegular() && acceptedTaxGroupId == null) {  //TODO Лютый хардкод
                return;
            }

            // The blamed group is the document's own when present, else the accepted one. For
            // example, document group 2 against accepted group 1 puts the message on period_month.
            final Long wrongField = doc.getDocPeriod() != null && doc.getDocPeriod().getDocPeriodGroup() != null
                    ? doc.getDocPeriod().getDocPeriodGroup().getId() : acceptedTaxGroupId;
            if (wrongField.equals(GROUP_QUARTER)) {
                outcome.addCheckErrorMessage("period_quarter", ERROR_RELATED_TAX_PERIOD);
            } else if (wrongField.equals(GROUP_MONTH)) {
                outcome.addCheckErrorMessage("period_month", ERROR_RELATED_TAX_PERIOD);
            }
        }
    }
}
