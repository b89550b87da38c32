/*
 * Declares getting a DeclarationTypeRuleStructure for a light charge document, which can fail with
 * WrongChargeScriptException, and finding a form ID from a document version ID and a form name.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.util.cache.DeclarationTypeRuleStructure;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

public interface RuleBuildService extends Service {

    DeclarationTypeRuleStructure getStructure(DocumentLightCharge document) throws WrongChargeScriptException;

    Long findFormID(Long docVersionId, String formName);
}

