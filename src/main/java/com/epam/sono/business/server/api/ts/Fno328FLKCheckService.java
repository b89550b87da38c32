package com.epam.sono.business.server.api.ts;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.Service;

/**
 * сервис для ФЛК формы 328 - мотивированный отказ
 */
public interface Fno328FLKCheckService extends Service {
    /**
     * проверка формы 328 на ФЛК ошибки
     * @param fno328 fno form
     * @param errors список ошибок ФЛК
     */
    void checkForm(FnoData fno328, StringBuilder errors);
}
