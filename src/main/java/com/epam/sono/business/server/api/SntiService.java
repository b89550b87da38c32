package com.epam.sono.business.server.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * Сервис для работы с ТТН табака (ТТН СНТИ).
 *
 */
public interface SntiService extends Service {

    /**
     * Находит ТТН табака по критериям.
     * @param filter фильтр поиска записей ТТН табака
     * @return список объектов полученных после выборки записей ТТН табака по заданному фильтру
     */
    List<TobaccoWayBill> findWayBills(WayBillFilterParams filter);

    /**
     * Метод для получения ТТН табака по заданным критериям поиска.
     * @param wayBillFilterParams критерии поиска записей
     * @param startResult номер первого возвращаемого элемента
     * @param endResult номер элемента, перед которым выборка заканчивается
     * @param sortAscend значение true указывает на сортировку в прямом порядке по возрастанию. Если false, то по убыванию.
     * @param sortColumn столбец для сортировки
     * @return список найденных записей
     */
    List<TobaccoWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams wayBillFilterParams, int startResult, int endResult,
            boolean sortAscend, WayBillSortableColumn sortColumn);

    /**
     * Возвращает запись ТТН табака по идентификатору.
     * @param id идентификатор искомой записи ТТН СНТИ
     * @param initWayBillEntities признак полной инициализации объекта
     * @return найденная запись по идентификатору
     */
    TobaccoWayBill getWayBillById(Long id, boolean initWayBillEntities);

    /**
     * Возвращает список с операциями для накладной.
     * @param id идентификатор накладной для получения операций
     * @return список операций
     */
    List<AbstractSnOperation<TobaccoWayBill>> getWayBillOperationsByID(Long id);

    /**
     * Сохраняет или обновляет ТТН табака.
     * @param wayBillDto объект ТТН СНТИ
     * @param cabinetLoggingDataDto логируемая информация
     * @return результат сохранения или обновления ТТН табака
     */
    TobaccoWayBill mergeWayBill(TobaccoWayBill wayBillDto, CabinetLoggingDataDto cabinetLoggingDataDto);

    /**
     * Метод для сохранения события по ТТН СНТИ
     * @param id идентификатор накладной, по которой идет событие
     * @param snnEvent событие, для которого создается запись
     */
    void saveSnEvent(Long id, SnaEvent snnEvent);

    /**
     * Изменение номера протокола.
     * @param id идентификатор накладной для проставления номера протокола
     * @param protocolNumber номер протокола
     */
    void updateProtocolNumber(Long id, String protocolNumber);

    /**
     * Обновление данных о том, что пользователям отправлено уведомление об истечении срока ТТН.
     * @param maxResult максимальное количество обрабатываемых записей
     */
    void updateNotificationForWayBill(Long maxResult);

    /**
     * Отправка уведомлений о том, что у ТТН табака истекает срок или уже истек
     * @param maxResult максимальное количество обрабатываемых записей.
     */
    void sendNearDeadlineNotifications(Long maxResult);

    /**
     * Процесс процедуры подтверждения ТТН на стороне поставщика.
     * @param maxResult максимальное количество обрабатываемых записей
     */
    void processConfirmSntiForSupplier(Long maxResult);

    /**
     * Отметить запись ТТН табака как обработанную.
     * @param id идентификатор ТТН табака для изменения свойства.
     */
    void markWayBillAsProcessed(Long id);

    /**
     * Удаление накладной по идентификатору.
     * @param id идентификатор удаляемой накладной
     * @throws BusinessException возникает когда удаление накладной невозможно
     */
    void removeWayBill(Long id) throws BusinessException;

    /**
     * Подсчет общего количества ТТН табака, полученных после выборки по заданным критериям поиска.
     * @param wayBillFilterParams критерии поиска записей
     * @return Количество всех найденных записей по запрошенным условиям.
     */
    Integer countWayBills(WayBillFilterParams wayBillFilterParams);

    /**
     * Подсчет количества ТТН табака с AkCiz-кодом.
     * @param wayBillFilterParams фильтр с данными для вычисления числа ТТН табака из БД
     * @return количество накладных
     */
    Integer countWayBillsWithPinCodes(WayBillFilterParams wayBillFilterParams);

    /**
     * Получение справочных значений для ТТН табака.
     * @param codeOperation код операции
     * @param transportOperation код перевозки
     * @param supplierType тип поставщика
     * @param locale информация по локали
     * @return list of items for drop down list
     */
    Map<String, String> getSntiRefTypes(Integer codeOperation, Integer transportOperation, Integer supplierType, LocaleWrapper locale) throws BusinessException;

    /**
     * Получение списка табачных наименований по кодам.
     * @param pinCodes - список кодов необходимых наименований.
     */
    Map<String, String> getTobaccoNamesByPins(List<String> pinCodes) throws BusinessException;
}
