/*
 * Declares filling of parser path structures: type data keyed by document version and optionally
 * form id, and value data taken from a DocumentLightCharge through a DataContextProvider.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureData;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureTypes;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

public interface ExternalASTProcessingService extends Service {
    /**
     * This overload keys the fill by document version and form ids. The one below keys it by
     * document version id only.
     */
    void fillByDataTypes(PathStructureTypes data, Long docVersionId, Long currentFormId);
    void fillByDataTypes(PathStructureTypes data, Long docVersionId);

    /**
     * Both fillByData overloads declare WrongChargeScriptException and
     * MissedDataInDeclarationException and share the document and DataContextProvider arguments;
     * this one also takes a form data id and a form id, which the shorter overload omits.
     */
    void fillByData(PathStructureData data, DocumentLightCharge document, Long currentFormDataId, Long currentFormId, DataContextProvider contextProvider) throws WrongChargeScriptException, MissedDataInDeclarationException;
    void fillByData(PathStructureData data, DocumentLightCharge document, DataContextProvider contextProvider) throws WrongChargeScriptException, MissedDataInDeclarationException;
}
