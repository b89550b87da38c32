package com.epam.sono.business.server.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBillJournalEntity;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * Сервис для работы с ТТН нефтепродуктов (ТТН СНН).
 *
 */
public interface SnnService extends Service {

    /**
     * Возвращает список накладных по заданным поисковым условиям с учетом сортировки.
     * @param filterParams параметры поиска
     * @param firstResult номер первого возвращаемого элемента
     * @param endResult номер элемента, перед которым выборка заканчивается
     * @param ascending значение true указывает на сортировку в прямом порядке по возрастанию. Если false, то по убыванию.
     * @param sortableColumn столбец для сортировки
     * @return список найденных накладных
     */
    List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams filterParams, int firstResult, int endResult,
            boolean ascending, WayBillSortableColumn sortableColumn);

    /**
     * Возвращает количество записей по заданным поисковым условиям.
     * @param filterParams параметры поиска
     * @return Количество всех найденных записей по запрошенным условиям.
     */
    Integer countWayBills(WayBillFilterParams filterParams);

    /**
     * Сохраняет или обновляет ТТН нефтепродуктов.
     * @param wayBillDto объект ТТН СНН
     * @param cabinetLoggingDataDto логируемая информация
     * @return результат сохранения или обновления ТТН нефтепродуктов
     */
    OilWayBill mergeWayBill(OilWayBill wayBillDto, CabinetLoggingDataDto cabinetLoggingDataDto);
    
    /**
     * Получает запись ТТН нефтепродукты по идентификатору ее БД.
     * @param id идентификатор искомой записи ТТН СНН
     * @param initWayBillEntities признак полной инициализации объекта
     * @return найденная запись ТТН СНН
     */
    OilWayBill getWayBillById(Long id, boolean initWayBillEntities);

    /**
     * Удаление накладной по идентификатору.
     * @param id идентификатор удаляемой накладной
     * @throws BusinessException возникает когда удаление накладной невозможно
     */
    void removeWayBill(Long id) throws BusinessException;

    /**
     * Изменение номера протокола.
     * @param id идентификатор накладной для проставления номера протокола
     * @param protocolNumber номер протокола
     */
    void updateProtocolNumber(Long id, String protocolNumber);

    /**
     * Возвращает список с операциями для накладной.
     * @param id идентификатор накладной для получения операций
     * @return список операций
     */
    List<AbstractSnOperation<OilWayBill>> getWayBillOperationsByID(Long id);

    /**
     * Сохранение запись о событии по накладной.
     * @param id идентификатор накладной, по которой идет событие
     * @param snnEvent событие, для которого создается запись
     */
    void saveSnEvent(Long id, SnaEvent snnEvent);

    /**
     * Отметить запись ТТН нефтепродуктов как обработанную
     * @param id идентификатор накладной
     */
    void markWayBillAsProcessed(Long id);

    /**
     * Справочные значения для полей электронной накладной СНН.
     * @param codeOperation тип операции
     * @param transportType вид перевозки
     * @param supplierType тип поставщика
     * @param siteLocaleWrapper информация по локали
     * @return список значений для поля
     * @throws BusinessException
     */
    Map<String,String> getSnnRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper siteLocaleWrapper) throws BusinessException;

    /**
     * Для переданных кодов отыскиваются виды нефтепродуктов
     * @param codes коды, для которых нужно вернуть информацию
     * @return Map видов нефтепродуктов по кодам
     * @throws BusinessException
     */
    Map<String,String> getOilTypeByPinCode(List<String> codes) throws BusinessException;

    /**
     * Обновление данных о том, что отправлено уведомление об окончании срока действия накладной.
     * @param maxResult максимальное количество обрабатываемых записей
     */
    void updateNotificationForWayBill(Long maxResult);

    /**
     * Отправка уведомлений о том, что у ТТН нефтепродуктов срок действия вышел или выходит.
     * @param maxResult максимальное количество обрабатываемых записей.
     */
    void sendNearDeadlineNotifications(Long maxResult);

    /**
     * Находит ТТН нефтепродуктов по критериям.
     * @param filter фильтр поиска записей ТТН
     * @return список объектов полученных после выборки записей ТТН нефтепродуктов по заданному фильтру
     */
    List<OilWayBill> findWayBills(WayBillFilterParams filter);

    /**
     * Подсчет количества ТТН нефтепродуктов с AkCiz-кодом.
     * @param wayBillFilterParams фильтр с данными для вычисления числа ТТН нефтепродуктов из БД
     * @return количество накладных
     */
    Integer countWayBillsWithPinCodes(WayBillFilterParams wayBillFilterParams);

    /**
     *
     * @param maxResult максимальное количество обрабатываемых записей
     */
    void updateWayBillForSupplType(Long maxResult);
}
