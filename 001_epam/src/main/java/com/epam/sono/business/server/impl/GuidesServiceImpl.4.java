package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.AuthArea;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.DebtPeriod;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.DocumentTypeCode;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.ExcludedForms;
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
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Query;

/**
 * Serves guide records in two tiers. Classes with a GuideResolver are handled generically. The
 * rest are dispatched by hand to their own named queries, matching on exact class first and then
 * on guide families told apart by discriminator.
 */
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {
    /**
     * Keyed by exact class. A lookup with a subclass of a registered guide finds nothing and falls
     * through to the branches below.
     */
    private static final Map<Class, GuideResolver> resolvers;

    /**
     * getResultList returns a raw List. The suppression covers its unchecked conversion to List<?
     * extends Guide>.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public List<? extends Guide> getChangedGuideRecords(Class<? extends Guide> guideClass, Date fromSonoChangeDate,
                                                        Date toSonoChangeDate) {
        // Простые справочники
        GuideResolver resolver = resolvers.get(guideClass);
        // A resolver always wins. Registering a class here makes any custom branch for it below
        // unreachable.
        if (resolver != null) {
            return resolver.getChangedGuideRecords(getEntityManager(), fromSonoChangeDate, toSonoChangeDate);
        }
        // Справочники с кастомными запросами
        if (guideClass.equals(BusinessSize.class)) {
            // Dates go into the query as epoch milliseconds via getTime(), so sonoChangeDate is
            // compared as a number. Every branch dereferences fromSonoChangeDate, so it must not
            // be null or getTime() throws NullPointerException. toSonoChangeDate is ignored here
            // and in every branch except AuthArea.
            return getEntityManager()
                    .createNamedQuery("BusinessSize.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Citizenship.class)) {
            return getEntityManager()
                    .createNamedQuery("Citizenship.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(CurrencyRate.class)) {
            return getEntityManager()
                    .createNamedQuery("CurrencyRate.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(CurrencyType.class)) {
            return getEntityManager()
                    .createNamedQuery("CurrencyType.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(DaySprav.class)) {
            return getEntityManager()
                    .createNamedQuery("DaySprav.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(DebtPeriod.class)) {
            return getEntityManager()
                    .createNamedQuery("DebtPeriod.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Depute.class)) {
            return getEntityManager()
                    .createNamedQuery("Depute.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(EnterpriseSize.class)) {
            return getEntityManager()
                    .createNamedQuery("EnterpriseSize.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(GoodsNomenclature.class)) {
            // The query name is not the class name, so renaming the class or the query needs both
            // sides kept in step.
            return getEntityManager()
                    .createNamedQuery("GoodsNomencOfForeingEcRelations.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(ExcludedForms.class)) {
            return getEntityManager()
                    .createNamedQuery("ExcludedForms.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(LegalForm.class)) {
            return getEntityManager()
                    .createNamedQuery("LegalForm.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(MRPRef.class)) {
            return getEntityManager()
                    .createNamedQuery("MRPRef.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(OKCM.class)) {
            return getEntityManager()
                    .createNamedQuery("OKCM.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(OkedFull.class)) {
            return getEntityManager()
                    .createNamedQuery("OKEDFull.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(PaymentType.class)) {
            return getEntityManager()
                    .createNamedQuery("PaymentType.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Post.class)) {
            return getEntityManager()
                    .createNamedQuery("Post.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(RawMaterialSupplier.class)) {
            return getEntityManager()
                    .createNamedQuery("RawMaterialSupplier.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(RegModeFeature.class)) {
            return getEntityManager()
                    .createNamedQuery("RegModeFeatures.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(RegType.class)) {
            return getEntityManager()
                    .createNamedQuery("RegType.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(SpecTaxMode.class)) {
            return getEntityManager()
                    .createNamedQuery("SpecTaxMode.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Subdivision.class)) {
            return getEntityManager()
                    .createNamedQuery("Subdivision.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Tax.class)) {
            return getEntityManager()
                    .createNamedQuery("Tax.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(TaxOrg.class)) {
            return getEntityManager()
                    .createNamedQuery("TaxOrg.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(TaxValue.class)) {
            return getEntityManager()
                    .createNamedQuery("TaxValue.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Unit.class)) {
            return getEntityManager()
                    .createNamedQuery("Unit.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(ProfitKind.class)) {
            return getEntityManager()
                    .createNamedQuery("ProfitKind.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(ServiceKind.class)) {
            return getEntityManager()
                    .createNamedQuery("ServiceKind.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Mineral.class)) {
            return getEntityManager()
                    .createNamedQuery("Mineral.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        // AuthArea is the only guide that honours toSonoChangeDate. A null upper bound falls back
        // to the open-ended findLater query, with the same meaning as in the other branches.
        if (guideClass.equals(AuthArea.class)) {
            if (toSonoChangeDate != null) {
                return getEntityManager()
                        .createNamedQuery("AuthArea.findBetween")
                        .setParameter("fromDate", fromSonoChangeDate.getTime())
                        .setParameter("toDate", toSonoChangeDate.getTime())
                        .getResultList();
            } else {
                return getEntityManager()
                        .createNamedQuery("AuthArea.findLater")
                        .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                        .getResultList();
            }
        }
        if (guideClass.equals(InternatConventionsKind.class)) {
            return getEntityManager()
                    .createNamedQuery("InternatConventionsKind.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(PropertyKind.class)) {
            return getEntityManager()
                    .createNamedQuery("PropertyKind.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(ProviderStatus.class)) {
            return getEntityManager()
                    .createNamedQuery("ProviderStatus.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(InvoiceKind.class)) {
            return getEntityManager()
                    .createNamedQuery("InvoiceKind.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(NGNI.class)) {
            return getEntityManager()
                    .createNamedQuery("NGNI.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(OKEI.class)) {
            return getEntityManager()
                    .createNamedQuery("OKEI.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(OKSM.class)) {
            return getEntityManager()
                    .createNamedQuery("OKSM.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(OKV.class)) {
            return getEntityManager()
                    .createNamedQuery("OKV.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(SOUN.class)) {
            return getEntityManager()
                    .createNamedQuery("SOUN.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(SPPUNO.class)) {
            return getEntityManager()
                    .createNamedQuery("SPPUNO.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(PVVD.class)) {
            return getEntityManager()
                    .createNamedQuery("PVVD.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(SPOZ.class)) {
            return getEntityManager()
                    .createNamedQuery("SPOZ.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(MSU.class)) {
            return getEntityManager()
                    .createNamedQuery("MSU.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(IncomeAdjustment.class)) {
            return getEntityManager()
                    .createNamedQuery("IncomeAdjustment.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(IndividualStatuses.class)) {
            return getEntityManager()
                    .createNamedQuery("IndividualStatuses.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(IncomeSGD.class)) {
            return getEntityManager()
                    .createNamedQuery("IncomeSGD.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(KPN_Reduction.class)) {
            return getEntityManager()
                    .createNamedQuery("KPN_Reduction.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Activities.class)) {
            return getEntityManager()
                    .createNamedQuery("Activities.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(AdjustmentSGD.class)) {
            return getEntityManager()
                    .createNamedQuery("AdjustmentSGD.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if (guideClass.equals(Services.class)) {
            return getEntityManager()
                    .createNamedQuery("Services.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(LandTaxExemption.class)) {
            return getEntityManager()
                    .createNamedQuery("LAND_TAX_EXEMPTION.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(StuffTaxExemption.class)) {
            return getEntityManager()
                    .createNamedQuery("STUFF_TAX_EXEMPTION.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }
        if (guideClass.equals(Land.class)) {
            return getEntityManager()
                    .createNamedQuery("LAND.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if (guideClass.equals(TaxableTypeCode.class)) {
            return getEntityManager()
                    .createNamedQuery("TTCODE.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if (guideClass.equals(CirculationType.class)) {
            return getEntityManager()
                    .createNamedQuery("CT.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if (guideClass.equals(DocumentTypeCode.class)) {
            return getEntityManager()
                    .createNamedQuery("DTC.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if(guideClass.equals(ReasonsFormReport.class)){
            return getEntityManager()
                    .createNamedQuery("reasonsFormReport.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if(guideClass.equals(GovOrg.class)){
            return getEntityManager()
                    .createNamedQuery("govOrg.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        if(guideClass.equals(CaKgdEmployee.class)){
            return getEntityManager()
                    .createNamedQuery("caKgdStaff.findLater")
                    .setParameter("sonoChangeDate", fromSonoChangeDate.getTime())
                    .getResultList();
        }

        // Matches subclasses as well as the class itself, because a family of guide classes shares
        // one TAX_NORM query and is told apart by the "type" parameter. The requested class must
        // carry @DiscriminatorValue. Without it getAnnotation returns null and .value() throws
        // NullPointerException. These subtype checks come after every exact-class check, so a
        // class already matched by equals above never reaches them.
        if (TaxNorm.class.isAssignableFrom(guideClass)) {
            // The discriminator value of the requested class becomes the query's "type" filter, so
            // only rows of that subclass come back and not those of its siblings.
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("TAX_NORM.findLater", parameters);
        }
        // Same pattern as the TaxNorm branch: a subtype match, a required @DiscriminatorValue, and
        // a query shared across the family and filtered by "type".
        if (TaxDeductions.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("TaxDeductions.findLater", parameters);
        }
        if (IncomeSellingProperty.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("IncomeSellingProperty.findLater", parameters);
        }
        if (Other_expenses.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("Other_expenses.findLater", parameters);
        }
        if (CarryForwardLosses.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("CarryForwardLosses.findLater", parameters);
        }
        if (ReductionTaxableIncome.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("ReductionTaxableIncome.findLater", parameters);
        }
        // An unhandled class yields null, not an empty list. Callers must tell "guide not
        // supported" apart from "no changes since fromSonoChangeDate".
        return null;
    }

    /**
     * Returns the newest change time stored for a guide. It returns null when the class has no
     * resolver and no query below, or when the query itself yields null.
     */
    @Override
    public Date getMaxSonoChangeDateGuide(Class<? extends Guide> guideClass) {

        // Простые справочники
        GuideResolver resolver = resolvers.get(guideClass);
        if (resolver != null) {
            return resolver.getMaxSonoChangeDateGuide(getEntityManager());
        }

        // Справочники с кастомными запросами
        Long result = null;
        if (guideClass.equals(NGNI.class)) {
            // The named query must return a Long of epoch milliseconds. Any other type, such as
            // Integer or a Date, fails this cast with ClassCastException.
            result = (Long) getNamedQuerySingleResult("NGNI.maxSonoChangeDate");
        }
        if (guideClass.equals(OKEI.class)) {
            result = (Long) getNamedQuerySingleResult("OKEI.maxSonoChangeDate");
        }
        if (guideClass.equals(OKSM.class)) {
            result = (Long) getNamedQuerySingleResult("OKSM.maxSonoChangeDate");
        }
        if (guideClass.equals(OKV.class)) {
            result = (Long) getNamedQuerySingleResult("OKV.maxSonoChangeDate");
        }
        if (guideClass.equals(SOUN.class)) {
            result = (Long) getNamedQuerySingleResult("SOUN.maxSonoChangeDate");
        }
        if (guideClass.equals(SPPUNO.class)) {
            result = (Long) getNamedQuerySingleResult("SPPUNO.maxSonoChangeDate");
        }
        if (guideClass.equals(PVVD.class)) {
            result = (Long) getNamedQuerySingleResult("PVVD.maxSonoChangeDate");
        }
        if (guideClass.equals(SPOZ.class)) {
            result = (Long) getNamedQuerySingleResult("SPOZ.maxSonoChangeDate");
        }
        if (guideClass.equals(ReasonsFormReport.class)) {
            result = (Long) getNamedQuerySingleResult("reasonsFormReport.maxSonoChangeDate");
        }
        if (guideClass.equals(GovOrg.class)) {
            result = (Long) getNamedQuerySingleResult("govOrg.maxSonoChangeDate");
        }
        if (guideClass.equals(CaKgdEmployee.class)) {
            result = (Long) getNamedQuerySingleResult("caKgdStaff.maxSonoChangeDate");
        }

        // For example, a result of 86400000L becomes the Date one day after the epoch. MAX over
        // zero rows is null in JPQL, and that case also ends in the null return.
        if (result != null) {
            return new Date(result);
        } else {
            return null;
        }
    }

    @Override
    public Guide getGuideRecord(Class<? extends Guide> guideClass, long pk) {
        return findEntity(guideClass, pk);
    }

    @Override
    public Depute getAuthOrgByEmployeeIin(String iin) {
        Query query = getEntityManager()
                .createNamedQuery("Depute.findByEmployeeIin")
                .setParameter("iin", iin);
        // getSingleResult throws NoResultException when no Depute matches the IIN and
        // NonUniqueResultException when several do. It never returns null for a missing row.
        return (Depute) query.getSingleResult();
    }

    @Override
    public Long saveGuideRecord(Guide entity, String username, boolean hasLog) {
        // Checked before fillInDate and persistEntity, so a caller without this permission changes
        // nothing.
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);

        // Runs before persisting so that whatever it sets is part of the stored state.
        fillInDate(entity);
        persistEntity(entity);
        // Logging is chosen per call. With hasLog false, no change record is written for this
        // save.
        if (hasLog)
            saveLogGuideChangeElementInfo(username, entity.getClass().getSimpleName(), "save " + entity.getId());
        // This id comes from the same entity as the one in the log entry, so both always name the
        // same record.
        return entity.getId();
    }

}
