/*
 * Declares running a charge script against a light charge document and returning the result as a
 * String, formatted by a ValueFormat mode. The four overloads differ only in the context they
 * receive: form data and form IDs, a current date, or a caller-supplied DataContextProvider,
 * either alone or together with form IDs. Every overload declares MissedDataInDeclarationException
 * and WrongChargeScriptException, so each caller must handle both checked exceptions.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting.ValueFormat;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import java.util.Date;

public interface ChargeScriptExecutionService extends Service {

    String execute(DocumentLightCharge doc, Long formDataID, Long formID, String script, ValueFormat mode) throws MissedDataInDeclarationException, WrongChargeScriptException;

    String execute(DocumentLightCharge doc, String script, Date currentDate, ValueFormat mode) throws MissedDataInDeclarationException, WrongChargeScriptException;

    String execute(DataContextProvider wrapper, DocumentLightCharge doc, String script, ValueFormat mode) throws MissedDataInDeclarationException, WrongChargeScriptException;

    String execute(DataContextProvider wrapper, DocumentLightCharge doc, Long formDataID, Long formID, String script, ValueFormat mode) throws MissedDataInDeclarationException, WrongChargeScriptException;
}

