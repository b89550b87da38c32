/*
 * Routes an incoming FNO to a handler service chosen by its code. processFno takes the code from
 * the FnoData, maps it through FnoCodeEnum and fetches one handler with getService; codes without
 * a case are only logged. processLargeFno starts from a document id instead, in a transaction of
 * its own, and dispatches on both the document's code and its status. For 332 and 027 it runs a
 * handler only when the status is accepted, and for 300 it runs two handlers one after the other
 * on the same document.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoBusinessHandlingService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.Fno531BusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatConfirmationnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDeregLackExceedingFnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDismissalSolutionFnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment300FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment302FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment332FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment333FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRequestFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import javax.ejb.EJBException;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

public class FnoBusinessHandlingServiceImpl extends AbstractService implements FnoBusinessHandlingService {

	private static final Logger LOGGER = Logger.getLogger(FnoBusinessHandlingServiceImpl.class);

	 

	@Override
	public void processFno(FnoData fnoData) throws BusinessException {
		String fnoCode = fnoData.getCode();
		// The code must map to a constant, because a switch on a null enum value throws
		// NullPointerException.
		FnoCodeEnum choice = FnoCodeEnum.getFnoCodeType(fnoCode);
		 
		FnoBusinessHandler handler = null;
		switch (choice) {
		case RES_VAT_DISMS:
			handler = getService(VatDismissalSolutionFnoBusinessHandler.class);
			break;
		case REQ_VAT_FNO:
			handler =    getService(VatRequestFnoBusinessHandler.class) ;
			break;
		case VAT_REPAYMENT_302:
			handler =   getService(VatRepayment302FnoBusinessHandler.class);
			break;
		case VAT_REPAYMENT_332:
			handler =  getService(VatRepayment332FnoBusinessHandler.class) ;
			break;
		case VAT_REPAYMENT_333:
			handler =    getService(VatRepayment333FnoBusinessHandler.class) ;
			break;
		// These five codes all share the deregistration handler for lack of exceeding.
		case FNO_100_00:case FNO_110_00:case FNO_150_00:case FNO_220_00:case FNO_910_00:
			handler =    getService(VatDeregLackExceedingFnoBusinessHandler.class) ;
			break;
		case FNO_531_00:
			handler =    getService(Fno531BusinessHandler.class) ;
			break;
		// An unlisted code leaves handler null. The FNO is then skipped with a warning, and no
		// exception reaches the caller.
		default:
			LOGGER.warn("No handler for fno : {}", choice);
			break;
		}

		if (handler != null) {
			handler.processFno(fnoData);
		}
	}

	/**
	 * REQUIRES_NEW makes the container suspend any caller transaction, so this work commits or
	 * rolls back on its own.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processLargeFno(Long docId) {
		DocumentService documentService = getService(DocumentService.class);
		DocumentLight document = documentService
				.findDocumentLightById(docId);

		// The FNO code is not stored on the light document itself; it is reached through its
		// version's doc.
		String fnoCode = document.getDocVersion().getDoc().getCode();
		FnoCodeEnum choice = FnoCodeEnum.getFnoCodeType(fnoCode);

		// The status id is a Long, so it is compared with equals rather than ==. The 332 and 027
		// branches both test it against the accepted status id.
		Long status = document.getDocStatus().getId();
		switch (choice) {
		case VAT_REPAYMENT_332:
			// A 332 is processed only once its document is accepted. A BusinessException from the
			// handler is logged here and rethrown as an EJBException, rolling back this transaction.
			if (status.equals(DocStatusEnum.ACCEPTED.getStatusId())) {
				LOGGER.info("------>  processLargeFno for 332 processing for documentId={}",docId);
				// The 332 handler works on FnoData rather than on the document, so the FnoData is
				// first loaded by the document's id.
				FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(document.getId());			
				try {
					getService(VatRepayment332FnoBusinessHandler.class).processFno(fnoData);
				} catch (BusinessException e) {
					LOGGER.error("VatRepaymentWebServiceImpl for 332 processFno failed", e);
					e.printStackTrace();
					throw new EJBException(e);
				}
				LOGGER.info("<------  END processLargeFno for 332 processing for documentId={}",docId);
			}
			break;
		// A 300 declaration has no status check. The repayment handler runs first and the
		// deregistration handler second, both on the same light document.
		case VAT_DECLARATION_300:
			getService(VatRepayment300FnoBusinessHandler.class).processFno(document);
			getService(VatDereg300FnoBusinessHandler.class).processFno(document);
			break;
		// A 027 is handled only when accepted, and its handler receives the light document
		// directly rather than FnoData.
		case FNO_027_00:
			if (status.equals(DocStatusEnum.ACCEPTED.getStatusId())) {
				LOGGER.info("------>  processLargeFno for 027 processing for documentId={}",docId);
				 
				getService(VatConfirmationnoBusinessHandler.class).processFno(document);
				LOGGER.info("<------  END processLargeFno for 027 processing for documentId={}",docId);
			}			
			break;
		default:
			LOGGER.warn("No handler for fno : {}", choice);
			break;
		}

	}

	
}
