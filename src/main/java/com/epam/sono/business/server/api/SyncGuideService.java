package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.sync.SyncRegistration;
import com.epam.sono.business.entity.syncselect.SyncModule;
import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.Date;
import java.util.List;

/**
 *
 * Сервис синхронизации справочников.
 */
public interface SyncGuideService extends Service {

    /**
     * Возвращает все записи заданного справочника
     * @param entityClass класс запрашиваемой сущности
     * @param isLog признак того, нужно ли записать обращение в журнал изменений
     * @return список найденных записей по классу
     * @param <T> тип запрашиваемой сущности
     */
    <T extends Guide> List<T> getAllData(Class<T> entityClass, boolean isLog);

    /**
     * Возвращает все изменившиеся записи для заданной сущности в границах временного интервала
     * @param entityClass класс запрашиваемой сущности
     * @param isLog признак того, нужно ли записать обращение в журнал изменений
     * @param changedAfterDate дата для обозначения самой ранней даты, с которой возвращаются записи
     * @param changedBeforeDate дата для обозначения самой поздней даты, до которой возвращаются записи
     * @return список найденных записей
     * @param <T> тип запрашиваемой сущности
     */
    <T extends Guide> List<T> getChangedData(Class<T> entityClass, boolean isLog, Date changedAfterDate,
            Date changedBeforeDate);

    /**
     * Найти записи по списку переданных объектов
     * @param entities коллекция объектов, для которых нужно найти записи в БД
     * @param isLog признак того, нужно ли записать обращение в журнал изменений
     * @param <T> тип запрашиваемой сущности
     * @return список найденных записей по коллекции сущностей
     * @throws BusinessException возникает при ошибке поиска записей
     */
    <T extends Guide> List<T> getDataByIds(List<T> entities, boolean isLog) throws BusinessException;

    /**
     * Метод позволяет добавить запись.
     * @param entity сущность для сохранения
     * @param monitoring признак мониторинга
     * @param <T> тип добавляемой сущности
     */
    <T> void add(T entity, boolean monitoring);

    /**
     * Метод позволяет обновить запись.
     * @param entity сущность для обновления
     * @param monitoring признак мониторинга
     * @param <T> тип обновляемой записи
     */
    <T> void update(T entity, boolean monitoring);

    /**
     * Метод позволяет удалить одну запись в заданной таблице.
     * @param entityClass класс удаляемой сущности
     * @param id идентификатор удаляемой записи
     * @param monitoring признак мониторинга
     * @param <T> тип удаляемой записи
     * @throws BusinessException возникает при ошибке удаления записи
     */
    <T> void remove(Class<T> entityClass, Long id, boolean monitoring) throws BusinessException;

    /**
     * Возвращает текущую дату-время на сервере.
     */
    Date getServerDate();

    /**
     * Возвращает маппинг справочников на сущности СОНО.
     * @return список записей маппинга
     */
    List<SyncRegistration> getSyncRegistrations();

    /**
     * Сохранение записи маппинга справочника.
     * @param entity сохраняемая регистрационная запись
     */
    void saveSyncRegistration(SyncRegistration entity);

    /**
     * Возвращает состояния справочников.
     * @return список состояний справочников
     */
    List<SyncSelect> getSyncSelects();

    /**
     * Сохранение состояний справочников.
     * @param syncSelects список состояний справочников
     */
    void saveSyncSelect(List<SyncSelect> syncSelects);

    /**
     * Получение модуля синхронизации.
     * @param id идентификатор модуля
     * @return модуль синхронизации
     */
    SyncModule getSyncModule(long id);

    /**
     * Сохранение модуля синхронизации.
     * @param syncModule модуль синхронизации
     */
    void saveSyncModule(SyncModule syncModule);

    /**
     * Uses a wildcard bound instead of a type parameter because the result is a Date, not an
     * instance of the guide class. Any subclass of Guide is accepted, whereas add, update and
     * remove accept any type at all. The returned value is a mutable java.util.Date and carries a
     * time of day. Compare it with getServerDate and with the change-date bounds of getChangedData
     * only as full timestamps. Comparing by calendar day alone can drop or repeat records at the
     * boundary.
     */
    Date getMaxSonoChangeDateGuide(Class<? extends Guide> guideClass);

}
