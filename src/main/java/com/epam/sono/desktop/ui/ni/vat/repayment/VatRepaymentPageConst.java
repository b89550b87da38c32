/*
 * Holds the Russian captions, icon paths, form codes and localized status labels for the VAT
 * repayment search page. It also builds, once at class load, four status lists and three
 * code-to-label maps. Fields initialize top to bottom, so every bundle-backed label is resolved
 * before the static block at the end reads it. Callers choose a status list with an int search
 * type through getRepaymentStatusList, and turn stored codes into display text through the three
 * map-backed getters. Every lookup hands back shared instances. Unknown map keys give null, and an
 * unknown search type gives a new empty list.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment;

import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.VatRepaymentKeyHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Being abstract, combined with the private constructor below, keeps this class from being
 * instantiated, so every member is reached statically.
 */
public abstract class VatRepaymentPageConst {
    /**
     * Plain string literals such as this one are compile-time constants, which Java inlines into
     * each class that reads them. Changing one therefore takes effect in another class only after
     * that class is recompiled as well.
     */
    public static final String LABEL_TITLE = "Поиск процессов возврата превышения НДС";
    public static final String BUTTON_SEARCH = "Найти";
    public static final String BUTTON_CLEAN = "Очистить";
    public static final String ICON_SEARCH = "/find.png";
    public static final String ICON_CLEAN = "/table_refresh.png";
    public static final String TITLE_VAT_PAYER_DATA = "Данные по налогоплательщику";
    public static final String TITLE_VAT_REPAYMENT_PROCESS = "Процесс возврата превышения НДС";
    public static final String LABEL_RNN = "РНН";
    /**
     * The doubled backslash is a Java escape, so the runtime caption holds a single backslash
     * between the two abbreviations.
     */
    public static final String LABEL_IIN = "ИИН\\БИН";
    public static final String LABEL_NK = "КОГД";
    public static final String LABEL_REREGISTERED_PAYER_PROCESSES = "Отображать процессы налогоплательщика, перерегистрированного в выбранный ОГД";
    public static final String STATUS = "Статус";
    public static final String LABEL_PAYER_TYPE = "Тип налогоплательщика:";
    public static final String PAYER_JURIDICAL_PERSON = "Юридические лица, филиалы";
    public static final String PAYER_SOLE_TRADER_PERSON = "Индивидуальные предприниматели";
    public static final String ALL = "Все";
    public static final String PAYER_NON_RESIDENT_PERSON = "Нерезидент";
    public static final String PAYER_RESIDENT_LABEL = "Резидентство";
    public static final String PAYER_RESIDENT_PERSON = "Резидент";
    public static final String LABEL_JURIDICAL_NAME = "Наименование";
    public static final String NAME_CONSTRAINT_EQUAL = "равно";
    public static final String NAME_CONSTRAINT_CONTAIN = "содержит слово";
    public static final String NAME_CONSTRAINT_START = "начинается с";
    public static final String LABEL_VAT_CERTIFICATE = "Свидетельство";
    public static final String LABEL_VAT_CERTIFICATE_SERIES = "Серия";
    public static final String LABEL_VAT_CERTIFICATE_NUMBER = "Номер";
    public static final String LABEL_VAT_REGISTRATION_DATE = "Дата постановки на учет по НДС";
    public static final String LABEL_TAX_PERIOD = "Период возврата превышения НДС";

    public static final String LABEL_FNO300_TAX_PERIOD = "Период, за который представлена Декларация с требованием";
    public static final String LABEL_FROM = "с";
    public static final String LABEL_TILL = "по";
    /**
     * The leading <html> marks the caption as HTML markup. That is what lets <br> (the BR
     * constant, and the one inside LABEL_VAT_REPAYMENT_PROCESS_STATUS) act as a line break when
     * the text is rendered as HTML; without the prefix the tags would show as literal text.
     */
    public static final String RECEIPT_NUMBER = "<html>Входящий номер";// НЗ о возврате / декларация по НДС
    public static final String RECEIPT_DATE = "<html>Дата приема";
    public static final String FORM_302 = "НЗ о возврате или Декларации по НДС";
    public static final String FORM_332 = "НЗ о зачёте";
    public static final String BR = "<br>";
    public static final String LABEL_VAT_REPAYMENT_PROCESS_STATUS = "<html>Статус процесса возврата<br>превышения НДС";


    /**
     * Unlike the literals above, bundle-backed labels are fetched through
     * CommonBundleHolder.getMessage once, during class initialization. Their text is fixed to
     * whatever the bundle returned at that moment, and later bundle or locale changes do not reach
     * these fields.
     */
    public static final String REPAYMENT_STATUS_UNKNOWN = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_UNKNOWN);
    public static final String REPAYMENT_STATUS_FORM_302_ACCEPTED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_302_ACCEPTED);
    // зачеты
    public static final String CONFIRMATION_STATUS_FORM_027_VALID_SUM_ACCEPTED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_ACCEPTED);
    /**
     * The CONFIRMATION_STATUS_* labels are read only by GENERALLY_CONFIRMATION_STATUS_LIST (search
     * type 3). That list also borrows several REPAYMENT_STATUS_* labels for its pyramid and sum
     * statuses.
     */
    public static final String CONFIRMATION_STATUS_FORM_027_VALID_SUM_PROCESSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_VALID_SUM_PROCESSED);
    public static final String CONFIRMATION_STATUS_FORM_027_REFUSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATCONFIRMATIONPAGECONST_FORM_027_REFUSED);
    public static final String CONFIRMATION_STATUS_EKNA_NOTICE_CANCELED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_CANCELED);
    public static final String CONFIRMATION_STATUS_EKNA_NOTICE_STOPPED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_EKNA_NOTICE_STOPPED);

    /**
     * Each REPAYMENT_STATUS_* label must be declared above the static block. The block reads them,
     * and a static final field read before its initializer has run would still be null.
     */
    public static final String REPAYMENT_STATUS_FORM_302_PROCESSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_302_PROCESSED);
    public static final String REPAYMENT_STATUS_REPORT_PYRAMID_DOING = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_DOING);
    public static final String REPAYMENT_STATUS_REPORT_PYRAMID_COMPLETED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REPORT_PYRAMID_COMPLETED);
    public static final String REPAYMENT_STATUS_SUM_CONFIRMED_FULLY = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_FULLY);
    public static final String REPAYMENT_STATUS_SUM_CONFIRMED_PARTLY = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_CONFIRMED_PARTLY);
    public static final String REPAYMENT_STATUS_SUM_NOT_CONFIRMED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_SUM_NOT_CONFIRMED);
    public static final String REPAYMENT_STATUS_FORM_332_PROCESSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED);
    public static final String REPAYMENT_STATUS_FORM_332_PROCESSED_AGAIN = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_332_PROCESSED_AGAIN);
    public static final String REPAYMENT_STATUS_FORM_300_PROCESSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_PROCESSED);
    public static final String REPAYMENT_STATUS_FORM_300_ACCEPTED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_ACCEPTED);
    public static final String REPAYMENT_STATUS_FORM_300_REFUSED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED);
    public static final String REPAYMENT_STATUS_MANUAL_STOP = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_MANUAL_STOP);
    public static final String FORM_300_REFUSED_BY_INSPECTOR = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_300_REFUSED_BY_INSPECTOR);
    public static final String FORM_027_REFUSED_BY_INSPECTOR = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_FORM_027_REFUSED_BY_INSPECTOR);
    public static final String REPAYMENT_STATUS_REDUCTIVE_CONFIRMED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_CONFIRMED);
    public static final String REPAYMENT_STATUS_REDUCTIVE_EXPIRED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_REDUCTIVE_EXPIRED);
    public static final String REPAYMENT_STATUS_VAT_SUM_CONFIRMED_RETURN = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_RETURN);
    public static final String REPAYMENT_STATUS_VAT_SUM_CONFIRMED_PARTLY = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_CONFIRMED_PARTLY);
    public static final String REPAYMENT_STATUS_VAT_SUM_NOT_CONFIRMED = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_SUM_NOT_CONFIRMED);
    public static final String REPAYMENT_STATUS_VAT_WAIT_FORM_333_SIMPLE = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_SIMPLE);
    public static final String REPAYMENT_STATUS_VAT_WAIT_FORM_333_PILOT = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_VAT_WAIT_FORM_333_PILOT);
    public static final String LABEL_RESULT_ROW_COUNT = "Количество выводимых строк";
    public static final String LABEL_VAT_REPAYMENT_TYPE = "Тип процесса возврата";
    /**
     * GENERALLY is taken from the bundle at class load, while SIMPLIFIED is a fixed literal, so
     * only the former follows the bundle's text.
     */
    public static final String GENERALLY = CommonBundleHolder.getMessage(VatRepaymentKeyHolder.VATREPAYMENTPAGECONST_STATUS_GENERALLY);
    public static final String SIMPLIFIED = "Упрощённый процесс возврата";
    /**
     * The four lists are filled in the static block, and getRepaymentStatusList returns them as
     * is. Every caller therefore shares the same ArrayList instance, and any add or remove by one
     * caller would be seen by all later callers.
     */
    private static final ArrayList<VatRepaymentStatusWrapper> GENERALLY_REPAYMENT_STATUS_LIST;
    private static final ArrayList<VatRepaymentStatusWrapper> REDUCTIVE_REPAYMENT_STATUS_LIST;
    private static final ArrayList<VatRepaymentStatusWrapper> PILOT_REPAYMENT_STATUS_LIST;
    private static final ArrayList<VatRepaymentStatusWrapper> GENERALLY_CONFIRMATION_STATUS_LIST;

    /**
     * The search type picks one of the prebuilt lists: 0 general repayment (17 entries), 1
     * reductive (7), 2 pilot (9), 3 confirmation (12). Each list opens with an UNKNOWN entry. For
     * example, getRepaymentStatusList(1) returns the reductive list, whose first entry is UNKNOWN
     * and whose last is VAT_SUM_CONFIRMED_RETURN.
     */
    public static List<VatRepaymentStatusWrapper> getRepaymentStatusList(int searchType) {
        switch (searchType) {
            case 0:
                return GENERALLY_REPAYMENT_STATUS_LIST;
            case 1:
                return REDUCTIVE_REPAYMENT_STATUS_LIST;
            case 2:
                return PILOT_REPAYMENT_STATUS_LIST;
            case 3:
                return GENERALLY_CONFIRMATION_STATUS_LIST;
        }
        // Any other value, negative or above 3, falls through the switch and gets a fresh empty
        // list. The caller receives something it can iterate rather than null, and each such call
        // returns a distinct instance.
        return new ArrayList<>();
    }

    /**
     * All three maps are filled only in the static block and are read only through the getters
     * below. Lookups are exact, case-sensitive string matches on the key.
     */
    private static final HashMap<String, String> DECLARATION_TYPE_MAP;
    private static final HashMap<String, String> SIMPLE_TYPE_MAP;
    private static final HashMap<String, String> TAX_PAYER_TYPE_MAP;
    public static final String ROOT_KN_CODE = "0101";
    /**
     * The 302 and 300 codes are the keys of DECLARATION_TYPE_MAP; FNO_302_LABEL and FNO_300_LABEL
     * below are their values.
     */
    public static final String FNO_027_CODE = "027.00";
    public static final String FNO_300_CODE = "300.00";
    public static final String FNO_302_CODE = "302.00";
    public static final String FNO_302_LABEL = "По НЗ";
    public static final String FNO_300_LABEL = "По Требованию";

    private VatRepaymentPageConst() {
        // static class
    }

    /**
     * Although the return type is Object, every value stored here is a String. For example,
     * "300.00" gives FNO_300_LABEL and "302.00" gives FNO_302_LABEL. Any other code, including
     * null, gives null because HashMap.get finds no entry.
     */
    public static Object getDeclarationType(String declarationType) {
        return DECLARATION_TYPE_MAP.get(declarationType);
    }

    /**
     * Only the keys "JURIDICAL_PERSON", "NATURAL_PERSON" and "INDIVIDUAL_BUSINESSMAN" have
     * entries, each mapped to a bundle message. Any other spelling or case returns null.
     */
    public static String getTaxPayerTypeDescription(String taxPayerType) {
        return TAX_PAYER_TYPE_MAP.get(taxPayerType);
    }

    /**
     * Recognized keys are "MONIT", "OWNGOODS" and "CONVERS", each mapped to a bundle message.
     * Anything else, or null, returns null.
     */
    public static String getSimpleType(String simpleType) {
        return SIMPLE_TYPE_MAP.get(simpleType);
    }

    static {

        // The block sits after every label field it reads, so all of them are already assigned
        // when it runs. Each of the seven static finals without an initializer must be assigned
        // exactly once here, or the class fails to compile.
        DECLARATION_TYPE_MAP = new HashMap<>();
        DECLARATION_TYPE_MAP.put(FNO_302_CODE, FNO_302_LABEL);
        DECLARATION_TYPE_MAP.put(FNO_300_CODE, FNO_300_LABEL);

        TAX_PAYER_TYPE_MAP = new HashMap<>();
        TAX_PAYER_TYPE_MAP.put("JURIDICAL_PERSON",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.TAX_PAYER_TYPE_JURIDICAL_PERSON));
        TAX_PAYER_TYPE_MAP.put("NATURAL_PERSON",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.TAX_PAYER_TYPE_NATURAL_PERSON));
        TAX_PAYER_TYPE_MAP.put("INDIVIDUAL_BUSINESSMAN",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.TAX_PAYER_TYPE_INDIVIDUAL_BUSINESSMAN));

        SIMPLE_TYPE_MAP = new HashMap<>();
        SIMPLE_TYPE_MAP.put("MONIT",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.SIMPLE_TYPE_MONIT));
        SIMPLE_TYPE_MAP.put("OWNGOODS",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.SIMPLE_TYPE_OWNGOODS));
        SIMPLE_TYPE_MAP.put("CONVERS",
                CommonBundleHolder.getMessage(VatRepaymentKeyHolder.SIMPLE_TYPE_CONVERS));

        // Entries in the three repayment lists pass a VatRepaymentStatus first and null as the
        // VatConfirmationStatus, followed by the display label. The order of the add calls is the
        // order the returned list yields its entries.
        GENERALLY_REPAYMENT_STATUS_LIST = new ArrayList<>();
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.UNKNOWN, null, REPAYMENT_STATUS_UNKNOWN));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_302_ACCEPTED, null, REPAYMENT_STATUS_FORM_302_ACCEPTED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_ACCEPTED, null, REPAYMENT_STATUS_FORM_300_ACCEPTED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_302_PROCESSED, null, REPAYMENT_STATUS_FORM_302_PROCESSED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_PROCESSED, null, REPAYMENT_STATUS_FORM_300_PROCESSED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.REPORT_PYRAMID_DOING, null, REPAYMENT_STATUS_REPORT_PYRAMID_DOING));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.REPORT_PYRAMID_COMPLETED, null, REPAYMENT_STATUS_REPORT_PYRAMID_COMPLETED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.SUM_CONFIRMED_FULLY, null, REPAYMENT_STATUS_SUM_CONFIRMED_FULLY));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.SUM_CONFIRMED_PARTLY, null, REPAYMENT_STATUS_SUM_CONFIRMED_PARTLY));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.SUM_NOT_CONFIRMED, null, REPAYMENT_STATUS_SUM_NOT_CONFIRMED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_332_PROCESSED, null, REPAYMENT_STATUS_FORM_332_PROCESSED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_332_PROCESSED_AGAIN, null, REPAYMENT_STATUS_FORM_332_PROCESSED_AGAIN));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_REFUSED, null, REPAYMENT_STATUS_FORM_300_REFUSED));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.MANUAL_STOP, null, REPAYMENT_STATUS_MANUAL_STOP));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_REFUSED_BY_INSPECTOR, null, FORM_300_REFUSED_BY_INSPECTOR));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_WAIT_FORM_333_SIMPLE, null, REPAYMENT_STATUS_VAT_WAIT_FORM_333_SIMPLE));
        GENERALLY_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_WAIT_FORM_333_PILOT, null, REPAYMENT_STATUS_VAT_WAIT_FORM_333_PILOT));

        // The reductive list is the only one holding REDUCTIVE_EXPIRED and REDUCTIVE_CONFIRMED. It
        // shares UNKNOWN, FORM_300_ACCEPTED, FORM_332_PROCESSED and FORM_300_REFUSED with the
        // general list.
        REDUCTIVE_REPAYMENT_STATUS_LIST = new ArrayList<>();
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.UNKNOWN, null, REPAYMENT_STATUS_UNKNOWN));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_ACCEPTED, null, REPAYMENT_STATUS_FORM_300_ACCEPTED));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.REDUCTIVE_EXPIRED, null, REPAYMENT_STATUS_REDUCTIVE_EXPIRED));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_332_PROCESSED, null, REPAYMENT_STATUS_FORM_332_PROCESSED));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_REFUSED, null, REPAYMENT_STATUS_FORM_300_REFUSED));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.REDUCTIVE_CONFIRMED, null, REPAYMENT_STATUS_REDUCTIVE_CONFIRMED));
        REDUCTIVE_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN, null, REPAYMENT_STATUS_VAT_SUM_CONFIRMED_RETURN));

        // Here the roles are reversed: the VatRepaymentStatus slot is null and a
        // VatConfirmationStatus is given. The UNKNOWN, pyramid and sum entries reuse the
        // REPAYMENT_STATUS_* labels, so they display the same text as their repayment
        // counterparts.
        GENERALLY_CONFIRMATION_STATUS_LIST = new ArrayList<>();
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.UNKNOWN, REPAYMENT_STATUS_UNKNOWN));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.FORM_027_VALID_SUM_ACCEPTED, CONFIRMATION_STATUS_FORM_027_VALID_SUM_ACCEPTED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.FORM_027_VALID_SUM_PROCESSED, CONFIRMATION_STATUS_FORM_027_VALID_SUM_PROCESSED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.FORM_027_REFUSED, CONFIRMATION_STATUS_FORM_027_REFUSED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.REPORT_PYRAMID_DOING, REPAYMENT_STATUS_REPORT_PYRAMID_DOING));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.REPORT_PYRAMID_COMPLETED, REPAYMENT_STATUS_REPORT_PYRAMID_COMPLETED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.SUM_CONFIRMED_FULLY, REPAYMENT_STATUS_SUM_CONFIRMED_FULLY));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.SUM_CONFIRMED_PARTLY, REPAYMENT_STATUS_SUM_CONFIRMED_PARTLY));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.SUM_NOT_CONFIRMED, REPAYMENT_STATUS_SUM_NOT_CONFIRMED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.FORM_027_REFUSED_BY_INSPECTOR, FORM_027_REFUSED_BY_INSPECTOR));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.EKNA_NOTICE_STOPPED, CONFIRMATION_STATUS_EKNA_NOTICE_STOPPED));
        GENERALLY_CONFIRMATION_STATUS_LIST.add(new VatRepaymentStatusWrapper(null, VatConfirmationStatus.EKNA_NOTICE_CANCELED, CONFIRMATION_STATUS_EKNA_NOTICE_CANCELED));

        // The pilot list is built last even though it is declared third. Assignment order inside
        // the block does not matter, since the fields are read only after class initialization
        // completes. It is the only list holding VAT_SUM_CONFIRMED_PARTLY and
        // VAT_SUM_NOT_CONFIRMED.
        PILOT_REPAYMENT_STATUS_LIST = new ArrayList<>();
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.UNKNOWN, null, REPAYMENT_STATUS_UNKNOWN));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_ACCEPTED, null, REPAYMENT_STATUS_FORM_300_ACCEPTED));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_332_PROCESSED, null, REPAYMENT_STATUS_FORM_332_PROCESSED));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_REFUSED, null, REPAYMENT_STATUS_FORM_300_REFUSED));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_PROCESSED, null, REPAYMENT_STATUS_FORM_300_PROCESSED));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_SUM_CONFIRMED_RETURN, null, REPAYMENT_STATUS_VAT_SUM_CONFIRMED_RETURN));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_SUM_CONFIRMED_PARTLY, null, REPAYMENT_STATUS_VAT_SUM_CONFIRMED_PARTLY));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.VAT_SUM_NOT_CONFIRMED, null, REPAYMENT_STATUS_VAT_SUM_NOT_CONFIRMED));
        PILOT_REPAYMENT_STATUS_LIST.add(new VatRepaymentStatusWrapper(VatRepaymentStatus.FORM_300_REFUSED_BY_INSPECTOR, null, FORM_300_REFUSED_BY_INSPECTOR));
    }
}
