package com.epam.sono.business.server.impl.fno.handler.f024;

import com.epam.sono.business.entity.f024.F024FormDataAmount;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Интерфейс для получения  списка объектов F024FormDataAmount из ФН0
 *
 */
public interface IDBDataExtractor {
	
	/**
	 * Метод получения  списка объектов F024FormDataAmount из ФН0
	 * 
	 * @param em открытый EntityManager
	 * @param fnoId id ФНО
	 * @param startDate - дата начала
	 * @param endDate - дата окончания
	 * @param taxRegistryNumber - id налогоплательщика для которого получаем список
	 * 
	 * @return список всех найденных сумм
	 */
	List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId,
			Date startDate, Date endDate, String taxRegistryNumber);
	
	// способ расчёта, по которому выбирается извлекатель данных
	static final String CALCULATION_METHOD = "form_240_calc_method";
	
	// поле валюты
	static final String FIELD_CURRENCY = "form_240_currency"; 
	// Код дохода  
	static final String FIELD_INCOME_CODE = "form_240_income_code"; 
	// Сумма дохода 
	static final String FIELD_INCOME_AMOUNT = "form_240_income_amount"; 

	// Сумма налога
	static final String FIELD_TAX_AMOUNT = "form_240_tax_amount"; 

	// id налогоплательшика
	static final String FIELD_TAX_REG_NUMBER = "form_240_tax_reg_number";// ИИН/БИН налогоплательщика  
	
	// Код квартал/месяц
	static final String FIELD_QUARTER_MONTH = "form_240_quarter_month"; 
	
	// Код квартала 
	static final String FIELD_PERIOD_QUARTER = "form_240_period_quarter";
	 
	// Код года 
	static final String FIELD_PERIOD_YEAR = "form_240_period_year"; 
			
	/**
	 * Lists every logical field name an extractor can look for, including CALCULATION_METHOD,
	 * which selects the extractor itself.
	 */
	static final String [] FNO_FIELDS_NAMES = 
		{CALCULATION_METHOD, FIELD_CURRENCY, FIELD_INCOME_CODE, FIELD_INCOME_AMOUNT, FIELD_TAX_AMOUNT, FIELD_TAX_REG_NUMBER
			, FIELD_QUARTER_MONTH, FIELD_PERIOD_QUARTER, FIELD_PERIOD_YEAR};
}
