package com.epam.sono.business.server.api;

import com.epam.sono.business.server.context.ServerContext;

/**
 * Общий интерфейс сервисов, через который устанавливается серверный контекст {@link ServerContext}.
 *
 */
public interface Service {

    /**
     * Сеттер для установки серверного контекста.
     * @param context серверный контекст
     */
    void setContext(ServerContext context);
}
