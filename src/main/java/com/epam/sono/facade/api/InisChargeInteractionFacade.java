package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;

/**
 * Интеграционный фасад для генерации сторнирующих реестров по начисленным пеням (entity Charge)
 * (локальное взаимодействие)
 */
public interface InisChargeInteractionFacade {

    /**
     * Compile-time constant equal to the interface name. Change it together with its users.
     */
    public static final String SERVICE_NAME = "InisChargeInteractionFacade";

    /**
     * Создать сторнирующий реестр для корректирующих деклараций ФНО
     *
     * @param docRegNumber - регистрационный номер декларации
     * @param registryType - тип сторнирующего реестра
     * @return
     */
    public boolean generateStornoRegistryByRegNumber(String docRegNumber, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException;

    /**
     * Same as the registration-number variant but keyed by document id. Both declare
     * NoInitialIDFoundException.
     */
    public boolean generateStornoRegistry(Long docId, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException;
}
