/*
 * Wraps each TaxUnionCountry with a TSKeyHolder key for its localized name. toString gives the
 * name alone, and toFullString puts the country's code string in front of it.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.TaxUnionCountry;

public enum GuiTaxUnionCountryEnum {
    COUNTRY_KZ (TaxUnionCountry.COUNTRY_KZ,TSKeyHolder.DECLARATION_COUNTRY_KZ),
    COUNTRY_BY (TaxUnionCountry.COUNTRY_BY,TSKeyHolder.DECLARATION_COUNTRY_BY),
    COUNTRY_RU (TaxUnionCountry.COUNTRY_RU,TSKeyHolder.DECLARATION_COUNTRY_RU),
    COUNTRY_AM (TaxUnionCountry.COUNTRY_AM,TSKeyHolder.DECLARATION_COUNTRY_AM),
    COUNTRY_KG (TaxUnionCountry.COUNTRY_KG,TSKeyHolder.DECLARATION_COUNTRY_KG);

    private TaxUnionCountry taxUnionCountry;
    private TSKeyHolder tsKeyHolder;

    private GuiTaxUnionCountryEnum(TaxUnionCountry taxUnionCountry, TSKeyHolder tsKeyHolder) {
        this.taxUnionCountry = taxUnionCountry;
        this.tsKeyHolder = tsKeyHolder;
    }

    public TaxUnionCountry getTaxUnionCountry() {
        return taxUnionCountry;
    }

    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(tsKeyHolder, new Object());
    }

    /**
     * Builds "code - name" from getCodeStr and the localized toString, so code C and name N give
     * "C - N". Every constant passes a non-null country, so getTaxUnionCountry never returns null
     * here.
     */
    public String toFullString() {
        return String.format("%s - %s", getTaxUnionCountry().getCodeStr(), toString());
    }

}
