package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.LiquidationFnoCheckService;

/**
 * Реализация интерфейса для псроведения логических проверок по полям заявлений о ликвидации
 */
public class LiquidationFnoCheckServiceImpl extends DefaultFnoCheckServiceImpl implements LiquidationFnoCheckService {
}
