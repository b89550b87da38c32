/*
 * Declares the rule operations, all keyed by FNO id or rule id, that the UI calls instead of
 * reaching RuleFacade directly.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Rule;

import java.util.List;

/**
 * Job: delegate between UI and Facade.
 * 
 */
public interface RuleDelegate {

    List<Rule> findRulesByFnoId(Long fnoId);

    void saveRule(Rule r);

    /**
     * Takes the FNO id together with the rule list, so a batch save is tied to one FNO.
     */
    void saveRules(Long fnoId, List<Rule> rules);

    void deleteRule(Long ruleId);

    void deleteRulesByFnoId(Long fnoId);

    List<FieldView> getFnoFieldsByFnoId(Long fnoId);

    FNOView getFnoViewByFnoId(Long fnoId);
}
