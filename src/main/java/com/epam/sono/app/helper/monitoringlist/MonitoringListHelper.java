/*
 * Turns the filter fields of a monitoring-list form model into a ListProperties search request for
 * the first result page. The one static method builds a three-level SearchEntity tree. The
 * MonitoringList root holds the order and monitoring-period filters. Its updateableTaxPayers
 * association holds the taxpayer identifiers, type and category. That association in turn links to
 * names, where the juridical name is matched.
 */
package com.epam.sono.app.helper.monitoringlist;

import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract and with only a private constructor, so outside classes can neither instantiate nor
 * extend it; callers use the static method.
 */
public abstract class MonitoringListHelper {

    private MonitoringListHelper() {
    }

    /**
     * Builds a new tree on each call and only reads the model. Every filter property is added
     * whatever its value, so the consumer of ListProperties decides how empty fields are treated.
     */
    public static ListProperties createCriteriaProperties(MonitoringListModel model) {
        SearchEntity taxPayerEntity = new SearchEntity("updateableTaxPayers");

        SearchProperty taxPayerRnnProperty = new SearchProperty("rnn", model.getRnn(),
                SearchPropertyType.STRING_CONTAIN);
        SearchProperty taxPayerInnBinProperty = new SearchProperty("iinBin", model.getIinBin(),
                SearchPropertyType.STRING_CONTAIN);
        SearchProperty taxPayerTypeProperty = new SearchProperty("type", model.getTaxPayerType(),
                SearchPropertyType.ENUM_EQUAL_TO_ONE);
        SearchProperty taxPayerCategoryProperty = new SearchProperty("category", model.getTaxPayerCategory(),
                SearchPropertyType.ENUM_EQUAL_TO_ONE);

        // Maps the entering code to the name match mode: 0 is exact, 1 is substring, 2 is prefix,
        // and any other code, such as 5, falls back to exact.
        SearchPropertyType entering;
        switch (model.getEntering()) {
            case (0):
                entering = SearchPropertyType.STRING_EQUAL;
                break;
            case (1):
                entering = SearchPropertyType.STRING_CONTAIN;
                break;
            case (2):
                entering = SearchPropertyType.STRING_BEGIN;
                break;
            default:
                entering = SearchPropertyType.STRING_EQUAL;
                break;
        }
        SearchEntity taxPayerPersonNameEntity = new SearchEntity("names");
        SearchProperty taxPayerPersonNameProperty = new SearchProperty("juridicalName", model.getName(), entering);
        // Adds a mainName = true condition beside the name condition, so the name filter applies
        // to main names only.
        SearchProperty taxPayerPersonMainNameProperty = new SearchProperty("mainName", Boolean.valueOf(true),
                SearchPropertyType.BOOLEAN);
        List<SearchProperty> taxPayerPersonNameProperties = new ArrayList<SearchProperty>();
        taxPayerPersonNameProperties.add(taxPayerPersonNameProperty);
        taxPayerPersonNameProperties.add(taxPayerPersonMainNameProperty);
        taxPayerPersonNameEntity.setProperties(taxPayerPersonNameProperties);
        List<SearchEntity> taxPayerPersonNameEntities = new ArrayList<SearchEntity>();
        taxPayerPersonNameEntities.add(taxPayerPersonNameEntity);
        // Hanging names under the taxpayer entity makes the name filter a condition on the
        // associated taxpayer, not on the list itself.
        taxPayerEntity.setAssociations(taxPayerPersonNameEntities);

        List<SearchProperty> taxPayerProperties = new ArrayList<SearchProperty>();
        taxPayerProperties.add(taxPayerRnnProperty);
        taxPayerProperties.add(taxPayerInnBinProperty);
        taxPayerProperties.add(taxPayerTypeProperty);
        taxPayerProperties.add(taxPayerCategoryProperty);
        taxPayerEntity.setProperties(taxPayerProperties);

        List<SearchEntity> taxPayerEntities = new ArrayList<SearchEntity>();
        taxPayerEntities.add(taxPayerEntity);

        // MonitoringList
        SearchEntity monitoringListEntity = new SearchEntity("MonitoringList");
        // Built with the two-argument constructor, so its match type is the SearchProperty
        // default.
        SearchProperty orderNumberProperty = new SearchProperty("orderNumber", model.getOrderNumber());
        // Order and monitoring dates are matched for equality, not as ranges.
        SearchProperty orderDateProperty = new SearchProperty("orderDate", model.getOrderDate(),
                SearchPropertyType.DATE_EQUAL);
        SearchProperty monitoringTypeProperty = new SearchProperty("monitoringType", model.getMonitoringType(),
                SearchPropertyType.ENUM_EQUAL_TO_ONE);
        SearchProperty startMonitoringDateProperty = new SearchProperty("startMonitoringDate",
                model.getStartMonitoringDate(), SearchPropertyType.DATE_EQUAL);
        SearchProperty endMonitoringDateProperty = new SearchProperty("endMonitoringDate",
                model.getEndMonitoringDate(), SearchPropertyType.DATE_EQUAL);
        List<SearchProperty> monitoringListProperties = new ArrayList<SearchProperty>();
        monitoringListProperties.add(orderNumberProperty);
        monitoringListProperties.add(orderDateProperty);
        monitoringListProperties.add(monitoringTypeProperty);
        monitoringListProperties.add(startMonitoringDateProperty);
        monitoringListProperties.add(endMonitoringDateProperty);
        monitoringListEntity.setProperties(monitoringListProperties);
        monitoringListEntity.setAssociations(taxPayerEntities);

        ListProperties listProperties = new ListProperties();
        listProperties.setSearchEntity(monitoringListEntity);
        // Always asks for the first page; the page size comes from the model.
        listProperties.setPageNumber(1);
        listProperties.setRecordsOnPage(model.getRecords());
        return listProperties;
    }

}
