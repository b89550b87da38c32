package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.util.TaxPeriod;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Сервис, предоставляющий функциональность для получения сущностей
 * из справочника {@link TabDoc} и связанных с ним справочников.
 *
 */
public interface TabService extends Service {

    /**
     * Поиск {@link TabDoc} по коду.
     *
     * @param docCode код документа, фно, счет-фактуры и т.д.
     * @return {@link TabDoc} по коду
     */
    TabDoc findDocByCode(String docCode);

    /**
     * Поиск {@link TabDocVersion} по коду.
     *
     * @param code Код документа, фно, счет-фактуры и т.д.
     * @param version Версия документа
     * @return {@link TabDocVersion} по коду
     */
    TabDocVersion findDocVersionByCodeAndVersion(String code, Integer version);

    /**
     * Returns only the id, while findDocVersionByCodeAndVersion returns the whole entity for the
     * same code and version. The result is a boxed Long, so unboxing it into a long without a null
     * check can throw NullPointerException.
     */
    Long findDocVersionIdByCodeAndVersion(String code, Integer version);

    /**
     * Поиск всех {@link TabDoc}.
     *
     * @return лист всех {@link TabDoc}
     */
    List<TabDoc> findAllTabDocs(boolean includeMop);

    /**
     * Поиск {@link TabDocPeriod} группы периодов.
     *
     * @param periodGroupId id группы периодов
     * @return лист найденных {@link TabDocPeriod}
     */
    List<TabDocPeriod> findAllTabDocPeriods(long periodGroupId);

    /**
     * Поиск {@link TabDocPeriod} по id.
     *
     * @param id id
     * @return {@link TabDocPeriod} найденный по id
     */
    TabDocPeriod findPeriodById(Long id);

    /**
     * Поиск {@link TabDocPeriod} по месяцу/кварталу/полугодию.
     *
     * @param month номер месяца
     * @param quarter номер квартала
     * @param halfYear номер полугодия
     * @return {@link TabDocPeriod} удовлетворяющий условию параметров month, quarter, halfYear
     */
    TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String month, String quarter, String halfYear);

    /**
     * Поиск {@link TabSourceType} (тип источника регистрации) по коду.
     *
     * @param code код
     * @return найденный {@link TabSourceType}
     */
    TabSourceType findSourceByCode(String code);

    /**
     * Поиск {@link TabSourceType} по id.
     *
     * @param id id
     * @return {@link TabSourceType}
     */
    TabSourceType findSourceById(Long id);

    /**
     * Поиск {@link TabRegistryStatus} по id.
     *
     * @param statusId статус регистрации ФНО
     * @return {@link TabRegistryStatus}
     */
    TabRegistryStatus findRegistryStatusById(RegistryStatusEnum statusId);

    /**
     * Поиск {@link TabRegistryStatus} по id.
     *
     * @param statusId статус регистрации ФНО
     * @return {@link TabRegistryStatus}
     */
    TabRegistryStatus findRegistryStatusById(Long statusId);

    /**
     * Поиск {@link TabDocStatus} по id.
     *
     * @param statusId id статуса
     * @return {@link TabDocStatus}
     */
    TabDocStatus findDocStatusById(DocStatusEnum statusId);

    /**
     * Поиск {@link TabDocStatus} по id.
     *
     * @param statusId id статуса
     * @return {@link TabDocStatus}
     */
    TabDocStatus findDocStatusById(Long statusId);

    /**
     * Keyed by the document's id, unlike findDocStatusById, which takes the id of the status
     * itself. Mixing the two kinds of id compiles, because both are Long.
     */
    TabDocStatus findDocStatusByDocId(Long docId);

    /**
     * Batch form keyed by document ids. It returns DocumentLiteForSyncId rather than TabDocStatus,
     * so its results are not interchangeable with findDocStatusByDocId. Nothing in the signature
     * ties the order or size of the result to the input list.
     */
    List<DocumentLiteForSyncId> findDocStatusesByDocIds(List<Long> docDtoIds);

    /**
     * Поиск {@link TabSenderType} по id.
     *
     * @param docSenderId id
     * @return {@link TabSenderType}
     */
    TabSenderType findDocSenderById(SenderTypeEnum docSenderId);

    /**
     * Поиск {@link TabSenderType} по id.
     *
     * @param docSenderId id
     * @return {@link TabSenderType}
     */
    TabSenderType findDocSenderById(Long docSenderId);

    /**
     * Поиск ФНО по коду.
     *
     * @param fnoCode код ФНО
     * @return {@link TabDoc}
     */
    TabDoc findFnoTypeByCode(String fnoCode);

    /**
     * Поиск {@link TabRatingAuthorityCode} по коду.
     *
     * @param raCode код налогового органа
     * @return {@link TabRatingAuthorityCode}
     */
    TabRatingAuthorityCode findRACode(String raCode);

    /**
     * Поиск всех {@link TabDocType}.
     *
     * @return список всех {@link TabDocType}
     */
    List<TabDocType> findDocTypeList();

    /**
     * Поиск всех начислений.
     *
     * @return список всех начислений
     */
    List<TabDocType> findChargeDocTypes();

    /**
     * Поиск {@link TabDocType} по его имени
     *
     * @param docType имя {@link TabDocType}
     */
    TabDocType findDocTypeByName(String docType);

    /**
     * Поиск всех {@link TabRatingAuthorityCode}.
     *
     * @return список всех {@link TabRatingAuthorityCode}
     */
    List<TabRatingAuthorityCode> findRACodeList();

    /**
     * Поиск {@link TabRatingAuthorityCode} по id.
     *
     * @param id id {@link TabRatingAuthorityCode}
     * @return {@link TabRatingAuthorityCode}
     */
    TabRatingAuthorityCode findRACodeById(Long id);

    /**
     * Проверка на использование кода документа, фно и т.д.
     *
     * @param code коды
     * @return {@code true}, если код не используется, иначе {@code false}
     */
    Boolean findCode(String code);

    /**
     * Создание начальной версии документа-отчета на основе переданных параметров.
     *
     * @param code код ФНО, создаваемого отчета
     * @param fnoTypeId тип ФНО
     * @param docName наименование требуемого отчета
     * @return {@link TabDoc} новый вариант
     */
    TabDoc createDoc(String code, Long fnoTypeId, String docName);

    /**
     * Создание версии документа-отчета на основе переданных параметров.
     *
     * @param fnoId ФНО ID документа-отчета
     * @param version версия
     * @param parameters параметры ФНО {@link FnoParameters}
     * @return {@link TabDocVersion} новая версия ФНО
     */
    TabDocVersion createDocVersion(Long fnoId, Integer version, FnoParameters parameters);

    /**
     * Поиск {@link TabDeclarationType} по id.
     *
     * @param declarationType id типа налоговой декларации
     * @return {@link TabDeclarationType}
     */
    TabDeclarationType findDeclarationType(DeclarationTypeEnum declarationType);

    /**
     * Поиск всех {@link TabDeclarationType}.
     *
     * @return все {@link TabDeclarationType}
     */
    List<TabDeclarationType> findDeclarationTypes();

    /**
     * Поиск всех кодов документов.
     *
     * @return в виде списка {@link String}
     */
    List<String> findDocCodes(boolean includeMop);

    /**
     * Поиск всех {@link TabMediaType}.
     *
     * @return список всех {@link TabMediaType}
     */
    List<TabMediaType> findMediaTypes();

    /**
     * Поиск {@link TaxPeriod} по датам начала/конца периода.
     *
     * @param dateBeginPeriod начало
     * @param dateEndPeriod конец
     * @return удовлетворяющий датам {@link TaxPeriod}
     */
    TaxPeriod findTaxPeriodByStartAndEndDates(Date dateBeginPeriod, Date dateEndPeriod);

    /**
     * Unlike the Date overload, the bounds here are strings and the year is passed separately. The
     * year is an Integer, so it can be null.
     */
    TaxPeriod findTaxPeriodByStartAndEndDates(String dateBeginPeriod, String dateEndPeriod, Integer year);

    /**
     * Поиск всех типов регистрации по коду ФНО, переданному в параметр.
     *
     * @param fnoCode код ФНО
     * @return список всех типов регистрации документов
     */
    List<Integer> findFnoRegTypes(String fnoCode);

    /**
     * Adds a document version to the fnoCode lookup above. Keep both overloads in step when
     * changing how registration types are selected.
     */
    List<Integer> findFnoRegTypes(String fnoCode, Integer docVersion);

    /**
     * Поиск всех {@link TabDocStatus}.
     *
     * @return список всех {@link TabDocStatus}
     */
    List<TabDocStatus> findDocStatuses();

    /**
     * Поиск кол-ва рабочих дней за период.
     *
     * @param startDate первый день периода
     * @param endDate последний день периода
     * @return количество рабочих дней
     */
    Long findWorkDayCount(Date startDate, Date endDate);

    /**
     * Поиск {@link TabDocType}.
     *
     * @param code код
     * @param versionNumber номер версии
     * @return {@link TabDocType}
     */
    TabDocType findDocTypeByCodeAndVersion(String code, Integer versionNumber);

    /**
     * Копирование видов документа из предыдущих версий.
     *
     * @param code код
     * @param versionNumber номер версии
     */
    void cloneDocKindsForVersion(String code, Integer versionNumber);

    boolean isWordDay(Date date);

    /**
     * The period is a boxed Integer and can be null. An implementation that unboxes it to int
     * without a check throws NullPointerException.
     */
    Date calculateDateRegardHolidays(Date newRepLimitDate, Integer period);

    /**
     * Overload without a period argument. Any default used in place of the missing period is
     * chosen inside the implementation.
     */
    Date calculateDateRegardHolidays(Date dayOfDebtClose);

    /**
     * Поиск периода по дате начала и даты конца.
     *
     * @param dateBegin дата начала периода
     * @param dateEnd дата конца периода
     * @return {@link TabDocPeriod} удовлетворяющий датам
     */
    TabDocPeriod findPeriodByStartAndEndDate(String dateBegin, String dateEnd);

    /**
     * Исчисление срока с учетом рабочих дней.
     *
     * @param compositionDate дата формирования документа (текущая)
     * @param daysLeft оставшийся срок до крайней даты
     * @return crossed ending date
     */
    Date calculateDeadline(Date compositionDate, int daysLeft);

    /**
     * Добавление рабочих (не выходных и не праздничных дней), начиная со следующего дня от исходной даты.
     *
     * @param compositionDate дата формирования документа
     * @param daysLeft оставшийся срок до крайней даты
     * @param holidays праздничные дни
     * @return effective ending date
     */
    Date skipNWorkDaysStartTomorrow(Date compositionDate, int daysLeft, Map<Date, Integer> holidays);

    /**
     * The day count is the only input. Any reference date and holiday data are chosen inside the
     * implementation, unlike skipNWorkDaysStartTomorrow, which receives both from the caller.
     */
    Date getLastWorkDayWithInterval(int numOfDays);
}
