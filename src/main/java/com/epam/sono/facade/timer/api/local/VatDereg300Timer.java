/*
 * Local timer interface adding execute and createDecisionToWithdraw, which takes a TaxPayer and a
 * DeregistrationSearchCriterion and may throw BusinessException.
 */
package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.timer.util.DeregistrationSearchCriterion;

import javax.ejb.Local;

@Local
public interface VatDereg300Timer extends Timer {
   void execute();

   void createDecisionToWithdraw(TaxPayer taxPayer, DeregistrationSearchCriterion searchCriterion)
           throws BusinessException;
}
