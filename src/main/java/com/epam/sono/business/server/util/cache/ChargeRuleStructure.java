/*
 * Groups the charge rules of one form with a single PathStructureTypesImpl, which serves as both
 * the script paths parser and the type holder. Callers add rules and request data holders; each
 * holder is a new PreBuildWrapper built over the shared structures, formulas and pre-builder.
 * Setting a form ID marks the structure as a form rule.
 */
package com.epam.sono.business.server.util.cache;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureData;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureTypes;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.server.impl.chargescript.prebuild.PathStructureTypesImpl;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuildWrapper;
import com.epam.sono.business.server.impl.chargescript.prebuild.ScriptPathsParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Consist structure for few form rule definitions. Combines calculation rules with one form and
 * all objects needed for calculation data preparing.
 *
 */
public class ChargeRuleStructure {

    private List<Rule> rules = new ArrayList<>();

    private Map<Rule, String> stringNumMap = new HashMap<>();

    private String formName = null;

    private Long formID = null;

    /**
     * One shared instance is returned by both getScriptProcessor and makeHolderForDataType, so
     * parsing script paths and reading types work on the same state.
     */
    private PathStructureTypesImpl typeHolder = new PathStructureTypesImpl();

    public ChargeRuleStructure(String formName) {
        this.formName = formName;
    }

    public ScriptPathsParser getScriptProcessor() {
        return typeHolder;
    }

    public PathStructureTypes makeHolderForDataType() {
        return typeHolder;
    }

    /**
     * Every call creates a fresh wrapper, but all the wrappers share the structures, formulas and
     * pre-builder of the single type holder.
     */
    public PathStructureData makeNewDataHolder() {
        return new PreBuildWrapper(typeHolder.getStructures(), typeHolder.getFormulas(), typeHolder.getPreBuilder(), typeHolder);
    }

    /**
     * This is only a cast: the holder must itself be a DataContextProvider, or a
     * ClassCastException is thrown.
     */
    public DataContextProvider createDataContextProvider(PathStructureData dataHolder) {
        return (DataContextProvider) dataHolder;
    }

    /**
     * Returns the live list, so callers' changes alter this structure.
     */
    public List<Rule> getRules() {
        return rules;
    }

    public Map<Rule, String> getStringNumMap() {
        return stringNumMap;
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    public String getFormName() {
        return formName;
    }

    public Long getFormID() {
        return formID;
    }

    public void setFormID(Long formID) {
        this.formID = formID;
    }

    /**
     * True once setFormID has received a non-null ID; setting null makes it false again.
     */
    public boolean isFormRule() {
        return formID != null;
    }
}
