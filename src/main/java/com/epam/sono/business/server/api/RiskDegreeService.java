package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;

import java.util.Date;

/**
 * Сервис для определения степени риска.
 *
 */
public interface RiskDegreeService extends Service {

    /**
     * Производит поиск степени риска по ИИН на заданное число.
     *
     * @param date дата для которой нужно определить степень риска.
     * @param iin ИИН, для которого нужно определить степень риска.
     * @return степень риска
     */
    RiskDegreeEnum getDegree(String iin, Date date);
}
