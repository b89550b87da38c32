package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;

import java.util.Collection;

/**
 * Сервис для работы с задачами синхронизации.
 *
 */
public interface SynchronizationService extends Service {

    /**
     * Создает задачу синхронизации.
     *
     * @param syncParameters параметры для создания задачи синхронизации
     * @return созданная задача синхронизации
     * @throws IllegalArgumentException возникает если переданные данные не соответствуют
     * ожидаемым значениям
     */
    Synchronization createSync(SynchronizationParameters syncParameters) throws IllegalArgumentException;

    /**
     * Добавления/обновления в базе данных.
     *
     * @param sync объект для добавления/обновления в базе данных
     * @return результат сохранения задачи синхронизации
     */
    Synchronization mergeSync(final Synchronization sync);

    /**
     * Удаление задачи синхронизации по идентификатору.
     *
     * @param syncId идентификатор удаляемой синхронизации
     * @return true, если удаление из БД произведено успешно, false если нет
     */
    boolean removeSync(final Long syncId);

    /**
     * Возвращает список всех задач синхронизации.
     *
     * @return список найденных записей по запросу
     */
    Collection<Synchronization> getAllSyncs();
}
