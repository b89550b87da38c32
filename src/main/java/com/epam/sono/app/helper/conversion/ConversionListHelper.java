/*
 * Builds the search request for the conversion list tab from the values in a ConversionListModel.
 * The result is a tree of SearchEntity nodes: the ConversionList root filters on version, import
 * date and add date. Under it, updateableTaxPayers leads to payer, which filters on IIN/BIN, and
 * then to names, which filters on the juridical name. The tree is wrapped in a ListProperties
 * request for the first page, sized by the model's records count.
 */
package com.epam.sono.app.helper.conversion;

import com.epam.sono.app.model.conversion.ConversionListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for filling conversion list tab
 * 
 */
public class ConversionListHelper {

	/**
	 * Private so the class is used only through its static method.
	 */
	private ConversionListHelper() {
		// private constructor
	}

	/**
	 * Creates ListProperties object for the conversion list search request
	 * 
	 * @param model
	 * @return ListProperties object for search request
	 */
	public static ListProperties createCriteriaProperties(
			ConversionListModel model) {
		SearchProperty taxPayerInnBinProperty = null;
		// The IIN/BIN is always matched as a substring, whatever the entering mode is.
		taxPayerInnBinProperty = new SearchProperty("iinBin", model.getIinBin(),
				SearchPropertyType.STRING_CONTAIN);
		SearchPropertyType entering;
		// The entering code picks how the name is matched: 0 is exact, 1 is contains and 2 is
		// prefix. Any other value falls back to exact, so 7 gives STRING_EQUAL.
		switch (model.getEntering()) {
		case 0:
			entering = SearchPropertyType.STRING_EQUAL;
			break;
		case 1:
			entering = SearchPropertyType.STRING_CONTAIN;
			break;
		case 2:
			entering = SearchPropertyType.STRING_BEGIN;
			break;
		default:
			entering = SearchPropertyType.STRING_EQUAL;
			break;
		}

		SearchEntity conversionListSearch = new SearchEntity("ConversionList");
		SearchEntity conversionListPayerEntity = new SearchEntity(
				"updateableTaxPayers");
		List<SearchEntity> conversionListPayerEntities = new ArrayList<>();
		SearchEntity taxPayerEntity = new SearchEntity("payer");
		List<SearchEntity> taxPayerEntities = new ArrayList<>();
		SearchEntity taxPayerPersonNameEntity = new SearchEntity("names");
		List<SearchEntity> taxPayerPersonNameEntities = new ArrayList<>();
		SearchProperty taxPayerPersonNameProperty = new SearchProperty(
				"juridicalName", model.getName(), entering);
		// The name filter is applied together with mainName = true, so the name is matched against
		// the payer's main name entry.
		SearchProperty taxPayerPersonMainNameProperty = new SearchProperty(
				"mainName", true, SearchPropertyType.BOOLEAN);
		List<SearchProperty> taxPayerPersonNameProperties = new ArrayList<>();
		taxPayerPersonNameProperties.add(taxPayerPersonNameProperty);
		taxPayerPersonNameProperties.add(taxPayerPersonMainNameProperty);
		taxPayerPersonNameEntity.setProperties(taxPayerPersonNameProperties);
		taxPayerPersonNameEntities.add(taxPayerPersonNameEntity);
		List<SearchProperty> taxPayerProperties = new ArrayList<>();
		taxPayerProperties.add(taxPayerInnBinProperty);
		taxPayerEntity.setProperties(taxPayerProperties);
		// The names entity hangs under payer, which hangs under updateableTaxPayers, so the name
		// and IIN/BIN filters apply to the list's payers.
		taxPayerEntity.setAssociations(taxPayerPersonNameEntities);
		taxPayerEntities.add(taxPayerEntity);
		conversionListPayerEntity.setAssociations(taxPayerEntities);
		conversionListPayerEntities.add(conversionListPayerEntity);

		// Unlike the date properties, the version is added without an explicit match type.
		SearchProperty versionProperty = new SearchProperty("version",
				model.getVersion());
		SearchProperty importDateProperty = new SearchProperty("importDate",
				model.getImportDate(), SearchPropertyType.DATE_EQUAL);
		SearchProperty addDateProperty = new SearchProperty("addDate",
				model.getAddDate(), SearchPropertyType.DATE_EQUAL);
		List<SearchProperty> properties = new ArrayList<>();
		properties.add(versionProperty);
		properties.add(importDateProperty);
		properties.add(addDateProperty);

		conversionListSearch.setProperties(properties);
		conversionListSearch.setAssociations(conversionListPayerEntities);

		ListProperties listProperties = new ListProperties();
		listProperties.setSearchEntity(conversionListSearch);
		// Always requests page 1; only the page size comes from the model.
		listProperties.setPageNumber(1);
		listProperties.setRecordsOnPage(model.getRecords());
		return listProperties;
	}
}
