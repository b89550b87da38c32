package com.epam.sono.app.model.constant;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Constants to work with interaction types.
 */
public final class InteractionConstants {
    
    /**
     * Each localized constant is looked up once, when the class is first initialized, and stays
     * fixed afterwards. A later change of locale or bundle does not update these values. If a
     * lookup throws, class initialization fails and every later use of the class throws
     * NoClassDefFoundError.
     */
    public static final String SYSTEM_INIS = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_SYSTEM_INIS, new Object[0]);

    /**
     * Pattern: day and month as two digits, four-digit year, then time with seconds. HH is the
     * 24-hour field, so afternoon hours print as 13 to 23; hh would print 01 to 12 with no marker.
     */
    public static final String LONG_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    
    /** Тип загружаемых документов: основной */
    public static final String DATA_TYPE_MAIN = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_MAIN, new Object[0]);
    /** Тип загружаемых документов: описание */
    public static final String DATA_TYPE_MAIN_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_MAIN_DESCR, new Object[0]);
    /** Тип загружаемых документов: регистрационный */
    public static final String DATA_TYPE_REG = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_REG, new Object[0]);
    /** Тип загружаемых документов: описание */
    public static final String DATA_TYPE_REG_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_REG_DESCR, new Object[0]);
    /** Тип загружаемых документов: классификатор ОКЭД */
    public static final String DATA_TYPE_OKED = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_OKED, new Object[0]);
    /** Тип загружаемых документов: описание */
    public static final String DATA_TYPE_OKED_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_OKED_DESCR, new Object[0]);
    /** Тип загружаемых документов: адрес ИП */
    public static final String DATA_TYPE_ADDRESS_IP = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_ADDRESS_IP, new Object[0]);
    /** Тип загружаемых документов: описание */
    public static final String DATA_TYPE_ADDRESS_IP_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_ADDRESS_IP_DESCR, new Object[0]);
    /** Тип загружаемых документов: СТМ */
    public static final String DATA_TYPE_STM = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_STM, new Object[0]);
    /** Тип загружаемых документов: описание */
    public static final String DATA_TYPE_STM_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_DATA_TYPE_STM_DESCR, new Object[0]);
    /** Режим: данные НДС */
    public static final String MODE_VAT_DATA = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_MODE_VAT_DATA, new Object[0]);
    /** Режим: описание */
    public static final String MODE_VAT_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_MODE_VAT_DESCR, new Object[0]);
    /** Режим: данные EE */
    public static final String MODE_EE_DATA = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_MODE_EE_DATA, new Object[0]);
    /** Режим: описание */
    public static final String MODE_EE_DESCR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_MODE_EE_DESCR, new Object[0]);
    /** Log type: import journal in monitor */
    public static final String IMPORT_LOG_MONITOR = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_LOG_MONITOR, new Object[0]);
    /** Log type: import log put in files */
    public static final String IMPORT_LOG_FILE = CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_LOG_FILE, new Object[0]);

}
