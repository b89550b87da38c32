/*
 * A thin stateless facade over RuleService for rules, rule fields and the fno view, all keyed by
 * an fno id or a rule id. Each public method hands its arguments unchanged to the service and
 * returns the service's result. It adds no transaction attributes, checks or logging of its own.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.facade.ejb.api.local.RuleFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.RuleFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "RuleFacade")
public class RuleFacadeBean extends AbstractFacadeBean implements RuleFacadeRemote, RuleFacadeLocal {

    @Override
    public List<Rule> findRulesByFnoId(Long fnoid) {
        List<Rule> rules = getRuleService().findRulesByFnoId(fnoid);

        return rules;
    }

    @Override
    public void saveRule(Rule rule) {
        getRuleService().saveRule(rule);
    }

    @Override
    public void saveRules(Long fnoid, List<Rule> rules) {
        getRuleService().saveRules(fnoid, rules);
    }

    @Override
    public void deleteRule(Long id) {
        getRuleService().deleteRule(id);
    }

    @Override
    public void deleteRulesByFnoId(Long fnoId) {
        getRuleService().deleteRulesByFnoId(fnoId);
    }

    @Override
    public List<FieldView> getFnoFieldsByFnoId(Long fnoid) {
        return getRuleService().getFnoFieldsByFnoId(fnoid);
    }

    @Override
    public FNOView getFnoViewByFnoId(Long fnoid) {
        return getRuleService().getFnoViewByFnoId(fnoid);
    }

    /**
     * Looks the service up through getService on every call instead of holding it in a field.
     */
    private RuleService getRuleService() {
        return getService(RuleService.class);
    }
}
