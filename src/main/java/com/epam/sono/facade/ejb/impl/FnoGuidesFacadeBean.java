/*
 * Stateless facade that gives remote and local clients read, save, update and remove access to FNO
 * guide records, such as submission and payment dates, through FnoGuidesService, which the
 * inherited getService resolves on each call. When a caller names the record type as a String, the
 * bean first converts it with ClassUtil.getClassInstance, typed for FnoGuide, and then delegates,
 * so the type is picked at run time from that name.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.server.api.FnoGuidesService;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.FnoGuidesFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoGuidesFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Facade bean for {@link FnoGuidesService}
 *
 */
@Stateless(name = "FnoGuidesFacade")
public class FnoGuidesFacadeBean extends AbstractFacadeBean implements FnoGuidesFacadeRemote, FnoGuidesFacadeLocal {

    /** {@inheritDoc} */
    @Override
    public List<? extends FnoGuide> getRecords(String clazz) {
        // The String clazz is first resolved by ClassUtil.getClassInstance, so anything that call
        // does with an unknown name happens before the service is reached.
        return getFnoGuidesService().getRecords(ClassUtil.<FnoGuide> getClassInstance(clazz));
    }

    /** {@inheritDoc} */
    @Override
    public void saveRecord(FnoGuide record) throws BusinessException {
        // A BusinessException from the service propagates; updateRecord below follows the same
        // pattern.
        getFnoGuidesService().saveRecord(record);
    }

    /** {@inheritDoc} */
    @Override
    public void updateRecord(FnoGuide record) throws BusinessException {
        getFnoGuidesService().updateRecord(record);
    }

    /** {@inheritDoc} */
    @Override
    public void removeRecord(String clazz, Integer id) {
        getFnoGuidesService().removeRecord(ClassUtil.<FnoGuide> getClassInstance(clazz), id);
    }

    /** {@inheritDoc} */
    @Override
    public void removeRecordByFullId(String clazz, String fullId) throws BusinessException {
        // Unlike removeRecord, the record is addressed by a String fullId, and a BusinessException
        // may propagate.
        getFnoGuidesService().removeRecordByFullId(ClassUtil.<FnoGuide> getClassInstance(clazz), fullId);
    }

    /** {@inheritDoc} */
    @Override
    public List<SubmissionDate> getSubmissionDatesByParams(String code, Integer version, Integer year,
            Integer period) {
        return getFnoGuidesService().getSubmissionDatesByParams(code, version, year, period);
    }

    /** {@inheritDoc} */
    @Override
    public List<PaymentDate> getPaymentDatesByParams(String code, Integer version, Integer year) {
        return getFnoGuidesService().getPaymentDatesByParams(code, version, year);
    }

    /** {@inheritDoc} */
    @Override
    public List<PaymentDate> getPaymentDatesById(String id) {
        return getFnoGuidesService().getPaymentDatesById(id);
    }

    /**
     * This method returns instance of service for FnoGuidesService
     *
     * @return instance of FnoGuidesService
     */
    private FnoGuidesService getFnoGuidesService() {
        return getService(FnoGuidesService.class);
    }

    @Override
    public List<? extends FnoGuide> getFiltrationResult(FnoGuide record) {
        // The given record is the service's only argument, and its list is returned unchanged.
        return getFnoGuidesService().getFiltrationResult(record);
    }

}
