/*
 * Builds a JasperReports print of one declaration's change history. The header parameters come
 * from the declaration, and each stored history entry becomes zero or more report rows. getPrint
 * loads the history through SotoDelegate and calls fullArray on each entry to get action/value
 * pairs. It wraps each pair in a HistoryBean with the entry's time, worker name and department
 * code. fullArray compares every entry against prevDeclHistory, which mergePrevDeclHistory keeps
 * as the last non-null value of each field, so only changed fields produce rows and the entries
 * must be processed in the order the facade returns them.
 */
package com.epam.sono.desktop2.modules.ts.reports;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.date.TSLocalizationDate;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.HistoryBean;
import com.epam.sono.resources.ts.HistoryPair;
import com.epam.sono.resources.ts.TSPrintBase;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.HistoryActionType;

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

/**
 * An instance keeps state in workers and prevDeclHistory, which getPrint fills and never clears,
 * so any call after the first starts from whatever the previous call left behind.
 */
public class DeclarationHistoryPrint extends TSPrintBase {

    /**
     * Maps each login to its account so that each distinct login is fetched at most once per
     * instance. A login stored with a null account, such as UNAUTHENTICATED or one whose lookup
     * found nothing, is never queried again because containsKey still finds it.
     */
    private Map<String, AccountLite> workers = new HashMap<String, AccountLite>();
    /**
     * Formats each entry's timestamp as year.month.day hour:minute for the row's date column.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Static, so all instances share whichever template was compiled last; the constructor picks
     * the Kazakh or the Russian template.
     */
    private static JasperReport declarationHistoryReport;
    private Declaration declaration;
    /**
     * Compared against the current locale in the constructor; as an instance field it starts as
     * null in every new object.
     */
    private Locale oldLocale;
    private AdministrationDelegate administrationDelegate = new AdministrationDelegateImpl();
    /**
     * Holds the most recent non-null value of each tracked field across the entries processed so
     * far. It starts empty, so the first entry shows every field it has a value for.
     */
    private DeclarationHistory prevDeclHistory = new DeclarationHistory();

    /**
     * Put into workers with a null account so that this login is never passed to
     * findAccountByLogin.
     */
    private static final String UNAUTHENTICATED = "UNAUTHENTICATED";
    /**
     * The system's own login. Its rows get a localized system name and a fixed department code
     * instead of an account lookup.
     */
    private static final String SYSTEM_SOTO_USER = "SYSTEM_SOTO_USER";

    public DeclarationHistoryPrint(Declaration declaration) {
        try {
            // если не установлен или установлен не правильный - устанавиливаем
            if (oldLocale != LocaleUtil.getLocale() || declarationHistoryReport == null) {
                // The locale is recorded before compiling, but the template is chosen by
                // LocaleUtil.defaultLocaleIsKazakh, not by the stored value.
                oldLocale = LocaleUtil.getLocale();
                if (LocaleUtil.defaultLocaleIsKazakh()) {
                    declarationHistoryReport = compileReport("reports/ts/historyReport_KZ.jrxml", JasperReport.class.getClassLoader());
                } else {
                    declarationHistoryReport = compileReport("reports/ts/historyReport_RU.jrxml", JasperReport.class.getClassLoader());
                }
            }
        } catch (JRException e) {
            throw new RuntimeException("Necessary reports were not compiled.", e);
        }

        // This check runs only after the compile step, so a null declaration still causes a
        // template compile, and a compile failure surfaces as RuntimeException before this
        // argument is checked.
        if (declaration == null) {
            throw new IllegalArgumentException("Null Declaration was passed.");
        }

        this.declaration = declaration;
    }

    /**
     * Fills the shared template with header parameters and one detail row per history pair; a fill
     * failure is rethrown unchecked.
     */
    @Override
    public JasperPrint getPrint() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("RNN", declaration.getIdBuyer());
        params.put("NameNP", declaration.getNameBuyer());
        params.put("RegistrNumber", declaration.getIntFnoRegNumber());
        // getPresentType maps a missing present type to the paper label.
        params.put("PresentType", getPresentType(declaration.getPresentType()));

        System.out.println("PresentTYpe" + getPresentType(declaration.getPresentType()));

        // Rows follow the order of this list, and fullArray's change detection depends on it,
        // since each entry is compared with the values merged from the entries before it.
        List<DeclarationHistory> declarationHistoryList = SotoDelegate.getDeclarationFacade().findDeclarationHistory(declaration.getId());
        List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
        // With no account for this login, its rows skip the account branch below and reach the
        // recall check instead.
        workers.put(UNAUTHENTICATED, null);

        for (DeclarationHistory dHistory : declarationHistoryList) {
            // Each login is looked up once. A null result is stored too, so a login unknown to
            // administration is not queried again.
            if (!workers.containsKey(dHistory.getLogin())) {
                workers.put(dHistory.getLogin(), administrationDelegate.findAccountByLogin(dHistory.getLogin()));
            }
            AccountLite accountLite = workers.get(dHistory.getLogin());
            // One entry can expand into several rows, one per changed field, or into none when
            // nothing changed; all of these rows share the entry's timestamp and worker.
            for (HistoryPair pair : fullArray(dHistory)) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setAction(pair.getAction());
                historyBean.setValue(pair.getValue());
                historyBean.setDate(dateFormat.format(dHistory.getTimeStamp()));
                // Worker and department are chosen in priority order: the system login, then a
                // found account, then the recall case. Otherwise both stay unset on the bean.
                if (SYSTEM_SOTO_USER.equals(dHistory.getLogin())) {
                    historyBean.setWorker(GuiBundleHolder.getMessage(TSKeyHolder.SYSTEM_SOTO_USER));
                    // Here the department code is a fixed literal rather than a value from an
                    // account.
                    historyBean.setKNO("0101");
                } else if (accountLite != null) {
                    historyBean.setWorker(accountLite.getFullname());
                    historyBean.setKNO(accountLite.getTaxDepartment().getDepartmentCode());
                } else if (pair.getValue() != null && (pair.getValue().equals(GuiDeclarationStatusEnum.getTitle(DeclarationStatus.RECALLED_BY_DELETE))
                        || pair.getValue().equals(GuiDeclarationStatusEnum.getTitle(DeclarationStatus.RECALLED_BY_REPLACE)))) {
                    historyBean.setWorker(dHistory.getLogin());
                    // Scans every account cached so far, including those from earlier entries, but
                    // not accounts first met later. If several match, the last one in the map's
                    // iteration order wins.
                    for (AccountLite acc : workers.values()) {
                        if (acc != null && acc.getFullname().equals(dHistory.getLogin())) {
                            historyBean.setKNO(acc.getTaxDepartment().getDepartmentCode());
                        }
                    }
                }

                historyBeans.add(historyBean);
            }
        }

        // Each HistoryBean becomes one detail row of the report.
        JRBeanCollectionDataSource historyDataSource = new JRBeanCollectionDataSource(historyBeans);
        try {
            return JasperFillManager.fillReport(declarationHistoryReport, params, historyDataSource);
        } catch (JRException ex) {
            throw new RuntimeException("Data was not prepared for printing", ex);
        }
    }

    /**
     * Null is treated as paper. A value that is neither PAPER nor ELECTRONIC yields null for the
     * PresentType parameter.
     */
    private String getPresentType(DeclarationPresentType presentType) {
        String value = null;
        if (presentType == null || presentType == DeclarationPresentType.PAPER) {
            value = GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_PRESENT_TYPE_PAPER);
        } else if (presentType == DeclarationPresentType.ELECTRONIC) {
            value = GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_PRESENT_TYPE_ELECTRONIC);
        }
        return value;
    }

    /**
     * An entry in the CITS requested status produces just this one row, carrying the entry's
     * requested value.
     */
    private List<HistoryPair> getCitsRequestedPairs(DeclarationHistory declHistory) {
        return Collections.singletonList(
               new HistoryPair(
                       TSKeyHolder.DECLARATION_CITS_REQUESTED,
                       declHistory.getCbcRequested()));
    }

    /**
     * Counterpart for the CITS response status; its single row carries the entry's amounts value.
     */
    private List<HistoryPair> getCitsResponcePairs(DeclarationHistory declHistory) {
        return Collections.singletonList(
               new HistoryPair(
                       TSKeyHolder.DECLARATION_CITS_RESPONCE_RECIEVED,
                       declHistory.getCbcCITSAmounts()));
    }
    
    /**
     * Turns one history entry into rows. An entry with an action type gives exactly one row. An
     * entry in a CITS status gives one row and returns early, skipping mergePrevDeclHistory, so it
     * leaves prevDeclHistory untouched. Any other entry gives one row for each tracked field whose
     * value is non-null and differs from prevDeclHistory. Example: statuses A, A, null, B over
     * four entries show A on the first, nothing on the second and third, and B on the fourth,
     * because a null never overwrites the remembered A.
     */
    private List<HistoryPair> fullArray(DeclarationHistory declHistory) {
        List<HistoryPair> pairs = new ArrayList<HistoryPair>();
        
        // Action entries still reach mergePrevDeclHistory below, so any field values they carry
        // become the baseline for later entries.
        if(declHistory.getHistoryActionType() != null) {
            addHistoryActionType(pairs, declHistory);
        } else {
            if(declHistory.getStatus() == DeclarationStatus.CITS_REQUESTED) {                
                return getCitsRequestedPairs(declHistory);
            } else if(declHistory.getStatus() == DeclarationStatus.CITS_RESPONCE_RECIEVED) {
                return getCitsResponcePairs(declHistory);
            }
            
            // заполняем основую информацию об уведомлении
            if (showHistoryValue(declHistory.getStatus(), prevDeclHistory.getStatus())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_STATUS, GuiDeclarationStatusEnum.getTitle(declHistory.getStatus())));
            }
            // If getIntTaxPeriodStart is declared as Date, the Date overload applies and only the
            // calendar day is compared. The period is printed through TSLocalizationDate with
            // separate Kazakh and Russian patterns.
            if (showHistoryValue(declHistory.getIntTaxPeriodStart(), prevDeclHistory.getIntTaxPeriodStart())) {
                TSLocalizationDate tsDate = new TSLocalizationDate(declHistory.getIntTaxPeriodStart(),
                        TSLocalizationDate.KZDateFormatType.MMMM_DD_DATE_VIEW_PATTERN,
                        TSLocalizationDate.RUDateFormatType.MMMM_YYYY);
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_TAX_PERIOD, tsDate.toString()));
            }
            if (showHistoryValue(declHistory.getIntParentRegNumber(), prevDeclHistory.getIntParentRegNumber())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, declHistory.getIntParentRegNumber()));
            }
            if (showHistoryValue(declHistory.getIntNdsFreedSum(), prevDeclHistory.getIntNdsFreedSum())) {
                // The check above has already ruled out a null value, so toString here and in the
                // branches below is never called on null.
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
            // The CBC fields are merged in mergePrevDeclHistory like the other fields, so each
            // entry is compared against the last non-null values seen.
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
            if (showHistoryValue(declHistory.getNdsWarrantyImportSum(), prevDeclHistory.getNdsWarrantyImportSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_WARRANTY_IMPORT, declHistory.getNdsWarrantyImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsConcessionImportSum(), prevDeclHistory.getNdsConcessionImportSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_CONCESSION_IMPORT, declHistory.getNdsConcessionImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsSubsoilUseImportSum(), prevDeclHistory.getNdsSubsoilUseImportSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.DECLARATION_SUBSOIL_USE_IMPORT, declHistory.getNdsSubsoilUseImportSum().toString()));
            }
            if (showHistoryValue(declHistory.getNdsOtherImportSum(), prevDeclHistory.getNdsOtherImportSum())) {
                pairs.add(new HistoryPair(TSKeyHolder.OUTGOING_DECLARATION_OTHER_IMPORT, declHistory.getNdsOtherImportSum().toString()));
            }
        }
        
        // Runs after all the comparisons, so this entry is checked only against earlier values
        // before it becomes part of the baseline.
        mergePrevDeclHistory(declHistory);

        return pairs;
    }

    /**
     * A null new value never shows. A non-null one shows when it differs from the previous value,
     * including when the previous value is null.
     */
    private boolean showHistoryValue(Object newValue, Object prevValue) {
        return (newValue != null && !newValue.equals(prevValue));
    }
    
    /**
     * Chosen by overload resolution when both arguments are statically Date. Times within the same
     * day count as unchanged, so only a move to another day shows.
     */
    private boolean showHistoryValue(Date newValue, Date prevValue) {
        if (newValue != null && !DateUtil.getDateOnly(newValue).equals(DateUtil.getDateOnly(prevValue))) {
            return true;
        }
        
        return false;
    }

    /**
     * Copies every non-null field of current into prevDeclHistory, and a null never erases a
     * remembered value. This field list mirrors the one compared in fullArray, so a field added to
     * one must also be added to the other.
     */
    private void mergePrevDeclHistory(DeclarationHistory current) {
        if (needMergeField(prevDeclHistory.getStatus(), current.getStatus())) {
            prevDeclHistory.setStatus(current.getStatus());
        }
        if (needMergeField(prevDeclHistory.getIntTaxPeriodStart(), current.getIntTaxPeriodStart())) {
            prevDeclHistory.setIntTaxPeriodStart(current.getIntTaxPeriodStart());
        }
        if (needMergeField(prevDeclHistory.getIntParentRegNumber(), current.getIntParentRegNumber())) {
            prevDeclHistory.setIntParentRegNumber(current.getIntParentRegNumber());
        }
        if (needMergeField(prevDeclHistory.getIntNdsFreedSum(), current.getIntNdsFreedSum())) {
            prevDeclHistory.setIntNdsFreedSum(current.getIntNdsFreedSum());
        }
        if (needMergeField(prevDeclHistory.getIntNdsReckonedSum(), current.getIntNdsReckonedSum())) {
            prevDeclHistory.setIntNdsReckonedSum(current.getIntNdsReckonedSum());
        }
        if (needMergeField(prevDeclHistory.getIntNdsPostponedSum(), current.getIntNdsPostponedSum())) {
            prevDeclHistory.setIntNdsPostponedSum(current.getIntNdsPostponedSum());
        }
        if (needMergeField(prevDeclHistory.getIntExciseFreedSum(), current.getIntExciseFreedSum())) {
            prevDeclHistory.setIntExciseFreedSum(current.getIntExciseFreedSum());
        }
        if (needMergeField(prevDeclHistory.getNdsSumAll(), current.getNdsSumAll())) {
            prevDeclHistory.setNdsSumAll(current.getNdsSumAll());
        }
        if (needMergeField(prevDeclHistory.getExciseSumAll(), current.getExciseSumAll())) {
            prevDeclHistory.setExciseSumAll(current.getExciseSumAll());
        }
        if (needMergeField(prevDeclHistory.getCbc105115(), current.getCbc105115())) {
            prevDeclHistory.setCbc105115(current.getCbc105115());
        }
        if (needMergeField(prevDeclHistory.getCbc105276(), current.getCbc105276())) {
            prevDeclHistory.setCbc105276(current.getCbc105276());
        }
        if (needMergeField(prevDeclHistory.getCbc105277(), current.getCbc105277())) {
            prevDeclHistory.setCbc105277(current.getCbc105277());
        }
        if (needMergeField(prevDeclHistory.getCbc105278(), current.getCbc105278())) {
            prevDeclHistory.setCbc105278(current.getCbc105278());
        }
        if (needMergeField(prevDeclHistory.getCbc105279(), current.getCbc105279())) {
            prevDeclHistory.setCbc105279(current.getCbc105279());
        }
        if (needMergeField(prevDeclHistory.getNdsWarrantyImportSum(), current.getNdsWarrantyImportSum())) {
            prevDeclHistory.setNdsWarrantyImportSum(current.getNdsWarrantyImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsConcessionImportSum(), current.getNdsConcessionImportSum())) {
            prevDeclHistory.setNdsConcessionImportSum(current.getNdsConcessionImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsSubsoilUseImportSum(), current.getNdsSubsoilUseImportSum())) {
            prevDeclHistory.setNdsSubsoilUseImportSum(current.getNdsSubsoilUseImportSum());
        }
        if (needMergeField(prevDeclHistory.getNdsOtherImportSum(), current.getNdsOtherImportSum())) {
            prevDeclHistory.setNdsOtherImportSum(current.getNdsOtherImportSum());
        }
    }

    /**
     * Gives the same result as newValue != null && !newValue.equals(prevValue): true when there is
     * a new value that differs, false when the new value is null or equal.
     */
    private boolean needMergeField(Object prevValue, Object newValue) {
        if (prevValue == null && newValue != null) {
            return true;
        }
        if (prevValue != null && newValue != null && !prevValue.equals(newValue)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the single row for an entry that has an action type, with the key taken from the
     * action type and the value from the action or the status.
     */
    private void addHistoryActionType(List<HistoryPair> pairs, DeclarationHistory declHistory) {
        TSKeyHolder key = getHistoryActionTypeKey(declHistory.getHistoryActionType());
        String description = getHistoryActionTypeDescription(declHistory.getHistoryActionType(), declHistory.getStatus());

        pairs.add(new HistoryPair(key, description));
    }

    /**
     * Any action type not listed here falls back to ANOTHER.
     */
    private TSKeyHolder getHistoryActionTypeKey(HistoryActionType type) {
        if (HistoryActionType.EDIT_MOTIVATED_REFUSAL.equals(type)) {
            return TSKeyHolder.DECL_HISTORY_MOTIVATED_REFUSAL;
        }
        if (HistoryActionType.OUGOING_DECLARATION_REGISTRY_SENDED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUGOING_DECLARATION_REGISTRY_SENDED;
        }
        if (HistoryActionType.INCOMING_FLK_REGISTRY_PROCESSED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_FLK_REGISTRY_PROCESSED;
        }
        if (HistoryActionType.INCOMING_IDENTIFICATION_REGISTRY_PROCESSED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_IDENTIFICATION_REGISTRY_PROCESSED;
        }
        if (HistoryActionType.INCOMING_FLK_REGISTRY_CANCELLED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_FLK_REGISTRY_CANCELLED;
        }
        if (HistoryActionType.INCOMING_IDENTIFICATION_REGISTRY_CANCELLED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_IDENTIFICATION_REGISTRY_CANCELLED;
        }
        if (HistoryActionType.DECLARATION_CONFIRMED_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_DECLARATION_CONFIRMED_NOTIFICATION_CREATED;
        }
        if (HistoryActionType.MOTIVATED_REFUSAL_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_MOTIVATED_REFUSAL_NOTIFICATION_CREATED;
        }
        if (HistoryActionType.OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_DECLARATION_EXCLUDED_BY_ERRORS_NOTIFICATION_CREATED;
        }
        if (HistoryActionType.OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_DECLARATION_NOT_ACCEPTED_NOTIFICATION_CREATED;
        }
        if (HistoryActionType.DECLARATION_EXCLUDED_FROM_REGISTRY.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUGOING_DECLARATION_REGISTRY_SENDED;
        }
        return TSKeyHolder.ANOTHER;
    }

    /**
     * An edit of a motivated refusal gets its own localized text whatever the status. Otherwise
     * the entry's status title is used, or an empty description when the status is null.
     */
    private String getHistoryActionTypeDescription(HistoryActionType type, DeclarationStatus declStatus) {
        if (HistoryActionType.EDIT_MOTIVATED_REFUSAL.equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.HISTORY_ACTION_TYPE_EDIT_MOTIVATED_REFUSAL);
        }
        if (declStatus != null) {
            return GuiDeclarationStatusEnum.getTitle(declStatus);
        }
        return "";
    }

}
