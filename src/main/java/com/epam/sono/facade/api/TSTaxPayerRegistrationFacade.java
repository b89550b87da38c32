package com.epam.sono.facade.api;

import com.epam.soto.persistence.entity.data.RegistrationType;
import com.epam.soto.persistence.entity.data.TaxPayerRegistrationInfo;

import java.util.List;

/**
 * Работа с информацией по юридическим лицам
 * (на основании обновленных данных по ним из Интегратора)
 */
public interface TSTaxPayerRegistrationFacade {

    /**
     * Equals the interface's simple name. The update method takes and returns a List, so several
     * registration records go through a single call.
     */
    public static final String SERVICE_NAME = "TSTaxPayerRegistrationFacade";

    /**
     * Получить перечень регистрационных данных по Юридическим лицам,
     * соответствующим заданным кодам (ИНН ЮЛ).
     *
     * @param organizationINNs коды искомых ЮЛ
     * @return перечень регистрационных данных
     */
    public List<TaxPayerRegistrationInfo> getTaxPayerActualRegistrationInfo(List<String> organizationINNs);

    /**
     * Обновить данные о регистрации юридического лица
     *
     * @param registrationInfo объект с данными о регистрации юридического лица
     */
    public List<TaxPayerRegistrationInfo> updateTaxPayerActualRegistrationInfo(List<TaxPayerRegistrationInfo> registrationInfo);

    /**
     * Получить тип регистрации Юр лица/ИП по данным ЕГРЮЛ/ЕГРИП.
     *
     * @param innFromEgrul ИНН
     * @param kppFromEgrul КПП
     * @return тип регистрации Юр лица/ИП
     */
    public RegistrationType getRegistrationType(String innFromEgrul, String kppFromEgrul);
}
