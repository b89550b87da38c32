/*
 * Holds per-form parameters for rule processing: a form id, a list of form data ids and a
 * ChargeRuleStructure. Rules, rule string numbers, the form-rule flag and a data context provider
 * come from that structure. Type and data holders are created lazily from the structure and
 * cached. setChargeRuleStructure must therefore be called before any method that uses it.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureData;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureTypes;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.server.util.cache.ChargeRuleStructure;

import java.util.List;

/**
 * Информация для формы, используемая при работе с rules
 *
 */
public class FormRulesParameters {
    
    private Long formId;
    private List<Long> formDataId;
    private ChargeRuleStructure crs = null;
    private PathStructureTypes typeHolder = null;
    private PathStructureData dataHolder = null;

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public void setChargeRuleStructure(ChargeRuleStructure crs) {
        this.crs = crs;
    }

    public PathStructureTypes getTypeHolder() {
        // The holder is created on first access and then reused. It stays cached even if a
        // different structure is set later.
        if (this.typeHolder == null) {
            this.typeHolder = crs.makeHolderForDataType();
        }
        return typeHolder;
    }

    public PathStructureData getDateHolder() {
        // The data holder is created lazily and cached in the same way.
        if (this.dataHolder == null) {
            this.dataHolder = crs.makeNewDataHolder();
        }
        return dataHolder;
    }

    public DataContextProvider getDataContextProvider() {
        // This passes the dataHolder field directly, which stays null until getDateHolder has been
        // called at least once.
        return crs.createDataContextProvider(this.dataHolder);
    }

    public List<Long> getFormDataId() {
        return formDataId;
    }

    public void setFormDataId(List<Long> formDataId) {
        this.formDataId = formDataId;
    }

    public List<Rule> getRules() {
        return this.crs.getRules();
    }
    
    public String getRuleStringNums(Rule rule){
        // Looks up the rule in the structure's map. A rule that is not in the map yields null.
        return this.crs.getStringNumMap().get(rule);
    }  

    public boolean isRulesOnForm () {
        return this.crs.isFormRule ();
    }
}
