package com.epam.sono.business.server.api.rest;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * The interface to provide main functionality of esbMedaService
 */
public interface RestEsbMobileService extends Service {
    /**
     * Check input BIN_IIN for existence in esbMedaService
     * @param binIin input bin_iin parameter
     * @return true means existence of current binIin in service else false 
     */
    boolean checkExists(String binIin) throws BusinessException;
}
