package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerStatus;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckInactiveTaxPayer;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Наличие статуса "недействующий".
 */
public class Fno001CheckInactiveTaxPayerImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckInactiveTaxPayer<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOGGER = Logger.getLogger(Fno001CheckInactiveTaxPayerImpl.class);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        if (checkIsInactiveTaxPayer(income.getDocument())) {
            // если нашли статус "недействующий", добавляем сообщение об ошибке
            outcome.addCheckErrorMessage(CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.TP_INACTIVE_REASON));
        }
    }

    /**
     * Checks if the tax payer of the document has a current "inactive" status.
     */
    private boolean checkIsInactiveTaxPayer(Document doc) {
        // A taxpayer found by neither IIN nor RNN is not flagged as inactive.
        TaxPayer tp = getTaxPayer(doc);
        if (tp == null) {
            return false;
        }
        List<TaxPayerStatus> tpStatusList = getTaxPayerCurrentInactiveStatusList(tp, doc);
        // проверяем наличие записи в TaxPayerStatus с указаним статуса "недействующий", дата окончания должна быть NULL
        return tpStatusList != null && !tpStatusList.isEmpty();
    }

    /**
     * Gets list of current inactive statuses of the taxpayer.
     *
     * @param tp  - instance of {@link TaxPayer}
     * @param doc - instance of {@link Document}
     * @return List of {@link TaxPayerStatus} instances
     */
    private List<TaxPayerStatus> getTaxPayerCurrentInactiveStatusList(TaxPayer tp, Document doc) {
        Criteria criteria = getSession().createCriteria(TaxPayerStatus.class);
        criteria.add(Restrictions.eq("taxPayer", tp));
        // Status rows marked deleted are ignored.
        criteria.add(Restrictions.eq("deleted", false));
        criteria.add(Restrictions.eq("statusType", TaxPayerStatusEnum.INACTIVE));
        // An inactive status that has an end date is over and does not flag the payer.
        criteria.add(Restrictions.isNull("endDate"));
        return criteria.list();
    }

    /**
     * Gets instance of {@link TaxPayer}
     * first try uses service to get {@link TaxPayer} by IIN
     * if not found, tries to get it via RNN
     */
    private TaxPayer getTaxPayer(Document doc) {
        try {
            // IIN takes priority. RNN is consulted only after the IIN lookup throws
            // NoObjectException; a null returned without an exception does not trigger the RNN
            // fallback.
            return getService(TaxPayerRegistryService.class).findTaxPayerByBin(doc.getPayerIin());
        } catch (NoObjectException e) {
            LOGGER.error("TaxPayer is not found by Iin = {} because {}", doc.getPayerIin(), e);
            try {
                return getService(TaxPayerRegistryService.class).findTaxPayerByRnn(doc.getPayerRnn());
            } catch (NoObjectException e1) {
                // When both lookups fail the method returns null, which checkIsInactiveTaxPayer
                // treats as not inactive.
                LOGGER.error("TaxPayer is not found by Rnn = {} because {}", doc.getPayerRnn(), e1);
                return null;
            }
        }
    }
}
