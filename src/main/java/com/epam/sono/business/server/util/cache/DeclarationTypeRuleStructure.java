/*
 * Maps form names to ChargeRuleStructure objects for one document version. Iteration walks those
 * structures in HashMap order, with no guaranteed sequence. The object also carries the taxpayer
 * categories and the registry flag, both plain fields that are set and read back.
 */
package com.epam.sono.business.server.util.cache;

import com.epam.sono.business.entity.fnodom.TaxPayerCategory;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the form rule structures of one document version, keyed by form name.
 *
 */
public class DeclarationTypeRuleStructure implements Iterable<ChargeRuleStructure> {

    private TabDocVersion tabDocVersion = null;

    private Map<String, ChargeRuleStructure> formStructures = new HashMap<>();

    // категории налогоплательщика при котором действует правило
    private List<TaxPayerCategory> tpCategories;
    //если false,то правило применяется только для зарегистрированных НП
    private boolean isNotObligatoryForRegistry = false;

    public DeclarationTypeRuleStructure(TabDocVersion tabDocVersion) {
        this.tabDocVersion = tabDocVersion;
    }

    /**
     * Returns the version object itself, which ChargeSamplePool compares with its key before it
     * stores this structure.
     */
    public TabDocVersion getDocVersionId() {
        return tabDocVersion;
    }

    public ChargeRuleStructure getStructure(String formName) {
        return formStructures.get(formName);
    }

    /**
     * The key does not have to match the structure's own form name, and adding under an existing
     * name replaces the earlier structure.
     */
    public void addStructure(String name, ChargeRuleStructure formStructure) {
        formStructures.put(name, formStructure);
    }

    @Override
    public Iterator<ChargeRuleStructure> iterator() {
        // Iterates over the live map values, so removing through the iterator also removes that
        // form from this structure.
        return formStructures.values().iterator();
    }

    public void setTpCategories(List<TaxPayerCategory> tpCategories) {
        this.tpCategories = tpCategories;
    }

    public List<TaxPayerCategory> getTpCategories() {
        return tpCategories;
    }

    public boolean isNotObligatoryForRegistry() {
        return isNotObligatoryForRegistry;
    }

    public void setNotObligatoryForRegistry(boolean notObligatoryForRegistry) {
        isNotObligatoryForRegistry = notObligatoryForRegistry;
    }
}
