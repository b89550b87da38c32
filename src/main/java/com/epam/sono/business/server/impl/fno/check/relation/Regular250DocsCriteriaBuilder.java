package com.epam.sono.business.server.impl.fno.check.relation;

/**
 * Класс-строитель выборки критериев для отчетности 250
 * 
 */
public class Regular250DocsCriteriaBuilder extends Primary250DocsCriteriaBuilder {
	
}
