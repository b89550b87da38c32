package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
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
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.guides.Fatca;
import com.epam.sono.business.entity.guides.FatcaPaycode;
import com.epam.sono.business.entity.guides.FatcaUr;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.IncomeSellingProperty;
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
import com.epam.sono.business.entity.guides.Other_expenses;
import com.epam.sono.business.entity.guides.PVVD;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ProfitKind;
import com.epam.sono.business.entity.guides.PropertyKind;
import com.epam.sono.business.entity.guides.ProviderStatus;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.ReductionTaxableIncome;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.ServiceKind;
import com.epam.sono.business.entity.guides.Services;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.StuffTaxExemption;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.entity.guides.TaxNorm;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxValue;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.guide.GuideResolver;
import com.epam.sono.business.server.impl.guide.TNVEDGuideResolver;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorValue;

public class GuidesServiceImpl extends AbstractLogGuideChangeElementService
        implements GuidesService {
    /**
     * Logger for GuidesServiceImpl class.
     */
    private static final Logger LOGGER = Logger.getLogger(GuidesServiceImpl.class);

    /**
     * Unmodifiable resolver registry keyed by supported class.
     */
    private static final Map<Class, GuideResolver> resolvers;

    private String loggerString;

    static {
        // Resolvers are built once, during class initialization. Each one is keyed by its
        // getSupportedClass(), so adding a resolver here replaces any named-query branch for that
        // class.
        List<GuideResolver> list = new ArrayList<GuideResolver>() {
            {
                add(new TNVEDGuideResolver());
                // register new resolver here
            }
        };

        Map<Class, GuideResolver> map = new HashMap<Class, GuideResolver>() {
            {
                for(GuideResolver resolver: list) {
                    // If two resolvers report the same supported class, the later one in the list
                    // overwrites the earlier one.
                    put(resolver.getSupportedClass(), resolver);
                }
            }
        };

        // The registry is read-only after the static block, so resolvers cannot be added or
        // replaced at runtime.
        resolvers = Collections.unmodifiableMap(map);
    }

    /**
     * Returns every record of the given guide class. A resolver registered for the exact class
     * wins over the named-query branches below. Guides in the exact-match chain are found only by
     * their own class, not a subclass. A null class throws NullPointerException at the first
     * equals call. An unsupported class yields null, not an empty list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<? extends Guide> getGuideRecords(Class<? extends Guide> clazz) {
        // This lookup is by exact class only; a subclass of a supported class falls through to the
        // named-query chain.
        GuideResolver resolver = resolvers.get(clazz);
        if(resolver != null) {
            // The resolver does its own querying with the shared entity manager; the named queries
            // below are skipped for this class.
            return resolver.getGuideRecords(getEntityManager());
        }

        // Each guide class is mapped to its named query
        if (clazz.equals(BusinessSize.class)) {
            return getNamedQueryResultList("BusinessSize.findAll");
        } else if (clazz.equals(CurrencyRate.class)) {
            return getNamedQueryResultList("CurrencyRate.findAll");
        } else if (clazz.equals(CurrencyType.class)) {
            return getNamedQueryResultList("CurrencyType.findAll");
        } else if (clazz.equals(DaySprav.class)) {
            return getNamedQueryResultList("DaySprav.findAll");
        } else if (clazz.equals(Depute.class)) {
            return getNamedQueryResultList("Depute.findAll");
        } else if (clazz.equals(EnterpriseSize.class)) {
            return getNamedQueryResultList("EnterpriseSize.findAll");
        } else if (clazz.equals(GoodsNomenclature.class)) {
            // Query names do not always follow the class name. Each string must match the name
            // under which the named query is declared.
            return getNamedQueryResultList("GoodsNomencOfForeingEcRelations.findAll");
        } else if (clazz.equals(ExcludedForms.class)) {
            return getNamedQueryResultList("ExcludedForms.findAll");
        } else if (clazz.equals(LegalForm.class)) {
            return getNamedQueryResultList("LegalForm.findAll");
        } else if (clazz.equals(MRPRef.class)) {
            return getNamedQueryResultList("MRPRef.findAll");
        } else if (clazz.equals(OkedFull.class)) {
            return getNamedQueryResultList("OKEDFull.findAll");
        } else if (clazz.equals(PaymentType.class)) {
            return getNamedQueryResultList("PaymentType.findAll");
        } else if (clazz.equals(Post.class)) {
            return getNamedQueryResultList("Post.findAll");
        } else if (clazz.equals(RawMaterialSupplier.class)) {
            return getNamedQueryResultList("RawMaterialSupplier.findAll");
        } else if (clazz.equals(RegModeFeature.class)) {
            return getNamedQueryResultList("RegModeFeatures.findAll");
        } else if (clazz.equals(RegType.class)) {
            return getNamedQueryResultList("RegType.findAll");
        } else if (clazz.equals(SpecTaxMode.class)) {
            return getNamedQueryResultList("SpecTaxMode.findAll");
        } else if (clazz.equals(Subdivision.class)) {
            return getNamedQueryResultList("Subdivision.findAll");
        } else if (clazz.equals(Tax.class)) {
            return getNamedQueryResultList("Tax.findAll");
        } else if (clazz.equals(TaxOrg.class)) {
            return getNamedQueryResultList("TaxOrg.findAll");
        } else if (clazz.equals(Unit.class)) {
            return getNamedQueryResultList("Unit.findAll");
        } else if (clazz.equals(OKCM.class)) {
            return getNamedQueryResultList("OKCM.findAll");
        } else if (clazz.equals(DebtPeriod.class)) {
            return getNamedQueryResultList("DebtPeriod.findAll");
        } else if (clazz.equals(Citizenship.class)) {
            return getNamedQueryResultList("Citizenship.findAll");
        } else if (clazz.equals(TaxValue.class)) {
            return getNamedQueryResultList("TaxValue.findAll");
        } else if (clazz.equals(ProfitKind.class)) {
            return getNamedQueryResultList("ProfitKind.findAll");
        } else if (clazz.equals(ServiceKind.class)) {
            return getNamedQueryResultList("ServiceKind.findAll");
        } else if (clazz.equals(Mineral.class)) {
            return getNamedQueryResultList("Mineral.findAll");
        } else if (clazz.equals(InternatConventionsKind.class)) {
            return getNamedQueryResultList("InternatConventionsKind.findAll");
        } else if (clazz.equals(PropertyKind.class)) {
            return getNamedQueryResultList("PropertyKind.findAll");
        } else if (clazz.equals(ProviderStatus.class)) {
            return getNamedQueryResultList("ProviderStatus.findAll");
        } else if (clazz.equals(InvoiceKind.class)) {
            return getNamedQueryResultList("InvoiceKind.findAll");
        } else if (clazz.equals(NGNI.class)) {
            return getNamedQueryResultList("NGNI.findAll");
        } else if (clazz.equals(OKEI.class)) {
            return getNamedQueryResultList("OKEI.findAll");
        } else if (clazz.equals(OKSM.class)) {
            return getNamedQueryResultList("OKSM.findAll");
        } else if (clazz.equals(OKV.class)) {
            return getNamedQueryResultList("OKV.findAll");
        } else if (clazz.equals(SOUN.class)) {
            return getNamedQueryResultList("SOUN.findAll");
        } else if (clazz.equals(SPPUNO.class)) {
            return getNamedQueryResultList("SPPUNO.findAll");
        } else if (clazz.equals(PVVD.class)) {
            return getNamedQueryResultList("PVVD.findAll");
        } else if (clazz.equals(Fatca.class)) {
            // Fatca, FatcaUr and FatcaPaycode share the FATCA prefix but use three distinct
            // queries.
            return getNamedQueryResultList("FATCA.findAll");
        } else if (clazz.equals(FatcaUr.class)) {
            return getNamedQueryResultList("FATCA.findAllUr");
        } else if (clazz.equals(FatcaPaycode.class)) {
            return getNamedQueryResultList("FATCA.findPaycode");
        } else if (clazz.equals(CrsUr.class)) {
            return getNamedQueryResultList("CRSUR.findAll");
        } else if (clazz.equals(CrsPaycode.class)) {
            return getNamedQueryResultList("CRSPAYCODE.findAll");
        } else if (clazz.equals(SPOZ.class)) {
            return getNamedQueryResultList("SPOZ.findAll");
        } else if (clazz.equals(MSU.class)) {
            return getNamedQueryResultList("MSU.findAll");
        } else if (clazz.equals(IncomeAdjustment.class)) {
            return getNamedQueryResultList("IncomeAdjustment.findAll");
        } else if (clazz.equals(IndividualStatuses.class)) {
            return getNamedQueryResultList("IndividualStatuses.findAll");
            } else if (clazz.equals(IncomeSGD.class)) {
            return getNamedQueryResultList("IncomeSGD.findAll");
            } else if (clazz.equals(KPN_Reduction.class)) {
            return getNamedQueryResultList("KPN_Reduction.findAll");
            } else if (clazz.equals(Activities.class)) {
            return getNamedQueryResultList("Activities.findAll");
            } else if (clazz.equals(AdjustmentSGD.class)) {
            return getNamedQueryResultList("AdjustmentSGD.findAll");
            } else if (clazz.equals(Services.class)) {
            return getNamedQueryResultList("Services.findAll");
        } else if (clazz.equals(LandTaxExemption.class)) {
            return getNamedQueryResultList("LAND_TAX_EXEMPTION.findAll");
        } else if (clazz.equals(StuffTaxExemption.class)) {
            return getNamedQueryResultList("STUFF_TAX_EXEMPTION.findAll");
        } else if (clazz.equals(Land.class)) {
            return getNamedQueryResultList("LAND.findAll");
        } else if (clazz.equals(TaxableTypeCode.class)) {
            return getNamedQueryResultList("TTCODE.findAll");
        } else if (clazz.equals(CirculationType.class)) {
            return getNamedQueryResultList("CT.findAll");
        } else if (clazz.equals(DocumentTypeCode.class)) {
            return getNamedQueryResultList("DTC.findAll");
        } else if (clazz.equals(ReasonsFormReport.class)) {
            return getNamedQueryResultList("reasonsFormReport.findAll");
        } else if (clazz.equals(GovOrg.class)) {
            return getNamedQueryResultList("govOrg.findAll");
        } else if (clazz.equals(CaKgdEmployee.class)) {
            return getNamedQueryResultList("caKgdStaff.findAll");
        } else if (TaxNorm.class.isAssignableFrom(clazz)) {
            // The class must carry @DiscriminatorValue; otherwise getAnnotation returns null and
            // this line throws NullPointerException. That includes the root class itself when it
            // has no such annotation.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            // The discriminator value is passed as the "type" parameter. This lets one query serve
            // every subclass of the hierarchy, returning only rows of the requested kind.
            parameters.put("type", type);
            return getNamedQueryResultList("TAX_NORM.findAll", parameters);
        } else if (TaxDeductions.class.isAssignableFrom(clazz)) {
            // Same discriminator rule as the TaxNorm branch; the class needs @DiscriminatorValue.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("TaxDeductions.findAll", parameters);
        } else if (IncomeSellingProperty.class.isAssignableFrom(clazz)) {
            // Same discriminator rule as the TaxNorm branch; the class needs @DiscriminatorValue.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("IncomeSellingProperty.findAll", parameters);
        } else if (Other_expenses.class.isAssignableFrom(clazz)) {
            // Same discriminator rule as the TaxNorm branch; the class needs @DiscriminatorValue.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("Other_expenses.findAll", parameters);
        } else if (CarryForwardLosses.class.isAssignableFrom(clazz)) {
            // Same discriminator rule as the TaxNorm branch; the class needs @DiscriminatorValue.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("CarryForwardLosses.findAll", parameters);
        } else if (ReductionTaxableIncome.class.isAssignableFrom(clazz)) {
            // Same discriminator rule as the TaxNorm branch; the class needs @DiscriminatorValue.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("ReductionTaxableIncome.findAll", parameters);
        } else {
            // Only a warning is logged; no exception is raised, so the caller learns of the miss
            // only through the null return.
            LOGGER.warn(
                    "getGuideRecords().Unsupported class:{}", new Object[]{clazz});
        }
        // Reached only for an unsupported class, because every other branch returns. Callers must
        // check for null before iterating the result.
        return null;
    }

}
