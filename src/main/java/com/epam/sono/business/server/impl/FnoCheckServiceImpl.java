/*
 * Forwards every FNO check to an implementation picked by FNO code. A static map, filled once when
 * the class loads, sends the codes listed by three specialised check services to those services,
 * and any other code goes to DefaultFnoCheckService. Methods given FnoData or a Document first
 * extract the code, then call the same method on the chosen service. The two methods that take
 * only a document id skip the map and always use the default service.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.DefaultFnoCheckService;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.INISSnrOvdFnoCheckService;
import com.epam.sono.business.server.api.INISUmnFnoCheckService;
import com.epam.sono.business.server.api.LiquidationFnoCheckService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class FnoCheckServiceImpl extends AbstractService implements FnoCheckService {
	private static final Logger LOG = Logger.getLogger(FnoCheckServiceImpl.class);

	/*
	 * List of exceptions is used to call exceptional implementation for given
	 * fno codes.
	 */
	private static final Map<String, Class<? extends FnoCheckService>> EXCEPTIONAL_FNOS = new HashMap();

	static {
		// put replaces earlier entries, so a code listed by more than one service ends up mapped
		// to the one filled last. The order is INISSnrOvd, then INISUmn, then Liquidation.
		for (String fnoCode : INISSnrOvdFnoCheckService.FNO_LIST) {
			EXCEPTIONAL_FNOS.put(fnoCode, INISSnrOvdFnoCheckService.class);
		}

		for (String fnoCode : INISUmnFnoCheckService.FNO_LIST) {
			EXCEPTIONAL_FNOS.put(fnoCode, INISUmnFnoCheckService.class);
		}

		for (String fnoCode : LiquidationFnoCheckService.FNO_LIST) {
			EXCEPTIONAL_FNOS.put(fnoCode, LiquidationFnoCheckService.class);
		}
	}

	/**
	 * A code absent from the map, including a null code (HashMap.get(null) returns null here),
	 * falls back to DefaultFnoCheckService. The service instance is fetched again on every call.
	 */
	private FnoCheckService getServiceImpl(String fnoCode) {
		Class<? extends FnoCheckService> clazz = EXCEPTIONAL_FNOS.get(fnoCode);
		if (clazz == null) {
			clazz = DefaultFnoCheckService.class;
		}

		return getService(clazz);
	}

	@Override
	public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
		getServiceImpl(fnoData.getCode()).checkFnoParameters(fnoData);
	}
	@Override
	public void checkFnoParameters(FnoData fnoData,CheckFnoActionTypeEnum checkFnoActionType) throws FnoCheckException {
		getServiceImpl(fnoData.getCode()).checkFnoParameters(fnoData,checkFnoActionType);
	}
	@Override
	public void checkFnoTypes(FnoData fnoData) throws FnoCheckException {
		getServiceImpl(fnoData.getCode()).checkFnoTypes(fnoData);
	}
	@Override
	public void checkFnoAcceptedParameters(Document doc, boolean isLargeFno, boolean isCheckSign, CheckFnoActionTypeEnum checkFnoActionType)
			throws FnoCheckException {
		// For a document the code is read through its version's doc, as the map is keyed by that
		// code.
		String fnoCode = doc.getDocVersion().getDoc().getCode();
		getServiceImpl(fnoCode).checkFnoAcceptedParameters(doc, isLargeFno, isCheckSign, checkFnoActionType);	
	}
	
	@Override
	public Boolean isFNOInListForINISSnrOvd(String fnoCode) {
		// Even this list query is answered by whichever implementation the code itself selects.
		return getServiceImpl(fnoCode).isFNOInListForINISSnrOvd(fnoCode);
	}

	@Override
	public Boolean isFNOInListForINISUmn(String fnoCode) {
		return getServiceImpl(fnoCode).isFNOInListForINISUmn(fnoCode);
	}
	@Override
	public void checkAuditForFNO(FnoData fnoData) throws BusinessException {
		getServiceImpl(fnoData.getCode()).checkAuditForFNO(fnoData);		
	}

	@Override
	public void checkAuditForFNO(Long documentId) throws BusinessException {
		// With only an id there is no code to choose by, so the default implementation is used.
		getService(DefaultFnoCheckService.class).checkAuditForFNO(documentId);	
	}

	@Override
   	@Deprecated
	public void setTaxPeriod(Document doc, FnoData fnoData){
		// Still delegated by code, like the other FnoData methods.
		getServiceImpl(fnoData.getCode()).setTaxPeriod(doc, fnoData);
	}
	
	@Override
   	@Deprecated
	public void setDeclarationTypes(Document doc, FnoData fnoData) {
		getServiceImpl(fnoData.getCode()).setDeclarationTypes(doc, fnoData);
	}

	@Override
	public void checkAuditForRecall(Long documentId) throws BusinessException {
		// Uses the default implementation for the same reason as checkAuditForFNO(Long).
		getService(DefaultFnoCheckService.class).checkAuditForRecall(documentId);
		
	}
}
