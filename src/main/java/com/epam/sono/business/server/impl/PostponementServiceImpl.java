/*
 * Validates tax-return postponement applications and records the outcome. Application data is read
 * as named fields per row (1 to 12): code_fno_N with its _ap subcode, period_year_N, and tick-box
 * fields such as quarter_01_N. getTaxPeriods expands each row into tax periods, which are then
 * checked for form group, form version, excluded forms, period validity and submission deadlines
 * through FnoDOMService, GuidesService and TabService. processPostponementApplication sends a
 * document down the st_72 path, the st_71 path or both; each path builds one Postponement per row
 * and period, persists them, then sets document and notification status with a combined error
 * text. The tabService and fnoDOMService fields are filled lazily and shared, so some helpers
 * depend on an earlier call having filled them.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.fnodata.application.PostponementNotification;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.PostponementService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang.ArrayUtils;

/**
 * Implementation of {@link com.epam.sono.business.server.api.PostponementService}.
 */
public class PostponementServiceImpl extends AbstractPersistingService implements PostponementService {

    private static Logger logger = Logger.getLogger(PostponementService.class);

    /**
     * Value "true" for checkbox
     */
    private static final String FIELD_TRUE = "true";

    /**
     * Character range inside a ticked half-year field name that holds the half number: for
     * "half_year_02_3", substring(11, 12) gives "2".
     */
    private static final int BEGIN_HALF_YEAR = 11;
    private static final int END_HALF_YEAR = 12;

    /**
     * For "quarter_01_3", substring(9, 10) gives "1"; END_QUARTER is also used alone in
     * checkMOPQuarter to cut "quarter_01" from the name.
     */
    private static final int BEGIN_QUARTER = 9;
    private static final int END_QUARTER = 10;


    /**
     * For "month_05_3", substring(6, 8) gives "05", keeping the leading zero.
     */
    private static final int BEGIN_MONTH = 6;
    private static final int END_MONTH = 8;

    /**
     * Tick-box fields read by processPostponementApplication; each selects one processing path
     * when its value parses as true.
     */
    private static final String FIELD_ST_71 = "st_71";

    private static final String FIELD_ST_72 = "st_72";

    /**
     * Row-numbered field for the reporting year, for example period_year_3 for row 3.
     */
    public static final String PERIOD_YEAR_PATTERN = "period_year_%d";

    /**
     * Pattern for main code for a MOP/non-MOP
     */
    public static final String CODE_PATTERN = "code_fno_%d";

    /**
     * Pattern for sub code for a MOP/non-MOP
     */
    public static final String CODE_SUB_PATTERN = CODE_PATTERN + "_ap";

    /**
     * Pattern for month
     */
    public static final String BASE_MONTH_PATTERN = "month_%02d";

    /**
     * Pattern for quarter
     */
    public static final String BASE_QUARTER_PATTERN = "quarter_%02d";

    /**
     * Pattern for half-year
     */
    public static final String BASE_HALF_YEAR_PATTERN = "half_year_%02d";

    /**
     * Begin index of main code part for a form
     */
    public static final int MAIN_CODE_BEGIN_INDEX = 0;


    /**
     * Length of notes in DocStatus entry
     */
    private static final int DOC_STATUS_NOTE_LENGTH = 256;



    /**
     * Groups of monitoring form codes in "NNN.NN" form. findFormGroup returns the index of the
     * inner array that holds a code, and checkMOPForms requires every row to land in the same
     * index.
     */
    public static final String[][] MOP_GROUPS = {
            {"010.01", "011.01", "012.01", "020.01", "021.01", "022.01", "050.01", "060.01", "070.01", "030.01", "040.01"},
            {"010.02", "020.02", "050.02", "030.02", "040.02"},
            {"020.03", "010.03", "030.03", "040.03"},
            {"010.04", "020.04", "030.04"},
    };

    /**
     * Non-monitoring codes accepted by the st_72 path and by checkPostponementFields. A code
     * outside both inner arrays gets ERROR_FORM_INCORRECT; in the shown code only found or not
     * found matters, not which index.
     */
    public static final String[][] NON_MOP_GROUPS = {
            {"100.00", "110.00", "130.00", "150.00", "180.00", "220.00", "230.00", "240.00"},
            {"101.03", "101.04", "200.00", "200.03", "300.00", "400.00", "421.00", "500.00", "510.00",
                    "531.00", "540.00", "560.00", "570.00", "590.00", "600.00", "641.00", "700.00",
                    "701.00", "701.01", "710.00", "810.00", "851.00", "860.00", "870.00", "871.00",
                    "910.00", "912.00", "913.00", "920.00"},
    };

    public static final String[] ST_71_CODES = {
            "030.01", "040.01", "050.01", "060.01", "070.01", "030.02", "040.02", "050.02", "010.03",
            "020.03", "030.03", "040.03", "010.04", "020.04", "030.04",
    };

    /**
     * Periods for forms - year
     */
    public static final String[] FNO_YEARS = {
            "030.01", "040.01", "070.01", "030.02", "040.02", "050.02", "010.03", "020.03", "030.03", "040.03", "010.04",
            "020.04", "030.04",
    };

    /**
     * postponementDays checks this list first, so a code here always gets 30 days, whatever the
     * risk degree.
     */
    public static final String[] ST_72_CODES_30_DAYS = {
            "100.00", "110.00", "150.00", "180.00", "220.00", "230.00", "240.00",
    };

    /**
     * Checked second. "421.00" is also in the risk-based list below, but it matches here first and
     * so always gets 15 days.
     */
    public static final String[] ST_72_CODES_15_DAYS = {
            "101.03", "101.04", "421.00", "641.00", "701.01", "701.00", "851.00",
    };

    /**
     * Codes whose extension depends on the payer's risk degree: 30 days for LOW or LOW_2, 15
     * otherwise, including when no degree is found.
     */
    public static final String[] ST_72_CODES_30_DAYS_LOW_RISK = {
            "200.00", "200.03", "300.00", "400.00", "421.00", "500.00", "531.00",
            "510.00", "540.00", "560.00", "570.00", "590.00", "600.00", "700.00",
            "710.00", "860.00", "870.00", "871.00", "910.00", "912.00", "913.00", "920.00",
    };

    // Periods for forms - timeline
    public static final String[] FNO_MONTHES = {
    };

    public static final String[] FNO_QUARTERS = {
            "050.01", "060.01",
    };

    public static final String[] FNO_HALF_YEARS = {
    };

    // Periods for form codes - timeline

    public static final String[] ST_72_FNO_MONTHES = {
            "240.00", "400.00", "421.00",
    };

    public static final String[] ST_72_FNO_QUARTERS = {
            "101.03", "101.04", "200.00", "300.00", "500.00", "510.00", "560.00", "570.00",
            "590.00", "641.00", "710.00", "810.00", "860.00", "870.00",
    };

    public static final String[] ST_72_FNO_HALF_YEARS = {"910.00"};

    public static final String[] ST_72_FNO_YEARS = {
            "100.00", "110.00", "130", "150.00", "180.00", "220.00", "230.00", "240.00", "540.00", "560.00",
            "600.00", "700.00", "701.00", "810.00", "851.00", "871.00", "912.00", "920.00",
    };

    /**
     * Fixed error texts stored on Postponement rows and returned to callers. ERROR_FORM_IS_LATE is
     * also compared by equality when failure summaries are built; ERROR_FORM_IS_TOO_LATE appears
     * only in the st_71 summary.
     */
    private static final String ERROR_MOP_INCORRECT = "Сведения по формам мониторинга указаны неверно";
    private static final String ERROR_FORM_IS_LATE = "Налоговое заявление представлено с опозданием сроков представления";
    private static final String ERROR_FORM_INCORRECT = "Сведения о ФНО указаны неверно";
    private static final String ERROR_FORM_IS_TOO_LATE = "Налоговое заявление предоставлено позднее установленного срока. Налоговое заявление необходимо предоставить за 10 рабочих дней до истечения срока представления налоговой отчетности";

    /**
     * Filled lazily by checkSubmissionDeadline, parseSubmissionDate or
     * checkSubmissionDeadline71St. fillPostponements and fillPostponements71 call it directly,
     * relying on parseSubmissionDate having run just before.
     */
    private TabService tabService;

    /**
     * Filled lazily by checkPeriod or checkPeriod71. periodCheckHelper, periodCheckHelper71St and
     * getVersionByCodeAndPeriod read it without a null check, so they must run after one of those.
     */
    private FnoDOMService fnoDOMService;

    /**
     * Gets FNO code field value by field's number.
     *
     * @param data        FnoData object
     * @param fieldNumber Field number
     * @return Field code
     */
    public static String getCode(FnoData data, int fieldNumber) {
        // Builds names such as code_fno_3 and code_fno_3_ap and joins their values: "010" and "01"
        // give "010.01", the dotted form used by the group and day lists.
        String codeMainField = String.format(CODE_PATTERN, fieldNumber);
        String codeSubField = String.format(CODE_SUB_PATTERN, fieldNumber);
        String mainCode = getField(codeMainField, data);
        String subCode = getField(codeSubField, data);

        // Both parts must be present; a row with only one of them yields null, and callers treat
        // it as an empty row.
        if (!StringUtil.isEmptyString(mainCode) && !StringUtil.isEmptyString(subCode)) {
            return mainCode + "." + subCode;
        }
        return null;
    }

    /**
     * Checks rows 1 to 12 and puts a message list into result under each non-empty row's main code
     * field name; an empty list means the row passed. Returns true when at least one row, or one
     * tax period of a row, passed. Rows without a full code are skipped and get no entry.
     */
    public boolean checkPostponementFields(FnoData fnoData, Map<String, List<String>> result,
                                           boolean checkDeadlines) {
        boolean hasValidForms = false;
        // Twelve is the fixed row count of the application form fields; every row is read even
        // after an empty one.
        for (int i = 1; i <= 12; ++i) {
            String codeMainField = String.format(CODE_PATTERN, i);
            String code = getCode(fnoData, i);
            List<String> messages = new ArrayList<>();

            if (!StringUtil.isEmptyString(code)) {
                // With checkDeadlines false, the code must belong to a non-monitoring group before
                // its periods are checked. With it true, the group test is skipped here and the
                // period checks decide.
                if (checkDeadlines || findFormGroup(code, false) != -1) {
                    System.out.println(">>>>> 3");
                    // Check if tax period is valid
                    Map<TaxPeriod, String> periods = checkPeriod(fnoData, code, i, checkDeadlines);
                    // A null or empty value marks a period that passed; each failing period adds
                    // its text, so one row may carry several messages.
                    for (final String error : periods.values()) {
                        if (!StringUtil.isEmptyString(error)) {
                            messages.add(error);
                        } else {
                            hasValidForms = true;
                        }
                    }
                } else {
                    System.out.println(">>>>> 1");
                    messages.add(ERROR_FORM_INCORRECT);
                }

                // getTaxPeriods always yields at least one period, so an empty list here means
                // every period of the row passed.
                hasValidForms |= messages.isEmpty();
                result.put(codeMainField, messages);
            }
        }

        return hasValidForms;
    }

    /**
     * Validates monitoring form rows in order and stops at the first empty code_fno_N, so rows
     * after a gap are never read. Each row must hold a known monitoring code, share the first
     * row's group, year and quarter, tick exactly one quarter and tick no month. The first failure
     * adds ERROR_MOP_INCORRECT to that row's list and returns false at once.
     */
    public boolean checkMOPForms(FnoData fnoData, Map<String, List<String>> result) {
        String baseCode = "code_fno_%d";
        int group = -1;
        String year = null;
        String quarter = null;
        String code;
        String codeField;
        for (int i = 1; i <= 12; ++i) {
            codeField = String.format(baseCode, i);
            code = getField(codeField, fnoData);

            if (StringUtil.isEmptyString(code)) {
                break;
            }

            List<String> messages = new ArrayList<>();
            result.put(codeField, messages);

            // Only the main field is read here, and a dot is inserted after its first three
            // characters: "01001" becomes "010.01", matching the MOP_GROUPS entries.
            code = code.replaceAll("^.{3}", "$0\\.");

            final int currentGroup = findFormGroup(code, true);
            if (currentGroup == -1) {
                messages.add(ERROR_MOP_INCORRECT);
                return false;
            } else {
                // The first recognised row fixes the group; each later row is compared with it.
                if (group == -1) {
                    group = currentGroup;
                }

                if (group != currentGroup) {
                    messages.add(ERROR_MOP_INCORRECT);
                    return false;
                }
            }

            // Check year
            if ((year = checkMOPYear(fnoData, i, year, messages)) == null) {
                return false;
            }

            // Check quarter exact
            if ((quarter = checkMOPQuarter(fnoData, i, quarter, messages)) == null) {
                return false;
            }

            // Runs after the year and quarter checks, so a row failing those never reaches the
            // month check.
            if (!checkMOPMonth(fnoData, i, messages)) {
                return false;
            }

            checkMOPTimeliness();
        }

        return true;
    }

    /**
     * Part of the per-row check sequence but performs no check.
     */
    private void checkMOPTimeliness() {
        // Timeliness of MOP forms is not checked
    }

    /**
     * Monitoring rows may not tick any month field; any ticked month fails the row.
     */
    private boolean checkMOPMonth(FnoData fnoData, int row, List<String> messages) {
        List<String> months = getPeriods(row, fnoData, BASE_MONTH_PATTERN, 12);
        if (months.size() > 0) {
            messages.add(ERROR_MOP_INCORRECT);
            return false;
        }

        return true;
    }

    /**
     * Requires exactly one ticked quarter. The first row's result is its field name cut to
     * "quarter_NN", for example "quarter_01" from "quarter_01_1". Later rows must start with that
     * prefix, so all rows name the same quarter whatever their row number.
     */
    private String checkMOPQuarter(FnoData fnoData, int row, String currentQuarter, List<String> messages) {
        List<String> quarters = getPeriods(row, fnoData, BASE_QUARTER_PATTERN, 4);
        if (quarters.size() != 1) {
            messages.add(ERROR_MOP_INCORRECT);
            return null;
        }
        String quarter = quarters.get(0);
        if (currentQuarter == null) {
            return quarter.substring(0, END_QUARTER);
        } else {
            if (!quarter.startsWith(currentQuarter)) {
                messages.add(ERROR_MOP_INCORRECT);
                return null;
            }
        }

        return currentQuarter;
    }

    /**
     * The first row's year value is returned as read; each later row must be non-empty and equal
     * to it by string comparison.
     */
    private String checkMOPYear(FnoData fnoData, int row, String currentYear, List<String> messages) {
        final String year = getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData);
        if (currentYear == null) {
            return year;
        } else {
            if (StringUtil.isEmptyString(year) || !currentYear.equals(year)) {
                messages.add(ERROR_MOP_INCORRECT);
                return null;
            }
        }

        return year;

    }

    @Override
    public PostponementDecision saveNewPostponementDecision(PostponementDecision decision,
                                                            Document referenceDocument) {

        // NotificationService copies document data into the decision before the tax department
        // code and the save below.
        NotificationService nService = getService(NotificationService.class);
        nService.fillAllFnoDocument(decision, referenceDocument);

        String currentTaxOrgCode = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        decision.setCodeNk(currentTaxOrgCode);

        nService.saveNotification(decision);

        // Every postponement attached to the reference document is merged, so status changes made
        // to them before this call are stored with the decision.
        for (Postponement postponement : referenceDocument.getPostponements()) {
            getEntityManager().merge(postponement);
        }

        DocumentService documentService = getService(DocumentService.class);
        // The reference document moves to PROCESSED_BY_NK_SUSPENSION only after the decision and
        // postponements are saved; the decision passed in is the one returned.
        documentService.updateDocumentStatus(referenceDocument.getId(),
                DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());

        return decision;
    }

    @Override
    public boolean sendDeliveryConfirmation(Notification notification) {
        NotificationService notificationService = this.getService(NotificationService.class);
        Notification oldNotification = notificationService.findNotificationById(notification.getId());
        String userConfirmation = notification.getUserConfirmation();

        // Returns true without changes when the stored notification is missing, already holds a
        // confirmation, or the new confirmation is empty, so a repeated call never overwrites an
        // earlier confirmation.
        if (oldNotification == null || !StringUtil.isEmptyString(oldNotification.getUserConfirmation())
                || StringUtil.isEmptyString(userConfirmation)) {
            return true;
        }

        // The only false result: PleaUtil rejected the signed confirmation, and nothing is stored.
        if (!PleaUtil.checkSignature(userConfirmation)) {
            logger.warn("Failed to check user signature for delivery confirmation, id {}", notification.getId());
            return false;
        }

        logger.debug("Saving delivery confirmation id {}", notification.getId());

        // Writes the confirmation through a named update query by notification id instead of
        // merging the passed entity.
        Query saveDeliveryNotification = getEntityManager().createNamedQuery("saveDeliveryConfirmation");
        saveDeliveryNotification.setParameter("id", notification.getId());
        saveDeliveryNotification.setParameter("confirmation", userConfirmation);
        saveDeliveryNotification.executeUpdate();

        LogNotificationHistory history = new LogNotificationHistory();
        NotificationActionType actionType = new NotificationActionType();
        // The history entry's action type is given by id 3 only, the code this method records for
        // a delivery confirmation.
        actionType.setId(3L);
        history.setActionType(actionType);
        history.setChangeDate(DateUtil.getCurrentMoment());
        history.setNotification(notification);
        history.setAccount(this.getCurrentAccount());

        logger.debug("Saving notification delivery confirmation for notification id {}", notification.getId());
        notificationService.saveNotificationHistory(history);

        return true;
    }

    /**
     * Looks up a field by exact name in the FnoData and returns its value through FnoDataHelper.
     */
    private static String getField(String fieldName, FnoData data) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }

    /**
     * Linear search over the chosen table; returns the outer index of the first inner array
     * holding the exact code, or -1. For example, "020.02" with isMop true gives 1.
     */
    private int findFormGroup(String code, boolean isMop) {
        System.out.println(">>>>> 2 Code: " + code);
        String[][] arr = isMop ? MOP_GROUPS : NON_MOP_GROUPS;

        for (int i = 0; i < arr.length; ++i) {
            String[] group = arr[i];
            for (String s : group) {
                if (s.equals(code)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Expands a row into tax periods and maps each one to an error text, or to null when it
     * passed. For each period it finds the form version valid for the period, rejects the period
     * if there is none, rejects it if that version is listed as excluded for the row's year, and
     * otherwise runs periodCheckHelper. Results sit in a HashMap keyed by TaxPeriod, so iteration
     * order does not follow the order of the periods.
     */
    private Map<TaxPeriod, String> checkPeriod(FnoData fnoData, String code, int row, boolean checkDeadlines) {
        if (fnoDOMService == null) {
            fnoDOMService = getService(FnoDOMService.class);
        }
        Map<TaxPeriod, String> messages = new HashMap<>();
        // The locale only affects the excluded-form message; without a user language setting it
        // falls back to Russian.
        Locale loc = null;
        if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        }
        else {
            loc = new Locale("ru", "RU");
        }
        // The document's submission date is cut to the start of its day before any deadline
        // comparison.
        Date submitDate = DateUtil.sliceToStartDate(fnoData.getDocument().getSubmitDate());

        List<TaxPeriod> taxPeriods = getTaxPeriods(fnoData, row);
        for (final TaxPeriod taxPeriod : taxPeriods) {
            Integer version = getVersionByCodeAndPeriod(code, taxPeriod);
            System.out.println(">>>>> Tax period: " + taxPeriod);

            // No form version covers this period's interval, so the period cannot be checked
            // further.
            if (version == null) {
                System.out.println(">>>>> 4");
                messages.put(taxPeriod, ERROR_FORM_INCORRECT);
            }else {
                // check excluded forms
                List<ExcludedForms> list = getEntityManager().createNamedQuery("ExcludedForms.checkYear")
                        .setParameter("fnoCode", code)
                        .setParameter("fnoVersion", version.toString())
                        .setParameter("reportYear", getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData))
                        .getResultList();

                // The excluded-form message is built from the code and the block start year of the
                // first matching entry.
                if (list != null && list.size() != 0) {
                    messages.put(taxPeriod, BundleHelper.getMessageExtended(CommonBundleHolder.class, AppKeyHolder.MESSAGE_FNO_EXCLUDED_DICT, loc, false, new Object[]{code, list.get(0).getBlockStartYear()}));
                } else {
                    messages.put(taxPeriod, periodCheckHelper(code, version, taxPeriod, submitDate, checkDeadlines));
                }
            }
        }

        return messages;
    }

    /**
     * Builds one TaxPeriod per ticked quarter, half-year and month field of the row, each with the
     * row's year, in that order. If nothing is ticked it returns a single year-only period, so the
     * list is never empty. A row with quarter_01_2 and quarter_03_2 ticked gives two periods, with
     * quarters "1" and "3".
     */
    private List<TaxPeriod> getTaxPeriods(FnoData fnoData, int row) {
        List<TaxPeriod> periods = new ArrayList<>();
        String year = getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData);
        List<String> halfYears = getPeriods(row, fnoData, BASE_HALF_YEAR_PATTERN, 2);
        List<String> quarters = getPeriods(row, fnoData, BASE_QUARTER_PATTERN, 4);
        List<String> months = getPeriods(row, fnoData, BASE_MONTH_PATTERN, 12);

        if (quarters.size() > 0) {
            for (String quarter : quarters) {
                TaxPeriod period = new TaxPeriod();
                period.setYear(String.valueOf(year));
                period.setQuarter(quarter.substring(BEGIN_QUARTER, END_QUARTER));
                periods.add(period);
            }
        }

        if (halfYears.size() > 0) {
            for (String halfYear : halfYears) {
                TaxPeriod period = new TaxPeriod();
                period.setYear(String.valueOf(year));
                period.setHalfYear(halfYear.substring(BEGIN_HALF_YEAR, END_HALF_YEAR));
                periods.add(period);
            }
        }

        if (months.size() > 0) {
            for (String month : months) {
                TaxPeriod period = new TaxPeriod();
                period.setYear(String.valueOf(year));
                period.setMonth(month.substring(BEGIN_MONTH, END_MONTH));
                periods.add(period);
            }
        }

        if (quarters.size() == 0 && months.size() == 0 &&
                halfYears.size() == 0) {
            TaxPeriod period = new TaxPeriod();
            period.setYear(String.valueOf(year));
            periods.add(period);
        }

        return periods;
    }

    /**
     * Returns ERROR_FORM_INCORRECT when FnoDOMService rejects the period for this code and
     * version. Otherwise it returns any deadline error when checkDeadlines is set, and failing
     * that the early-submission result, which is null when the period passes.
     */
    private String periodCheckHelper(String code, Integer version, TaxPeriod period, Date submitDate, boolean checkDeadlines) {
        System.out.println(">>>>> 8 Code, version, period: " + code+"; "+version+"; "+period);
        boolean checkResult = fnoDOMService.checkTaxPeriod(code, version, period);
        if (!checkResult) {
            System.out.println(">>>>> 7");
            return ERROR_FORM_INCORRECT;
        } else {
            String checkMessage = null;
            if (checkDeadlines) {
                checkMessage = checkSubmissionDeadline(code, version, period, submitDate);
            }
            if (checkMessage != null) {
                return checkMessage;
            }
        }
        return checkPrematureSubmission(code, version, period, submitDate);
    }

    /**
     * Asks GuidesService for the submission deadline of the code, version, year and period.
     * Reports ERROR_FORM_IS_LATE when the submission day is strictly after the parsed deadline, so
     * a submission on the deadline day passes. A missing deadline entry gives
     * ERROR_FORM_INCORRECT.
     */
    private String checkSubmissionDeadline(String code, int version, TaxPeriod period, Date submitDate) {
        System.out.println(">>>>> 9 Code, version, period, submission date: " + code+"; "+version+"; "+period+"; "+submitDate);
        if (tabService == null) {
            tabService = getService(TabService.class);
        }
        Integer year = 0;
        // A year that does not parse leaves year at 0 for the lookup.
        try {
            year = Integer.valueOf(period.getYear());
        } catch (NumberFormatException ignored) {
        }

        // A period with no month, quarter or half-year is passed to the lookup as null. Only the
        // local reference changes, so the caller's TaxPeriod, used as a map key, is untouched.
        if (StringUtil.isEmptyString(period.getMonth())
                && StringUtil.isEmptyString(period.getQuarter())
                && StringUtil.isEmptyString(period.getHalfYear())) {
            period = null;
        }

        SubmissionDate submissionDate = getService(GuidesService.class).getSubmissionDateByTaxPeriod(code, version, year, period);
        if (submissionDate != null) {
            Date date = parseSubmissionDate(submissionDate);
            return submitDate.after(date) ? ERROR_FORM_IS_LATE : null;
        } else {
            System.out.println(">>>>> 5");
            return ERROR_FORM_INCORRECT;
        }
    }

    /**
     * Marks an application as early when the form's deadline falls in a later calendar year than
     * the submission. A submission in year Y for a period whose deadline falls in year Y+1 returns
     * the localized early-prolongation message; a deadline in year Y returns null. A missing
     * deadline entry gives ERROR_FORM_INCORRECT.
     */
    private String checkPrematureSubmission(String code, int version, TaxPeriod period, Date submitDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(submitDate);
        Integer fnoSubmitYear = calendar.get(Calendar.YEAR);

        Integer year = 0;
        try {
            year = Integer.valueOf(period.getYear());
        } catch (NumberFormatException ignored) {
        }

        if (StringUtil.isEmptyString(period.getMonth())
                && StringUtil.isEmptyString(period.getQuarter())
                && StringUtil.isEmptyString(period.getHalfYear())) {
            period = null;
        }

        SubmissionDate submissionDate = getService(GuidesService.class).getSubmissionDateByTaxPeriod(code, version, year, period);
        if (submissionDate == null) {
            return ERROR_FORM_INCORRECT;
        }
        Date submDate = parseSubmissionDate(submissionDate);
        calendar.setTime(submDate);
        Integer submYear = calendar.get(Calendar.YEAR);
        // Only the years are compared; months and days play no part.
        if (submYear > fnoSubmitYear) {
            return CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_FNO_002_EARLY_FNO_PROLONGATION);
        }
        return null;
    }

    /**
     * Strips single quotes from the stored text, parses it as dd.MM.yyyy and passes the result
     * through TabService.calculateDateRegardHolidays with a zero offset. It also fills tabService,
     * which callers then use directly.
     */
    private Date parseSubmissionDate(SubmissionDate submissionDate) {
        if (tabService == null) {
            tabService = getService(TabService.class);
        }
        String dateString = submissionDate.getSubmDate().replaceAll("'", "");
        // Corrected date here
        Date date = DateUtil.parseDate(dateString, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        date = tabService.calculateDateRegardHolidays(date, 0);
        return date;
    }

    /**
     * Returns the names, not the values, of the row's period fields whose value is exactly "true".
     * With BASE_MONTH_PATTERN, col 12 and row 3 it tests month_01_3 through month_12_3. The names
     * keep the number positions that getTaxPeriods and checkMOPQuarter cut out with substring.
     */
    private List<String> getPeriods(int row, FnoData fnoData,
                                    String patternPeriod, int col) {
        List<String> periodFieldNameList = new ArrayList<>();
        // подготовим список полей для которых нужно получить значения
        Integer i = 1;
        while(i <= col) {
            // The period number is filled in now and "_%d" is left for the row, giving for example
            // "month_01_%d".
            periodFieldNameList.add(String.format(patternPeriod, i)+"_%d");
            i++;
        }

        List<String> periodFieldValueList = new ArrayList<>();

        for (String period : periodFieldNameList) {

            String field = String.format(period, row);
            String value = getField(field, fnoData);
            if (!StringUtil.isEmptyString(value) && value.equals(FIELD_TRUE)) {
                periodFieldValueList.add(field);
            }
        }

        return periodFieldValueList;
    }

    @Override
    public void processPostponementApplication(Document doc) throws BusinessException {
        // Documents without a version are ignored, and so are documents whose form code is not the
        // postponement form.
        if (doc == null || doc.getDocVersion() == null) {
            return;
        }
        final String code = doc.getDocVersion().getDoc().getCode();

        if(!code.equals(FnoCodeEnum.POSTPONEMENT.getCode())) {
            return;
        }

        FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocIdForReview(doc.getId());
        if (fnoData == null) {
            logger.error("Failed to find doc id for review", "DocData cannot be null");
        }

        // Boolean.parseBoolean is true only for "true" in any letter case; null or other text
        // counts as unticked.
        final boolean st71Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_71));
        final boolean st72Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_72));

        // The st_72 path runs before the st_71 path, and a document with both boxes ticked goes
        // through both.
        if(st72Set) {
           this.processPostponementApplication72St(doc, fnoData);
        }

        if(st71Set) {
            this.processPostponementApplication71St(doc, fnoData);
        }
    }

    /**
     * Обрабатывает заявление на отсрочку по ст.71.
     * @param doc
     * @param fnoData
     */
    private void processPostponementApplication71St(Document doc, FnoData fnoData){

        // The first postponement notification linked to the document, if any, becomes the owner of
        // every new Postponement.
        PostponementNotification notification = null;
        List<PostponementNotification> notifications = getService(NotificationService.class)
                .findNotificationsByDocIds(PostponementNotification.class, doc.getId());
        if (notifications != null && notifications.size() > 0) {
            notification = notifications.get(0);
        }

        List<Postponement> postponements = new ArrayList<>();
        // Each of rows 1 to 12 with a non-empty main code adds one Postponement per tax period.
        for (int i = 1; i <= 12; ++i) {
            String value = getField(String.format(CODE_PATTERN, i), fnoData);
            if (!StringUtil.isEmptyString(value)) {
                postponements.addAll(this.fillPostponements71(fnoData, i, notification,  doc.getDocStatus()));
            }
        }

        // Postponements are persisted whatever the document status; the status and error updates
        // below apply only to accepted documents.
        this.persistEntities(postponements);

        // The document becomes PROCESSED_BY_NK_SUSPENSION when at least one postponement passed,
        // otherwise NOT_ACCEPTED with a summary of the failed codes.
        if(doc.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId())){
            final boolean hasValidPostponement = hasValidPostponement(postponements);
            final DocStatusEnum status = hasValidPostponement ? DocStatusEnum.PROCESSED_BY_NK_SUSPENSION :
                    DocStatusEnum.NOT_ACCEPTED;

            String error = null;
            if (!hasValidPostponement) {
                StringBuilder formIsLate = new StringBuilder();
                StringBuilder formIsIncorrect = new StringBuilder();
                error = "";

                // Fill error
                for (final Postponement item : postponements) {
                    // The document is accepted in this branch, so every status-0 item got that
                    // status from a failed check and carries an error description to compare.
                    if (!(1 == item.getStatus())) {
                        if (item.getErrorDescription().equals(ERROR_FORM_IS_LATE)) {
                            if (formIsLate.length() == 0) {
                                formIsLate.append(item.getFnoCode());
                            } else {
                                formIsLate.append(", " + item.getFnoCode());
                            }
                        } else {
                            if (formIsIncorrect.length() == 0) {
                                formIsIncorrect.append(item.getFnoCode());
                            } else {
                                formIsIncorrect.append(", " + item.getFnoCode());
                            }
                        }
                    }
                }
                // The summary lists incorrect codes first, then late codes, for example "010.01,
                // 020.01 : <incorrect text>; 030.01 : <too-late text>". Late rows are reported
                // with ERROR_FORM_IS_TOO_LATE rather than the stored ERROR_FORM_IS_LATE.
                if (formIsIncorrect.length() > 0) {
                    formIsIncorrect.append(" : " + ERROR_FORM_INCORRECT + "; ");
                    error = formIsIncorrect.toString();
                }
                if (formIsLate.length() > 0) {
                    formIsLate.append(" : " + ERROR_FORM_IS_TOO_LATE);
                    error += formIsLate.toString();
                }
            }
            // Update document status and error
            getService(DocumentService.class).updateDocumentStatus(doc.getId(),
                    status.getStatusId(), prepareDocStatusNote(error));
            // Update notification status and error
            getService(NotificationService.class).updateNotificationFnoStatus(
                    status.getStatusId(), doc.getId());
            // The notification gets the full text, while the document note is cut by
            // prepareDocStatusNote.
            getService(NotificationService.class).updateNotificationErrDescr(error, doc.getId());
        }
    }

    /**
     * Method checks if there is at least one postponement "valid" after validation.
     * @param postponements
     * @return
     */
    private boolean hasValidPostponement(List<Postponement> postponements) {
        // A null or empty list has no valid postponement; any item with status 1 makes the result
        // true.
        if (postponements == null) {
            return false;
        }
        for (final Postponement item : postponements) {
            if (1 == item.getStatus()) { // If status 0 => not valid
                return true;
            }
        }
        return false;
    }

    /**
     * Return client's Locale or default if can't get the client's one.
     * @return Locale client's.
     */
    private Locale getLocale() {
        // Like the inline lookups in checkPeriod and checkPeriod71, but this one also falls back
        // to Russian when the server runs in local configuration.
        Locale loc = null;
        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        } else {
            loc = new Locale("ru", "RU");
        }
        return loc;
    }

    /**
     * Same flow as the st_71 path with three differences: deadline checks also include the
     * early-submission test, the extension length depends on the form code and the payer's risk
     * degree, and failed rows are grouped as incorrect, late or early.
     */
    public void processPostponementApplication72St(final Document doc,
                                              final FnoData fnoData) throws BusinessException {


        PostponementNotification notification = null;
        List<PostponementNotification> notifications = getService(NotificationService.class)
                .findNotificationsByDocIds(PostponementNotification.class, doc.getId());
        if (notifications != null && notifications.size() > 0) {
            notification = notifications.get(0);
        }

        // The risk degree is read once, for the document's payer at its accept date, and shared by
        // all rows.
        final RiskDegreeEnum riskDegree = getDegree(doc.getPayerIin(), doc.getAcceptDate());

        List<Postponement> postponements = new ArrayList<>();
        for (int i = 1; i <= 12; ++i) {
            String value = getField(String.format(CODE_PATTERN, i), fnoData);
            if (!StringUtil.isEmptyString(value)) {
                postponements.addAll(this.fillPostponements(fnoData, i, notification, riskDegree,  doc.getDocStatus()));
            }
        }

        this.persistEntities(postponements);

        if(doc.getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId())){
            final boolean hasValidPostponement = hasValidPostponement(postponements);
            final DocStatusEnum status = hasValidPostponement ? DocStatusEnum.PROCESSED_BY_NK_SUSPENSION :
                    DocStatusEnum.NOT_ACCEPTED;

            StringBuilder error = new StringBuilder();
            if (!hasValidPostponement) {
                StringBuilder formIsLate = new StringBuilder();
                StringBuilder formIsEarly = new StringBuilder();
                StringBuilder formIsIncorrect = new StringBuilder();

                for (final Postponement item : postponements) {
                    // Failed rows are sorted by the exact text of their stored error: late, then
                    // early, with everything else counted as incorrect.
                    if (!(1 == item.getStatus())) {
                        if (item.getErrorDescription().equals(ERROR_FORM_IS_LATE)) {
                            appendTextToMsg(formIsLate, item.getFnoCode(), ", ");
                        } else if(item.getErrorDescription().equals(CommonBundleHolder.getMessage(
                                AppKeyHolder.FNO_VALIDATE_FNO_002_EARLY_FNO_PROLONGATION))){
                            appendTextToMsg(formIsEarly, item.getFnoCode(), ", ");
                        } else {
                            appendTextToMsg(formIsIncorrect, item.getFnoCode(), ", ");
                        }
                    }
                }
                // Each group renders as "codes : message", and groups are joined with no extra
                // separator in the order incorrect, late, early, for example "100.00, 110.00 :
                // <incorrect text>; 200.00 : <late text>; ".
                if (formIsIncorrect.length() > 0) {
                    appendTextToMsg(formIsIncorrect, ERROR_FORM_INCORRECT + "; ", " : ");
                    error.append(formIsIncorrect.toString());
                }
                if (formIsLate.length() > 0) {
                    appendTextToMsg(formIsLate, ERROR_FORM_IS_LATE + "; ", " : ");
                    error.append(formIsLate.toString());
                }
                if (formIsEarly.length() > 0) {
                    appendTextToMsg(formIsEarly, CommonBundleHolder.getMessage(
                            AppKeyHolder.FNO_VALIDATE_FNO_002_EARLY_FNO_PROLONGATION), " : ");
                    error.append(formIsEarly.toString());
                }
            }

            // Update document status and error
            getService(DocumentService.class).updateDocumentStatus(doc.getId(),
                    status.getStatusId(), prepareDocStatusNote(error.toString()));
            // Update notification status and error
            getService(NotificationService.class).updateNotificationFnoStatus(
                    status.getStatusId(), doc.getId());

            getService(NotificationService.class).updateNotificationErrDescr(error.toString(), doc.getId());
        }
    }


    /**
     * Builds one Postponement per tax period of the row, taking its errors from checkPeriod with
     * deadlines on. A code outside the non-monitoring groups fails every period. A passing period
     * on a NOT_ACCEPTED document still gets status 0 but no error text. The deadline date is
     * stored whenever a submission date is found, the corrected date only for valid rows.
     */
    private List<Postponement> fillPostponements(FnoData fnoData, int row, PostponementNotification notification,
                                                 RiskDegreeEnum riskDegree, TabDocStatus docStatus) {

        List<Postponement> resList = new ArrayList<>();
        String code = getCode(fnoData, row);
        if (StringUtil.isEmptyString(code)) {
            return resList;
        }

        // checkPeriod also fills fnoDOMService, which getVersionByCodeAndPeriod below needs.
        Map<TaxPeriod, String> periodMap = this.checkPeriod(fnoData, code, row, true);
        for (TaxPeriod taxPeriod : periodMap.keySet()) {
            TabDocPeriod period = getService(TabService.class)
                    .findPeriodByMonthOrQuarterOrHalfYear(taxPeriod.getMonth(), taxPeriod.getQuarter(), taxPeriod.getHalfYear());
            Postponement postponement = new Postponement();
            postponement.setDocPeriod(period);
            postponement.setFnoCode(code);

            String error;
            if (findFormGroup(code, false) == -1) {
                System.out.println(">>>>> 6");
                error = ERROR_FORM_INCORRECT;
            } else {
                error = periodMap.get(taxPeriod);
            }
            boolean isValid = StringUtil.isEmptyString(error);
            if (!isValid) {
                postponement.setStatus(0);
                postponement.setErrorDescription(error);
            } else if (docStatus.getId().equals(DocStatusEnum.NOT_ACCEPTED.getStatusId())) {
                // Если документ отклонен, то даже при верных сведениях
                // отсрочка приравнивается к неудаче
                isValid = false;
                postponement.setStatus(0);
            } else {
                postponement.setStatus(1);
            }

            // Integer.parseInt throws NumberFormatException for a blank or non-numeric year, and
            // the exception propagates out of this method.
            Integer year = Integer.parseInt(this.getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData));
            postponement.setPeriodYear(year);

            postponement.setDocument(fnoData.getDocument());

            Integer fnoVersion = getVersionByCodeAndPeriod(code, taxPeriod);
            SubmissionDate sd = null;
            if (fnoVersion != null) {
                sd = getService(GuidesService.class).getSubmissionDate(code, fnoVersion, year, period);
            }
            if (sd != null) {
                Date startDate = parseSubmissionDate(sd);
                postponement.setDeadlineDate(startDate);
                // postponementDays returns 0 for a code in none of its lists, which leaves the
                // corrected date at the holiday-adjusted deadline.
                int postponementPeriod = postponementDays(code, riskDegree);
                if(isValid) {
                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    // Adds calendar days, then lets TabService adjust the result; tabService was
                    // filled by parseSubmissionDate just above. For a 15-day code, a deadline on
                    // day D gives D plus 15 before adjustment.
                    cal.add(Calendar.DAY_OF_YEAR, postponementPeriod);

                    postponement.setDeadlineCorrectedDate(tabService.
                            calculateDateRegardHolidays(cal.getTime(), 0));
                }
            }
            postponement.setNotification(notification);
            resList.add(postponement);
        }

        return resList;
    }

    /**
     * Same as fillPostponements, but it uses checkPeriod71, has no group check and grants a fixed
     * 60-day extension; both the deadline and the corrected date are set only for valid rows.
     */
    private List<Postponement> fillPostponements71(FnoData fnoData, int row,
                                                   PostponementNotification notification, TabDocStatus docStatus) {

        if(logger.isDebugEnabled()) {
            logger.debug("fillPostponements71({},{},PostponementNotification<id={}>)", new Object[] {
                    fnoData, row, notification!=null?notification.getId():null});
        }

        final List<Postponement> resList = new ArrayList<>();
        final String code = getCode(fnoData, row);
        if (StringUtil.isEmptyString(code)) {
            return resList;
        }

        // Verify that fno code is valid
        final Map<TaxPeriod, String> periodMap = this.checkPeriod71(fnoData, code, row, true);
        for (TaxPeriod taxPeriod : periodMap.keySet()) {
            // A null or empty value from checkPeriod71 means the period passed.
            String error = periodMap.get(taxPeriod);

            TabDocPeriod period = getService(TabService.class)
                    .findPeriodByMonthOrQuarterOrHalfYear(taxPeriod.getMonth(), taxPeriod.getQuarter(), taxPeriod.getHalfYear());
            Postponement postponement = new Postponement();
            postponement.setDocPeriod(period);
            postponement.setFnoCode(code);
            boolean isValid = StringUtil.isEmptyString(error);
            if (!isValid) {
                postponement.setStatus(0);
                postponement.setErrorDescription(error);
            } else if (docStatus.getId().equals(DocStatusEnum.NOT_ACCEPTED.getStatusId())) {
                // Если документ отклонен, то даже при верных сведениях
                // отсрочка приравнивается к неудаче
                isValid = false;
                postponement.setStatus(0);
            } else {
                postponement.setStatus(1);
            }

            Integer year = Integer.parseInt(this.getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData));
            postponement.setPeriodYear(year);

            postponement.setDocument(fnoData.getDocument());

            Integer fnoVersion = getVersionByCodeAndPeriod(code, taxPeriod);
            SubmissionDate sd = null;
            if (fnoVersion != null) {
                sd = getService(GuidesService.class).getSubmissionDate(code, fnoVersion, year, period);
            }
            if (sd != null) {
                if(isValid) {
                    final Date fnoSubmissionDate = parseSubmissionDate(sd);
                    postponement.setDeadlineDate(fnoSubmissionDate);

                    // Every st_71 extension is 60 calendar days from the deadline, before
                    // TabService adjustment.
                    int postponementPeriod = 60;

                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(fnoSubmissionDate);
                    cal.add(Calendar.DAY_OF_YEAR, postponementPeriod);

                    postponement.setDeadlineCorrectedDate(tabService.
                            calculateDateRegardHolidays(cal.getTime(), 0));
                }

            }
            postponement.setNotification(notification);
            resList.add(postponement);
        }

        return resList;
    }

    /**
     * Same order of checks as checkPeriod, but it ends in periodCheckHelper71St, so no
     * early-submission test runs.
     */
    private Map<TaxPeriod, String> checkPeriod71(FnoData fnoData, String code, int row, boolean checkDeadlines) {
        if (fnoDOMService == null) {
            fnoDOMService = getService(FnoDOMService.class);
        }
        Map<TaxPeriod, String> messages = new HashMap<>();
        Locale loc = null;
        if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        }
        else {
            loc = new Locale("ru", "RU");
        }
        Date submitDate = DateUtil.sliceToStartDate(fnoData.getDocument().getSubmitDate());

        List<TaxPeriod> taxPeriods = getTaxPeriods(fnoData, row);
        for (final TaxPeriod taxPeriod : taxPeriods) {
            final Integer version = getVersionByCodeAndPeriod(code, taxPeriod);
            System.out.println(">>>>> Tax period: " + taxPeriod);

            if (version == null) {
                System.out.println(">>>>> 4");
                messages.put(taxPeriod, ERROR_FORM_INCORRECT);
            }else {
                // check excluded forms
                final List<ExcludedForms> list = getEntityManager().createNamedQuery("ExcludedForms.checkYear")
                        .setParameter("fnoCode", code)
                        .setParameter("fnoVersion", version.toString())
                        .setParameter("reportYear", getField(String.format(PERIOD_YEAR_PATTERN, row), fnoData))
                        .getResultList();

                if (list != null && list.size() != 0) {
                    messages.put(taxPeriod, BundleHelper.getMessageExtended(CommonBundleHolder.class, AppKeyHolder.MESSAGE_FNO_EXCLUDED_DICT, loc, false, new Object[]{code, list.get(0).getBlockStartYear()}));
                } else {

                    final String message = periodCheckHelper71St(code, version, taxPeriod, submitDate, checkDeadlines);

                    messages.put(taxPeriod, message);
                }
            }
        }

        return messages;
    }


    /**
     * Returns ERROR_FORM_INCORRECT for a rejected period, the deadline result when checkDeadlines
     * is set, and null otherwise.
     */
    private String periodCheckHelper71St(String code, Integer version, TaxPeriod period, Date submitDate, boolean checkDeadlines) {
        System.out.println(">>>>> 8 Code, version, period: " + code+"; "+version+"; "+period);
        final boolean checkResult = fnoDOMService.checkTaxPeriod(code, version, period);
        if (!checkResult) {
            System.out.println(">>>>> 7");
            return ERROR_FORM_INCORRECT;
        } else {
            if (checkDeadlines) {
                return checkSubmissionDeadline71St(code, version, period, submitDate);
            }
        }
        return null;
    }

    /**
     * Requires the application to arrive ahead of the deadline. It passes only when the parsed
     * deadline is strictly after the submission day moved by calculateDateRegardHolidays with
     * offset 10. If that moved date equals or passes the deadline, the result is
     * ERROR_FORM_IS_LATE; a missing deadline entry gives ERROR_FORM_INCORRECT.
     */
    private String checkSubmissionDeadline71St(String code, int version, TaxPeriod period, Date submitDate) {
        System.out.println(">>>>> 9 Code, version, period, submission date: " + code+"; "+version+"; "+period+"; "+submitDate);
        if (tabService == null) {
            tabService = getService(TabService.class);
        }
        Integer year = 0;
        try {
            year = Integer.valueOf(period.getYear());
        } catch (NumberFormatException ignored) {
        }

        if (StringUtil.isEmptyString(period.getMonth())
                && StringUtil.isEmptyString(period.getQuarter())
                && StringUtil.isEmptyString(period.getHalfYear())) {
            period = null;
        }

        SubmissionDate submissionDate = getService(GuidesService.class).getSubmissionDateByTaxPeriod(code, version, year, period);
        if (submissionDate != null) {
            final Date fnoSubmissionDate = parseSubmissionDate(submissionDate);
            return fnoSubmissionDate.after(tabService.
                    calculateDateRegardHolidays(submitDate, 10)) ? null :
                            ERROR_FORM_IS_LATE;
        } else {
            System.out.println(">>>>> 5");
            return ERROR_FORM_INCORRECT;
        }
    }

    /**
     * Получаем версию по коду и налоговому периоду.
     *
     * @param code
     * @param taxPeriod
     * @return
     */
    private Integer getVersionByCodeAndPeriod(String code, TaxPeriod taxPeriod) {
        // Turns the period into a date interval with TaxPeriodUtil and asks FnoDOMService for the
        // version valid in it. fnoDOMService must already be filled, which checkPeriod and
        // checkPeriod71 do.
        final DateInterval interval = TaxPeriodUtil.getInterval(taxPeriod);
        return fnoDOMService.findVersionByTaxPeriodNoClear(code, interval.getStartDate(), interval.getEndDate());
    }

    /**
     * Null and texts up to 256 characters pass unchanged; a longer text is cut to its first 255
     * characters.
     */
    private String prepareDocStatusNote(String error) {
        if (error == null || error.length() <= DOC_STATUS_NOTE_LENGTH) {
            return error;
        } else {
            return error.substring(0, DOC_STATUS_NOTE_LENGTH - 1);
        }
    }

    /**
     * Adds the delimiter only before pieces after the first: appending "a" then "b" with ", "
     * gives "a, b".
     */
    private void appendTextToMsg(StringBuilder msg, String text,  String delimiter) {
        if(msg.length()==0) {
            msg.append(text);
        } else {
            msg.append(delimiter).append(text);
        }
    }

    /**
     * Расчитываем срок на который нужно отсрочить.
     * @param code fno code and subcode
     * @param riskDegree risk degree of client
     * @return 0 - means period is undefined
     */
    private int postponementDays(String code, RiskDegreeEnum riskDegree) {
        // Lists are tried in the order 30-day, 15-day, risk-based; a code in several lists takes
        // the first match.
        if (ArrayUtils.contains(PostponementServiceImpl.ST_72_CODES_30_DAYS, code)) {
            return 30;
        } else if(ArrayUtils.contains(PostponementServiceImpl.ST_72_CODES_15_DAYS, code)){
            return 15;
        } else if(ArrayUtils.contains(PostponementServiceImpl.ST_72_CODES_30_DAYS_LOW_RISK, code)){
            if(riskDegree != null && (RiskDegreeEnum.LOW.equals(riskDegree) ||
                    RiskDegreeEnum.LOW_2.equals(riskDegree))){
                return 30;
            } else {
                return 15;
            }
        }
        return 0;
    }

    /**
     *  Получает последнюю степень риска ПН на дату принятия документа.
     * @param iin  ПН
     * @param documentAcceptDate систем. дата обработки документа
     * @return степень риска ПН или null, если не найдена
     */
    private RiskDegreeEnum getDegree(final String iin, final Date documentAcceptDate) {
        // Named query limited to one row for the payer and accept date.
        final Query query = getEntityManager().createNamedQuery("findLastRiskDegree")
                .setParameter("iin", iin)
                .setParameter("acceptDate", documentAcceptDate)
                .setMaxResults(1);
        try {
            // getSingleResult throws NoResultException when no row matches; that case is mapped to
            // null, which postponementDays treats as not low risk.
            return (RiskDegreeEnum) query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
}
