/*
 * Stores and reads charge rules (Rule) with their Kbk children, keyed by FNO id, plus the
 * PaymentDate rows that rules point to. saveRules replaces a FNO's whole rule set: it bulk-deletes
 * the Kbks, then the rules, then persists each given rule as a new row with cleared ids.
 * updatePaymentDates repoints each rule's four payment dates to PaymentDate rows found by fullId,
 * inserting or updating them as needed. Read methods run named queries and log their start and
 * end.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.FieldView;
import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class  RuleServiceImpl extends AbstractPersistingService implements RuleService {

  private static final Logger LOG = Logger.getLogger(RuleServiceImpl.class);

  public List<Rule> findRulesByFnoId(Long fnoid) {
    // fnoid.toString() throws NullPointerException on a null id before any query runs.
    LOG.debugMethodStarts("findRulesByFnoId", fnoid.toString());

    Query query = getEntityManager().createNamedQuery("Rule.findRuleByFnoId");
    query.setParameter("fnoid", fnoid);

    List<Rule> rules = query.getResultList();

    LOG.debugMethodEnds("findRulesByFnoId", rules);
    return rules;
  }

  public void saveRule(Rule rule) {
    LOG.debugMethodStarts("saveRule", rule.toString());

    EntityManager manager = getEntityManager();
    manager.persist(rule);

    LOG.debugMethodEnds("saveRule");
  }

  // Заменяет старый список правил для дадной Fno
  public void saveRules(Long fnoId, List<Rule> rules) {
    LOG.debugMethodStarts("saveRules", String.valueOf(rules.size()));
    // Old rows are deleted before the new rules are persisted, so the list passed in becomes the
    // full set for this FNO.
    deleteRulesByFnoId(fnoId);

    for (Rule rule : rules) {
      // Clearing the ids makes persist insert the rule and its Kbks as new rows; a rule that
      // already has an FNO id keeps it instead of taking fnoId.
      rule.setId(null);
      if (rule.getFnoId() == null) {
        rule.setFnoId(fnoId);
      }
      List<Kbk> kbks = rule.getKbk();
      if (kbks != null && kbks.size() != 0) {
        for (Kbk kbk : kbks) {
          kbk.setId(null);
        }
      }
      saveRule(rule);
    }
    LOG.debugMethodEnds("saveRules");
  }

  @Override
  public void deleteRule(Long id) {
    LOG.debugMethodStarts("deleteRule", id.toString());

    // Kbk rows go first so that none still points to the rule deleted next.
    Query query = getEntityManager().createNamedQuery("Kbk.deleteKbksByRuleId").setParameter("ruleId", id);

    query.executeUpdate();

    Query queryDelRule = getEntityManager().createNamedQuery("Rule.deleteRuleByRuleId").setParameter("ruleId", id);

    queryDelRule.executeUpdate();

    LOG.debugMethodEnds("deleteRule");
  }

  @Override
  public void deleteRulesByFnoId(Long fnoId) {
    LOG.debugMethodStarts("deleteRules");

    // Same order as deleteRule: the Kbks of all rules of this FNO are removed before the rules
    // themselves.
    Query queryDelKbk =
        getEntityManager().createNamedQuery("Kbk.deleteKbksByExistsRuleFnoId").setParameter("fnoId", fnoId);

    queryDelKbk.executeUpdate();

    Query queryDelRule = getEntityManager().createNamedQuery("Rule.deleteRuleByFnoId").setParameter("fnoId", fnoId);

    queryDelRule.executeUpdate();

    LOG.debugMethodEnds("deleteRule");
  }

  public List<FieldView> getFnoFieldsByFnoId(Long fnoid) {
    LOG.debugMethodStarts("getFnoFieldsByFnoId", fnoid.toString());

    Query query = getEntityManager().createNamedQuery("Rule.findFnoFieldsByFnoId");
    query.setParameter("fnoid", fnoid);

    List<FieldView> rules = query.getResultList();

    LOG.debugMethodEnds("getFnoFieldsByFnoId", rules);
    return rules;
  }

  @Override
  public List<Rule> findRulesForPublishedVersion(TabDocVersion tabDocVersion) {
    Query query = getEntityManager().createNamedQuery("Rule.findPublishedRuleByDocVersion");
    query.setParameter("docVersion", tabDocVersion);
    query.setParameter("state", Long.valueOf(1L));

    return (List<Rule>) query.getResultList();
  }

  @Override
  public void updatePaymentDates(List<Rule> rules) {
    // Each of the four date references is cleared of its id and resolved through
    // updatePaymentDate, which returns null when fullId is empty, so that reference on the rule
    // then becomes null.
    for (Rule rule : rules) {
      PaymentDate taxYear = rule.getTaxYear();
      if (taxYear!= null) {
        taxYear.setId(null);
        taxYear = updatePaymentDate(taxYear);
      }
      rule.setTaxYear(taxYear);

      PaymentDate nextTaxYear = rule.getNextTaxYear();
      if (nextTaxYear != null) {
        nextTaxYear.setId(null);
        nextTaxYear = updatePaymentDate(nextTaxYear);
      }
      rule.setNextTaxYear(nextTaxYear);

      PaymentDate taxRecordYear = rule.getTaxRecordYear();
      if (taxRecordYear!= null) {
        taxRecordYear.setId(null);
        taxRecordYear = updatePaymentDate(taxRecordYear);
      }
      rule.setTaxRecordYear(taxRecordYear);

      PaymentDate nextTaxRecordYear = rule.getNextTaxRecordYear();
      if (nextTaxRecordYear != null) {
        nextTaxRecordYear.setId(null);
        nextTaxRecordYear = updatePaymentDate(nextTaxRecordYear);
      }
      rule.setNextTaxRecordYear(nextTaxRecordYear);
    }
  }

  /**
   * Upserts by fullId: an empty fullId gives null, an unknown fullId persists the given object,
   * and a known one has code, type, formula, description, version and year copied onto the found
   * entity, which is then merged and returned.
   */
  private PaymentDate updatePaymentDate(PaymentDate pDate) {
    if (StringUtil.isEmptyString(pDate.getFullId())) {
      return null;
    }
    PaymentDate paymentDate = findEntity(PaymentDate.class, "fullId", pDate.getFullId());
    if (paymentDate == null) {
      paymentDate = pDate;
      persistEntity(paymentDate);
    } else {
      paymentDate.setCode(pDate.getCode());
      paymentDate.setDateType(pDate.getDateType());
      paymentDate.setFormula(pDate.getFormula());
      paymentDate.setFormulaDescription(pDate.getFormulaDescription());
      paymentDate.setVersion(pDate.getVersion());
      paymentDate.setYear(pDate.getYear());
      mergeEntity(paymentDate);
    }
    return paymentDate;
  }

  @Override
  public FNOView getFnoViewByFnoId(Long fnoid) {
    LOG.debugMethodStarts("findFnoViewByFnoId", fnoid.toString());

    Query query = getEntityManager().createNamedQuery("Rule.findFnoViewByFnoId");
    query.setParameter("fnoid", fnoid);

    // getSingleResult throws when the query finds no row or more than one.
    FNOView view = (FNOView) query.getSingleResult();

    LOG.debugMethodEnds("findFnoViewByFnoId", view);
    return view;
  }
}
