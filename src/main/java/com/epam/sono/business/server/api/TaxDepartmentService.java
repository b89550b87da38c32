package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

/**
 * Сервис для работы с налоговыми органами.
 *
 */
public interface TaxDepartmentService extends Service {

    /**
     * Метод для получения всех записей по налоговым органам.
     * @return список всех записей {@link TaxDepartment}
     */
    List<TaxDepartment> findAllTaxDepartments();

    /**
     * Поиск записи справочника по коду.
     *
     * @param code код искомой записи
     * @return найденная сущность {@link TaxDepartment}
     * @throws NoObjectException если запись не найдена
     */
    TaxDepartment findTaxDepartmentByCode(String code) throws NoObjectException;

    /**
     * Поиск {@link TaxDepartment} по id.
     *
     * @param id id искомого подразделения
     * @return {@link TaxDepartment}
     */
    TaxDepartment findTaxDepartment(final Long id) throws NoObjectException;

    /**
     * Поиск иерархии налоговых органов в соответствии с подразделением пользователя,
     * код которого передан в метод.
     *
     * @param taxCode код подразделения, которому принадлежит пользователь,
     *                чья иерархия подразделений нас интересует
     * @param rsyLocale locale
     *
     * @return список подразделений в виде {@link TaxDepartment}
     */
    List<TaxDepartment> findTaxDepartmentHierarchy(String taxCode, LocaleWrapper rsyLocale);

    /**
     * Get tax level by the given tax department ID
     *
     * @param taxDepId
     * @return Tax level
     */
    Long getTaxLevel(Long taxDepId);
}
