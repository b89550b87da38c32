/*
 * Maps each constant to a resource bundle key, which getKey returns for localized lookups such as
 * GuiBundleHolder.getMessage; the own goods pages use these constants instead of raw key strings.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Class to hold localized strings for own goods list
 *
 */
public enum OwnGoodslistKeyHolder implements ResourceKeyHolder {
    
    /**
     * Constants named COMMON_ point at keys under the Common prefix; COMMON_APROVE maps to the
     * APPROVE_TITLE key.
     */
    COMMON_PERECH_VIEW("Common.PERECH_VIEW"),
    COMMON_APROVE("Common.APPROVE_TITLE"),
        
    IMPORT_TITLE("DraftListPage.IMPORT_TITLE"),
    DRAFTLISTPAGE_DUPLICATE_WARNING("DraftListPage.DUPLICATE_WARNING"),
    SAVE_SUCCESSFUL("DraftListPage.SAVE_SUCCESSFUL"),
    
    DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL("DraftListTableModel.IMPORT_STRUCTURE_SUCCESSFUL"),
    
    FIND_LIST_PAGE_NOTHING_FOUND_TITLE("FindListPage.NOTHING_FOUND_TITLE"),
    
    FIND_TAX_PAYER_PAGE_PAGE_NAME("FindTaxPayerPage.PAGE_NAME"),
    FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE("FindTaxPayerPage.NOTHING_FOUND_TITLE"),
    
    MODULE_OWNGOODS_LIST("OwnGoodsListModule.LIST"),
    
    TABBED_PAGE_PAGE_NAME("OwnGoodsTabbedPage.PAGE_NAME"),
    
    VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME("ViewFindedTaxPayerPage.PAGE_NAME");
    
    /**
     * Set once in the constructor and read only through getKey.
     */
    private String key;

    private OwnGoodslistKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

}
