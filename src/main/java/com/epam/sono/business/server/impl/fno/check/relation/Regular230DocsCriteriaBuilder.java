package com.epam.sono.business.server.impl.fno.check.relation;

/**
 * Класс-строитель выборки критериев для отчетности 230
 * 
 */
public class Regular230DocsCriteriaBuilder extends Primary230DocsCriteriaBuilder {
	
}
