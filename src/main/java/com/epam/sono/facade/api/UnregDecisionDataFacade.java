package com.epam.sono.facade.api;

import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.util.form.model.DeregistrationRequest;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;

/**
 * Facade for work with unreg decision data
 * 
 *
 */
public interface UnregDecisionDataFacade {
    /**
     * processMessage is overloaded four ways and the variant is chosen by the argument's
     * compile-time type, so a message held as Object matches none of them. Only the
     * AbortRegistration and TaxPayerInactivityResponse variants return a Long.
     */
    public static final String SERVICE_NAME = "UnregDecisionDataFacade";

    /**
     * Processes message with VatAbsentRequest data
     * 
     * @param vatRequest
     */
    void processMessage(VatAbsentRequest vatRequest);


    /**
     * Processes message with AbortRegistration data
     * 
     * @param abort message
     */
    Long processMessage(AbortRegistration abort) throws BusinessException;

	/**
	 * processes message
	 */
	Long processMessage(TaxPayerInactivityResponse tpInactivityResponse) throws BusinessException;
    
    
    /**
     * Processes message with INIS data
     * 
     * @param inisData message
     * 
     * @throws BusinessException
     */
    void processMessage(InisInAinfoRegister inisData) throws BusinessException;
    
    /**
     * Creates inactivity decision
     * 
     * @param reason
     * 
     * @param taxPayer
     * 
     * @param date
     * 
     * @return  id of created Decision
     * @throws BusinessException 
     */
    Long createInactivityDecision(VatUnregReasonEnum reason, TaxPayer taxPayer, Date date) throws BusinessException;
    
	/**
	 * Creates INACTIVE_ON_579_VAT decision
	 * 
	 * @param inisData
	 * 
	 * @param taxPayer
	 * 
	 * @return id of created decision
	 * @throws BusinessException
	 */
	Long createInactiveOn579Decision(InisInAinfoData inisData, TaxPayer taxPayer) throws BusinessException;
    
	/**
	 * Logs data from message to the ProcessExecution table
	 * 
	 * @param processDate
	 * 
	 * @param taxCode     
	 * 
	 * @param rnn
	 * 
	 * @param iinBin
	 * 
	 * @throws BusinessException
	 */
	public void saveProcess(Date processDate, String taxCode, String rnn, String iinBin) throws BusinessException;

    /**
     * Creates decision to withdraw from VAT
     * 
     * @param request
     * @return decision id
     * 
     * @throws BusinessException 
     */
    Long createDecisionToWithdraw(DeregistrationRequest request) throws BusinessException;
}
