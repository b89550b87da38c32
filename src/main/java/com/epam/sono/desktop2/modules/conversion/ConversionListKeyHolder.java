/*
 * Enumerates the resource-bundle keys used by the conversion-list screens. Each constant stores
 * its dotted key string and hands it out through getKey, as ResourceKeyHolder requires.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum ConversionListKeyHolder implements ResourceKeyHolder
{
    COMMON_PERECH_VIEW("Common.PERECH_VIEW"),
    COMMON_APROVE("Common.APPROVE_TITLE"),
    IMPORT_TITLE("DraftListPage.IMPORT_TITLE"),
    DRAFTLISTPAGE_DUPLICATE_WARNING("DraftListPage.DUPLICATE_WARNING"),
    SAVE_SUCCESSFUL("DraftListPage.SAVE_SUCCESSFUL"),
    DRAFTLISTTABLEMODEL_IMPORT_STRUCTURE_SUCCESSFUL("DraftListTableModel.IMPORT_STRUCTURE_SUCCESSFUL"),

    FIND_LIST_PAGE_NOTHING_FOUND_TITLE("FindListPage.NOTHING_FOUND_TITLE"),
    FIND_TAX_PAYER_PAGE_PAGE_NAME("FindTaxPayerPage.PAGE_NAME"),
    FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE("FindTaxPayerPage.NOTHING_FOUND_TITLE"),
    MODULE_CONVERSION_LIST("ConversionListModule.LIST"),
    TABBED_PAGE_PAGE_NAME("ConversionTabbedPage.PAGE_NAME"),
    /**
     * The trailing comma before the semicolon is legal Java and lets further constants be appended
     * without editing this line.
     */
    VIEW_FINDED_TAX_PAYER_PAGE_PAGE_NAME("ViewFindedTaxPayerPage.PAGE_NAME"),;

    /**
     * Fixed per constant by the constructor and never reassigned.
     */
    private String key;

    ConversionListKeyHolder(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }
}
