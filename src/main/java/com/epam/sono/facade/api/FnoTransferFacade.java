package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Фасад транспортировки данных декларации (Локальное использование)
 */
public interface FnoTransferFacade {

    /**
     * Compile-time constant equal to the interface name. Classes that use it keep a copy, so
     * change it together with them.
     */
    public static final String SERVICE_NAME = "FnoTransferFacade";

    /**
     * Преобразовать декларацию из БД в описатель контента
     *
     * @param fnoDataId идентификатор данных декларации
     * @return описатель контента, пригодный для передачи на клиент/сервер и записи в файл
     */
    FnoContent unloadFnoContent(Long fnoDataId) throws BusinessException;

    /**
     * Преобразовать декларацию из описателя контента в БД
     *
     * @param fnoContent описатель контента
     * @return {@code id} данных декларации вставленной а БД
     */
    Long loadFnoContent(FnoContent fnoContent);

    /**
     * Закрыть сессию БД
     */
    void shutdownDB();

}
