/*
 * Local timer interface adding execute, deleteOldIndex and createDecisionToWithdraw taking tpId, a
 * period id and a year.
 */
package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.util.exception.BusinessException;

import javax.ejb.Local;

@Local
public interface VatDereg300TermActivityTimer extends Timer {

    void execute();

    boolean createDecisionToWithdraw(long tpId, int runPeriodId, int runYear)
            throws BusinessException;

    void deleteOldIndex();

}
