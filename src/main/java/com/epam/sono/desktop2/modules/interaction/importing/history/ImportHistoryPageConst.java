/*
 * Holds the page's text and format constants. Most are localized strings read through
 * GuiBundleHolder.getMessage from InteractionKeyHolder keys when the class is first initialized;
 * they are stored then and not looked up again. ALL is the first entry of the system, type and
 * count combos, and ImportHistoryPage compares it with equals to send null, so it must not equal a
 * real system or type name. The icon paths, the dd.MM.yyyy pattern for the date chooser and the
 * dd.MM.yyyy HH:mm:ss pattern used by the table model are plain literals.
 */
package com.epam.sono.desktop2.modules.interaction.importing.history;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;

/**
 * Константы.
 * 
 */
class ImportHistoryPageConst {

    /** Параметры поиска. */
    public static final String SEARCH_PARAMETERS = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SEARCH_PARAMETERS);
    /** Поиск. */
    public static final String SEARCH = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SEARCH);
    /** Очистить. */
    public static final String CLEAR = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_CLEAR);
    /** Дата. */
    public static final String DATE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_DATE);
    /** Система. */
    public static final String SYSTEM = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SYSTEM);
    /** Тип. */
    public static final String TYPE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_TYPE);
    /** Результаты поиска. */
    public static final String SEARCH_RESULTS = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_SEARCH_RESULTS);
    /** Протокол обработки данных. */
    public static final String PROTOCOL = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_PROTOCOL);
    /** Количество записей. */
    public static final String COUNT = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COUNT);
    /** Все. */
    public static final String ALL = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_ALL);

    // COLUMN

    /** Система. */
    public static final String COLUMN_SYSTEM = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_SYSTEM);
    /** Тип. */
    public static final String COLUMN_TYPE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_TYPE);
    /** Дата начала. */
    public static final String COLUMN_DATE_BEGIN = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_BEGIN);
    /** Дата окончания. */
    public static final String COLUMN_DATE_END = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_DATE_END);
    /** Кол-во строк. */
    public static final String COLUMN_LINES_COUNT = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_COUNT);
    /** Кол-во принятых строк. */
    public static final String COLUMN_LINES_ACCEPTED = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_LINES_ACCEPTED);
    /** Пользователь. */
    public static final String COLUMN_EMPLOYEE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_COLUMN_EMPLOYEE);

    /** Иконка для кнопки выборки. */
    public static final String SEARCH_BUTTON_ICON = "/find.png";
    /** Иконка для кнопки очистки. */
    public static final String CLEAR_BUTTON_ICON = "/table_refresh.png";

    /** Короткий формат даты для DATE_CHOOSER. */
    public static final String SHORT_DATE_FORMAT = "dd.MM.yyyy";
    /** Длинный формат даты для TABLE. */
    public static final String LONG_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";

    /**
     * Title and text of the information dialog that ImportHistoryPage shows when a search returns
     * a null or empty list.
     */
    public static final String NOT_FOUND_TITLE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_NOT_FOUND_TITLE);
    public static final String NOT_FOUND_MESSAGE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_NOT_FOUND_MESSAGE);
    public static final String EXCEPTION_MESSAGE = GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_HISTORY_PAGE_CONST_EXCEPTION_MESSAGE);
}
