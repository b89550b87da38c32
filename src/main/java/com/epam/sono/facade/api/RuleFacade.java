package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Rule;

import java.util.List;

/**
 * Rules are read and deleted either by rule id or by Fno id. saveRules takes the Fno id alongside
 * the list.
 */
public interface RuleFacade {

    /**
     * Equals the interface's simple name.
     */
    public static final String SERVICE_NAME = "RuleFacade";

    /* Получить список правил проверки ФТЛК по ИД ФТЛК */
    List<Rule> findRulesByFnoId(Long fnoId);


    /* Сохранить правило ФТЛК + Добавить правило ФТЛК */
    void saveRule(Rule rule);

    /* Коллекция правил ФТЛК + Добавить Коллекцию правил ФТЛК */
    void saveRules(Long fnoId, List<Rule> rulesFnoId);


    /* Удалить правила электронной ФТЛК по ИД правила */
    void deleteRule(Long ruleId);

    /* Удалить правила электронной ФТЛК по ИД ФТЛК */
    void deleteRulesByFnoId(Long fnoId);


    /* Получить список полей ФТЛК по ИД ФТЛК */
    List<FieldView> getFnoFieldsByFnoId(Long fnoId);

    /* Получить представление ФТЛК по ИД ФТЛК */
    FNOView getFnoViewByFnoId(Long fnoId);
}
