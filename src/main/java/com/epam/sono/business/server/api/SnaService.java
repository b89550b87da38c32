package com.epam.sono.business.server.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillAlcoholDto;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillJournalEntityDto;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * Сервис для работы с ТТН спирт (ТТН СНА).
 *
 */
public interface SnaService extends Service {

    /**
     * Возвращает запись ТТН спирт по идентификатору.
     * @param id идентификатор искомой записи ТТН СНА
     * @param initWayBillEntities признак полной инициализации объекта
     * @return найденная запись по идентификатору
     */
    WayBillDto getWayBillById(Long id, boolean initWayBillEntities);

    /**
     * Возвращает информацию по алкогольной продукции из справочника спиртосодержащей продукции.
     * @param wayBillAlcoholDis список алкогольной продукции
     * @return Map, где значением является объект алкогольной продукции.
     * @throws BusinessException сигнализирует о проблемах при поиске данных в справочнике
     */
    Map<Long, AlcoholDirectory> getAlcoholDirectory(List<WayBillAlcoholDto> wayBillAlcoholDis) throws BusinessException;

    /**
     * Сохраняет или обновляет ТТН спирт.
     * @param wayBillDto объект ТТН СНА
     * @param cabinetLoggingDataDto логируемая информация
     * @return результат сохранения или обновления ТТН спирт
     */
    WayBillDto mergeWayBill(WayBillDto wayBillDto, CabinetLoggingDataDto cabinetLoggingDataDto);

    /**
     * Изменение номера протокола.
     * @param id идентификатор накладной для проставления номера протокола
     * @param protocolNumber номер протокола
     */
    void updateProtocolNumber(Long id, String protocolNumber);

    /**
     * Удаление накладной по идентификатору.
     * @param id идентификатор удаляемой накладной
     * @throws BusinessException возникает когда удаление накладной невозможно
     */
    void removeWayBill(Long id) throws BusinessException;

    /**
     * Возвращает список с операциями для накладной.
     * @param id идентификатор накладной для получения операций
     * @return список операций
     */
    List<AbstractSnOperation<WayBillDto>> getWayBillOperationsByID(Long id);

    /**
     * Получение справочных значений для ТТН спирт.
     */
    Map<String, String> getSnaRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper siteLocaleWrapper) throws BusinessException;

    /**
     * Обновление данных о том, что пользователям отправлено уведомление об истечении срока ТТН.
     * @param maxResult максимальное количество обрабатываемых записей
     */
    void updateNotificationForWayBill(Long maxResult);

    /**
     * Метод для сохранения события по ТТН спирт.
     * @param id идентификатор спирта
     * @param type тип события
     */
    void saveSnEvent(Long id, SnaEvent type);

    /**
     * Отметить запись ТТН спирт как обработанную
     *
     * @param id идентификатор спирта
     */
    void markWayBillAsProcessed(Long id);

    /**
     * Метод для получения ТТН спирт по заданным критериям поиска.
     * @param wayBillFilterParams критерии поиска записей
     * @param firstResult номер первого возвращаемого элемента
     * @param endResult номер элемента, перед которым выборка заканчивается
     * @param sortAscend значение true указывает на сортировку в прямом порядке по возрастанию. Если false, то по убыванию.
     * @param sortColumn столбец для сортировки
     * @return список найденных записей
     */
    List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams wayBillFilterParams, int firstResult, int endResult, boolean sortAscend, WayBillSortableColumn sortColumn);

    /**
     * Подсчет общего количества ТТН спирт, полученных после выборки по заданным критериям поиска.
     * @param wayBillFilterParams критерии поиска записей
     * @return Количество всех найденных записей по запрошенным условиям.
     */
    Integer countWayBills(WayBillFilterParams wayBillFilterParams);

    /**
     * Отправка уведомлений о том, что у ТТН спирт срок действия вышел или выходит.
     * @param maxResult максимальное количество обрабатываемых записей.
     */
    void sendNearDeadlineNotifications(Long maxResult);

    /**
     * Находит ТТН спирт по критериям.
     * @param filter фильтр поиска записей ТТН
     * @return список объектов полученных после выборки записей ТТН спирт по заданному фильтру
     */
    List<WayBillDto> findWayBills(WayBillFilterParams filter);

    /**
     * Подсчет количества ТТН спирт с AkCiz-кодом.
     * @param wayBillFilterParams фильтр с данными для вычисления числа ТТН спирт из БД
     * @return количество накладных
     */
    Integer countWayBillsWithPinCodes(WayBillFilterParams wayBillFilterParams);

    /**
     * Аннулирует накладную спирт, срок действия которой уже вышел.
     * @param maxResult максимальное количество обрабатываемых записей.
     */
    void processAnnulExpiredSna(Long maxResult);
}
