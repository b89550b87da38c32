package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.reference.TabDocVersion;

import java.util.List;

/**
 * Сервис для работы с правилами ФНО.
 *
 */
public interface RuleService extends Service {

    List<Rule> findRulesByFnoId(Long fnoDocTypeId);

    void saveRule(Rule ruleDto);

    void saveRules(Long fnoDocTypeId, List<Rule> ruleDtoList);

    void deleteRule(Long id);

    /**
     * Deletes by FNO id, whereas deleteRule takes the id of a single rule. Passing a rule id here
     * targets a different set of records.
     */
    void deleteRulesByFnoId(Long fnoId);

    List<FieldView> getFnoFieldsByFnoId(Long fnoId);

    List<Rule> findRulesForPublishedVersion(TabDocVersion fnoVersion);

    void updatePaymentDates(List<Rule> rules);

    /**
     * Получение данных для отображения правил и их параметров.
     *
     * @param fnoDocTypeId идентификатор типа ФНО
     * @return объект, содержащий данные для отображения правил и их параметров
     */
    FNOView getFnoViewByFnoId(Long fnoDocTypeId);

}
