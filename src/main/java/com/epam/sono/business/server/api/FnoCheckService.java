/*
 * Declares checks over form data on top of Service. Each method whose name begins with check
 * returns void and declares FnoCheckException or BusinessException, so a failed check reaches the
 * caller only as an exception. Two Boolean queries are keyed by a form code, and two setters each
 * take a Document together with a FnoData.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

public interface FnoCheckService extends Service {

	void checkFnoParameters(FnoData fnoData) throws FnoCheckException;

	void checkFnoParameters(FnoData fnoData, CheckFnoActionTypeEnum checkFnoActionTypeEnum) throws FnoCheckException;

	void checkFnoTypes(FnoData fnoData) throws FnoCheckException;

	void checkFnoAcceptedParameters(Document document, boolean isLargeFno, boolean isCheckSign, CheckFnoActionTypeEnum actionCheck) throws FnoCheckException;

	/**
	 * Returns a boxed Boolean, so the type lets an implementation return null as well as true or
	 * false, and unboxing a null result throws NullPointerException.
	 */
	Boolean isFNOInListForINISSnrOvd(String fnoCode);

	Boolean isFNOInListForINISUmn(String fnoCode);

	/**
	 * Overloaded on Long versus FnoData, so a bare null argument is ambiguous between the two and
	 * needs a typed variable or a cast.
	 */
	void checkAuditForFNO(Long sessionId) throws BusinessException;

	void checkAuditForFNO(FnoData fnoData) throws BusinessException;

	void setTaxPeriod(Document document, FnoData fnoData);

	void setDeclarationTypes(Document document, FnoData fnoData);

	void checkAuditForRecall(Long docId) throws BusinessException;
}
