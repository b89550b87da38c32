package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.util.List;

/**
 * Lookups by code and by id declare the checked NoObjectException, so callers must handle a
 * missing department. findTaxDepartmentHierarchy and getTaxLevel declare none.
 */
public interface TaxDepartmentFacade {

    /**
     * Equals the interface's simple name.
     */
    public static final String SERVICE_NAME = "TaxDepartmentFacade";

    /**
     * Получить список полной иерархии
     *
     * @return список полной иерархии
     */
    List<TaxDepartment> findAllTaxDepartments();

    /**
     * Поиск подразделения по коду
     *
     * @param code код подразделения
     * @return объект Подразделение УФНС
     */
    TaxDepartment findTaxDepartmentByCode(String code) throws NoObjectException;

    /**
     * Поиск подразделения по id
     *
     * @param id id подразделения
     * @return объект Подразделение УФНС
     */
    TaxDepartment findTaxDepartment(Long id) throws NoObjectException;

    /**
     * Для определенного кода НО строит полную иерархию подразделений вплоть до корня
     */
    List<TaxDepartment> findTaxDepartmentHierarchy(String taxCode, LocaleWrapper locale);

    /* Получить уровень подразделения по его ИД */
    Long getTaxLevel(Long departmentId);

}
