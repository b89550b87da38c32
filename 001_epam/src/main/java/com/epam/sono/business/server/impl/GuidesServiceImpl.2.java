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
import com.epam.sono.business.util.logging.Logger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorValue;

/**
 * Serves read access to guide reference tables through the entity manager and query helpers of its
 * parent service.
 */
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {

    private static final Logger LOGGER = Logger.getLogger(GuidesServiceImpl.class);

    /**
     * Keyed by concrete guide class; a class present here never reaches the query branches of
     * getActiveGuideRecords.
     */
    private static final Map<Class, GuideResolver> resolvers;

    /**
     * Returns the active records of the given guide class, using a registered resolver
     * when there is one, otherwise a query by class; null for an unsupported class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends Guide> getActiveGuideRecords(Class<? extends Guide> clazz) {
        // Lookup is by exact class, so a registered resolver wins over every branch below, and a
        // subclass of a registered class is not matched by it.
        GuideResolver resolver = resolvers.get(clazz);
        if (resolver != null) {
            // The resolver receives the entity manager of this service, so its query runs in the
            // same persistence context as the findEntities calls below.
            return resolver.getActiveGuideRecords(getEntityManager());
        }
        // Exact-class branches use equals, so a subclass of any class listed here falls through to
        // the inheritance checks or to the unsupported case. Each branch returns only rows whose
        // inactiveFlag is FALSE.
        if (clazz.equals(BusinessSize.class)) {
            return findEntities(BusinessSize.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CurrencyRate.class)) {
            return findEntities(CurrencyRate.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CurrencyType.class)) {
            return findEntities(CurrencyType.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(DaySprav.class)) {
            return findEntities(DaySprav.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Depute.class)) {
            return findEntities(Depute.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(EnterpriseSize.class)) {
            return findEntities(EnterpriseSize.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(GoodsNomenclature.class)) {
            return findEntities(GoodsNomenclature.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(LegalForm.class)) {
            return findEntities(LegalForm.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(MRPRef.class)) {
            return findEntities(MRPRef.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(OkedFull.class)) {
            return findEntities(OkedFull.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(PaymentType.class)) {
            return findEntities(PaymentType.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Post.class)) {
            return findEntities(Post.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(RawMaterialSupplier.class)) {
            return findEntities(RawMaterialSupplier.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(RegModeFeature.class)) {
            return findEntities(RegModeFeature.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(RegType.class)) {
            return findEntities(RegType.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(SpecTaxMode.class)) {
            return findEntities(SpecTaxMode.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Subdivision.class)) {
            return findEntities(Subdivision.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Tax.class)) {
            return findEntities(Tax.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(TaxOrg.class)) {
            return findEntities(TaxOrg.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Unit.class)) {
            return findEntities(Unit.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(OKCM.class)) {
            return findEntities(OKCM.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(DebtPeriod.class)) {
            return findEntities(DebtPeriod.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Citizenship.class)) {
            return findEntities(Citizenship.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(TaxValue.class)) {
            return findEntities(TaxValue.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(ProfitKind.class)) {
            return findEntities(ProfitKind.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(ServiceKind.class)) {
            return findEntities(ServiceKind.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Mineral.class)) {
            return findEntities(Mineral.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(InternatConventionsKind.class)) {
            return findEntities(InternatConventionsKind.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(PropertyKind.class)) {
            return findEntities(PropertyKind.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(ProviderStatus.class)) {
            return findEntities(ProviderStatus.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(InvoiceKind.class)) {
            return findEntities(InvoiceKind.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(NGNI.class)) {
            return findEntities(NGNI.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(OKEI.class)) {
            return findEntities(OKEI.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(OKSM.class)) {
            return findEntities(OKSM.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(OKV.class)) {
            return findEntities(OKV.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(SOUN.class)) {
            return findEntities(SOUN.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(SPPUNO.class)) {
            return findEntities(SPPUNO.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(PVVD.class)) {
            return findEntities(PVVD.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Fatca.class)) {
            return findEntities(Fatca.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(FatcaUr.class)) {
            return findEntities(FatcaUr.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(FatcaPaycode.class)) {
            return findEntities(FatcaPaycode.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CrsUr.class)) {
            return findEntities(CrsUr.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CrsPaycode.class)) {
            return findEntities(CrsPaycode.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(SPOZ.class)) {
            return findEntities(SPOZ.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(MSU.class)) {
            return findEntities(MSU.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(IncomeSGD.class)) {
            return findEntities(IncomeSGD.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(KPN_Reduction.class)) {
            return findEntities(KPN_Reduction.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Activities.class)) {
            return findEntities(Activities.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(AdjustmentSGD.class)) {
            return findEntities(AdjustmentSGD.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(IncomeAdjustment.class)) {
            return findEntities(IncomeAdjustment.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(IndividualStatuses.class)) {
            return findEntities(IndividualStatuses.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Services.class)) {
            return findEntities(Services.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(LandTaxExemption.class)) {
            return findEntities(LandTaxExemption.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(StuffTaxExemption.class)) {
            return findEntities(StuffTaxExemption.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(Land.class)) {
            return findEntities(Land.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(TaxableTypeCode.class)) {
            return findEntities(TaxableTypeCode.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CirculationType.class)) {
            return findEntities(CirculationType.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(DocumentTypeCode.class)) {
            return findEntities(DocumentTypeCode.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(ReasonsFormReport.class)) {
            return findEntities(ReasonsFormReport.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(GovOrg.class)) {
            return findEntities(GovOrg.class, "inactiveFlag", Boolean.FALSE);
        }
        if (clazz.equals(CaKgdEmployee.class)) {
            return findEntities(CaKgdEmployee.class, "inactiveFlag", Boolean.FALSE);
        }
        // TaxNorm itself is matched exactly here, so it needs no discriminator and returns active
        // rows of all its subtypes together.
        if (clazz.equals(TaxNorm.class)) {
            return findEntities(TaxNorm.class, "inactiveFlag", Boolean.FALSE);
        }
        // Subclasses share their base table and are filtered by their discriminator value
        if (TaxNorm.class.isAssignableFrom(clazz)) {
            // Each class reaching this branch must carry @DiscriminatorValue; getAnnotation
            // returns null when it is absent, and the value() call then throws
            // NullPointerException.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            // A fresh map per call keeps the parameter sets of concurrent requests apart.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            // Autoboxed false equals Boolean.FALSE, so these filters match the same rows as the
            // exact-class branches.
            parameters.put("inactiveFlag", false);
            // The query always targets the base entity, so the returned elements are typed as the
            // base class; the "type" entry limits them to rows of the requested subclass. For
            // example, a subclass annotated @DiscriminatorValue("A") queries with type = "A" and
            // inactiveFlag = false.
            return findEntities(TaxNorm.class, parameters);
        }
        // No exact-class test exists for TaxDeductions or the bases below, so passing the base
        // class itself also lands in its branch and needs its own @DiscriminatorValue.
        if (TaxDeductions.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(TaxDeductions.class, parameters);
        }
        // Same discriminator filtering as for TaxNorm; the first matching base in this sequence
        // decides which table is queried.
        if (IncomeSellingProperty.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(IncomeSellingProperty.class, parameters);
        }
        if (Other_expenses.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(Other_expenses.class, parameters);
        }
        if (CarryForwardLosses.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(CarryForwardLosses.class, parameters);
        }
        if (ReductionTaxableIncome.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(ReductionTaxableIncome.class, parameters);
        }
        // Reached only when neither a resolver nor any branch matched the class.
        LOGGER.error("getActiveGuideRecords({}).UNSUPPORTED CLASS", new Object[]{clazz});
        // Callers get null rather than an empty list for an unsupported class, so they must tell
        // "unsupported" apart from "no active records".
        return null;
    }

}
