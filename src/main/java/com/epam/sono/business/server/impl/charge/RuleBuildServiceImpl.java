/*
 * Builds, caches and returns the charge-rule structure for one document version. getStructure
 * looks in a static pool shared by every instance and builds the structure only when the pool has
 * none. Building loads the version's published rules and groups them by form name. For each rule
 * it records its string numbers, feeds its scripts to the form's path parser and stores it. Form
 * IDs are then resolved and the AST service fills each form's data-type holder, and finally the
 * taxpayer categories for the document code and version are attached.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.TaxPayerCategory;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.api.ExternalASTProcessingService;
import com.epam.sono.business.server.api.RuleService;
import com.epam.sono.business.server.api.charge.RuleBuildService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.chargescript.prebuild.ScriptPathsParser;
import com.epam.sono.business.server.util.ChargeHelper;
import com.epam.sono.business.server.util.cache.ChargeRuleStructure;
import com.epam.sono.business.server.util.cache.ChargeSamplePool;
import com.epam.sono.business.server.util.cache.DeclarationTypeRuleStructure;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Query;

public class RuleBuildServiceImpl extends AbstractService implements RuleBuildService {
    private static final Logger LOG = Logger.getLogger(RuleBuildServiceImpl.class);

    /**
     * Static, so cached structures are shared across all instances of the service and live for the
     * life of the class; getStructure fills it lazily, one entry per document version.
     */
    private static ChargeSamplePool pool = new ChargeSamplePool();

    /**
     * Rule scripts write string numbers with underscores, and they are reported with dots; both
     * constants are passed to String.replaceAll, where "_" matches only itself and "." is inserted
     * literally.
     */
    private static final String STRING_NUM_SEPARATOR_OLD = ".";

    private static final String STRING_NUM_SEPARATOR_NEW = "_";

    /**
     * When createNewStructure finds no rules it returns null, and that null is handed to the pool
     * and returned to the caller. A WrongChargeScriptException thrown while building escapes
     * before setStructure, so nothing is cached for that version.
     */
    public DeclarationTypeRuleStructure getStructure(DocumentLightCharge document) throws WrongChargeScriptException {
        Long docVersionId = document.getDocVersion().getId();
        TabDocVersion tabDocVersion = getEntityManager().getReference(TabDocVersion.class, docVersionId);
        DeclarationTypeRuleStructure declaratonStructure = pool.getDeclarationStructure(tabDocVersion);

        if (declaratonStructure == null) {
            declaratonStructure = createNewStructure(tabDocVersion);
            pool.setStructure(tabDocVersion, declaratonStructure);
        }

        return declaratonStructure;

    }

    /**
     * Marks the structure as not obligatory for the registry only when the document's form code is
     * one of the fixed codes in nonobligatoryFormsCodes; a null code gives false.
     */
    private void tuneObligatoryMode(DeclarationTypeRuleStructure declarationStructure, TabDocVersion tabDocVersion) {
        String formCode = tabDocVersion.getDoc().getCode();
        boolean isNotObligatory = (formCode != null) && nonobligatoryFormsCodes.contains(formCode);
        declarationStructure.setNotObligatoryForRegistry(isNotObligatory);
    }

    /**
     * Each rule goes into the bucket named by its form name, and a null or empty name falls into
     * the "full_fno" bucket. For every rule the string numbers are stored, its scripts are parsed
     * and then the rule is added. A bucket's form ID is looked up only once, when the bucket is
     * first created, and an unresolved ID for a named form is reported only in the second loop,
     * after all rules are processed.
     */
    private DeclarationTypeRuleStructure createNewStructure(TabDocVersion tabDocVersion) throws WrongChargeScriptException {

        List<Rule> rulesList = getService(RuleService.class).findRulesForPublishedVersion(tabDocVersion);
        if (rulesList.isEmpty()) {
            LOG.error("No rule was found for document {} vers. {}", tabDocVersion.getDoc().getCode(), tabDocVersion.getVersion());
            return null;
        }
        DeclarationTypeRuleStructure declarationStructure = new DeclarationTypeRuleStructure(tabDocVersion);
        tuneObligatoryMode(declarationStructure, tabDocVersion);

        String formName;
        ChargeRuleStructure currentStructure;
        for (Rule rule : rulesList) {
            formName = rule.getFormName();
            if (formName == null || formName.equals(""))
                formName = "full_fno";

            currentStructure = declarationStructure.getStructure(formName);
            if (currentStructure == null) {
                currentStructure = createNewFormStructure(tabDocVersion.getId(), formName);
                declarationStructure.addStructure(formName, currentStructure);
            }

            currentStructure.getStringNumMap().put(rule, makeStringNums(rule, tabDocVersion));
            addScripts(rule, currentStructure.getScriptProcessor());
            currentStructure.addRule(rule);
        }

        ExternalASTProcessingService astService = getService(ExternalASTProcessingService.class);
        //find forms in the document. They are linked to the certain document version

        for (ChargeRuleStructure formStructure : declarationStructure) {
            String formName1 = formStructure.getFormName();
            LOG.debug(" [{} vers. {}] preparing wrapper for formName = {}",
                    tabDocVersion.getDoc().getCode(), tabDocVersion.getVersion(), formName1);

            Long formID = formStructure.getFormID();
            //send to AST module
            if (!formName1.equals("full_fno")) {
                if (formID == null) {
                    String message = "Wrong form name in rule. No form with such name: " + formName1;
                    LOG.error(message);
                    throw new WrongChargeScriptException(message);
                }
                LOG.debugMethodStarts("buildWrappersMap -> wrapper filling by type (concrete form)");
                astService.fillByDataTypes(formStructure.makeHolderForDataType(), tabDocVersion.getId(), formID);
                LOG.debugMethodEnds("buildWrappersMap -> wrapper filling by type (concrete form)");
            } else {
                LOG.debugMethodStarts("buildWrappersMap -> wrapper filling by type ");
                astService.fillByDataTypes(formStructure.makeHolderForDataType(), tabDocVersion.getId());
                LOG.debugMethodEnds("buildWrappersMap -> wrapper filling by type ");
            }
        }

        List<TaxPayerCategory> payerCategories = getEntityManager().createNamedQuery("TaxPayerCategory.find")
                .setParameter("code", tabDocVersion.getDoc().getCode())
                .setParameter("version", tabDocVersion.getVersion())
                .getResultList();

        //categories of this version take precedence over the ones valid for all versions
        List<TaxPayerCategory> catAllVersions = new ArrayList<TaxPayerCategory>();
        List<TaxPayerCategory> catThisVersion = new ArrayList<TaxPayerCategory>();
        // Entries with a null version apply to every version of the document. If even one
        // version-specific category exists, only those are used; otherwise the all-versions list
        // is used, which may be empty.
        for (TaxPayerCategory payerCategory : payerCategories)
            if (payerCategory.getVersion() == null)
                catAllVersions.add(payerCategory);
            else
                catThisVersion.add(payerCategory);

        if (catThisVersion.isEmpty())
            declarationStructure.setTpCategories(catAllVersions);
        else
            declarationStructure.setTpCategories(catThisVersion);

        return declarationStructure;
    }

    /**
     * Fails fast on a null version ID, because findFormID binds it as a query parameter. The form
     * ID stored here may be null when no published form matches.
     */
    private ChargeRuleStructure createNewFormStructure(Long versionID, String formName) {
        if (versionID == null)
            throw new IllegalArgumentException(" version id is null, formName - " + formName);

        ChargeRuleStructure structure = new ChargeRuleStructure(formName);
        LOG.debugMethodStarts("buildWrappersMap -> wrapper filling -> obtain formID");
        Long formID = findFormID(versionID, formName);
        structure.setFormID(formID);
        return structure;
    }

    /**
     * Finds the identifier of the form by name and version id
     *
     * @param docVersionId ID official version
     * @param formName     form name
     * @return Form ID
     */
    public Long findFormID(Long docVersionId, String formName) {
        //search among attached forms first
        Query formQuery = getFormSearchQuery("AttachedFormIDByDocIDandFormName", formName, docVersionId);

        List<Long> attIDs = formQuery.getResultList();
        if (!attIDs.isEmpty()) {
            //Attached form found and its ID is selected to transfer data about rules
            return attIDs.get(0);
        }

        //There were no attached forms. Start looking by document id
        formQuery = getFormSearchQuery("MainFormIDByDocIDandFormName", formName, docVersionId);

        attIDs = formQuery.getResultList();
        if (!attIDs.isEmpty()) {
            //The form was found. Its ID is passed for data receiving.
            return attIDs.get(0);
        }

        //The form was not found still. Search it in the added forms
        formQuery = getFormSearchQuery("AdditionalFormIDByDocIDandFormName", formName, docVersionId);

        attIDs = formQuery.getResultList();
        if (!attIDs.isEmpty()) {
            //The form was found. Its ID is passed for data receiving.
            return attIDs.get(0);
        }

        //The form has not been found
        return null;
    }

    /**
     * Every form lookup is restricted to forms in FNO.PUBLISHED_STATUS, alongside the name and
     * document version ID.
     */
    private Query getFormSearchQuery(String queryName, String formName, Long docVersionId) {
        Query formQuery = getEntityManager().createNamedQuery(queryName);
        formQuery.setParameter("name", formName);
        formQuery.setParameter("docVersionId", docVersionId);
        formQuery.setParameter("state", FNO.PUBLISHED_STATUS);
        return formQuery;
    }


    /**
     * The condition script is always parsed. The KNO and RNN formulas are parsed only when their
     * flags are set. The main formula, each Kbk condition and formula, and any present tax-year
     * formulas are parsed only for rules that are not charge lists. The text label passed with
     * each script names the rule it came from.
     */
    private void addScripts(Rule rule, ScriptPathsParser pathsParser) throws WrongChargeScriptException {
        String ruleName = rule.getName();

        pathsParser.processScript(ChargeHelper.buildConditionScript(rule.getCondition(), "rule Condition " + ruleName));

        if (rule.isKno()) {
            pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getKnoFormula(), "kno " + ruleName));
        }

        if (rule.isRnn()) {
            pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getRnnFormula(), "RNN " + ruleName));
        }

        if (!rule.isChargeList()) {
            pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getFormula(), "list rule " + ruleName));

            for (Kbk k : rule.getKbk()) {
                pathsParser.processScript(ChargeHelper.buildConditionScript(k.getCondition(), "kbk condition " + ruleName));
                pathsParser.processScript(ChargeHelper.buildCalcScript(k.getFormula(), "kbk formula " + ruleName));
            }

            if (rule.getTaxYear() != null)
                pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getTaxYear().getFormula(), "tax year " + ruleName));

            if (rule.getNextTaxYear() != null)
                pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getNextTaxYear().getFormula(), "next tax year " + ruleName));

            if (rule.getTaxRecordYear() != null)
                pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getTaxRecordYear().getFormula(), "tax record year " + ruleName));

            if (rule.getNextTaxRecordYear() != null)
                pathsParser.processScript(ChargeHelper.buildCalcScript(rule.getNextTaxRecordYear().getFormula(), "next tax record year " + ruleName));
        }
    }

    /**
     * List rules take their numbers from the page pattern only. Ordinary rules use field
     * references, and only when that join yields null do they fall back to the 701-style patterns.
     */
    private String makeStringNums(Rule rule, TabDocVersion version) {
        if (rule.isChargeList())
            return makeListRuleStringNums(rule.getFormula());

        //field references are tried first, the 701 patterns only as a fallback

        String result = makeOrdinarRuleStringNums(rule.getFormula());
        if (result == null)
            result = make701StringNums(rule.getFormula(), version);

        return result;
    }

    private String makeListRuleStringNums(String code) {
        Matcher matcher = patternForListRule.matcher(code);
        if (matcher.find()) {
            String formCode = matcher.group(1).replaceAll(STRING_NUM_SEPARATOR_NEW, STRING_NUM_SEPARATOR_OLD);
            String columnIndex = matcher.group(2).toUpperCase();
            return formCode + " " + columnIndex;
        }
        return null;
    }

    /**
     * Collects every field reference in the order it first appears and drops repeats through the
     * set. For example, "field_200_00_001 + field_200_00_001 + field_200_00_002" gives
     * "200.00.001, 200.00.002". Because \w also matches underscores, a trailing suffix such as
     * "_A" becomes ".A".
     */
    private String makeOrdinarRuleStringNums(String code) {
        Matcher matcher = patternForFields.matcher(code);
        Set<String> set = new HashSet<>();
        List<String> result = new ArrayList<>();

        while (matcher.find()) {
            String stringNum = matcher.group(1).replaceAll(STRING_NUM_SEPARATOR_NEW, STRING_NUM_SEPARATOR_OLD);
            if (set.add(stringNum))
                result.add(stringNum);
        }

        return StringUtil.iterableToString(result, ", ");
    }

    private String make701StringNums(String code, TabDocVersion version) {
        String formCode = version.getDoc().getCode();

        for (Pattern currentPattern : patterns) {
            Matcher matcher = currentPattern.matcher(code);
            if (matcher.find()) {
                return formCode + " " + matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Filled once in the constructor and read by tuneObligatoryMode; membership is an exact string
     * match on the form code.
     */
    private Set<String> nonobligatoryFormsCodes = new HashSet<>();

    /**
     * Group 1 captures three digits, an underscore and two digits, such as "200_03". Group 2
     * captures the trailing letters of the last segment, which must end the code. The unescaped
     * "." matches any character.
     */
    private final Pattern patternForListRule = Pattern.compile("@page_(\\d{3}_\\d{2})_\\w+.\\w+_([a-zA-Z]+)$");
    private final Pattern patternForFields = Pattern.compile("field_(\\d{3}_\\d{2}_\\w*)");

    private final Pattern pattern7012009Rule = Pattern.compile("@page.([a-zA-Z])_\\w*$");
    private final Pattern pattern7012010Rule = Pattern.compile("@\\w*.\\w*_([a-zA-Z])$");
    private final Pattern patternObtainFromPagesum = Pattern.compile("pagesum\\(@(?:\\w|\\.)* *, *@\\w*\\.\\w*_([a-zA-Z]) *, *[0-9]*\\)");

    /**
     * The fallback order that make701StringNums walks; the constructor sets it.
     */
    private final List<Pattern> patterns = new LinkedList<>();

    /**
     * Fills the non-obligatory form codes and queues the three fallback patterns; their insertion
     * order decides which one make701StringNums tries first.
     */
    public RuleBuildServiceImpl() {
        nonobligatoryFormsCodes.add("400.00");
        nonobligatoryFormsCodes.add("431.00");
        nonobligatoryFormsCodes.add("421.00");
        nonobligatoryFormsCodes.add("320.00");
        nonobligatoryFormsCodes.add("230.00");
        nonobligatoryFormsCodes.add("270.00");
        nonobligatoryFormsCodes.add("100.00");
        nonobligatoryFormsCodes.add("531.00");
        nonobligatoryFormsCodes.add("200.00");
        nonobligatoryFormsCodes.add("200.03");
        nonobligatoryFormsCodes.add("701.01");
        nonobligatoryFormsCodes.add("701.00");
        nonobligatoryFormsCodes.add("700.00");

        patterns.add(pattern7012009Rule);
        patterns.add(pattern7012010Rule);
        patterns.add(patternObtainFromPagesum);
    }
}
