/*
 * Builds a JasperReports print of one declaration's change history, with one report row for each
 * changed value. The constructor compiles a locale-specific template into a static field that all
 * instances share. getPrint fetches the history records through the TS facade and looks up each
 * login's account once, caching it in workers. It then turns each record into label/value pairs
 * with fullArray and fills the template with one HistoryBean per pair. fullArray compares each
 * record against prevDeclHistory, a running snapshot of the last non-null values seen, so records
 * must be processed in list order, and both this snapshot and the workers cache persist across
 * calls to getPrint on the same instance.
 */
package com.epam.sono.desktop2.modules.ts2.reports;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.date.TSLocalizationDate;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.HistoryBean;
import com.epam.sono.resources.ts.HistoryPair;
import com.epam.sono.resources.ts.TSPrintBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class DeclarationHistoryPrint extends TSPrintBase {

    /**
     * Compiled template shared by every instance; it is replaced in the constructor whenever the
     * recompile condition holds.
     */
    private static JasperReport declarationHistoryReport;
    private DeclarationData declaration;
    private Locale oldLocale;
    /**
     * Cache from login to account, so each distinct login is looked up at most once per instance;
     * a null account is stored as well, and containsKey still prevents repeating the lookup.
     */
    private Map<String, AccountLite> workers = new HashMap<String, AccountLite>();
    /**
     * Formats each history timestamp as year.month.day followed by 24-hour hours and minutes, and
     * every pair from one record gets the same string.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private AdministrationDelegate    administrationDelegate = new AdministrationDelegateImpl();
    /**
     * Running snapshot of the last non-null value of each tracked field, starting with all fields
     * unset; fullArray reads it to decide what changed and then updates it through
     * mergePrevDeclHistory.
     */
    private DeclarationHistoryData prevDeclHistory = new DeclarationHistoryData();

    private static final String UNAUTHENTICATED = "UNAUTHENTICATED";
    private static final String SYSTEM_SOTO_USER = "SYSTEM_SOTO_USER";

    /**
     * Public constructor of this report. Compiles the history report template for the current locale.
     *
     * @param declaration - any Outgoing Declaration.
     */
    public DeclarationHistoryPrint(DeclarationData declaration) {
        try {
            // Recompiles when the locale object differs by reference from the one recorded in this
            // instance, or when no template has been compiled yet; oldLocale starts as null for
            // every new instance.
            if((oldLocale != LocaleUtil.getLocale()) || (declarationHistoryReport == null)) {
                oldLocale = LocaleUtil.getLocale();
                // The Kazakh template is used only when the default locale is Kazakh; every other
                // locale gets the Russian one.
                if(LocaleUtil.defaultLocaleIsKazakh()) {
                    declarationHistoryReport = compileReport("reports/ts/historyReport_KZ.jrxml", JasperReport.class.getClassLoader());
                } else {
                    declarationHistoryReport = compileReport("reports/ts/historyReport_RU.jrxml", JasperReport.class.getClassLoader());
                }
            }

        } catch (JRException e) {
            // A compile failure is rethrown unchecked, so construction fails and no instance
            // without a template is returned.
            throw new RuntimeException("Necessary reports were not compiled.", e);
        }
        // This check runs after compilation, so a null argument still triggers the template
        // compile before the exception.
        if (declaration == null) throw new IllegalArgumentException("Null Declaration was passed.");
        this.declaration = declaration;
    }

    /**
     * This method returns all necessary data for printing in one object ready to use. If the report
     * could not be filled, the exception is wrapped into a RuntimeException and thrown out.
     *
     * This method implements only the logic of preparing printing data, layout is behind this class.
     *
     * @return ready to use print data in one object
     */
    @Override
    public JasperPrint getPrint() {

        //setup parameters
        Map<String, Object> params = new HashMap<String, Object>();
        // The map keys are the parameter names that JasperFillManager passes to the compiled
        // template.
        params.put("RNN", declaration.getIdBuyer());
        params.put("NameNP", declaration.getNameBuyer());
        params.put("RegistrNumber", declaration.getIntFnoRegNumber());
        params.put("PresentType", getPresentType(declaration.getPresentType()));
        System.out.println("PresentTYpe" + getPresentType(declaration.getPresentType()));

        // History is fetched again on every call; the rows appear in the report in the order this
        // list returns them, because prevDeclHistory depends on that order.
        List<DeclarationHistoryData> declarationHistoryList = SotoDelegate.getTSFacade().findDeclarationHistory(declaration.getId());
        List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
        // UNAUTHENTICATED is preloaded with a null account, so that login never triggers an
        // account lookup and falls through to the null-account branches below.
        workers.put(UNAUTHENTICATED, null);
        for (DeclarationHistoryData dHistory : declarationHistoryList){
            // Only the first occurrence of a login calls findAccountByLogin; later records reuse
            // the cached result, even when that result is null.
            if (!workers.containsKey(dHistory.getLogin())){
                workers.put(dHistory.getLogin(), administrationDelegate.findAccountByLogin(dHistory.getLogin()));
            }
            AccountLite accountLite = workers.get(dHistory.getLogin());

            // fullArray changes prevDeclHistory, so it must be called exactly once per record, in
            // list order, for the change detection to stay correct.
            List<HistoryPair> historys = fullArray(dHistory);
            for (HistoryPair pair: historys) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setAction(pair.getAction());
                historyBean.setValue(pair.getValue());
                historyBean.setDate(dateFormat.format(dHistory.getTimeStamp()));
                // The system login is checked before the account, so it always gets the localized
                // system name and the fixed KNO value, whatever account lookup returned.
                if (SYSTEM_SOTO_USER.equals(dHistory.getLogin())) {
                    historyBean.setWorker(GuiBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER));
                    historyBean.setKNO("0101");
                }
                else if (accountLite != null) {
                    historyBean.setWorker(accountLite.getFullname());
                    historyBean.setKNO(accountLite.getTaxDepartment().getDepartmentCode());
                } else if (pair.getValue() != null && (pair.getValue().equals(GuiDeclarationStatusEnum.getTitle(DeclarationStatus.RECALLED_BY_DELETE)) ||
                                                       pair.getValue().equals(GuiDeclarationStatusEnum.getTitle(DeclarationStatus.RECALLED_BY_REPLACE)))) {
                    // With no account, only rows whose value is the title of a recall status get a
                    // worker, which is the raw login, and a KNO taken from any cached account
                    // whose full name equals that login; if several match, the last one in HashMap
                    // iteration order wins. Rows that meet none of the branches keep their worker
                    // and KNO unset.
                    historyBean.setWorker(dHistory.getLogin());
                    for (AccountLite acc : workers.values()){
                        if (acc != null && acc.getFullname().equals(dHistory.getLogin()))
                        historyBean.setKNO(acc.getTaxDepartment().getDepartmentCode());
                    }
                }
                historyBeans.add(historyBean);
            }
        }
        // Setup report datasource
        JRBeanCollectionDataSource historyDataSource = new JRBeanCollectionDataSource(historyBeans);
        try {
            // Each HistoryBean becomes one detail row of the report; a fill failure is wrapped
            // unchecked, like compile failures in the constructor.
            return JasperFillManager.fillReport(declarationHistoryReport, params, historyDataSource);
        } catch (JRException ex) {
            throw new RuntimeException("Data was not prepared for printing", ex);
        }
    }




    /**
     * A null present type is treated as paper; any value other than PAPER, ELECTRONIC or null
     * returns null.
     */
    private String getPresentType (DeclarationPresentType presentType) {
            String value = null;
            if (presentType == null || presentType == DeclarationPresentType.PAPER) {
                value = GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_PRESENT_TYPE_PAPER);
            } else if (presentType == DeclarationPresentType.ELECTRONIC) {
                value = GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_PRESENT_TYPE_ELECTRONIC);
            }
            return value;
        }

    /**
     * A CITS request record yields one pair holding the requested value, with no field comparison.
     */
    private List<HistoryPair> getCitsRequestedPairs(final DeclarationHistoryData declHistory) {
        return Collections.singletonList(new HistoryPair(TSKeyHolder.DECLARATION_CITS_REQUESTED, declHistory.getCbcRequested()));
    }

    /**
     * A CITS response record yields one pair holding the received amounts, with no field
     * comparison.
     */
    private List<HistoryPair> getCitsResponcePairs(final DeclarationHistoryData declHistory) {
        return Collections.singletonList(new HistoryPair(TSKeyHolder.DECLARATION_CITS_RESPONCE_RECIEVED, declHistory.getCbcCITSAmounts()));
    }

    /**
     * Builds the pairs for one record. Worked example: the first record has status S and NdsSumAll
     * 100, and the snapshot is empty, so two pairs result (status and VAT sum). The second record
     * has status S and NdsSumAll 150, so only the VAT-sum pair results. A third record with
     * NdsSumAll null yields no VAT pair and leaves the snapshot at 150.
     */
    private List<HistoryPair> fullArray(DeclarationHistoryData declHistory) {
        List<HistoryPair> pairs = new ArrayList<HistoryPair>();
        // An action-type record produces exactly one pair and skips the field-by-field comparison,
        // but it still reaches mergePrevDeclHistory, so its non-null fields update the snapshot.
        if (declHistory.getHistoryActionType() != null) {
            addHistoryActionType(pairs, declHistory);
        } else {
            // These early returns bypass mergePrevDeclHistory, so CITS records never update the
            // snapshot, and the next record is still compared against the values seen before them.
            if (declHistory.getStatus() == DeclarationStatus.CITS_REQUESTED) {
                return getCitsRequestedPairs(declHistory);
            } else if (declHistory.getStatus() == DeclarationStatus.CITS_RESPONCE_RECIEVED) {
                return getCitsResponcePairs(declHistory);
            }

            // A field produces a pair only when it is non-null and differs from the snapshot, so
            // the first record lists every non-null field and later records list only changes.
            if (showHistoryValue(declHistory.getStatus(), prevDeclHistory.getStatus())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_STATUS, GuiDeclarationStatusEnum.getTitle(declHistory.getStatus())));
            }
            // When the argument types resolve to the Date overload, the period is compared by the
            // result of DateUtil.getDateOnly rather than by the full timestamp; the shown value is
            // formatted by TSLocalizationDate with separate Kazakh and Russian patterns.
            if (showHistoryValue(declHistory.getIntTaxPeriodStart(), prevDeclHistory.getIntTaxPeriodStart())) {
                TSLocalizationDate tsDate = new TSLocalizationDate(declHistory.getIntTaxPeriodStart(), TSLocalizationDate.KZDateFormatType.MMMM_DD_DATE_VIEW_PATTERN, TSLocalizationDate.RUDateFormatType.MMMM_YYYY);
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_TAX_PERIOD, tsDate.toString()));
            }
            if (showHistoryValue(declHistory.getIntParentRegNumber(), prevDeclHistory.getIntParentRegNumber())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, declHistory.getIntParentRegNumber()));
            }
            if (showHistoryValue(declHistory.getIntNdsFreedSum(), prevDeclHistory.getIntNdsFreedSum())) {
                // toString is safe from null here because showHistoryValue returns false for a
                // null new value; the same holds for each numeric field below.
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_VAT_FREED, declHistory.getIntNdsFreedSum().toString()));
            }
            if (showHistoryValue(declHistory.getIntNdsReckonedSum(), prevDeclHistory.getIntNdsReckonedSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_VAT_RECKONED, declHistory.getIntNdsReckonedSum().toString()));
            }
            if (showHistoryValue(declHistory.getIntNdsPostponedSum(), prevDeclHistory.getIntNdsPostponedSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_VAT_POSTPONED, declHistory.getIntNdsPostponedSum().toString()));
            }
            if (showHistoryValue(declHistory.getIntExciseFreedSum(), prevDeclHistory.getIntExciseFreedSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_EXCISE_FREED, declHistory.getIntExciseFreedSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsSumAll(), prevDeclHistory.getNdsSumAll())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_VAT_SUM, declHistory.getNdsSumAll().toString()));
            }
            if (showHistoryValue(declHistory.getExciseSumAll(), prevDeclHistory.getExciseSumAll())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_EXCISE_SUM, declHistory.getExciseSumAll().toString()));
            }
            if (showHistoryValue(declHistory.getCbc105115(), prevDeclHistory.getCbc105115())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CBC_105115, declHistory.getCbc105115().toString()));
            }
            if (showHistoryValue(declHistory.getCbc105276(), prevDeclHistory.getCbc105276())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CBC_105276, declHistory.getCbc105276().toString()));
            }
            if (showHistoryValue(declHistory.getCbc105277(), prevDeclHistory.getCbc105277())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CBC_105277, declHistory.getCbc105277().toString()));
            }
            if (showHistoryValue(declHistory.getCbc105278(), prevDeclHistory.getCbc105278())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CBC_105278, declHistory.getCbc105278().toString()));
            }
            if (showHistoryValue(declHistory.getCbc105279(), prevDeclHistory.getCbc105279())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CBC_105279, declHistory.getCbc105279().toString()));
            }



            // The four import sums follow the same compare-then-add rule as the fields above and
            // are merged into the snapshot in the same way.
            if (showHistoryValue(declHistory.getNdsWarrantyImportSum(), prevDeclHistory.getNdsWarrantyImportSum())){
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_WARRANTY_IMPORT, declHistory.getNdsWarrantyImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsConcessionImportSum(), prevDeclHistory.getNdsConcessionImportSum())){
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CONCESSION_IMPORT, declHistory.getNdsConcessionImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsSubsoilUseImportSum(), prevDeclHistory.getNdsSubsoilUseImportSum())){
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_SUBSOIL_USE_IMPORT, declHistory.getNdsSubsoilUseImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsOtherImportSum(), prevDeclHistory.getNdsOtherImportSum())){
                pairs.add(new HistoryPair(TSKeyHolder.OUTGOING_DECLARATION_OTHER_IMPORT, declHistory.getNdsOtherImportSum().toString()));
            }

        }
        // The snapshot is updated only after all comparisons, so every field of this record is
        // compared with the state left by the records before it.
        mergePrevDeclHistory(declHistory);
        return pairs;
    }

    /**
     * Returns false for a null new value, so a cleared field is never reported; otherwise it
     * returns true for any value not equal to the previous one, including when the previous one is
     * null.
     */
    private boolean showHistoryValue(Object newValue, Object prevValue) {
        return (newValue != null && !newValue.equals(prevValue));
    }

    /**
     * Equality is tested on the results of DateUtil.getDateOnly for both values, and a null new
     * date is never reported.
     */
    private boolean showHistoryValue(Date newValue, Date prevValue) {
        return (newValue != null && !DateUtil.getDateOnly(newValue).equals(DateUtil.getDateOnly(prevValue)));
    }

    /**
     * Copies each non-null, changed field of the current record into the snapshot; a null in the
     * current record never clears a value already held there.
     */
    private void mergePrevDeclHistory(DeclarationHistoryData current){
        if (needMergeField(prevDeclHistory.getStatus(), current.getStatus())){
            prevDeclHistory.setStatus(current.getStatus());
        }
        if (needMergeField(prevDeclHistory.getIntTaxPeriodStart(), current.getIntTaxPeriodStart())){
            prevDeclHistory.setIntTaxPeriodStart(current.getIntTaxPeriodStart());
        }
        if (needMergeField(prevDeclHistory.getIntParentRegNumber(), current.getIntParentRegNumber())){
            prevDeclHistory.setIntParentRegNumber(current.getIntParentRegNumber());
        }
        if (needMergeField(prevDeclHistory.getIntNdsFreedSum(), current.getIntNdsFreedSum())){
            prevDeclHistory.setIntNdsFreedSum(current.getIntNdsFreedSum());
        }
        if (needMergeField(prevDeclHistory.getIntNdsReckonedSum(), current.getIntNdsReckonedSum())){
            prevDeclHistory.setIntNdsReckonedSum(current.getIntNdsReckonedSum());
        }
        if (needMergeField(prevDeclHistory.getIntNdsPostponedSum(), current.getIntNdsPostponedSum())){
            prevDeclHistory.setIntNdsPostponedSum(current.getIntNdsPostponedSum());
        }
        if (needMergeField(prevDeclHistory.getIntExciseFreedSum(), current.getIntExciseFreedSum())){
            prevDeclHistory.setIntExciseFreedSum(current.getIntExciseFreedSum());
        }
        if (needMergeField(prevDeclHistory.getNdsSumAll(), current.getNdsSumAll())){
            prevDeclHistory.setNdsSumAll(current.getNdsSumAll());
        }
        if (needMergeField(prevDeclHistory.getExciseSumAll(), current.getExciseSumAll())){
            prevDeclHistory.setExciseSumAll(current.getExciseSumAll());
        }
        if (needMergeField(prevDeclHistory.getCbc105115(), current.getCbc105115())){
            prevDeclHistory.setCbc105115(current.getCbc105115());
        }
        if (needMergeField(prevDeclHistory.getCbc105276(), current.getCbc105276())){
            prevDeclHistory.setCbc105276(current.getCbc105276());
        }
        if (needMergeField(prevDeclHistory.getCbc105277(), current.getCbc105277())){
            prevDeclHistory.setCbc105277(current.getCbc105277());
        }
        if (needMergeField(prevDeclHistory.getCbc105278(), current.getCbc105278())){
            prevDeclHistory.setCbc105278(current.getCbc105278());
        }
        if (needMergeField(prevDeclHistory.getCbc105279(), current.getCbc105279())){
            prevDeclHistory.setCbc105279(current.getCbc105279());
        }
        if (needMergeField(prevDeclHistory.getNdsWarrantyImportSum(), current.getNdsWarrantyImportSum())){
            prevDeclHistory.setNdsWarrantyImportSum(current.getNdsWarrantyImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsConcessionImportSum(), current.getNdsConcessionImportSum())){
            prevDeclHistory.setNdsConcessionImportSum(current.getNdsConcessionImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsSubsoilUseImportSum(), current.getNdsSubsoilUseImportSum())){
            prevDeclHistory.setNdsSubsoilUseImportSum(current.getNdsSubsoilUseImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsOtherImportSum(), current.getNdsOtherImportSum())){
            prevDeclHistory.setNdsOtherImportSum(current.getNdsOtherImportSum());
        }
    }

    /**
     * Returns true only when the new value is non-null and differs from the previous one. For
     * example, null then 5 gives true, 5 then 5 gives false, and 5 then null gives false.
     */
    private boolean needMergeField(Object prevValue, Object newValue){
        if (prevValue == null && newValue != null){
            return  true;
        }
        if (prevValue != null && newValue != null && !prevValue.equals(newValue)) {
            return true;
        }
        return false;
    }

    /**
     * An action-type record is rendered as a single label/value pair, with the label taken from
     * the action type and the value from the action type plus the status.
     */
    private void addHistoryActionType(List<HistoryPair> pairs, DeclarationHistoryData declHistory) {
        TSKeyHolder key = getHistoryActionTypeKey(declHistory.getHistoryActionType());
        String description = getHistoryActionTypeDescription(declHistory.getHistoryActionType(), declHistory.getStatus());
        pairs.add(new HistoryPair(key, description));
    }

    /**
     * Maps each listed action type to its label key with equals, so a null type or any unlisted
     * type falls through to ANOTHER.
     */
    private TSKeyHolder getHistoryActionTypeKey(HistoryActionType type) {
        if (HistoryActionType.EDIT_MOTIVATED_REFUSAL.equals(type)) {
            return TSKeyHolder.DECL_HISTORY_MOTIVATED_REFUSAL;
        } else if (HistoryActionType.OUGOING_DECLARATION_REGISTRY_SENDED.equals(type)){
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUGOING_DECLARATION_REGISTRY_SENDED;
        } else if (HistoryActionType.INCOMING_FLK_REGISTRY_PROCESSED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_FLK_REGISTRY_PROCESSED;
        } else if (HistoryActionType.INCOMING_IDENTIFICATION_REGISTRY_PROCESSED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_IDENTIFICATION_REGISTRY_PROCESSED;
        } else if (HistoryActionType.INCOMING_FLK_REGISTRY_CANCELLED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_FLK_REGISTRY_CANCELLED;
        } else if (HistoryActionType.INCOMING_IDENTIFICATION_REGISTRY_CANCELLED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_IDENTIFICATION_REGISTRY_CANCELLED;
        } else if (HistoryActionType.DECLARATION_CONFIRMED_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_DECLARATION_CONFIRMED_NOTIFICATION_CREATED;
        } else if (HistoryActionType.MOTIVATED_REFUSAL_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_MOTIVATED_REFUSAL_NOTIFICATION_CREATED;
        } else if (HistoryActionType.OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED;
        } else if (HistoryActionType.OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED;
        } else if (HistoryActionType.DECLARATION_EXCLUDED_FROM_REGISTRY.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUGOING_DECLARATION_REGISTRY_SENDED;
        }
        return  TSKeyHolder.ANOTHER;
    }

    /**
     * EDIT_MOTIVATED_REFUSAL gets a fixed localized description. Every other type shows the title
     * of the record's status, or an empty string when the status is null.
     */
    private String getHistoryActionTypeDescription(HistoryActionType type, DeclarationStatus declStatus) {
        if (HistoryActionType.EDIT_MOTIVATED_REFUSAL.equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.HISTORY_ACTION_TYPE_EDIT_MOTIVATED_REFUSAL);
        } else {
            return declStatus != null ? GuiDeclarationStatusEnum.getTitle(declStatus) : "";
        }
    }
}
