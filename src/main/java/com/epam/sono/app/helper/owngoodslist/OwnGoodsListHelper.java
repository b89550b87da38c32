/*
 * Turns the filter fields of an own-goods-list form model into a ListProperties search request for
 * the first result page. The static method builds a four-level SearchEntity tree. The OwnGoodsList
 * root holds the version and date filters and links to updateableTaxPayers. That entity has no
 * properties and only links to payer, which holds the iinBin filter and links to names for the
 * juridical-name match.
 */
package com.epam.sono.app.helper.owngoodslist;

import com.epam.sono.app.model.owngoodslist.OwnGoodsListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a private constructor exists, so the class is never instantiated; callers use the static
 * method.
 */
public class OwnGoodsListHelper {

    private OwnGoodsListHelper() {
    }

    public static ListProperties createCriteriaProperties(OwnGoodsListModel model) {
        // TaxPayer iinBin criteria
        SearchProperty taxPayerInnBinProperty = new SearchProperty("iinBin", model.getIinBin(),
                SearchPropertyType.STRING_CONTAIN);

        // Name criteria
        SearchPropertyType entering;
        // Same mapping as the monitoring-list search: 0 exact, 1 substring, 2 prefix, and any
        // other code, for example 3, exact.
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

        // OwnGoods entity
        SearchEntity ownGoodsListSearch = new SearchEntity("OwnGoodsList");

        // An intermediate entity with associations but no properties; it only carries the path
        // from the goods list to its payer.
        SearchEntity ownGoodsListPayerEntity = new SearchEntity("updateableTaxPayers");

        List<SearchEntity> ownGoodsListPayerEntities = new ArrayList<SearchEntity>();

        SearchEntity taxPayerEntity = new SearchEntity("payer");
        List<SearchEntity> taxPayerEntities = new ArrayList<SearchEntity>();

        // TaxPayer names
        SearchEntity taxPayerPersonNameEntity = new SearchEntity("names");
        List<SearchEntity> taxPayerPersonNameEntities = new ArrayList<SearchEntity>();
        SearchProperty taxPayerPersonNameProperty = new SearchProperty("juridicalName", model.getName(), entering);
        // The mainName = true condition limits the name filter to the payer's main name.
        SearchProperty taxPayerPersonMainNameProperty = new SearchProperty("mainName", Boolean.valueOf(true),
                SearchPropertyType.BOOLEAN);
        List<SearchProperty> taxPayerPersonNameProperties = new ArrayList<SearchProperty>();
        taxPayerPersonNameProperties.add(taxPayerPersonNameProperty);
        taxPayerPersonNameProperties.add(taxPayerPersonMainNameProperty);
        taxPayerPersonNameEntity.setProperties(taxPayerPersonNameProperties);
        taxPayerPersonNameEntities.add(taxPayerPersonNameEntity);

        // iinBin is the payer's only own property; there are no rnn, type or category filters in
        // this search.
        List<SearchProperty> taxPayerProperties = new ArrayList<SearchProperty>();
        taxPayerProperties.add(taxPayerInnBinProperty);
        taxPayerEntity.setProperties(taxPayerProperties);

        taxPayerEntity.setAssociations(taxPayerPersonNameEntities);

        taxPayerEntities.add(taxPayerEntity);

        // The chain is root, then updateableTaxPayers, then payer, then names; each level sees the
        // next only through setAssociations.
        ownGoodsListPayerEntity.setAssociations(taxPayerEntities);

        ownGoodsListPayerEntities.add(ownGoodsListPayerEntity);

        // Built with the two-argument constructor, so the version's match type is the
        // SearchProperty default.
        SearchProperty versionProperty = new SearchProperty("version", model.getVersion());

        // Both dates are matched for equality, not as ranges.
        SearchProperty importDateProperty = new SearchProperty("importDate", model.getImportDate(),
                SearchPropertyType.DATE_EQUAL);

        SearchProperty addDateProperty = new SearchProperty("addDate", model.getAddDate(),
                SearchPropertyType.DATE_EQUAL);

        List<SearchProperty> properties = new ArrayList<SearchProperty>();
        properties.add(versionProperty);
        properties.add(importDateProperty);
        properties.add(addDateProperty);

        ownGoodsListSearch.setProperties(properties);
        ownGoodsListSearch.setAssociations(ownGoodsListPayerEntities);

        ListProperties listProperties = new ListProperties();
        listProperties.setSearchEntity(ownGoodsListSearch);
        // Always the first page, with the page size taken from the model.
        listProperties.setPageNumber(1);
        listProperties.setRecordsOnPage(model.getRecords());
        return listProperties;
    }
}
