/*
 * Client-side delegate for electronic exchange agreements and list data. Five of its six interface
 * methods hand their arguments to one ElectronicExchangeFacade, which is resolved lazily and then
 * reused. getEEKeysTime does not use the facade. It reads a time from a new
 * VatRepaymentDelegateImpl and formats it locally.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.ElectronicExchangeFacade;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Forwards every call to ElectronicExchangeFacade without changing arguments or results.
 */
public class TaxPayerRegistrationDelegateImpl implements TaxPayerRegistrationDelegate {
    /**
     * Null until getElectronicExchangeFacade first runs, and that getter is the only place that
     * assigns or reads it.
     */
    private ElectronicExchangeFacade electronicExchangeFacade;

    private ElectronicExchangeFacade getElectronicExchangeFacade() {
        // Resolved from the default ServiceLocator instance on first use and cached for later
        // calls.
        if (null == electronicExchangeFacade) {
            electronicExchangeFacade = ServiceLocator.getInstance().getService("ElectronicExchangeFacade", ElectronicExchangeFacade.class);
        }
        return electronicExchangeFacade;
    }

    public EEAgreement findEEAgreement(Long id) throws NoObjectException {
        return getElectronicExchangeFacade().findEEAgreement(id);
    }

    public ListModel<Object[]> getDeclarationType(Long[] fnoIds) {
        return getElectronicExchangeFacade().getDeclarationType(fnoIds);
    }

    public ListModel<? extends Serializable> findData(Class<? extends Serializable> clazz, ListProperties listProperties) {
        return getElectronicExchangeFacade().findData(clazz, listProperties);
    }

    public ListModel<? extends Serializable> findDataForExcel(String hql) {
        return getElectronicExchangeFacade().findDataForExcel(hql);
    }

    /**
     * filter is passed to findActiveEEAgreementByRnn in first position.
     */
    public EEAgreement findActiveEEAgreementByTpRnn(String filter, String taxPayerRnn) {
        return getElectronicExchangeFacade().findActiveEEAgreementByRnn(filter, taxPayerRnn);
    }

    public String getEEKeysTime(boolean isKazakh) {
        // One Date feeds both halves of the result, so the date words and the clock part always
        // describe the same instant.
        Date now = new VatRepaymentDelegateImpl().getCurrentServerTime();
        // HH gives a two-digit 24-hour hour, so 21:05 prints as "21:05" and 9:05 as "09:05". The
        // date part before the space comes from DateUtil.formatFullMonthDate, with isKazakh
        // choosing its language.
        return DateUtil.formatFullMonthDate(now, isKazakh) + " " + new SimpleDateFormat("HH:mm").format(now);
    }
}
