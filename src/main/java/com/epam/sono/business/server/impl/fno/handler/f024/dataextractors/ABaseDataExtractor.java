/*
 * Shared query and mapping helpers for the extractors of form amounts. Subclasses set fieldsCodes
 * in their constructors and pass its keys as field names to one of the JPQL queries. They then
 * turn each resulting name-to-value map into an F024FormDataAmount with createF024FormDataAmount,
 * which reads values by each code's FNO code. The queries walk the form data, sheet groups, sheets
 * and fields of one FNO chosen by id.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.NameData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.reference.FnoFieldCode;
import com.epam.sono.business.server.impl.fno.handler.f024.IDBDataExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Базовый класс для получения  данных по сумме F024FormDataAmount из ФН0
 *
 */
abstract class ABaseDataExtractor implements IDBDataExtractor {
	
	/**
	 * Keyed by the field names passed to the queries; each value says which amount attribute a
	 * field feeds. It must be set before createF024FormDataAmount is called, because that method
	 * iterates it.
	 */
	Map<String, FnoFieldCode> fieldsCodes;
			
	List<NameData> getFields(EntityManager em, Long fnoId, List<String> fieldNames){
		return em.createQuery(
				"SELECT new com.epam.sono.business.entity.NameData(field.name, field.data)"
						+ " FROM FnoData fno JOIN fno.formDatas form" + " JOIN form.sheetGroupDatas sgd"
						+ " JOIN sgd.sheetDatas sd" + " JOIN sd.fieldDatas field"
						+ " WHERE fno.id = :fnoId AND field.name IN (:fieldsNames)")
				.setParameter("fnoId", fnoId)
				.setParameter("fieldsNames", fieldNames)
				.getResultList();
	}
	
	List<NameData> getFieldsFromSheet(EntityManager em, Long fnoId, List<String> fieldNames, String sheetName){
		return em.createQuery(
				"SELECT new com.epam.sono.business.entity.NameData(field.name, field.data)"
						+ " FROM FnoData fno JOIN fno.formDatas form" + " JOIN form.sheetGroupDatas sgd"
						+ " JOIN sgd.sheetDatas sd" + " JOIN sd.fieldDatas field"
						+ " WHERE fno.id = :fnoId AND field.name IN (:fieldsNames) and sd.name=:sheetName")
				.setParameter("fnoId", fnoId)
				.setParameter("fieldsNames", fieldNames)
				.setParameter("sheetName", sheetName)
				.getResultList();
	}
	
	/**
	 * Row-level variant. The query returns only the sheet groups that have a wanted field in some
	 * row, and the rows are then walked in Java. Each distinct row number within a group gives one
	 * map, kept in first-seen order. Rows with the same number on different sheets of the same
	 * group merge into one map, and a later field with the same name overwrites an earlier one.
	 */
	List<Map<String, String>> getFieldsFromLines(EntityManager em, Long fnoId, List<String> fieldNames){
		List<SheetGroupData> resultList = em.createQuery(
				"SELECT distinct sgd"
						+ " FROM FnoData fno JOIN fno.formDatas form" + " JOIN form.sheetGroupDatas sgd"
						+ " JOIN sgd.sheetDatas sd" + " JOIN sd.rowDatas rd JOIN rd.fieldDatas field"
						+ " WHERE fno.id = :fnoId AND field.name IN (:fieldsNames) ")
				.setParameter("fnoId", fnoId)
				.setParameter("fieldsNames", fieldNames)
				.getResultList();
		
		List<Map<String, String>> retVal = new ArrayList<Map<String, String>>();
		for (SheetGroupData sheetGroupData: resultList){
			// строки группы листов, собранные по номеру строки
			Map<Integer, Map<String, String>> cache = new HashMap<Integer, Map<String, String>>();
			for (SheetData sheetData: sheetGroupData.getSheetDatas()){
				for (RowData rowData: sheetData.getRowDatas()){
					for (FieldData fieldData: rowData.getFieldDatas()){
						if (fieldNames.contains(fieldData.getName())){
							Map<String, String> row = cache.get(rowData.getNumber());
							if (row == null){
								row = new HashMap<String, String>();
								cache.put(rowData.getNumber(), row);
								retVal.add(row);
							} 
							row.put(fieldData.getName(), fieldData.getData());
						}
					}
				}
			}
		}		
		return retVal;
	}
	
	/**
	 * Currency, income code and tax number each take the last matching value. Income and tax
	 * amounts are added to the amount already set, so two codes mapped to income with values 100
	 * and 250 add 350 to it.
	 */
	F024FormDataAmount createF024FormDataAmount(Map<String, String> fieldsValues){
		
		F024FormDataAmount formData = new F024FormDataAmount();
		
		for (Map.Entry<String, FnoFieldCode> entry : fieldsCodes.entrySet()) {		
			FnoFieldCode fieldCode = entry.getValue();
			if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_CURRENCY)){
				formData.setCurrencyCode(fieldsValues.get(fieldCode.getFnoCode()));
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_INCOME_CODE)){
				formData.setIncomeCode(fieldsValues.get(fieldCode.getFnoCode()));
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_INCOME_AMOUNT)){
				formData.setIncomeAmount(formData.getIncomeAmount() + (this.getLongFieldValue(fieldsValues, fieldCode.getFnoCode())));
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_TAX_AMOUNT)){
				formData.setTaxAmount(formData.getTaxAmount() + (this.getLongFieldValue(fieldsValues, fieldCode.getFnoCode())));
			} else if (fieldCode.getFieldName().equals(IDBDataExtractor.FIELD_TAX_REG_NUMBER)){
				formData.setTaxRegNumber(fieldsValues.get(fieldCode.getFnoCode()));
			}
		}
		return formData;
	}
	
	/**
	 * A null value counts as 0; text that is not a whole number makes Long.valueOf throw
	 * NumberFormatException.
	 */
	long getLongValue(String data){
		if (data == null) return 0;
		return Long.valueOf(data);		
	}
	
	Long getLongFieldValue(Map<String, String> fieldsDatas, String fieldName){
		String data = fieldsDatas.get(fieldName);		
		return getLongValue(data);
	}
	
	/**
	 * Flat single-record form: null and empty values are dropped, and when a name occurs more than
	 * once the later result replaces the earlier one.
	 */
	Map<String, String> getFieldsValues(EntityManager em, Long fnoId, List<String> fieldNames){
		List list = getFields(em, fnoId, fieldNames);
		Map<String, String> retVal = new HashMap<String, String>();
		for (Object obj : list){
			NameData data = (NameData)obj;
			if (data.getData() != null && data.getData().length() > 0){
				retVal.put(data.getName(), data.getData());
			}
		}
		return retVal;
	}
}
