/*
 * Maps each guide constant to the entity class for that guide and to a display title read from the
 * common message bundle. Both values are fixed when the enum class is initialized, because each
 * constant's constructor argument calls CommonBundleHolder.getMessage at that moment, so the title
 * holds whatever the lookup returned then and is never refreshed. Callers reach the values through
 * the SyncGuideEnum contract: getDataClazz picks the entity type and getTitle gives the label,
 * while name() and ordinal() come from java.lang.Enum. The class mapping is not one-to-one, since
 * three constants share Fatca.
 */
package com.epam.sono.app.util.sync.guide;

import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CarryForwardLossesType1;
import com.epam.sono.business.entity.guides.CarryForwardLossesType2;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.entity.guides.CrsPaycode;
import com.epam.sono.business.entity.guides.CrsUr;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.DebtPeriod;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.DocumentTypeCode;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.Fatca;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.IncomeSellingPropertyType1;
import com.epam.sono.business.entity.guides.IncomeSellingPropertyType2;
import com.epam.sono.business.entity.guides.IndividualStatuses;
import com.epam.sono.business.entity.guides.InternatConventionsKind;
import com.epam.sono.business.entity.guides.InvoiceKind;
import com.epam.sono.business.entity.guides.KPN_Reduction;
import com.epam.sono.business.entity.guides.Land;
import com.epam.sono.business.entity.guides.LandTaxExemption;
import com.epam.sono.business.entity.guides.LegalForm;
import com.epam.sono.business.entity.guides.MRPRef;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.Mineral;
import com.epam.sono.business.entity.guides.NGNI;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.Other_expenses_Type1;
import com.epam.sono.business.entity.guides.Other_expenses_Type2;
import com.epam.sono.business.entity.guides.PVVD;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ProfitKind;
import com.epam.sono.business.entity.guides.PropertyKind;
import com.epam.sono.business.entity.guides.ProviderStatus;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType1;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType2;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.ServiceKind;
import com.epam.sono.business.entity.guides.Services;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.StuffTaxExemption;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxDeductionsType1;
import com.epam.sono.business.entity.guides.TaxDeductionsType2;
import com.epam.sono.business.entity.guides.TaxNormType1;
import com.epam.sono.business.entity.guides.TaxNormType2;
import com.epam.sono.business.entity.guides.TaxNormType3;
import com.epam.sono.business.entity.guides.TaxNormType4;
import com.epam.sono.business.entity.guides.TaxNormType5;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxValue;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Declaration order sets ordinal(), which SyncGuideEnum exposes, so inserting or reordering
 * constants shifts the ordinal of every constant after the change; appending at the end keeps
 * existing values.
 */
public enum NPSyncGuideEnum implements SyncGuideEnum {

    /**
     * Each constant passes a class literal and a title resolved from an AppKeyHolder key; if
     * getMessage throws here, enum initialization fails with ExceptionInInitializerError and later
     * uses of the enum fail with NoClassDefFoundError.
     */
    ATNK(TaxOrg.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_ATNK)),
    TAX_CODE(Tax.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_CODE)),
    CURRENCY_TYPE(CurrencyType.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CURRENCY_TYPE)),
    /**
     * Constant names are not class names: CURRENCY_EXCHANGE maps to CurrencyRate, and valueOf
     * matches only the exact constant name, so a class's simple name will not resolve and throws
     * IllegalArgumentException.
     */
    CURRENCY_EXCHANGE(CurrencyRate.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CURRENCY_EXCHANGE)),
    MRP(MRPRef.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_MRP)),
    MSU(MSU.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_MSU)),
    INCOME_ADJUSTMENT(IncomeAdjustment.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INCOME_ADJUSTMENT)),
    INCOME_SGD(IncomeSGD.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INCOME_SGD)),
    KPN_REDUCTION(KPN_Reduction.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_KPN_REDUCTION)),
    ACTIVITIES(Activities.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_ACTIVITIES)),
    ADJUSTMENT_SGD(AdjustmentSGD.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_ADJUSTMENT_SGD)),
    OTHER_EXPENSES1(Other_expenses_Type1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OTHER_EXPENSES1)),
    OTHER_EXPENSES2(Other_expenses_Type2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OTHER_EXPENSES2)),
    SERVICES(Services.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SERVICES)),
    INDIVIDUAL_STATUSES(IndividualStatuses.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INDIVIDUAL_STATUSES)),
    INCOME_SELLING_PROPERTY1(IncomeSellingPropertyType1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INCOME_SELLING_PROPERTY1)),
    INCOME_SELLING_PROPERTY2(IncomeSellingPropertyType2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INCOME_SELLING_PROPERTY2)),
    CARRY_FORWARD_LOSSES1(CarryForwardLossesType1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CARRY_FORWARD_LOSSES1)),
    CARRY_FORWARD_LOSSES2(CarryForwardLossesType2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CARRY_FORWARD_LOSSES2)),
    REDUCTION_TAXABLE_INCOME1(ReductionTaxableIncomeType1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_REDUCTION_TAXABLE_INCOME1)),
    REDUCTION_TAXABLE_INCOME2(ReductionTaxableIncomeType2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_REDUCTION_TAXABLE_INCOME2)),
    TAX_DEDUCTIONS1(TaxDeductionsType1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_DEDUCTIONS1)),
    TAX_DEDUCTIONS2(TaxDeductionsType2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_DEDUCTIONS2)),
    TAX_NORM1(TaxNormType1.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_NORM1)),
    TAX_NORM2(TaxNormType2.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_NORM2)),
    TAX_NORM3(TaxNormType3.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_NORM3)),
    TAX_NORM4(TaxNormType4.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_NORM4)),
    TAX_NORM5(TaxNormType5.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_NORM5)),
    LAND_TAX_EXEMPTION(LandTaxExemption.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_LAND_TAX_EXEMPTION)),
    STUFF_TAX_EXEMPTION(StuffTaxExemption.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_STUFF_TAX_EXEMPTION)),
    LAND(Land.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_LAND)),
    TAXABLE_TYPE_CODE(TaxableTypeCode.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAXABLE_TYPE_CODE)),
    /**
     * WORKING_DAY stores DaySprav.class, so the constant, class and key names all differ here;
     * search for usages by the class literal as well as by the constant name.
     */
    WORKING_DAY(DaySprav.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_WORKING_DAY)),
    CHARGE_TYPE(PaymentType.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CHARGE_TYPE)),
    /**
     * From here several keys differ from constant names; REG_ACCOUNTING reads
     * LIST_GUIDE_REGISTRATION_TYPE and the next constant reads LIST_GUIDE_NON_REZIDENT, so
     * renaming a constant does not change which title it gets.
     */
    REG_ACCOUNTING(RegType.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_REGISTRATION_TYPE)),
    NON_RESIDENT(RegModeFeature.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_NON_REZIDENT)),
    SPECIAL_TAX_TREATMENT(SpecTaxMode.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SPECIAL_TAX_TREATMENT)),
    OKED(OkedFull.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OKED)),
    EE_DIMENSION(EnterpriseSize.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_ENTERPRISE_DIMENSION)),
    BZ_DIMENSION(BusinessSize.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_BUSINESS_DIMENSION)),
    BZ_FORM(LegalForm.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_BUSINESS_FORM)),
    /**
     * UO, like ATNK, also appears in UOSyncGuideEnum with the same entity class, but there its
     * title is a literal, so the two constants can show different labels for one entity type.
     */
    UO(Depute.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_UO)),
    /**
     * TN_VED (GoodsNomenclature) and the later TNVED (TNVED class) differ only by the underscore,
     * yet they are separate constants with separate classes and keys; valueOf is exact, so the two
     * strings resolve to different guides.
     */
    TN_VED(GoodsNomenclature.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TN_VED)),
    POST(Post.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_POST)),
    SUBDIVISION(Subdivision.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SUBDIVISION)),
    CITIZENSHIP(Citizenship.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CITIZENSHIP)),
    DEBT_PERIOD(DebtPeriod.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_DEBT_PERIOD)),
    TAX_VALUE(TaxValue.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TAX_VALUE)),
    OKCM(OKCM.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OKCM)),
    UNIT(Unit.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_UNIT_METROLOGY)),
    RAW_MAT_PROVIDER(RawMaterialSupplier.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_RAW_MATERIAL_PROVIDER)),
    /**
     * The key spelling differs from the constant name, so valueOf needs PROFIR_KIND exactly as
     * written.
     */
    PROFIR_KIND(ProfitKind.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_PROFIT_KIND)),
    SERVICE_KIND(ServiceKind.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SERVICE_KIND)),
    MINERALS(Mineral.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_MINERAL)),
    /**
     * This constant reads LIST_GUIDE_INTERNAL_CONVENTIONS_KIND, another case where the key does
     * not follow the constant name.
     */
    INTERNAT_CONVENTIONS_KIND(InternatConventionsKind.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INTERNAL_CONVENTIONS_KIND)),
    PROPERTY_KIND(PropertyKind.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_PROPERTY_KIND)),
    PROVIDER_STATUS(ProviderStatus.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_PROVIDER_STATUS)),
    INVOICE_KIND(InvoiceKind.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_INVOICE_KIND)),
    CIRCULATION_TYPE(CirculationType.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CIRCULATION_TYPE)),
    DOCUMENT_TYPE_CODE(DocumentTypeCode.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_DOCUMENT_TYPE_CODE)),
    TNVED(TNVED.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_TNVED)),
    NGNI(NGNI.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_NGNI)),
    OKEI(OKEI.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OKEI)),
    OKSM(OKSM.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OKSM)),
    OKV(OKV.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_OKV)),
    SOUN(SOUN.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SOUN)),
    SPPUNO(SPPUNO.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_SPPUNO)),
    PVVD(PVVD.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_PVVD)),
    /**
     * FATCA, FATCAUR and FATCAPAYCODE all pass Fatca.class and differ only in their title keys, so
     * getDataClazz cannot tell them apart, and any map keyed by class would keep one entry for all
     * three; tell them apart by name() or ordinal().
     */
    FATCA(Fatca.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_FATCA)),
    FATCAUR(Fatca.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_FATCA_UR)),
    FATCAPAYCODE(Fatca.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_FATCA_PAYCODE)),
    /**
     * Unlike the FATCA group, CRSUR and CRSPAYCODE each map to their own class, CrsUr and
     * CrsPaycode.
     */
    CRSUR(CrsUr.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CRSUR)),
    /**
     * The comma before the semicolon is legal Java and adds no constant; put new constants after
     * this one and before the semicolon to keep existing ordinals.
     */
    CRSPAYCODE(CrsPaycode.class, CommonBundleHolder.getMessage(AppKeyHolder.LIST_GUIDE_CRSPAYCODE)),;

    /**
     * Declared Class<?> because the constants hold unrelated entity types; only the constructor
     * assigns it, though the field is not final.
     */
    private Class<?> dataClazz;
    /**
     * Holds the text resolved once at class initialization; a later change to what getMessage
     * would return does not reach it.
     */
    private String title;

    <T> NPSyncGuideEnum(Class<T> dataClazz, String title) {
        // The type parameter T only binds the argument to some Class; the value is stored without
        // it, so callers get no compile-time link between a constant and its entity type.
        this.dataClazz = dataClazz;
        this.title = title;
    }

    /**
     * Returns Class<?> where the interface declares a raw Class, which Java accepts as a
     * compatible override; callers going through SyncGuideEnum receive the raw type.
     */
    @Override
    public Class<?> getDataClazz() {
        // Never null for any constant here, since each one passes a class literal.
        return dataClazz;
    }

    @Override
    public String getTitle() {
        // Never queries CommonBundleHolder again; repeated calls return the same String instance.
        return title;
    }

}
