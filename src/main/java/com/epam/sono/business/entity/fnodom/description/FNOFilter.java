package com.epam.sono.business.entity.fnodom.description;

/**
* Критерий выборки ТНФ из БД (упрощеный вариант)
*
*/
public class FNOFilter {
}
