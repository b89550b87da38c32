/*
 * Forwards every RuleDelegate call to a RuleFacade that it fetches from the default ServiceLocator
 * on first use and then reuses. It holds no other state and adds no checks, so arguments and
 * results pass through unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.facade.api.RuleFacade;

import java.util.List;

/**
 * Job: delegate between UI and Facade.
 * 
 */
public class RuleDelegateImpl implements RuleDelegate {

    /**
     * Cached facade, null until the first call to getFacade.
     */
    private RuleFacade facade;

    /**
     * Looks up "RuleFacade" from ServiceLocator.getInstance() once and caches it. The public
     * methods call this getter without declaring ServiceLocationException, so that exception must
     * be unchecked and reaches the UI caller directly.
     */
    private RuleFacade getFacade() throws ServiceLocationException {
        if (facade == null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            facade = locator.getService("RuleFacade", RuleFacade.class);
        }
        return facade;
    }

    @Override
    public List<Rule> findRulesByFnoId(Long fnoid) {
        return getFacade().findRulesByFnoId(fnoid);
    }

    @Override
    public void saveRule(Rule rule) {
        getFacade().saveRule(rule);
    }

    @Override
    public void saveRules(Long fnoid, List<Rule> rules) {
        // The id and the list go to the facade in one call; this class adds no per-rule handling.
        getFacade().saveRules(fnoid, rules);
    }

    @Override
    public void deleteRule(Long id) {
        getFacade().deleteRule(id);
    }

    @Override
    public void deleteRulesByFnoId(Long fnoId) {
        getFacade().deleteRulesByFnoId(fnoId);
    }

    @Override
    public List<FieldView> getFnoFieldsByFnoId(Long fnoid) {
        return getFacade().getFnoFieldsByFnoId(fnoid);
    }

    @Override
    public FNOView getFnoViewByFnoId(Long fnoid) {
        return getFacade().getFnoViewByFnoId(fnoid);
    }
}
