/*
 * Holds fixed lookup tables that map tax payer profile enum values to localization keys from
 * ServiceKeyHolder, plus a currency table that maps to literal code strings. Each table is a
 * static HashMap filled once by its own static block during class initialization. The public
 * getters hand out those same map instances, and callers look up the entry for an enum value.
 */
package com.epam.sono.desktop2.modules.service.np;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.CurrencyTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.SetOffTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerEnterpriseTypeEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.HashMap;

public abstract class AbstractTaxPayerProfileConst {

    /**
     * The private constructor together with abstract keeps the class from being created or
     * extended from outside, so it is reached only through its static getters.
     */
    private AbstractTaxPayerProfileConst(){}

    /**
     * Returns the shared map itself, not a copy, as do the other getters, so an entry any caller
     * puts or removes changes what every later caller sees.
     */
    public static HashMap<TaxPayerCategoryEnum, ResourceKeyHolder> getTaxPayerCategoryTypeMap() {
        return TAX_PAYER_CATEGORY_TYPE_MAP;
    }

    public static HashMap<TaxPayerTypeEnum, ResourceKeyHolder> getTaxPayerTypeMap() {
        return TAX_PAYER_TYPE_MAP;
    }

    public static HashMap<TaxPayerEnterpriseTypeEnum, ResourceKeyHolder> getTaxPayerEnterpriseTypeMap() {
        return TAX_PAYER_ENTERPRISE_TYPE_MAP;
    }

    public static HashMap<SetOffTypeEnum, ResourceKeyHolder> getSetOffTypeMap() {
        return SET_OFF_TYPE_MAP;
    }

    public static HashMap<CurrencyTypeEnum, String> getCurrencyTypeMap() {
        return CURRENCY_TYPE_MAP;
    }

    /**
     * Static fields and blocks run in textual order during class initialization, which finishes
     * before any getter above can run, so a getter never returns an unfilled map even though the
     * getters are declared first.
     */
    private static final HashMap<TaxPayerTypeEnum, ResourceKeyHolder> TAX_PAYER_TYPE_MAP = new HashMap<>();
    static {
        // An enum value without an entry here gets null from get, so a caller has to handle that
        // before using the result as a key.
        TAX_PAYER_TYPE_MAP.put(TaxPayerTypeEnum.NATURAL_PERSON, ServiceKeyHolder.ABSTRACTTAXPAYER_NATURAL);
        TAX_PAYER_TYPE_MAP.put(TaxPayerTypeEnum.JURIDICAL_PERSON, ServiceKeyHolder.ABSTRACTTAXPAYER_JURIDICAL);
        TAX_PAYER_TYPE_MAP.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN, ServiceKeyHolder.ABSTRACTTAXPAYER_INDIVIDUAL);
    }

    private static final HashMap<TaxPayerEnterpriseTypeEnum, ResourceKeyHolder> TAX_PAYER_ENTERPRISE_TYPE_MAP = new HashMap<>();
    static {
        TAX_PAYER_ENTERPRISE_TYPE_MAP.put(TaxPayerEnterpriseTypeEnum.ORGANIZATION_DEPARTMENT,
                ServiceKeyHolder.ABSTRACTTAXPAYER_DEPARTMENT);
        TAX_PAYER_ENTERPRISE_TYPE_MAP.put(TaxPayerEnterpriseTypeEnum.PARENT_ENTERPRISE, ServiceKeyHolder.ABSTRACTTAXPAYER_ENTERPRISE);
        TAX_PAYER_ENTERPRISE_TYPE_MAP.put(TaxPayerEnterpriseTypeEnum.OTHER, ServiceKeyHolder.ABSTRACTTAXPAYER_OTHER);
    }

    /**
     * Six categories are mapped; ULOIUPA uses the same segment in its key,
     * "abstracttaxpayer.uloiupa".
     */
    private static final HashMap<TaxPayerCategoryEnum, ResourceKeyHolder> TAX_PAYER_CATEGORY_TYPE_MAP= new HashMap<>();
    static {
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.BUSINESS_ENTITY, ServiceKeyHolder.ABSTRACTTAXPAYER_BUSINESSENTITY);
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.BANK_LEVEL_TWO, ServiceKeyHolder.ABSTRACTTAXPAYER_BANKLEVELTWO);
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.ACCUMULATION_PENSIONARY_FUND,
                ServiceKeyHolder.ABSTRACTTAXPAYER_PENSIONARYFUND);
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.INSURANCE_AGENCY, ServiceKeyHolder.ABSTRACTTAXPAYER_INSURANCEAGENCY);
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.OIL_MARKET_SUBJECT, ServiceKeyHolder.ABSTRACTTAXPAYER_OILSUBJECT);
        TAX_PAYER_CATEGORY_TYPE_MAP.put(TaxPayerCategoryEnum.ULOIUPA, ServiceKeyHolder.ABSTRACTTAXPAYER_ULOIUPA);
    }

    private static final HashMap<SetOffTypeEnum, ResourceKeyHolder> SET_OFF_TYPE_MAP = new HashMap<>();
    static {
        SET_OFF_TYPE_MAP.put(SetOffTypeEnum.PROPORTIONAL, ServiceKeyHolder.ABSTRACTTAXPAYER_PROPORTIONAL);
        SET_OFF_TYPE_MAP.put(SetOffTypeEnum.SEPARABLE, ServiceKeyHolder.ABSTRACTTAXPAYER_SEPARABLE);
    }

    private static final HashMap<CurrencyTypeEnum, String> CURRENCY_TYPE_MAP = new HashMap<>();
    static {
        // Unlike the other tables, currencies map to literal code strings rather than resource
        // keys, so their text is not localized; for example get(CurrencyTypeEnum.USD) yields
        // "USD".
        CURRENCY_TYPE_MAP.put(CurrencyTypeEnum.KZT, "KZT");
        CURRENCY_TYPE_MAP.put(CurrencyTypeEnum.USD, "USD");
    }
}
