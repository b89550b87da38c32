/*
 * Forwards every guide call to a FnoGuidesFacade fetched lazily from ServiceLocator under the name
 * FnoGuidesFacade and cached in a field. Methods that take a guide Class pass only its fully
 * qualified name from Class.getName(). For PaymentDate.class, for example, the facade receives
 * "com.epam.sono.business.entity.fnodom.dates.PaymentDate".
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.FnoGuidesFacade;

import java.util.List;

/**
 * Implementation of delegate to manipulate guides.
 */
public class FnoGuidesDelegateImpl implements FnoGuidesDelegate {

    /**
     * Null until the first call; filled by getFnoGuidesFacade and reused after that.
     */
    private FnoGuidesFacade fnoGuidesFacade;

    @Override
    public List<?> getRecords(Class<? extends FnoGuide> clazz) {
        // A null clazz throws NullPointerException at getName(), before the facade is reached.
        return getFnoGuidesFacade().getRecords(clazz.getName());
    }

    @Override
    public void saveRecord(FnoGuide guide) throws ServiceLocationException, BusinessException {
        getFnoGuidesFacade().saveRecord(guide);
    }

    public void updateRecord(FnoGuide guide) throws BusinessException {
        getFnoGuidesFacade().updateRecord(guide);
    }

    @Override
    public void removeRecord(Class<? extends FnoGuide> clazz, Integer fnoGuidePK) {
        getFnoGuidesFacade().removeRecord(clazz.getName(), fnoGuidePK);
    }

    @Override
    public void removeRecordByFullId(Class<? extends FnoGuide> guideClass, String fnoGuidePK) throws BusinessException{
        getFnoGuidesFacade().removeRecordByFullId(guideClass.getName(), fnoGuidePK);
    }

    @Override
    public List<SubmissionDate> getSubmissionDatesByParams(String fnoCode, Integer fnoVersion, Integer reportYear, Integer reportPeriod) {
        return getFnoGuidesFacade().getSubmissionDatesByParams(fnoCode, fnoVersion, reportYear, reportPeriod);
    }

    public List<PaymentDate> getPaymentDatesById(String fnoCode) {
        return getFnoGuidesFacade().getPaymentDatesById(fnoCode);
    }

    public List<PaymentDate> getPaymentDatesByParams(String fnoCode, Integer fnoVersion, Integer reportYear) {
        return getFnoGuidesFacade().getPaymentDatesByParams(fnoCode, fnoVersion, reportYear);
    }

    @Override
    public List getFiltrationResult(FnoGuide command) {
        return getFnoGuidesFacade().getFiltrationResult(command);
    }

    /**
     * Looks the facade up only while the field is null. A lookup failure propagates as
     * ServiceLocationException, which must be unchecked, since getRecords and the other callers do
     * not declare it.
     */
    private FnoGuidesFacade getFnoGuidesFacade() throws ServiceLocationException {
        if (this.fnoGuidesFacade == null) {
            this.fnoGuidesFacade = ServiceLocator.getInstance().getService("FnoGuidesFacade", FnoGuidesFacade.class);
        }
        return this.fnoGuidesFacade;
    }


}
