package com.epam.sono.business.server.api;

/**
 * Интерфейс сервиса дефолтных проверок ФНО
 */
public interface DefaultFnoCheckService extends FnoCheckService {

}
