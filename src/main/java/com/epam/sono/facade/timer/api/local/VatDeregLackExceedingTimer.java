/*
 * Local timer interface adding execute, deleteOldIndex and createDecisionToWithdraw keyed by
 * terminateEventId and current tax year.
 */
package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.util.exception.BusinessException;

import javax.ejb.Local;

@Local
public interface VatDeregLackExceedingTimer extends Timer {

    void execute();

    boolean createDecisionToWithdraw(long terminateEventId, int currTaxYear) throws BusinessException;

    void deleteOldIndex();
}
