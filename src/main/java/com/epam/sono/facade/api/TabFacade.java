package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.TaxPeriod;

import java.util.Date;
import java.util.List;

public interface TabFacade {

    /**
     * Written without modifiers, yet like every interface field it is public, static and final. It
     * equals the interface's simple name.
     */
    String SERVICE_NAME = "TabFacade";

    /**
     * Получить версию ФНО по коду и версии
     */
    TabDocVersion findDocVersionByCodeAndVersion(String code, Integer version);

    /**
     * Получить список ФНО
     * @param includeMop искать ФНО с признаком МОП (true) или без него (false)
     * @return список Таб.справочника ФНО
     */
    List<TabDoc> findAllTabDocs(boolean includeMop);

    /**
     * Получить список типов документов из Таб.справочника
     * @return список типов документов
     */
    List<TabDocType> findDocTypeList();

    /**
     * Поиск типа ФНО по коду
     *
     * @param FnoTypeCode код нового типа ФНО
     * @return элемент справочника ФНО
     */
    TabDoc findFnoTypeByCode(String FnoTypeCode);

    /**
     * Поиск декларации из справочника НДС
     *
     * @param type тип декларации
     * @return элемент справочника ДеклВНП
     */
    TabDeclarationType findDeclarationType(DeclarationTypeEnum type);

    /**
     * Поиск ФНО по коду ФНО
     *
     * @param code код Фно
     * @return признак наличия ФНО с данным кодом
     */
    Boolean findCode(String code);

    /**
     * Получить список типов деклараций
     *
     * @return коллекция ДеклВНП
     */
    List<TabDeclarationType> findDeclarationTypes();

    /**
     * Поиск возможных кодов НО для автоматического разбора
     *
     * @return коллекция кодов НО
     */
    List<TabRatingAuthorityCode> findRACodeList();

    /**
     * Получить список кодов ФНО
     *
     * @param includeMop включать коды ФНО с признаком МОП
     * @return коллекция кодов ФНО
     */
    List<String> findDocCodes(boolean includeMop);

    /**
     * Поиск отчетного периода по соответствию номера периода/месяца/квартала/полугодия
     *
     * @param month номер месяца
     * @return элемент ОтчетныйПериод
     */
    TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String month, String quarter, String halfYear);

    /**
     * Получить список типов носителей
     *
     * @return список
     */
    List<TabMediaType> findMediaTypes();

    /**
     * Получить налоговый период по датам начала и окончания
     *
     * @param startDate дата начала периода
     * @param endDate   дата окончания периода
     * @return Налоговый период
     */
    TaxPeriod findTaxPeriodByStartAndEndDates(Date startDate, Date endDate);

    /**
     * Overload taking the dates as Strings plus an Integer year, next to the Date-based
     * form above. The String format is set by the implementation.
     */
    TaxPeriod findTaxPeriodByStartAndEndDates(String startd, String endd, Integer year);

    List<TabDocStatus> findDocStatuses();

    TabDocStatus findDocStatusByDocId(Long docId);

    /**
     * Batch counterpart of findDocStatusByDocId. It takes a list of ids and returns
     * DocumentLiteForSyncId entries.
     */
    List<DocumentLiteForSyncId> findDocStatusesByDocIds(List<Long> docIds);

    /**
     * The day count is a primitive int, so it cannot be null. dateStart is a Date and can be.
     */
    Date calculateDateRegardHolidays(Date dateStart, int days);

    /**
     * Both parameters are Date, so swapping startDate and endDate still compiles. Keep the
     * declared order.
     */
    Long findWorkDayCount(Date startDate, Date endDate);
}
