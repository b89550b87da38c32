/*
 * Serves the many reference tables handled as Guide entities: it lists all, active, inactive or
 * recently changed records of a class, stamps and saves single records, soft-deletes them, imports
 * whole lists, and checks uniqueness and validity-period overlaps before edits. The list and
 * change-date lookups first ask a GuideResolver registered for the exact class, then fall through
 * long chains of class tests that each pick a named query or a findEntities filter; an unsupported
 * class usually ends in null. Edits check the R_GUIDES_EDITING_ONE permission, call fillInDate to
 * set sonoChangeDate and build a text snapshot in the loggerString field, then persist or merge
 * and write a change log. The remaining methods are single-purpose lookups for tax organisations,
 * currencies, submission dates and payer categories, plus notification of guide changes by class
 * name.
 */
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
import com.epam.sono.business.entity.guides.AuthArea;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.util.Date;
import javax.persistence.Query;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import static com.epam.sono.business.util.localization.resources.AppKeyHolder.*;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import javax.persistence.NoResultException;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.ActualGuide;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import java.math.BigDecimal;
import java.util.Comparator;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.guides.AviaEmployer;
import com.epam.sono.business.entity.guides.LargeEmployer;
import com.epam.sono.business.entity.guides.LargeEmployerCh;
import com.epam.sono.business.entity.guides.Mmsb;
import com.epam.sono.business.server.api.subscription.SubscriptionSenderService;
import org.hibernate.Hibernate;
import org.hibernate.SQLQuery;

/**
 * Relies on inherited helpers such as getEntityManager, findEntities, findEntity,
 * getNamedQueryResultList, persistEntity, mergeEntity, assertPermission, getCurrentAccount,
 * getService and saveLogGuideChangeElementInfo. Its one piece of mutable instance state is
 * loggerString, so fillInDate and whoever reads that field must run in sequence on the same
 * instance. The static resolver registry is shared by all instances and cannot change after class
 * initialisation.
 */
@SuppressWarnings("unchecked")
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

    /**
     * Text snapshot of the last record passed to fillInDate, shaped like [label value,label
     * value,...]. saveGuideRecords reads it shortly after calling fillInDate for the same record
     * and hands it to the action journal, so nothing that calls fillInDate may run between those
     * two steps; any such call would replace the text.
     */
    private String loggerString;

    static {
        // Resolvers for guide classes that have their own query logic; each registered class is
        // answered by its resolver before any class chain in the list and change-date methods, and
        // fillInDate also lets it add to the snapshot.
        List<GuideResolver> list = new ArrayList<GuideResolver>() {
            {
                // Each new resolver added here becomes the first choice for its supported class in
                // every method that consults the registry.
                add(new TNVEDGuideResolver());
                // register new resolver here
            }
        };

        // Indexes the resolvers by the class each reports from getSupportedClass.
        Map<Class, GuideResolver> map = new HashMap<Class, GuideResolver>() {
            {
                for(GuideResolver resolver: list) {
                    // If two resolvers report the same class, the later one in the list wins,
                    // because put overwrites the earlier entry.
                    put(resolver.getSupportedClass(), resolver);
                }
            }
        };

        // Read-only view over the map. Keys are exact classes, so a subclass of a supported class
        // gets no resolver from get and goes through the class chains instead.
        resolvers = Collections.unmodifiableMap(map);
    }

    /**
     * Lists every record of the given guide class, active or not. A registered resolver answers
     * first; otherwise the class is tested with equals in the order written, and only when all
     * exact matches fail are the six discriminator-based hierarchies tried with isAssignableFrom.
     * An unsupported class is logged as a warning and gives null, so callers must check for null
     * rather than expect an empty list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<? extends Guide> getGuideRecords(Class<? extends Guide> clazz) {
        // HashMap lookup by exact class; null means no resolver, and the chain below decides.
        GuideResolver resolver = resolvers.get(clazz);
        if(resolver != null) {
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
            // Named query prefixes do not always follow the class name
            // (GoodsNomencOfForeingEcRelations here, and OKEDFull, RegModeFeatures, FATCA, CRSUR,
            // CRSPAYCODE, TTCODE, CT, DTC, the lower-case ones and caKgdStaff below), so renaming
            // a class leaves its query name as it is.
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
            // Fatca, FatcaUr and FatcaPaycode share the FATCA prefix and differ only in the query
            // suffix.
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
            // The two exemption guides and Land use upper-case, underscore-separated query
            // prefixes.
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
            // These three use query prefixes that begin with a lower-case letter.
            return getNamedQueryResultList("reasonsFormReport.findAll");
        } else if (clazz.equals(GovOrg.class)) {
            return getNamedQueryResultList("govOrg.findAll");
        } else if (clazz.equals(CaKgdEmployee.class)) {
            // CaKgdEmployee records come from the caKgdStaff query.
            return getNamedQueryResultList("caKgdStaff.findAll");
        } else if (TaxNorm.class.isAssignableFrom(clazz)) {
            // Reads the @DiscriminatorValue of the requested class. The class must carry that
            // annotation, or getAnnotation returns null and value() throws NullPointerException.
            // The value narrows the query on the shared table to one subtype.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            // The key must match the named query's parameter name, type.
            parameters.put("type", type);
            return getNamedQueryResultList("TAX_NORM.findAll", parameters);
        } else if (TaxDeductions.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("TaxDeductions.findAll", parameters);
        } else if (IncomeSellingProperty.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("IncomeSellingProperty.findAll", parameters);
        } else if (Other_expenses.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("Other_expenses.findAll", parameters);
        } else if (CarryForwardLosses.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("CarryForwardLosses.findAll", parameters);
        } else if (ReductionTaxableIncome.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            return getNamedQueryResultList("ReductionTaxableIncome.findAll", parameters);
        } else {
            // Only the warning runs for an unsupported class; control then leaves the chain and
            // reaches the final return.
            LOGGER.warn(
                    "getGuideRecords().Unsupported class:{}", new Object[]{clazz});
        }
        // Reached only for unsupported classes, because every branch above returns.
        return null;
    }

    /**
     * Returns the active records of the given guide class, using a registered resolver
     * when there is one, otherwise a query by class; null for an unsupported class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends Guide> getActiveGuideRecords(Class<? extends Guide> clazz) {
        // Same exact-class resolver rule as in getGuideRecords; the resolver decides what active
        // means for its own class.
        GuideResolver resolver = resolvers.get(clazz);
        if (resolver != null) {
            return resolver.getActiveGuideRecords(getEntityManager());
        }
        if (clazz.equals(BusinessSize.class)) {
            // Unlike getGuideRecords, active records are found with a single-field filter
            // inactiveFlag = Boolean.FALSE given to findEntities, not with a named query.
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
        if (clazz.equals(ExcludedForms.class)) {
            return findEntities(ExcludedForms.class, "inactiveFlag", Boolean.FALSE);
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
        // This exact TaxNorm test comes before the hierarchy test below, so the base class itself
        // is served by the flag alone and never reaches getAnnotation.
        if (clazz.equals(TaxNorm.class)) {
            return findEntities(TaxNorm.class, "inactiveFlag", Boolean.FALSE);
        }
        // Subclasses share their base table and are filtered by their discriminator value
        if (TaxNorm.class.isAssignableFrom(clazz)) {
            // The subtype's discriminator and the flag form a two-key filter; the search runs on
            // the base entity class, so rows come from the shared table narrowed by type.
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            // Primitive false is autoboxed to Boolean, giving the same value as the Boolean.FALSE
            // used in the single-field branches.
            parameters.put("inactiveFlag", false);
            return findEntities(TaxNorm.class, parameters);
        }
        if (TaxDeductions.class.isAssignableFrom(clazz)) {
            String type = clazz.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("type", type);
            parameters.put("inactiveFlag", false);
            return findEntities(TaxDeductions.class, parameters);
        }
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
        // Logged at error level here, unlike the warning in getGuideRecords; the caller still gets
        // null.
        LOGGER.error("getActiveGuideRecords({}).UNSUPPORTED CLASS", new Object[]{clazz});
        return null;
    }

	/**
	 * Mirror of getActiveGuideRecords with inactiveFlag = TRUE, that is, records marked removed,
	 * such as those removeGuideRecord flags. A registered resolver still answers first for its
	 * exact class.
	 */
	@Override
	public List<? extends Guide> getInActiveGuideRecords(Class<? extends Guide> clazz) {
		GuideResolver resolver = resolvers.get(clazz);
		
		if (resolver != null) {
			// The resolver decides what inactive means for its class.
			return resolver.getInActiveGuideRecords(getEntityManager());
		}
		
		if (clazz.equals(BusinessSize.class)) {
			// Inactive is the flag equal to Boolean.TRUE; removeGuideRecord is the method in this
			// class that sets the flag on a single record.
			return findEntities(BusinessSize.class, "inactiveFlag", Boolean.TRUE);
		}		
		if (clazz.equals(CurrencyRate.class)) {
			return findEntities(CurrencyRate.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(CurrencyType.class)) {
			return findEntities(CurrencyType.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(DaySprav.class)) {
			return findEntities(DaySprav.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(Depute.class)) {
			return findEntities(Depute.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(EnterpriseSize.class)) {
			return findEntities(EnterpriseSize.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(GoodsNomenclature.class)) {
			return findEntities(GoodsNomenclature.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(ExcludedForms.class)) {
			return findEntities(ExcludedForms.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(LegalForm.class)) {
			return findEntities(LegalForm.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(MRPRef.class)) {
			return findEntities(MRPRef.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(OkedFull.class)) {
			return findEntities(OkedFull.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(PaymentType.class)) {
			return findEntities(PaymentType.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(Post.class)) {
			return findEntities(Post.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(RawMaterialSupplier.class)) {
			return findEntities(RawMaterialSupplier.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(RegModeFeature.class)) {
			return findEntities(RegModeFeature.class, "inactiveFlag", Boolean.TRUE);
		}		
		if (clazz.equals(RegType.class)) {
			return findEntities(RegType.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(SpecTaxMode.class)) {
			return findEntities(SpecTaxMode.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(Subdivision.class)) {
			return findEntities(Subdivision.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(Tax.class)) {
			return findEntities(Tax.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(TaxOrg.class)) {
			return findEntities(TaxOrg.class, "inactiveFlag", Boolean.TRUE);
		}
		if (clazz.equals(Unit.class)) {
			return findEntities(Unit.class, "inactiveFlag", Boolean.TRUE);
		}

        if (clazz.equals(OKCM.class)) {
            return findEntities(OKCM.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(DebtPeriod.class)) {
            return findEntities(DebtPeriod.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(Citizenship.class)) {
            return findEntities(Citizenship.class, "inactiveFlag", Boolean.TRUE);
        }
				
        if (clazz.equals(TaxValue.class)) {
            return findEntities(TaxValue.class, "inactiveFlag", Boolean.TRUE);
        }				

        if (clazz.equals(ProfitKind.class)) {
            return findEntities(ProfitKind.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(ServiceKind.class)) {
            return findEntities(ServiceKind.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(Mineral.class)) {
            return findEntities(Mineral.class, "inactiveFlag", Boolean.TRUE);
        }   
        if (clazz.equals(InternatConventionsKind.class)) {
            return findEntities(InternatConventionsKind.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(PropertyKind.class)) {
            return findEntities(PropertyKind.class, "inactiveFlag", Boolean.TRUE);
        } 
        if (clazz.equals(ProviderStatus.class)) {
            return findEntities(ProviderStatus.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(InvoiceKind.class)) {
            return findEntities(InvoiceKind.class, "inactiveFlag", Boolean.TRUE);
        }                                                			
        
        if (clazz.equals(NGNI.class)) {
            return findEntities(NGNI.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(OKEI.class)) {
            return findEntities(OKEI.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(OKSM.class)) {
            return findEntities(OKSM.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(OKV.class)) {
            return findEntities(OKV.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(SOUN.class)) {
            return findEntities(SOUN.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(SPPUNO.class)) {
            return findEntities(SPPUNO.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(PVVD.class)) {
            return findEntities(PVVD.class, "inactiveFlag", Boolean.TRUE);
        }        
        if (clazz.equals(SPOZ.class)) {
            return findEntities(SPOZ.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(MSU.class)) {
            return findEntities(MSU.class, "inactiveFlag", Boolean.TRUE);
        }                                   
        if (clazz.equals(IncomeAdjustment.class)) {
            return findEntities(IncomeAdjustment.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(IndividualStatuses.class)) {
            return findEntities(IndividualStatuses.class, "inactiveFlag", Boolean.TRUE);
        }
         if (clazz.equals(IncomeSGD.class)) {
            return findEntities(IncomeSGD.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(KPN_Reduction.class)) {
            return findEntities(KPN_Reduction.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(Activities.class)) {
            return findEntities(Activities.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(AdjustmentSGD.class)) {
            return findEntities(AdjustmentSGD.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(Services.class)) {
            return findEntities(Services.class, "inactiveFlag", Boolean.TRUE);
        }
        
        if (clazz.equals(LandTaxExemption.class)) {
            return findEntities(LandTaxExemption.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(StuffTaxExemption.class)) {
            return findEntities(StuffTaxExemption.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(Land.class)) {
            return findEntities(Land.class, "inactiveFlag", Boolean.TRUE);
        }
        if (clazz.equals(TaxableTypeCode.class)) {
            return findEntities(TaxableTypeCode.class, "inactiveFlag", Boolean.TRUE);
        }
                                            
        if (clazz.equals(CirculationType.class)) {
            return findEntities(CirculationType.class, "inactiveFlag", Boolean.TRUE);
        }
        
        if (clazz.equals(DocumentTypeCode.class)) {
            return findEntities(DocumentTypeCode.class, "inactiveFlag", Boolean.TRUE);
        }
        
        if (clazz.equals(ReasonsFormReport.class)) {
            return findEntities(ReasonsFormReport.class, "inactiveFlag", Boolean.TRUE);
        }
        
        if (clazz.equals(GovOrg.class)) {
            return findEntities(GovOrg.class, "inactiveFlag", Boolean.TRUE);
        }
        
    if (clazz.equals(CaKgdEmployee.class)) {
        return findEntities(CaKgdEmployee.class, "inactiveFlag", Boolean.TRUE);
    }
            
        
		// Subtypes sharing one table are told apart by their discriminator value
		if(TaxNorm.class.isAssignableFrom(clazz)){
			// Same discriminator-plus-flag filter as the active variant, with the flag set to
			// true.
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(TaxNorm.class, parameters);
		}
		if(TaxDeductions.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(TaxDeductions.class, parameters);
		}
		if(IncomeSellingProperty.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(IncomeSellingProperty.class, parameters);
		}

		if(Other_expenses.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(Other_expenses.class, parameters);
		}
		
		if(CarryForwardLosses.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(CarryForwardLosses.class, parameters);
		}
		if(ReductionTaxableIncome.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(ReductionTaxableIncome.class, parameters);
		}
		
		// Unsupported classes end here with null and, unlike the other two list methods, no log
		// entry.
		return null;
	}

    /**
     * Returns records of a guide class changed since fromSonoChangeDate. Apart from resolver
     * classes, only AuthArea uses toSonoChangeDate; every other branch passes just the lower
     * bound, so for them the upper bound has no effect. Each branch turns the Date into epoch
     * milliseconds with getTime, the same unit that fillInDate and removeGuideRecord write into
     * sonoChangeDate, so fromSonoChangeDate must not be null. Unsupported classes give null.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public List<? extends Guide> getChangedGuideRecords(Class<? extends Guide> guideClass, Date fromSonoChangeDate,
                                                        Date toSonoChangeDate) {
        // Простые справочники
        GuideResolver resolver = resolvers.get(guideClass);
        if (resolver != null) {
            // A resolver receives the entity manager and both bounds and decides itself how to use
            // them.
            return resolver.getChangedGuideRecords(getEntityManager(), fromSonoChangeDate, toSonoChangeDate);
        }
        // Справочники с кастомными запросами
        if (guideClass.equals(BusinessSize.class)) {
            // The query is built inline rather than through getNamedQueryResultList; the start
            // bound is bound under sonoChangeDate as a long millisecond count, not as a Date.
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
            // The query prefix differs from the class name, as in getGuideRecords.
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
        // AuthArea is handled only in this method among the list methods, and it is the one class
        // that can have a closed time window.
        if (guideClass.equals(AuthArea.class)) {
            // With an upper bound, findBetween receives both bounds as millisecond counts under
            // fromDate and toDate; without one, it falls back to findLater with the lower bound
            // only.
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

        // Hierarchy branches pass the subtype discriminator and the lower bound together in one
        // parameter map to getNamedQueryResultList.
        if (TaxNorm.class.isAssignableFrom(guideClass)) {
            String type = guideClass.getAnnotation(DiscriminatorValue.class).value();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("type", type);
            parameters.put("sonoChangeDate", fromSonoChangeDate.getTime());
            return getNamedQueryResultList("TAX_NORM.findLater", parameters);
        }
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
        // Unsupported classes give null without a log entry.
        return null;
    }

    /**
     * Returns the newest sonoChangeDate stored for a guide class as a Date, for resolver classes
     * and the eleven classes tested below; any other class gives null. The ifs are not chained
     * with else, but each compares against a different class, so at most one of them assigns
     * result.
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
        // The cast to Long throws ClassCastException if a query yields another numeric type; a
        // null query result passes through and leads to a null return below.
        if (guideClass.equals(NGNI.class)) {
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

        // Turns the millisecond count back into a Date; a null result, whether from an unsupported
        // class or from the query, gives null. For example, 0L gives the epoch Date, not null.
        if (result != null) {
            return new Date(result);
        } else {
            return null;
        }
    }

    /**
     * Primary-key lookup delegated to findEntity with the caller's class; no resolver is
     * consulted.
     */
    @Override
    public Guide getGuideRecord(Class<? extends Guide> guideClass, long pk) {
        return findEntity(guideClass, pk);
    }

    @Override
    public Depute getAuthOrgByEmployeeIin(String iin) {
        // Finds the Depute linked to an employee by the iin parameter.
        Query query = getEntityManager()
                .createNamedQuery("Depute.findByEmployeeIin")
                .setParameter("iin", iin);
        // getSingleResult throws NoResultException when nothing matches and
        // NonUniqueResultException when several rows do; neither is caught here.
        return (Depute) query.getSingleResult();
    }

    /**
     * Creates one guide record. The permission check comes first, so nothing is stamped or written
     * without it; fillInDate then sets sonoChangeDate and rebuilds loggerString before
     * persistEntity, so the stored row carries the new change date.
     */
    @Override
    public Long saveGuideRecord(Guide entity, String username, boolean hasLog) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);

        fillInDate(entity);
        persistEntity(entity);
        // The log entry is the word save followed by the id, filed under the entity's simple class
        // name.
        if (hasLog)
            saveLogGuideChangeElementInfo(username, entity.getClass().getSimpleName(), "save " + entity.getId());
        // The id is read after persisting, so it is the one the record holds once stored.
        return entity.getId();
    }

    /**
     * Sets the change date of the guide record and builds the log string
     * describing its fields.
     */
    private void fillInDate(Guide guide) {
        // Each field adds a label from CommonBundleHolder, then the value or the literal text
        // null, then a comma; any resolver part comes right after the opening bracket.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // Resolver chosen by the record's exact runtime class; the instanceof blocks below run
        // whether or not a resolver was found.
        GuideResolver guideResolver = resolvers.get(guide.getClass());

        if (guideResolver != null) {
            guideResolver.fillInDate(sb, guide);
        }

        // These are plain ifs, not else-if: every block whose type matches runs, so a class that
        // is a subtype of two listed types would be stamped and described twice. A class matched
        // by no block and no resolver gets no new sonoChangeDate and a snapshot of [].
        if (guide instanceof BusinessSize) {
            BusinessSize businessSize = (BusinessSize) guide;
            // The change date is the current time in milliseconds, the unit the findLater queries
            // in getChangedGuideRecords receive.
            businessSize.setSonoChangeDate(new Date().getTime());
            // Null fields are written as the text null, so the snapshot keeps one entry per field;
            // for example, a BusinessSize with name A and code null starts [<name label>A,<code
            // label>null,.
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (businessSize.getName() != null ? businessSize.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (businessSize.getCode() != null ? businessSize.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (businessSize.getNameKaz() != null ? businessSize.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (businessSize.getShortName() != null ? businessSize.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (businessSize.getShortNameKaz() != null ? businessSize.getShortNameKaz() : "null") + ",");
            // The Boolean flag is rendered with toString, so the snapshot shows true or false.
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (businessSize.getInactiveFlag() != null ? businessSize.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Citizenship) {
            Citizenship citizenship = (Citizenship) guide;
            citizenship.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CITY_TYPE) + (citizenship.getCitizenshipType() != null ? citizenship.getCitizenshipType() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CITY_NAME) + (citizenship.getCitizenshipValue() != null ? citizenship.getCitizenshipValue().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (citizenship.getInactiveFlag() != null ? citizenship.getInactiveFlag().toString() : "null") + ",");
        }
        // The count, rate and rate start date are rendered with their own toString methods.
        if (guide instanceof CurrencyRate) {
            CurrencyRate currencyRate = (CurrencyRate) guide;
            currencyRate.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_CODE) + (currencyRate.getCurrencyCode() != null ? currencyRate.getCurrencyCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_COUNT) + (currencyRate.getEdCount() != null ? currencyRate.getEdCount().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_RATE) + (currencyRate.getExcRate() != null ? currencyRate.getExcRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (currencyRate.getIdINIS() != null ? currencyRate.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_RATE_DATE) + (currencyRate.getStartExcRate() != null ? currencyRate.getStartExcRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyRate.getInactiveFlag() != null ? currencyRate.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CurrencyType) {
            CurrencyType currencyType = (CurrencyType) guide;
            currencyType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (currencyType.getCode() != null ? currencyType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyType.getName() != null ? currencyType.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (currencyType.getNameKaz() != null ? currencyType.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SYMBOL) + (currencyType.getSymbol() != null ? currencyType.getSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (currencyType.getIdINIS() != null ? currencyType.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_MDT) + (currencyType.getMdt() != null ? currencyType.getMdt().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyType.getInactiveFlag() != null ? currencyType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof DaySprav) {
            DaySprav daySprav = (DaySprav) guide;
            daySprav.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE) + (daySprav.getDate() != null ? daySprav.getDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_TYPE) + (daySprav.getDateType() != null ? daySprav.getDateType().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (daySprav.getIdINIS() != null ? daySprav.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (daySprav.getInactiveFlag() != null ? daySprav.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof DebtPeriod) {
            DebtPeriod debtPeriod = (DebtPeriod) guide;
            debtPeriod.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DESCRIPTION) + (debtPeriod.getDescription() != null ? debtPeriod.getDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (debtPeriod.getInactiveFlag() != null ? debtPeriod.getInactiveFlag().toString() : "null") + ",");
        }
        // Depute has the longest field list after TaxOrg; each value is null-guarded the same way.
        if (guide instanceof Depute) {
            Depute depute = (Depute) guide;
            depute.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADM_CODE) + (depute.getAdmCode() != null ? depute.getAdmCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_WATER_DELIVIRY) + (depute.getBelongToWaterFond() != null ? depute.getBelongToWaterFond().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN_DS) + (depute.getBinDS() != null ? depute.getBinDS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE_NK) + (depute.getCodeNKArea() != null ? depute.getCodeNKArea() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_UO_IIN) + (depute.getIin() != null ? depute.getIin() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (depute.getNameKaz() != null ? depute.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (depute.getNameRus() != null ? depute.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN_DS) + (depute.getRnnDS() != null ? depute.getRnnDS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (depute.getShortName() != null ? depute.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_WATER_CONTROL) + (depute.getSupervisedWaterServation() != null ? depute.getSupervisedWaterServation() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (depute.getInactiveFlag() != null ? depute.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof EnterpriseSize) {
            EnterpriseSize enterpriseSize = (EnterpriseSize) guide;
            enterpriseSize.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (enterpriseSize.getCode() != null ? enterpriseSize.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (enterpriseSize.getName() != null ? enterpriseSize.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (enterpriseSize.getNameKaz() != null ? enterpriseSize.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (enterpriseSize.getInactiveFlag() != null ? enterpriseSize.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof GoodsNomenclature) {
            GoodsNomenclature goodsNomenclature = (GoodsNomenclature) guide;
            goodsNomenclature.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (goodsNomenclature.getCode() != null ? goodsNomenclature.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (goodsNomenclature.getNameRus() != null ? goodsNomenclature.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (goodsNomenclature.getNameKaz() != null ? goodsNomenclature.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (goodsNomenclature.getInactiveFlag() != null ? goodsNomenclature.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ExcludedForms) {
            ExcludedForms excludedForms = (ExcludedForms) guide;
            excludedForms.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (excludedForms.getInactiveFlag() != null ? excludedForms.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof LegalForm) {
            LegalForm legalForm = (LegalForm) guide;
            legalForm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (legalForm.getCode() != null ? legalForm.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (legalForm.getNameRus() != null ? legalForm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (legalForm.getNameKaz() != null ? legalForm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (legalForm.getIdINIS() != null ? legalForm.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (legalForm.getInactiveFlag() != null ? legalForm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof MRPRef) {
            MRPRef mrpRef = (MRPRef) guide;
            mrpRef.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_UPDATE) + (mrpRef.getChangeDate() != null ? mrpRef.getChangeDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE) + (mrpRef.getDate() != null ? mrpRef.getDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (mrpRef.getIdINIS() != null ? mrpRef.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RATE) + (mrpRef.getRate() != null ? mrpRef.getRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mrpRef.getInactiveFlag() != null ? mrpRef.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKCM) {
            OKCM okcm = (OKCM) guide;
            okcm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE2SIM) + (okcm.getCode2Sim() != null ? okcm.getCode2Sim() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE3SIM) + (okcm.getCode3Sim() != null ? okcm.getCode3Sim() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_COUNTRY_CODE) + (okcm.getCodeDig() != null ? okcm.getCodeDig().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okcm.getNameKaz() != null ? okcm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okcm.getNameRus() != null ? okcm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (okcm.getShortNameKaz() != null ? okcm.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (okcm.getShortNameRus() != null ? okcm.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okcm.getInactiveFlag() != null ? okcm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OkedFull) {
            OkedFull okedFull = (OkedFull) guide;
            okedFull.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (okedFull.getCode() != null ? okedFull.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okedFull.getNameKaz() != null ? okedFull.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okedFull.getNameRus() != null ? okedFull.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (okedFull.getFinishDate() != null ? okedFull.getFinishDate() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (okedFull.getIdINIS() != null ? okedFull.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (okedFull.getStartDate() != null ? okedFull.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okedFull.getInactiveFlag() != null ? okedFull.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PaymentType) {
            PaymentType paymentType = (PaymentType) guide;
            paymentType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (paymentType.getCode() != null ? paymentType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (paymentType.getName() != null ? paymentType.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (paymentType.getInactiveFlag() != null ? paymentType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Post) {
            Post post = (Post) guide;
            post.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (post.getFullName() != null ? post.getFullName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (post.getShortName() != null ? post.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_ID) + (post.getParentId() != null ? post.getParentId() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (post.getInactiveFlag() != null ? post.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RawMaterialSupplier) {
            RawMaterialSupplier rawMaterialSupplier = (RawMaterialSupplier) guide;
            rawMaterialSupplier.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN) + (rawMaterialSupplier.getBin() != null ? rawMaterialSupplier.getBin() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (rawMaterialSupplier.getName() != null ? rawMaterialSupplier.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN) + (rawMaterialSupplier.getRnn() != null ? rawMaterialSupplier.getRnn() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (rawMaterialSupplier.getEndDate() != null ? rawMaterialSupplier.getEndDate() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (rawMaterialSupplier.getInactiveFlag() != null ? rawMaterialSupplier.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RegModeFeature) {
            RegModeFeature regModeFeature = (RegModeFeature) guide;
            regModeFeature.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (regModeFeature.getCode() != null ? regModeFeature.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regModeFeature.getNameRus() != null ? regModeFeature.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (regModeFeature.getNameKaz() != null ? regModeFeature.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (regModeFeature.getIdINIS() != null ? regModeFeature.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regModeFeature.getInactiveFlag() != null ? regModeFeature.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RegType) {
            RegType regType = (RegType) guide;
            regType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (regType.getCode() != null ? regType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regType.getNameRus() != null ? regType.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (regType.getNameKaz() != null ? regType.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regType.getInactiveFlag() != null ? regType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SpecTaxMode) {
            SpecTaxMode specTaxMode = (SpecTaxMode) guide;
            specTaxMode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (specTaxMode.getCode() != null ? specTaxMode.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (specTaxMode.getNameRus() != null ? specTaxMode.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (specTaxMode.getShortNameRus() != null ? specTaxMode.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (specTaxMode.getNameKaz() != null ? specTaxMode.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (specTaxMode.getShortNameKaz() != null ? specTaxMode.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (specTaxMode.getIdINIS() != null ? specTaxMode.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (specTaxMode.getInactiveFlag() != null ? specTaxMode.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Subdivision) {
            Subdivision subdivision = (Subdivision) guide;
            subdivision.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (subdivision.getFullName() != null ? subdivision.getFullName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (subdivision.getShortName() != null ? subdivision.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_ID) + (subdivision.getParentId() != null ? subdivision.getParentId().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (subdivision.getInactiveFlag() != null ? subdivision.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Tax) {
            Tax tax = (Tax) guide;
            tax.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (tax.getCode() != null ? tax.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (tax.getName() != null ? tax.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (tax.getNameKaz() != null ? tax.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (tax.getShortName() != null ? tax.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (tax.getShortNameKaz() != null ? tax.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (tax.getFinishDate() != null ? tax.getFinishDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_GUID) + (tax.getGuid() != null ? tax.getGuid().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (tax.getIdINIS() != null ? tax.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (tax.getStartDate() != null ? tax.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (tax.getInactiveFlag() != null ? tax.getInactiveFlag().toString() : "null") + ",");
        }
        // TaxOrg writes sixteen labelled fields, including leader names, address and the open
        // flag.
        if (guide instanceof TaxOrg) {
            TaxOrg taxOrg = (TaxOrg) guide;
            taxOrg.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN) + (taxOrg.getBin() != null ? taxOrg.getBin() : "null") + ",");
            // Shows the series text of the linked certificate series rather than the object; a
            // null link is written as null.
            sb.append(CommonBundleHolder.getMessage(GUIDE_SERTIFICATE_SERIE) + (taxOrg.getCertificateSeries() != null ? taxOrg.getCertificateSeries().getSeries() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARTAMENT_ALIAS) + (taxOrg.getDepartmentAliasName() != null ? taxOrg.getDepartmentAliasName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_CODE) + (taxOrg.getDepartmentCode() != null ? taxOrg.getDepartmentCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_OFFICIAL_DEPARTAMENT_NAME) + (taxOrg.getDepartmentOfficalName() != null ? taxOrg.getDepartmentOfficalName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_NAME) + (taxOrg.getDepartmentRusName() != null ? taxOrg.getDepartmentRusName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_DEPARTAMENT_CODE) + (taxOrg.getHigherDepartmentCode() != null ? taxOrg.getHigherDepartmentCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (taxOrg.getIdINIS() != null ? taxOrg.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_JUR_ADRESS) + (taxOrg.getJuridicalTaxPayerAddress() != null ? taxOrg.getJuridicalTaxPayerAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LAST_DATE_CHANGE) + (taxOrg.getLastDataUpdateDate() != null ? taxOrg.getLastDataUpdateDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_MIDDLE_NAME) + (taxOrg.getLeaderMiddleName() != null ? taxOrg.getLeaderMiddleName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_FIRST_NAME) + (taxOrg.getLeaderName() != null ? taxOrg.getLeaderName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_LAST_NAME) + (taxOrg.getLeaderSurname() != null ? taxOrg.getLeaderSurname() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_OPEN) + (taxOrg.getOpen() != null ? taxOrg.getOpen().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN) + (taxOrg.getRnn() != null ? taxOrg.getRnn() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxOrg.getInactiveFlag() != null ? taxOrg.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxValue) {
            TaxValue taxValue = (TaxValue) guide;
            taxValue.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_VALUE) + (taxValue.getValue() != null ? taxValue.getValue() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxValue.getInactiveFlag() != null ? taxValue.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Unit) {
            Unit unit = (Unit) guide;
            unit.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (unit.getCode() != null ? unit.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (unit.getNameRus() != null ? unit.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (unit.getShortNameRus() != null ? unit.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (unit.getNameKaz() != null ? unit.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (unit.getShortNameKaz() != null ? unit.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (unit.getInactiveFlag() != null ? unit.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ProfitKind) {
            ProfitKind profitKind = (ProfitKind) guide;
            profitKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (profitKind.getCode() != null ? profitKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (profitKind.getNameRus() != null ? profitKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (profitKind.getNameKaz() != null ? profitKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (profitKind.getInactiveFlag() != null ? profitKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ServiceKind) {
            ServiceKind serviceKind = (ServiceKind) guide;
            serviceKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (serviceKind.getCode() != null ? serviceKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (serviceKind.getNameRus() != null ? serviceKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (serviceKind.getNameKaz() != null ? serviceKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADVOKATE) + (serviceKind.getAdvocateNotary() != null ? serviceKind.getAdvocateNotary() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (serviceKind.getInactiveFlag() != null ? serviceKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Mineral) {
            Mineral mineral = (Mineral) guide;
            mineral.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (mineral.getCode() != null ? mineral.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mineral.getName() != null ? mineral.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mineral.getInactiveFlag() != null ? mineral.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof InternatConventionsKind) {
            InternatConventionsKind internatConventionsKind = (InternatConventionsKind) guide;
            internatConventionsKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (internatConventionsKind.getCode() != null ? internatConventionsKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (internatConventionsKind.getNameRus() != null ? internatConventionsKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (internatConventionsKind.getNameKaz() != null ? internatConventionsKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (internatConventionsKind.getInactiveFlag() != null ? internatConventionsKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PropertyKind) {
            PropertyKind propertyKind = (PropertyKind) guide;
            propertyKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (propertyKind.getCode() != null ? propertyKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (propertyKind.getNameRus() != null ? propertyKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (propertyKind.getNameKaz() != null ? propertyKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (propertyKind.getInactiveFlag() != null ? propertyKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ProviderStatus) {
            ProviderStatus providerStatus = (ProviderStatus) guide;
            providerStatus.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (providerStatus.getCode() != null ? providerStatus.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (providerStatus.getNameRus() != null ? providerStatus.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (providerStatus.getNameKaz() != null ? providerStatus.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (providerStatus.getInactiveFlag() != null ? providerStatus.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof InvoiceKind) {
            InvoiceKind invoiceKind = (InvoiceKind) guide;
            invoiceKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (invoiceKind.getCode() != null ? invoiceKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (invoiceKind.getNameRus() != null ? invoiceKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (invoiceKind.getNameKaz() != null ? invoiceKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (invoiceKind.getInactiveFlag() != null ? invoiceKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof NGNI) {
            NGNI ngni = (NGNI) guide;
            ngni.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (ngni.getCode() != null ? ngni.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (ngni.getNameRus() != null ? ngni.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (ngni.getNameKaz() != null ? ngni.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADRESS) + (ngni.getAddress() != null ? ngni.getAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PHONE) + (ngni.getPhone() != null ? ngni.getPhone() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (ngni.getStartDate() != null ? ngni.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (ngni.getExpireDate() != null ? ngni.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (ngni.getInactiveFlag() != null ? ngni.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKSM) {
            OKSM oksm = (OKSM) guide;
            oksm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCODE1) + (oksm.getLCode1() != null ? oksm.getLCode1() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (oksm.getNameRus() != null ? oksm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (oksm.getNameKaz() != null ? oksm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCODE2) + (oksm.getLCode2() != null ? oksm.getLCode2() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NCODE) + (oksm.getNCode() != null ? oksm.getNCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (oksm.getShortNameKaz() != null ? oksm.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (oksm.getShortNameRus() != null ? oksm.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (oksm.getStartDate() != null ? oksm.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (oksm.getExpireDate() != null ? oksm.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (oksm.getInactiveFlag() != null ? oksm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKEI) {
            OKEI okei = (OKEI) guide;
            okei.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (okei.getCode() != null ? okei.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (okei.getNameRus() != null ? okei.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okei.getNameKaz() != null ? okei.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ILCODE) + (okei.getInternationalLCode() != null ? okei.getInternationalLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ISYMBOL) + (okei.getInternationalSymbol() != null ? okei.getInternationalSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NLCODE) + (okei.getNationalLCode() != null ? okei.getNationalLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NSYMBOL) + (okei.getNationalSymbol() != null ? okei.getNationalSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARTIOTION) + (okei.getPartition() != null ? okei.getPartition().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (okei.getStartDate() != null ? okei.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (okei.getExpireDate() != null ? okei.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okei.getInactiveFlag() != null ? okei.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKV) {
            OKV okv = (OKV) guide;
            okv.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okv.getNameRus() != null ? okv.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okv.getNameKaz() != null ? okv.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCCODE) + (okv.getLCode() != null ? okv.getLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NCCODE) + (okv.getNCode() != null ? okv.getNCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DESCRIPTION) + (okv.getOkvComment() != null ? okv.getOkvComment() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okv.getInactiveFlag() != null ? okv.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SOUN) {
            SOUN soun = (SOUN) guide;
            soun.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (soun.getCode() != null ? soun.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (soun.getNameRus() != null ? soun.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (soun.getNameKaz() != null ? soun.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADRESS) + (soun.getAddress() != null ? soun.getAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PHONE) + (soun.getPhone() != null ? soun.getPhone() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (soun.getExpireDate() != null ? soun.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_POUTCH) + (soun.getPotch() != null ? soun.getPotch().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_POUTCH_DOC) + (soun.getPotchdoc() != null ? soun.getPotchdoc().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PSONO) + (soun.getPsono() != null ? soun.getPsono().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PUCH) + (soun.getPuch() != null ? soun.getPuch().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (soun.getStartDate() != null ? soun.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (soun.getExpireDate() != null ? soun.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (soun.getInactiveFlag() != null ? soun.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SPPUNO) {
            SPPUNO sppuno = (SPPUNO) guide;
            sppuno.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (sppuno.getCode() != null ? sppuno.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (sppuno.getNameRus() != null ? sppuno.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (sppuno.getNameKaz() != null ? sppuno.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (sppuno.getStartDate() != null ? sppuno.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (sppuno.getExpireDate() != null ? sppuno.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (sppuno.getInactiveFlag() != null ? sppuno.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PVVD) {
            PVVD pvvd = (PVVD) guide;
            pvvd.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (pvvd.getCode() != null ? pvvd.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (pvvd.getNameRus() != null ? pvvd.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (pvvd.getNameKaz() != null ? pvvd.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (pvvd.getInactiveFlag() != null ? pvvd.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SPOZ) {
            SPOZ spoz = (SPOZ) guide;
            spoz.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (spoz.getCode() != null ? spoz.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (spoz.getNameRus() != null ? spoz.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (spoz.getNameKaz() != null ? spoz.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (spoz.getShortNameRus() != null ? spoz.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (spoz.getShortNameKaz() != null ? spoz.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (spoz.getInactiveFlag() != null ? spoz.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof MSU) {
            MSU msu = (MSU) guide;
            msu.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (msu.getCode() != null ? msu.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (msu.getInactiveFlag() != null ? msu.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IncomeAdjustment) {
            IncomeAdjustment incomeAdjustment = (IncomeAdjustment) guide;
            incomeAdjustment.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeAdjustment.getCode() != null ? incomeAdjustment.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeAdjustment.getInactiveFlag() != null ? incomeAdjustment.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IncomeSGD) {
            IncomeSGD incomeSGD = (IncomeSGD) guide;
            incomeSGD.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeSGD.getCode() != null ? incomeSGD.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeSGD.getInactiveFlag() != null ? incomeSGD.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof KPN_Reduction) {
            KPN_Reduction kpnReduction = (KPN_Reduction) guide;
            kpnReduction.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (kpnReduction.getCode() != null ? kpnReduction.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (kpnReduction.getInactiveFlag() != null ? kpnReduction.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Activities) {
            Activities activities = (Activities) guide;
            activities.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (activities.getCode() != null ? activities.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (activities.getInactiveFlag() != null ? activities.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof AdjustmentSGD) {
            AdjustmentSGD adjustmentSGD = (AdjustmentSGD) guide;
            adjustmentSGD.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (adjustmentSGD.getCode() != null ? adjustmentSGD.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (adjustmentSGD.getInactiveFlag() != null ? adjustmentSGD.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Services) {
            Services services = (Services) guide;
            services.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (services.getCode() != null ? services.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (services.getInactiveFlag() != null ? services.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof LandTaxExemption) {
            LandTaxExemption landTaxExemption = (LandTaxExemption) guide;
            landTaxExemption.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (landTaxExemption.getCode() != null ? landTaxExemption.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (landTaxExemption.getInactiveFlag() != null ? landTaxExemption.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof StuffTaxExemption) {
            StuffTaxExemption stuffTaxExemption = (StuffTaxExemption) guide;
            stuffTaxExemption.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (stuffTaxExemption.getCode() != null ? stuffTaxExemption.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (stuffTaxExemption.getInactiveFlag() != null ? stuffTaxExemption.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Land) {
            Land land = (Land) guide;
            land.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (land.getCode() != null ? land.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (land.getInactiveFlag() != null ? land.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxableTypeCode) {
            TaxableTypeCode taxableTypeCode = (TaxableTypeCode) guide;
            taxableTypeCode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxableTypeCode.getCode() != null ? taxableTypeCode.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxableTypeCode.getInactiveFlag() != null ? taxableTypeCode.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CirculationType) {
            CirculationType circulationType = (CirculationType) guide;
            circulationType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_STATUS_CODE) + (circulationType.getStatusCode() != null ? circulationType.getStatusCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_STATUS_DESCR) + (circulationType.getStatusDescription() != null ? circulationType.getStatusDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (circulationType.getInactiveFlag() != null ? circulationType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof DocumentTypeCode) {
            DocumentTypeCode documentTypeCode = (DocumentTypeCode) guide;
            documentTypeCode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_TYPE_CODE) + (documentTypeCode.getTypeCode() != null ? documentTypeCode.getTypeCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_TYPE_DESCR) + (documentTypeCode.getTypeDescription() != null ? documentTypeCode.getTypeDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (documentTypeCode.getInactiveFlag() != null ? documentTypeCode.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ReasonsFormReport) {
            ReasonsFormReport formReasons = (ReasonsFormReport) guide;
            formReasons.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (formReasons.getNameRus() != null ? formReasons.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (formReasons.getNameKaz() != null ? formReasons.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (formReasons.getInactiveFlag() != null ? formReasons.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof GovOrg) {
            GovOrg govOrg = (GovOrg) guide;
            govOrg.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (govOrg.getNameRus() != null ? govOrg.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (govOrg.getNameKaz() != null ? govOrg.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (govOrg.getInactiveFlag() != null ? govOrg.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CaKgdEmployee) {
            CaKgdEmployee caKgdEmployee = (CaKgdEmployee) guide;
            caKgdEmployee.setSonoChangeDate(new Date().getTime());
            // The name parts are joined with spaces and followed directly by the deleted label,
            // with no comma between them.
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (caKgdEmployee.getLastName() != null ? caKgdEmployee.getLastName() : "null") + " ");
            sb.append((caKgdEmployee.getFirstName() != null ? caKgdEmployee.getFirstName() : "null") + " ");
            sb.append((caKgdEmployee.getMiddleName() != null ? caKgdEmployee.getMiddleName() : "null") + " ");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (caKgdEmployee.getInactiveFlag() != null ? caKgdEmployee.getInactiveFlag().toString() : "null") + ",");
        }
        // instanceof matches every subclass in the TaxNorm hierarchy, so the discriminated
        // subtypes are covered by this one block; the same holds for the five hierarchies below.
        if (guide instanceof TaxNorm) {
            TaxNorm taxNorm = (TaxNorm) guide;
            taxNorm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxNorm.getCode() != null ? taxNorm.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxNorm.getInactiveFlag() != null ? taxNorm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IndividualStatuses) {
            IndividualStatuses individualStatuses = (IndividualStatuses) guide;
            individualStatuses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (individualStatuses.getCode() != null ? individualStatuses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (individualStatuses.getInactiveFlag() != null ? individualStatuses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxDeductions) {
            TaxDeductions taxDeductions = (TaxDeductions) guide;
            taxDeductions.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxDeductions.getCode() != null ? taxDeductions.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxDeductions.getInactiveFlag() != null ? taxDeductions.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IncomeSellingProperty) {
            IncomeSellingProperty incomeSellingProperty = (IncomeSellingProperty) guide;
            incomeSellingProperty.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeSellingProperty.getCode() != null ? incomeSellingProperty.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeSellingProperty.getInactiveFlag() != null ? incomeSellingProperty.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Other_expenses) {
            Other_expenses other_expenses = (Other_expenses) guide;
            other_expenses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (other_expenses.getCode() != null ? other_expenses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (other_expenses.getInactiveFlag() != null ? other_expenses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CarryForwardLosses) {
            CarryForwardLosses carryForwardLosses = (CarryForwardLosses) guide;
            carryForwardLosses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (carryForwardLosses.getCode() != null ? carryForwardLosses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (carryForwardLosses.getInactiveFlag() != null ? carryForwardLosses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ReductionTaxableIncome) {
            ReductionTaxableIncome reductionTaxableIncome = (ReductionTaxableIncome) guide;
            reductionTaxableIncome.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (reductionTaxableIncome.getCode() != null ? reductionTaxableIncome.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (reductionTaxableIncome.getInactiveFlag() != null ? reductionTaxableIncome.getInactiveFlag().toString() : "null") + ",");
        }

        // Because of the trailing commas, the result ends with ,] whenever any field was written.
        sb.append("]");
        // Overwrites the previous snapshot; only the latest call's text survives.
        loggerString = sb.toString();
    }

    /**
     * Parameter name shared by the idINIS lookup text in saveGuideRecords and by setQueryParam;
     * both must use this constant, or binding fails.
     */
    private static final String ID_INIS_ATTRIBUTE = "id_inis";

    /**
     * Soft-deletes one record: the row stays in the table with inactiveFlag set and a fresh
     * sonoChangeDate, so getInActiveGuideRecords and the change queries still find it. It works
     * for any entity whose JPQL entity name equals its simple class name and that has inactiveFlag
     * and sonoChangeDate fields.
     */
    @Override
    public void removeGuideRecord(Long id, String userName, boolean isLog, Class<?> clazz) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        // The JPQL is built by concatenation: the class name and the current millisecond time are
        // written into the text, and only the id is bound. The flag is written as the string
        // literal '1'.
        Query query = getEntityManager().createQuery(
                "UPDATE " + clazz.getSimpleName() + " f " +
                        "SET f.inactiveFlag = '1', f.sonoChangeDate = " + new Date().getTime() +
                " WHERE f.id = :id");
        query.setParameter("id", id);
        // A bulk update bypasses the persistence context, so a copy of the record already loaded
        // in this entity manager keeps its old flag until it is refreshed.
        int res = query.executeUpdate();

        // A log entry is written only when a row actually changed and isLog is set; an unknown id
        // changes nothing and logs nothing.
        if (res != 0) {
            if (isLog) {
                saveLogGuideChangeElementInfo(userName, clazz.getSimpleName(), "remove " + id);
            }
        }
    }

    /**
     * Saves changes to an existing record with mergeEntity after the permission check and
     * fillInDate; the id that is logged is read from the record passed in.
     */
    @Override
    public void updateGuideRecord(Guide record, String userName, boolean isLog) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        fillInDate(record);

        mergeEntity(record);

        // The log text is update followed by the id.
        if (isLog) {
            saveLogGuideChangeElementInfo(userName, record.getClass().getSimpleName(), "update " + record.getId());
        }
    }

    /**
     * Imports a list of guide records and returns the collected error text, empty when every
     * record was accepted. The type of the first record chooses between replacing the whole table
     * and merging by idINIS, so a list should hold one guide type.
     */
    @Override
    public String saveGuideRecords(List<?> records, String userName, boolean isLog, String guideName) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        // Collects one line per rejected TaxOrg record; only the merge path adds to it.
        StringBuilder errorMessages = new StringBuilder();
        // The current account is read once and used for the journal conditions in both paths.
        AccountLite account = getCurrentAccount();
        // An empty list skips all database work and returns an empty string; a null list would
        // throw on size().
        if (records.size() > 0) {
            // Only the first element's type is examined to choose the path.
            Object object = records.get(0);
            // Replace-all path: these four guides are wiped and refilled from the list instead of
            // being matched against existing rows.
            if (object instanceof PaymentType || object instanceof BusinessSize ||
                    object instanceof EnterpriseSize || object instanceof RegType) {
                // Bulk JPQL DELETE of every row of the first record's entity; the statement has no
                // WHERE clause.
                Query query = getEntityManager().createQuery(
                        "DELETE " + object.getClass().getSimpleName() + " f ");
                query.executeUpdate();
                for (Object elem : records) {
                    // fillInDate runs before persisting, so both the stored change date and
                    // loggerString reflect this record when the journal call below reads them.
                    fillInDate((Guide) elem);
                    persistEntity(elem);
                    // A journal entry with action code 3L is written only outside a local
                    // configuration and for non-system accounts; loggerString here is the snapshot
                    // just built for elem.
                    if (!ServerConfiguration.isLocal() && !account.isSystem()) {
                        getService(FnoActionJournalService.class).saveGuideAction(3L, guideName,
                                ((Guide) elem).getId(), "", loggerString, account.getId());
                    }
                    // The change log is written for every record in this path; isLog is not
                    // consulted anywhere in this method.
                    saveLogGuideChangeElementInfo(userName, elem.getClass().getSimpleName(), "tab-file " + ((Guide) elem).getId());
                }

            } else { // merge records matched by idINIS
                // Merge path: the class number from the first record picks the idINIS binding in
                // setQueryParam and the id copy in setElemId.
                int classNumber = getClassNumber(object);

                // TaxOrg records get an extra department-code check below.
                boolean isTaxOrg = object instanceof TaxOrg;
                String entityName = records.get(0).getClass().getSimpleName();
                // Looks up an existing row with the same idINIS; the query is reused for every
                // element of the same class.
                Query query = getEntityManager().createQuery(
                        "SELECT f FROM " + entityName + " f WHERE f.idINIS = :" + ID_INIS_ATTRIBUTE);
                for (Object elem : records) {

                    String entityName1 = elem.getClass().getSimpleName();
                    // A new query is built when an element's class differs from the first
                    // record's, but the class number still comes from the first record.
                    if (!entityName1.equals(entityName)) {
                        query = getEntityManager().createQuery(
                                "SELECT f FROM " + entityName1 + " f WHERE f.idINIS = :" + ID_INIS_ATTRIBUTE);
                    }
                    // Binds the element's idINIS according to the first record's class number.
                    setQueryParam(classNumber, elem, query);
                    Object obj = null;
                    try {
                        // No match leaves obj null, and the merge below inserts the element; a
                        // NonUniqueResultException for several matches is not caught and
                        // propagates out of the method.
                        obj = query.getSingleResult();
                    } catch (NoResultException ignored) {
                    }

                    // Проверка на существующий номер АТНК
                    if (isTaxOrg) {
                        TaxOrg taxOrg = (TaxOrg) elem;
                        String departmentCode = taxOrg.getDepartmentCode();

                        // Looks for any TaxOrg that already holds this department code.
                        Query departmentCodeQuery = getEntityManager().createQuery(
                                "SELECT t.id FROM TaxOrg t WHERE t.departmentCode = :code");
                        departmentCodeQuery.setParameter("code", departmentCode);

                        Object code;
                        try {
                            // Several holders throw NonUniqueResultException, which is not caught;
                            // only the no-result case is turned into null.
                            code = departmentCodeQuery.getSingleResult();
                        } catch (NoResultException noResult) {
                            code = null;
                        }

                        // oldIdINIS is the idINIS of the row matched by idINIS, or null when none
                        // matched.
                        Long oldIdINIS = obj != null ? ((TaxOrg) obj).getIdINIS() : null;
                        Long newIdINIS = taxOrg.getIdINIS();

                        // Rejects the element when its department code is taken and its idINIS is
                        // set but differs from the matched row's. For example, incoming idINIS 7
                        // with code K, no row with idINIS 7, and another row already holding K:
                        // oldIdINIS is null and 7 differs, so the element is skipped. If a row
                        // with idINIS 7 exists, oldIdINIS is 7 and the element goes on as an
                        // update. A null incoming idINIS is never rejected here.
                        if (code != null && newIdINIS != null && !newIdINIS.equals(oldIdINIS)) {
                            errorMessages.append("АТНК № ").append(departmentCode)
                                    .append(" уже присутствует. Запись не добавлена\n");
                            // Skips stamping, merging and logging for this element; the rest of
                            // the list continues.
                            continue;
                        }
                    }

                    // Stamped before the id copy and the merge, so the merged row carries the new
                    // change date and loggerString is ready for the journal.
                    fillInDate((Guide) elem);
                    if (obj != null) {
                        // Copying the stored id into the incoming object makes the merge update
                        // that row instead of inserting a new one.
                        setElemId(classNumber, elem, obj);
                        // A journal entry with action code 6L is written only for existing rows
                        // whose incoming object is not equal to the stored one, and under the same
                        // local and system-account conditions as the replace path.
                        if (!ServerConfiguration.isLocal() && !account.isSystem() && !elem.equals(obj)) {
                            getService(FnoActionJournalService.class).saveGuideAction(6L, guideName,
                                    ((Guide) elem).getId(), "", loggerString, account.getId());
                        }
                    }

                    // Inserts when no id was copied; otherwise updates the stored row.
                    mergeEntity(elem);
                    saveLogGuideChangeElementInfo(userName, elem.getClass().getSimpleName(), "tab-file " +
                            ((Guide) elem).getId());
                    // The flush writes the merge before clear; clearing first would discard the
                    // pending change.
                    getEntityManager().flush();
                    // Clear detaches every managed entity, so the next element's lookup reads the
                    // database rather than objects kept from earlier iterations.
                    getEntityManager().clear();
                }
            }
        }

        return errorMessages.toString();
    }

    /**
     * Copies the database id from the stored row obj into the incoming elem for class numbers 1 to
     * 17; any other number leaves elem unchanged, so the following merge inserts.
     */
    private void setElemId(int classNumber, Object elem, Object obj) {
        switch (classNumber) {
            case 1:
                ((CurrencyType) elem).setId(((CurrencyType) obj).getId());
                break;
            case 2:
                ((CurrencyRate) elem).setId(((CurrencyRate) obj).getId());
                break;
            case 3:
                ((DaySprav) elem).setId(((DaySprav) obj).getId());
                break;
            case 4:
                ((LegalForm) elem).setId(((LegalForm) obj).getId());
                break;
            case 5:
                ((MRPRef) elem).setId(((MRPRef) obj).getId());
                break;
            case 6:
                ((OkedFull) elem).setId(((OkedFull) obj).getId());
                break;
            case 7:
                ((RegModeFeature) elem).setId(((RegModeFeature) obj).getId());
                break;
            case 8:
                ((SpecTaxMode) elem).setId(((SpecTaxMode) obj).getId());
                break;
            case 9:
                ((Tax) elem).setId(((Tax) obj).getId());
                break;
            // For TaxOrg the stored certificate series is copied as well, so an import keeps the
            // series already on the row rather than whatever the incoming record holds.
            case 10:
                ((TaxOrg) elem).setId(((TaxOrg) obj).getId());
                ((TaxOrg) elem).setCertificateSeries(((TaxOrg) obj).getCertificateSeries());
                break;
            case 11:
                ((MSU) elem).setId(((MSU) obj).getId());
                break;
            case 12:
                ((Land) elem).setId(((Land) obj).getId());
                break;
            case 13:
                ((LandTaxExemption) elem).setId(((LandTaxExemption) obj).getId());
                break;
            case 14:
                ((StuffTaxExemption) elem).setId(((StuffTaxExemption) obj).getId());
                break;
            case 15:
                ((TaxableTypeCode) elem).setId(((TaxableTypeCode) obj).getId());
                break;
            case 16:
                ((IndividualStatuses) elem).setId(((IndividualStatuses) obj).getId());
                break;
            case 17:
                ((IncomeAdjustment) elem).setId(((IncomeAdjustment) obj).getId());
                break;
        }
    }

    /**
     * Binds the incoming element's idINIS to the lookup for class numbers 1 to 15; for any other
     * number, including 0, no parameter is bound.
     */
    private void setQueryParam(int classNumber, Object elem, Query query) {
        switch (classNumber) {
            case 1:
                query.setParameter(ID_INIS_ATTRIBUTE, ((CurrencyType) elem).getIdINIS());
                break;
            case 2:
                query.setParameter(ID_INIS_ATTRIBUTE, ((CurrencyRate) elem).getIdINIS());
                break;
            case 3:
                query.setParameter(ID_INIS_ATTRIBUTE, ((DaySprav) elem).getIdINIS());
                break;
            case 4:
                query.setParameter(ID_INIS_ATTRIBUTE, ((LegalForm) elem).getIdINIS());
                break;
            case 5:
                query.setParameter(ID_INIS_ATTRIBUTE, ((MRPRef) elem).getIdINIS());
                break;
            case 6:
                query.setParameter(ID_INIS_ATTRIBUTE, ((OkedFull) elem).getIdINIS());
                break;
            case 7:
                query.setParameter(ID_INIS_ATTRIBUTE, ((RegModeFeature) elem).getIdINIS());
                break;
            case 8:
                query.setParameter(ID_INIS_ATTRIBUTE, ((SpecTaxMode) elem).getIdINIS());
                break;
            case 9:
                query.setParameter(ID_INIS_ATTRIBUTE, ((Tax) elem).getIdINIS());
                break;
            case 10:
                query.setParameter(ID_INIS_ATTRIBUTE, ((TaxOrg) elem).getIdINIS());
                break;
            case 11:
                query.setParameter(ID_INIS_ATTRIBUTE, ((MSU) elem).getIdINIS());
                break;
            case 12:
                query.setParameter(ID_INIS_ATTRIBUTE, ((Land) elem).getIdINIS());
                break;
            case 13:
                query.setParameter(ID_INIS_ATTRIBUTE, ((LandTaxExemption) elem).getIdINIS());
                break;
            case 14:
                query.setParameter(ID_INIS_ATTRIBUTE, ((StuffTaxExemption) elem).getIdINIS());
                break;
            case 15:
                query.setParameter(ID_INIS_ATTRIBUTE, ((TaxableTypeCode) elem).getIdINIS());
                break;
        }
    }

    /**
     * Maps a record to the number shared by setQueryParam and setElemId. The ifs are not chained,
     * so the last matching test wins, and a record of none of these types gives 0. The three
     * methods must keep the same numbering when a type is added.
     */
    private int getClassNumber(Object object) {
        int classNumber = 0;
        if (object instanceof CurrencyType) {
            classNumber = 1;
        }
        if (object instanceof CurrencyRate) {
            classNumber = 2;
        }
        if (object instanceof DaySprav) {
            classNumber = 3;
        }
        if (object instanceof LegalForm) {
            classNumber = 4;
        }
        if (object instanceof MRPRef) {
            classNumber = 5;
        }
        if (object instanceof OkedFull) {
            classNumber = 6;
        }
        if (object instanceof RegModeFeature) {
            classNumber = 7;
        }
        if (object instanceof SpecTaxMode) {
            classNumber = 8;
        }
        if (object instanceof Tax) {
            classNumber = 9;
        }
        if (object instanceof TaxOrg) {
            classNumber = 10;
        }
        if (object instanceof MSU) {
            classNumber = 11;
        }
        if (object instanceof Land) {
            classNumber = 12;
        }
        if (object instanceof LandTaxExemption) {
            classNumber = 13;
        }
        if (object instanceof StuffTaxExemption) {
            classNumber = 14;
        }
        if (object instanceof TaxableTypeCode) {
            classNumber = 15;
        }
        if (object instanceof IndividualStatuses) {
            classNumber = 16;
        }
        if (object instanceof IncomeAdjustment) {
            classNumber = 17;
        }
        return classNumber;
    }

    /**
     * Sends each record through updateGuideRecord, which checks the permission again, stamps and
     * merges the record, and logs it when isLog is set. Processing stops at the first failure, and
     * the records before it have already been merged.
     */
    @Override
    public void updateGuideRecords(List<?> records, String userName, boolean isLog) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        for (Object object : records) {
            fillInDate((Guide) object);
            updateGuideRecord((Guide) object, userName, isLog);
        }
    }

	// Returns true when no other record of the same guide type has the same key values;
	// the named query is chosen by the record's type.
	@Override
	public boolean checkUniqueRecord( Guide record, boolean isUpdate) {
		// When isUpdate is set, each branch uses the Update variant of its query and also passes
		// the record's own id. A record type not tested here reaches the final return and counts
		// as unique.
		if(record instanceof RawMaterialSupplier) {
			int res = 0;
			String paramName = "";
			String paramValue = "";
			String queryName = "";
			// Keyed by rnn when rnn is set, otherwise by bin; for example, rnn and bin both
			// present uses rnn, and rnn null uses bin even if bin is null too. The name is always
			// the second key.
			if(((RawMaterialSupplier)record).getRnn() != null) {
				paramName = "rnn";
				paramValue = ((RawMaterialSupplier)record).getRnn();
			} else {
				paramName = "bin";
				paramValue = ((RawMaterialSupplier)record).getBin();
			}
			if(isUpdate) {

				if(paramName.equals("rnn")) {
					queryName = "RawMaterialSupplier.findRnnNameUpdate";
				} else {
					queryName = "RawMaterialSupplier.findBinNameUpdate";
				}
				// Written with the fully qualified javax.persistence.Query, the same type as the
				// imported Query used elsewhere.
				javax.persistence.Query q = getEntityManager().createNamedQuery(queryName)
						.setParameter(paramName, paramValue)
						.setParameter("name", ((RawMaterialSupplier)record).getName())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				if(paramName.equals("rnn")) {
					queryName = "RawMaterialSupplier.findRnnName";
				} else {
					queryName = "RawMaterialSupplier.findBinName";
				}
				javax.persistence.Query q = getEntityManager().createNamedQuery(queryName)
						.setParameter(paramName, paramValue)
						.setParameter("name", ((RawMaterialSupplier)record).getName());

				res = q.getResultList().size();
			}
			// res <= 0 is true only for an empty result, since a list size is never negative.
			return res <= 0;
		} else if(record instanceof GoodsNomenclature){
			int res = 0;
			if(isUpdate) {
				// A GoodsNomenclature counts as a duplicate only when the code and both names
				// match together.
				javax.persistence.Query q = getEntityManager().createNamedQuery("GoodsNomencOfForeingEcRelations.findCodeNameRusKazUpdate")
						.setParameter("code", ((GoodsNomenclature)record).getCode())
						.setParameter("name_rus", ((GoodsNomenclature)record).getNameRus())
						.setParameter("name_kaz", ((GoodsNomenclature)record).getNameKaz())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("GoodsNomencOfForeingEcRelations.findCodeNameRusKaz")
						.setParameter("code", ((GoodsNomenclature)record).getCode())
						.setParameter("name_rus", ((GoodsNomenclature)record).getNameRus())
						.setParameter("name_kaz", ((GoodsNomenclature)record).getNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof ExcludedForms){
			int res = 0;
			if(isUpdate) {
				// The key is fnoCode together with fnoVersion.
				javax.persistence.Query q = getEntityManager().createNamedQuery("ExcludedForms.findCodeVersionYearUpdate")
						.setParameter("fnoCode", ((ExcludedForms)record).getFnoCode())
						.setParameter("fnoVersion", ((ExcludedForms)record).getFnoVersion())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("ExcludedForms.findCodeVersionYear")
						.setParameter("fnoCode", ((ExcludedForms)record).getFnoCode())
						.setParameter("fnoVersion", ((ExcludedForms)record).getFnoVersion());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof OKCM){
			int res = 0;
			if(isUpdate) {
				// OKCM compares seven fields at once: the numeric code, both letter codes and four
				// names.
				javax.persistence.Query q = getEntityManager().createNamedQuery("OKCM.findDigCodeUpdate")
						.setParameter("digCode", ((OKCM)record).getCodeDig())
						.setParameter("code2Sym", ((OKCM)record).getCode2Sim())
						.setParameter("code3Sym", ((OKCM)record).getCode3Sim())
						.setParameter("nameRus", ((OKCM)record).getNameRus())
						.setParameter("nameKaz", ((OKCM)record).getNameKaz())
						.setParameter("shortNameRus", ((OKCM)record).getShortNameRus())
						.setParameter("shortNameKaz", ((OKCM)record).getShortNameKaz())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("OKCM.findDigCode")
						.setParameter("digCode", ((OKCM)record).getCodeDig())
						.setParameter("code2Sym", ((OKCM)record).getCode2Sim())
						.setParameter("code3Sym", ((OKCM)record).getCode3Sim())
						.setParameter("nameRus", ((OKCM)record).getNameRus())
						.setParameter("nameKaz", ((OKCM)record).getNameKaz())
						.setParameter("shortNameRus", ((OKCM)record).getShortNameRus())
						.setParameter("shortNameKaz", ((OKCM)record).getShortNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof Subdivision){
			int res = 0;
			if(isUpdate) {
				// Subdivision and Post are keyed by short name alone; their query names contain no
				// dot.
				javax.persistence.Query q = getEntityManager().createNamedQuery("SubdivisionFindShortNameUpdate")
						.setParameter("shortName", ((Subdivision)record).getShortName())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("SubdivisionFindShortName")
						.setParameter("shortName", ((Subdivision)record).getShortName());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof Post){
			int res = 0;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("PostFindShortNameUpdate")
						.setParameter("shortName", ((Post)record).getShortName())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("PostFindShortName")
						.setParameter("shortName", ((Post)record).getShortName());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof Mineral){
			int res = 0;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("MineralFindCodeUpdate")
						.setParameter("code", ((Mineral)record).getCode())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("MineralFindCode")
						.setParameter("code", ((Mineral)record).getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof ProfitKind){
			int res = 0;
			if(isUpdate) {
				// ProfitKind and ServiceKind are keyed by code plus both full names.
				javax.persistence.Query q = getEntityManager().createNamedQuery("ProfitKindFindCodeUpdate")
						.setParameter("code", ((ProfitKind)record).getCode())
						.setParameter("nameRus", ((ProfitKind)record).getNameRus())
						.setParameter("nameKaz", ((ProfitKind)record).getNameKaz())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("ProfitKindFindCode")
						.setParameter("code", ((ProfitKind)record).getCode())
						.setParameter("nameRus", ((ProfitKind)record).getNameRus())
						.setParameter("nameKaz", ((ProfitKind)record).getNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof ServiceKind){
			int res = 0;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("ServiceKindFindCodeUpdate")
						.setParameter("code", ((ServiceKind)record).getCode())
						.setParameter("nameRus", ((ServiceKind)record).getNameRus())
						.setParameter("nameKaz", ((ServiceKind)record).getNameKaz())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("ServiceKindFindCode")
						.setParameter("code", ((ServiceKind)record).getCode())
						.setParameter("nameRus", ((ServiceKind)record).getNameRus())
						.setParameter("nameKaz", ((ServiceKind)record).getNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof PVVD) {
			int res = 0;
			// From here on the record is cast once into entity; PVVD is keyed by code plus both
			// full names.
			PVVD entity = (PVVD) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("PVVD.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("nameRus", entity.getNameRus())
						.setParameter("nameKaz", entity.getNameKaz())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("PVVD.findCode")
						.setParameter("code", ((PVVD) record).getCode())
						.setParameter("nameRus", entity.getNameRus())
						.setParameter("nameKaz", entity.getNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof SPOZ) {
			int res = 0;
			SPOZ entity = (SPOZ) record;
			if(isUpdate) {
				// SPOZ is keyed by code plus both short names.
				javax.persistence.Query q = getEntityManager().createNamedQuery("SPOZ.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("shortNameRus", entity.getShortNameRus())
						.setParameter("shortNameKaz", entity.getShortNameKaz())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("SPOZ.findCode")
						.setParameter("code", entity.getCode())
						.setParameter("shortNameRus", entity.getShortNameRus())
						.setParameter("shortNameKaz", entity.getShortNameKaz());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof MSU) {
			int res = 0;
			MSU entity = (MSU) record;
			if(isUpdate) {
				// MSU is keyed by code plus bin.
				javax.persistence.Query q = getEntityManager().createNamedQuery("MSU.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("bin", entity.getBin())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("MSU.findCode")
						.setParameter("code", entity.getCode())
						.setParameter("bin", entity.getBin());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof IncomeAdjustment){
			int res = 0;
			IncomeAdjustment entity = (IncomeAdjustment) record;
			if(isUpdate) {
				// IncomeAdjustment, IncomeSGD and AdjustmentSGD add form_code to the code key.
				javax.persistence.Query q = getEntityManager().createNamedQuery("IncomeAdjustment.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("IncomeAdjustment.findCode")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof IndividualStatuses){
			int res = 0;
			IndividualStatuses entity = (IndividualStatuses) record;
			if(isUpdate) {
				// IndividualStatuses, KPN_Reduction, Activities, Services, Land, TaxableTypeCode
				// and the two exemption guides are keyed by code alone.
				javax.persistence.Query q = getEntityManager().createNamedQuery("IndividualStatuses.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("IndividualStatuses.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof IncomeSGD){
			int res = 0;
			IncomeSGD entity = (IncomeSGD) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("IncomeSGD.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("IncomeSGD.findCode")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof KPN_Reduction){
			int res = 0;
			KPN_Reduction entity = (KPN_Reduction) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("KPN_Reduction.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("KPN_Reduction.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof Activities){
			int res = 0;
			Activities entity = (Activities) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("Activities.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("Activities.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof AdjustmentSGD){
			int res = 0;
			AdjustmentSGD entity = (AdjustmentSGD) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("AdjustmentSGD.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("AdjustmentSGD.findCode")
						.setParameter("code", entity.getCode())
						.setParameter("form_code", entity.getForm_code());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof Services){
			int res = 0;
			Services entity = (Services) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("Services.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("Services.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof Land){
			int res = 0;
			Land entity = (Land) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("LAND.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("LAND.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof TaxableTypeCode){
			int res = 0;
			TaxableTypeCode entity = (TaxableTypeCode) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("TTCODE.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("TTCODE.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof LandTaxExemption){
			int res = 0;
			LandTaxExemption entity = (LandTaxExemption) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("LAND_TAX_EXEMPTION.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("LAND_TAX_EXEMPTION.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		}else if (record instanceof StuffTaxExemption){
			int res = 0;
			StuffTaxExemption entity = (StuffTaxExemption) record;
			if(isUpdate) {
				javax.persistence.Query q = getEntityManager().createNamedQuery("STUFF_TAX_EXEMPTION.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("STUFF_TAX_EXEMPTION.findCode")
						.setParameter("code", entity.getCode());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if(record instanceof TaxDeductions) {
			// The discriminated hierarchies delegate to helpers that also bind the subtype's
			// discriminator, so equal codes in different subtypes do not clash.
			return checkTaxDeductions((TaxDeductions)record, isUpdate);
		} else if (record instanceof  IncomeSellingProperty){
			return checkIncomeSellingProperty((IncomeSellingProperty)record, isUpdate);
		} else if (record instanceof Other_expenses) {
			return checkOther_expenses((Other_expenses)record, isUpdate);
		} else if (record instanceof CarryForwardLosses) {
			return checkCarryForwardLosses((CarryForwardLosses)record, isUpdate);
		} else if (record instanceof ReductionTaxableIncome) {
			return checkReductionTaxableIncome((ReductionTaxableIncome)record, isUpdate);
		} else if (record instanceof CirculationType) {
			int res = 0;
			if(isUpdate) {
				// CirculationType is keyed by status code plus status description.
				javax.persistence.Query q = getEntityManager().createNamedQuery("CT.findCodeUpdate")
						.setParameter("statusCode", ((CirculationType)record).getStatusCode())
						.setParameter("statusDescription", ((CirculationType)record).getStatusDescription())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("CT.findCode")
						.setParameter("statusCode", ((CirculationType)record).getStatusCode())
						.setParameter("statusDescription", ((CirculationType)record).getStatusDescription());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if (record instanceof DocumentTypeCode) {
			int res = 0;
			if(isUpdate) {
				// DocumentTypeCode is keyed by type code plus type description.
				javax.persistence.Query q = getEntityManager().createNamedQuery("DTC.findCodeUpdate")
						.setParameter("typeCode", ((DocumentTypeCode)record).getTypeCode())
						.setParameter("typeDescription", ((DocumentTypeCode)record).getTypeDescription())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("DTC.findCode")
						.setParameter("typeCode", ((DocumentTypeCode)record).getTypeCode())
						.setParameter("typeDescription", ((DocumentTypeCode)record).getTypeDescription());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if(record instanceof TaxNorm) {
			// TaxNorm is tested last, so a type that matches an earlier branch never gets here.
			return checkTaxNorm((TaxNorm) record, isUpdate);
		}
		// Records of any other type, including resolver-handled ones, are not checked and count as
		// unique.
		return true;
	}

	private boolean checkTaxNorm (TaxNorm taxNorm, boolean isUpdate) {
		int res = 0;
		// the concrete subclass's discriminator value selects the tax norm type
		String type = taxNorm.getClass().getAnnotation(DiscriminatorValue.class).value();
		// On update the record's own id is passed to the query as well.
		if(isUpdate) {
			javax.persistence.Query q = getEntityManager().createNamedQuery("TAX_NORM.findCodeUpdate")
					.setParameter("code", taxNorm.getCode())
					.setParameter("id", taxNorm.getId())
					.setParameter("type", type);

			res = q.getResultList().size();
		} else {
			javax.persistence.Query q = getEntityManager().createNamedQuery("TAX_NORM.findCode")
					.setParameter("code", taxNorm.getCode())
					.setParameter("type", type);

			res = q.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Code plus discriminator type, counted the same way as checkTaxNorm.
	 */
	private boolean checkIncomeSellingProperty(IncomeSellingProperty incomeSellingProperty, boolean isUpdate) {
		int res = 0;
		String type = incomeSellingProperty.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("IncomeSellingProperty.findCodeUpdate").setParameter("code", incomeSellingProperty.getCode())
													.setParameter("id", incomeSellingProperty.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("IncomeSellingProperty.findCode").setParameter("code", incomeSellingProperty.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Code plus discriminator type, counted the same way as checkTaxNorm.
	 */
	private boolean checkOther_expenses(Other_expenses other_expenses, boolean isUpdate) {
		int res = 0;
		String type = other_expenses.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("Other_expenses.findCodeUpdate").setParameter("code", other_expenses.getCode())
													.setParameter("id", other_expenses.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("Other_expenses.findCode").setParameter("code", other_expenses.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Code plus discriminator type, counted the same way as checkTaxNorm.
	 */
	private boolean checkCarryForwardLosses(CarryForwardLosses carryForwardLosses, boolean isUpdate) {
		int res = 0;
		String type = carryForwardLosses.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("CarryForwardLosses.findCodeUpdate").setParameter("code", carryForwardLosses.getCode())
													.setParameter("id", carryForwardLosses.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("CarryForwardLosses.findCode").setParameter("code", carryForwardLosses.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Code plus discriminator type, counted the same way as checkTaxNorm.
	 */
	private boolean checkReductionTaxableIncome(ReductionTaxableIncome reductionTaxableIncome, boolean isUpdate) {
		int res = 0;
		String type = reductionTaxableIncome.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("ReductionTaxableIncome.findCodeUpdate").setParameter("code", reductionTaxableIncome.getCode())
													.setParameter("id", reductionTaxableIncome.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("ReductionTaxableIncome.findCode").setParameter("code", reductionTaxableIncome.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Code plus discriminator type, counted the same way as checkTaxNorm.
	 */
	private boolean checkTaxDeductions(TaxDeductions taxDeductions, boolean isUpdate) {
		int res = 0;
		String type = taxDeductions.getClass().getAnnotation(DiscriminatorValue.class).value();
		if (isUpdate) {
			Query query = getEntityManager().createNamedQuery("TaxDeductions.findCodeUpdate").setParameter("code", taxDeductions.getCode())
													.setParameter("id", taxDeductions.getId()).setParameter("type", type);
			res = query.getResultList().size();
		} else {
			Query query = getEntityManager().createNamedQuery("TaxDeductions.findCode").setParameter("code", taxDeductions.getCode())
													.setParameter("type", type);
			res = query.getResultList().size();
		}
		return res <= 0;
	}

	/**
	 * Checks the validity period of an ActualGuide record against the stored records with the same
	 * code and returns the problems as newline-ended lines; an empty string means the add or edit
	 * may go ahead. Records that are not ActualGuide, and codes with no stored records, produce no
	 * message.
	 */
	@Override
	public String checkPeriodEditableRecord(Guide record, boolean isUpdate) {
		StringBuilder checkResult = new StringBuilder();
		// Cast only for an ActualGuide; the null alternative is never used, because the block
		// below runs only for ActualGuide records.
		ActualGuide currentRecord = record instanceof ActualGuide ? (ActualGuide) record : null;
		if (record instanceof ActualGuide) {
			// Records sharing the code, fetched by the type-specific query; an ActualGuide type
			// with no query there throws IllegalArgumentException.
			List<ActualGuide> actualGuideRecordList = findActualGuideRecords(record);
			if (!actualGuideRecordList.isEmpty()) {
				// Newest record by start date; the list is sorted in place.
				ActualGuide guideLastRecord = getLastActualGuideRecordFromList(actualGuideRecordList);
				if (isUpdate) {
					// Second newest, after another in-place sort in the same order; null when the
					// code has only one stored record.
					ActualGuide guidePreviousRecord = getPreviousActualGuideRecordFromList(actualGuideRecordList);
					checkRecordEditAbility(currentRecord, guidePreviousRecord, guideLastRecord, checkResult);
				} else {
					checkRecordAddAbility(currentRecord, guideLastRecord, checkResult);
				}
			}
		}
		// Several checks may each have added a line.
		return checkResult.toString();
	}

	/**
	 * Adding is allowed only after the newest stored record has ended, and only if the new start
	 * falls on or after the day following that end.
	 */
	private void checkRecordAddAbility(ActualGuide currentRecord, ActualGuide guideLastRecord, StringBuilder checkResult) {
		// An open-ended newest record, one with no expire date, blocks every addition for the
		// code.
		if (isActiveActualGuideRecord(guideLastRecord)) {
			checkResult.append("Добавление невозможно. Для кода ")
					.append(currentRecord.getRecordCode())
					.append(" существует активная запись ")
					.append("\n");
		}
		// Complement of the test above, so exactly one of the two blocks runs.
		if (!isActiveActualGuideRecord(guideLastRecord)) {
			// Both dates go through DateUtil.getDateOnly before they are compared.
			Date lastRecordExpireDate = DateUtil.getDateOnly(guideLastRecord.getExpireDate());
			Date currentRecordStartDate = DateUtil.getDateOnly(currentRecord.getStartDate());
			// If either date is null, the overlap test is skipped and no message is added.
			if (lastRecordExpireDate != null && currentRecordStartDate != null) {
				// Example: the newest record expires on day D, and DateUtil.getNextDayDate gives
				// D+1. A new start on D means D+1 is after it, so the add is refused and the old
				// period is shown; a start on D+1 is not strictly after, so it is allowed.
				if (DateUtil.getNextDayDate(lastRecordExpireDate).after(currentRecordStartDate)) {
					checkResult.append("Добавление невозможно. Для кода ")
							.append(currentRecord.getRecordCode())
							.append(" существует запись с периодом действия ")
							.append(DateUtil.formatDate(guideLastRecord.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
							.append(" – ")
							.append(DateUtil.formatDate(guideLastRecord.getExpireDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
							.append("\n");
				}
			}
		}
	}

	/**
	 * Editing is allowed only for the newest record of its code, and only if its start does not
	 * overlap the expiry of the record before it.
	 */
	private void checkRecordEditAbility(ActualGuide currentRecord, ActualGuide guidePreviousRecord, ActualGuide guideLastRecord,
										StringBuilder checkResult) {
		// Another record being newest and open-ended blocks the edit; the comparison is by id, so
		// the stored newest record's id must not be null.
		if (isActiveActualGuideRecord(guideLastRecord) && !guideLastRecord.getId().equals(currentRecord.getId())) {
			checkResult.append("Изменение записи невозможно. Для кода ")
						.append(currentRecord.getRecordCode())
						.append(" существует активная запись ")
						.append("\n");
		}
		// Another record being newest and closed also blocks the edit, because a later period
		// exists.
		if (!isActiveActualGuideRecord(guideLastRecord) && !guideLastRecord.getId().equals(currentRecord.getId())) {
			checkResult.append("Изменение записи невозможно. Для кода ")
						.append(currentRecord.getRecordCode())
						.append(" существует запись с более поздним периодом действия ")
						.append("\n");
		}
		// The start date is checked only when the edited record is itself the newest and a
		// previous record exists, using the same day-after rule as for adding.
		if (guidePreviousRecord != null && guideLastRecord.getId().equals(currentRecord.getId())) {
			Date previousRecordExpireDate = DateUtil.getDateOnly(guidePreviousRecord.getExpireDate());
			Date currentRecordStartDate = DateUtil.getDateOnly(currentRecord.getStartDate());
			if (previousRecordExpireDate != null && currentRecordStartDate != null) {
				// Example: the previous record expires on day D; an edited start on D is refused,
				// and one on D+1 is accepted.
				if (DateUtil.getNextDayDate(previousRecordExpireDate).after(currentRecordStartDate)) {
					checkResult.append("Изменение записи невозможно. Для кода ")
								.append(currentRecord.getRecordCode())
								.append(" существует запись с периодом действия ")
								.append(DateUtil.formatDate(guidePreviousRecord.getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
								.append(" – ")
								.append(DateUtil.formatDate(guidePreviousRecord.getExpireDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES))
								.append("\n");
				}
			}
		}
	}

	/**
	 * A record is active exactly when it has no expire date; the start date plays no part.
	 */
	private boolean isActiveActualGuideRecord(ActualGuide record) {
		return record.getExpireDate() == null;
	}

	/**
	 * Returns null only for a null or empty list; checkPeriodEditableRecord calls it only with a
	 * non-empty list.
	 */
	private ActualGuide getLastActualGuideRecordFromList(List<ActualGuide> records) {
		if (records != null && !records.isEmpty()) {
			sortGuideRecordsByStartDateDesc(records);
			return records.get(0);
		}
		return null;
	}

	/**
	 * Needs at least two records; with one, it gives null, which makes checkRecordEditAbility skip
	 * its overlap test.
	 */
	private ActualGuide getPreviousActualGuideRecordFromList(List<ActualGuide> records) {
		if (records != null && records.size() > 1) {
			sortGuideRecordsByStartDateDesc(records);
			return records.get(1);
		}
		return null;
	}

	/**
	 * Chooses the by-code query by the record's concrete type; callers pass only ActualGuide
	 * records, since the cast below would throw ClassCastException for any other.
	 */
	@SuppressWarnings("unchecked")
	private List<ActualGuide> findActualGuideRecords(Guide record) {
		if (record != null) {
			ActualGuide entity = (ActualGuide) record;
			if (record instanceof NGNI) {
				Query query = getEntityManager().createNamedQuery("NGNI.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKEI) {
				Query query = getEntityManager().createNamedQuery("OKEI.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKSM) {
				// OKSM and OKV bind the code under the name nCode; the others use code.
				Query query = getEntityManager().createNamedQuery("OKSM.findCode").setParameter("nCode", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof OKV) {
				Query query = getEntityManager().createNamedQuery("OKV.findByCode").setParameter("nCode", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof SOUN) {
				Query query = getEntityManager().createNamedQuery("SOUN.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof SPPUNO) {
				Query query = getEntityManager().createNamedQuery("SPPUNO.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else if (record instanceof TNVED) {
				Query query = getEntityManager().createNamedQuery("TNVED.findByCode").setParameter("code", entity.getRecordCode());
				return query.getResultList();
			} else {
				// Any other ActualGuide type is rejected with IllegalArgumentException.
				throw new IllegalArgumentException("Class: " + record.getClass().getName() + " isn't  instanceof ActualGuide or search for this class doesn't implemented yet");
			}
		} else {
			// A null record is rejected the same way.
			throw new IllegalArgumentException("Error! Guide record can't be null!");
		}
	}

	/**
	 * Sorts in place, newest start first. A null start date counts as 0 milliseconds, so such
	 * records sort to the end; Collections.sort is stable, so records with equal dates keep the
	 * query's order.
	 */
	private void sortGuideRecordsByStartDateDesc(List<ActualGuide> records) {
		if (records != null) {
			Collections.sort(records, new Comparator<ActualGuide>() {
				@Override
				public int compare(ActualGuide o1, ActualGuide o2) {
					long date1 = o1.getStartDate() != null ? o1.getStartDate().getTime() : 0;
					long date2 = o2.getStartDate() != null ? o2.getStartDate().getTime() : 0;
					// Returns -1, 1 or 0 by comparing the longs; their difference would not fit an
					// int result.
					if (date1 > date2) {
						return -1;
					} else if (date1 < date2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		}
	}

	/**
	 * TaxOrg looked up by its departmentCode field through findEntity's field-and-value form.
	 */
	@Override
	public TaxOrg getTaxOrgByCodeNK(String codeNK) {
		return findEntity(TaxOrg.class, "departmentCode", codeNK);
	}

	/**
	 * The Subdivision, Post, Role and Function lookups below use the same field form with the id
	 * field.
	 */
	@Override
	public Subdivision getSubdivisionById(Long id) {
		return findEntity(Subdivision.class, "id", id);
	}

	@Override
	public Post getPositionById(Long id) {
		return findEntity(Post.class, "id", id);
	}

	@Override
	public String getTaxOrgCodeById(Long id) {
		// The found TaxOrg is dereferenced directly, so the id must exist; a null from findEntity
		// would throw NullPointerException.
		return findEntity(TaxOrg.class, id).getDepartmentCode();
	}

	@Override
	public Role getRoleById(Long id) {
		return findEntity(Role.class, "id", id);
	}

	@Override
	public Function getFunctionById(Long id) {
		return findEntity(Function.class, "id", id);
	}

	@Override
	public List<TaxOrg> getActiveTaxOrgs() {
		// Active TaxOrgs filtered by inactiveFlag false, with no restriction to the current
		// account.
		return findEntities(TaxOrg.class, "inactiveFlag", false);
	}

	@SuppressWarnings("unchecked")
	public List<TaxOrg> getTaxOrgByRusName(String name) {
		// Exact match on the name_rus parameter; the result may be empty or hold several rows.
		Query query = getEntityManager().createNamedQuery("TaxOrg.findByNameRus").setParameter("name_rus", name);
		return query.getResultList();
	}

	@SuppressWarnings("unchecked")
	public List<TaxOrg> getTaxOrgByKazName(String name) {
		// Exact match on the name_kaz parameter; the result may be empty or hold several rows.
		Query query = getEntityManager().createNamedQuery("TaxOrg.findByNameKaz").setParameter("name_kaz", name);
		return query.getResultList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TaxOrg> getAllActiveTaxOrgForCurrentAccount() {
		Query query = getEntityManager().createNamedQuery("TaxOrg.findAllActive");
		// The query takes a positional parameter 1, bound to the department code of the current
		// account's tax department; the account must have a tax department, or this throws
		// NullPointerException.
		return query.setParameter(1, getCurrentAccount().getTaxDepartment().getDepartmentCode()).getResultList();
	}

	/**
	 * Ids of the current account's tax department and every department below it, following CODE_NK
	 * to PARENT_CODE_NK links downwards; NOCYCLE stops the walk from looping on a cycle in that
	 * chain.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getAllActiveTaxOrgIdsForCurrentAccount() {
		// In a CONNECT BY query the WHERE filter is applied after the tree is walked, so active
		// departments under an inactive one are still returned, while the inactive one itself is
		// left out.
		String nativeSql = "SELECT "
				+ "    id "
				+ "FROM "
				+ "    TAX_ORG "
				+ "WHERE "
				+ "    INACTIVE_FLAG = 0 "
				+ "START WITH CODE_NK =:code_nk "
				+ "CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK";
		Query nativeQuery = getEntityManager().createNativeQuery(nativeSql);
		nativeQuery.setParameter("code_nk",getCurrentAccount().getTaxDepartment().getDepartmentCode());
		// Native numeric columns come back as BigDecimal; each is narrowed with longValue.
		List<BigDecimal> bigDecimals = nativeQuery.getResultList();
		List<Long> result = new ArrayList<>(bigDecimals.size());
		for (BigDecimal bigDecimal : bigDecimals) {
			result.add(bigDecimal.longValue());
		}
		return result;
	}

	@Override
	public Depute getAuthOrgByKey(String key){
		// Same single-result behaviour as getAuthOrgByEmployeeIin: no match or several matches
		// throw.
		Query query = getEntityManager().createNamedQuery("Depute.findByKey").setParameter("key", key);		
		return (Depute)query.getSingleResult();	
	}

	@SuppressWarnings("unchecked")
	public CurrencyType getCurrencyBySymbol(String symbol) {
		// First match or null; with several currencies on one symbol, the query's order decides
		// which comes first.
		Query query = getEntityManager().createNamedQuery("CurrencyType.findBySymbol").setParameter("symbol", symbol);
		List<CurrencyType> currencies = query.getResultList();
		if(currencies != null && currencies.size() > 0) {
			return currencies.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public CurrencyRate getCurrencyRate(String symbolCode, Date rateDate) {
		// Latest rate for the code that starts on or before rateDate. Example: rates starting on
		// days D1 and D2 with D1 < D2, and a rateDate between them, give the D1 rate; a rateDate
		// before D1 gives null.
		Query query = getEntityManager().createQuery("from CurrencyRate "
															+ "where currencyCode=:code and startExcRate<=:date "
															+ "order by startExcRate desc")
											.setParameter("code", symbolCode).setParameter("date", rateDate).setMaxResults(1);
		List<CurrencyRate> list = query.getResultList();
		if(!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public MSU getMSUByBin(String bin) {
		// Lookup by the bin field; getMSUActiveByBin below uses a named query instead and takes
		// the first match.
		return findEntity(MSU.class, "bin", bin);
	}

	@SuppressWarnings("unchecked")
	public MSU getMSUActiveByBin(String bin) {
		Query query = getEntityManager().createNamedQuery("MSU.findByBinActive").setParameter("bin", bin);
		List<MSU> msuList = query.getResultList();
		if(msuList != null && msuList.size() > 0){
			return msuList.get(0);
		}
		return null;
	}

	@Override
	public MSU getMSUByCode(String code) {
		// Lookup by the code field through findEntity.
		return findEntity(MSU.class, "code", code);
	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrencyType getCurrencyByCode(String code) {
		// First match or null, as with getCurrencyBySymbol.
		Query query = getEntityManager().createNamedQuery("CurrencyType.findByCode").setParameter("code", code);
		List<CurrencyType> currencies = query.getResultList();
		if(currencies != null && currencies.size() > 0) {
			return currencies.get(0);
		}
		return null;
	}

	/**
	 * Finds the single SubmissionDate row for a form code, version and year. A null period selects
	 * the yearly query; otherwise the period id is turned into a tax period code according to its
	 * group.
	 */
	@SuppressWarnings("unchecked")
	public SubmissionDate getSubmissionDate(String code, Integer version, Integer year, TabDocPeriod period) {
		Query query;
		if(period == null) { // годовая
			query = getEntityManager().createNamedQuery("SubmissionDate.findForYearDocument");
		} else {
			Long periodId = period.getId();
			// getDocPeriodGroup must not be null, or this throws NullPointerException.
			Long periodGroupId = period.getDocPeriodGroup().getId();
			query = getEntityManager().createNamedQuery("SubmissionDate.findForDocument");
			// tax period code derived from the period id within its group
			Integer periodCode = null;
			// Integer division is used throughout the group formulas.
			int periodID = periodId.intValue();
			if (periodGroupId == 1L) {
				// Group 1 uses id / 4 + 12; for example, id 5 gives 1 + 12 = 13, and id 8 gives
				// 14.
				periodCode = (periodID / 4) + 12;
			} else if(periodGroupId == 2L) {
				// Group 2 uses id minus id / 4; for example, id 6 gives 6 - 1 = 5, and id 3 gives
				// 3.
				periodCode = periodID - (periodID / 4);
			} else if(periodGroupId == 3L) {
				// Group 3 uses the id unchanged. Any other group leaves periodCode null, which is
				// then bound as null.
				periodCode = periodID;
			}
			// taxPeriod is bound only for the non-yearly query, which is the only one that names
			// it.
			query.setParameter("taxPeriod", periodCode);
		}
		query.setParameter("code", code);
		query.setParameter("version", version);
		query.setParameter("year", year);
		List<SubmissionDate> dates = query.getResultList();
		// Exactly one row is required; several matching rows give null, just like none.
		if(dates.size() == 1) {
			return dates.get(0);
		}
		return null;
	}

	/**
	 * Same lookup as getSubmissionDate, but the tax period code comes from the text fields of a
	 * TaxPeriod; the first non-empty field among quarter, month and half-year decides.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SubmissionDate getSubmissionDateByTaxPeriod(String code, Integer version, Integer year, TaxPeriod period) {
		Query query;
		if(period == null) { // годовая
			query = getEntityManager().createNamedQuery("SubmissionDate.findForYearDocument");
		} else {
			query = getEntityManager().createNamedQuery("SubmissionDate.findForDocument");
			
			Integer periodCode = null;
			// Quarter takes precedence over month and half-year; for example, quarter 3 gives 15.
			if(!StringUtil.isEmptyString(period.getQuarter())) {
				// parseInt throws NumberFormatException for non-numeric text.
				Integer quart = Integer.parseInt(period.getQuarter());
				periodCode = quart + 12;
			}else if(!StringUtil.isEmptyString(period.getMonth())) {
				// The month text is used as the code directly; for example, 7 gives 7.
				periodCode = Integer.parseInt(period.getMonth());
			}else if(!StringUtil.isEmptyString(period.getHalfYear())) {
				Integer halfYear = Integer.parseInt(period.getHalfYear());
				// Half-year adds 16; for example, 2 gives 18. If all three fields are empty, the
				// code stays null.
				periodCode = halfYear + 16;
			}
			query.setParameter("taxPeriod", periodCode);
		}
		query.setParameter("code", code);
		query.setParameter("version", version);
		query.setParameter("year", year);
		List<SubmissionDate> dates = query.getResultList();
		// As in getSubmissionDate, only a single matching row is returned.
		if (dates.size() == 1) {
			return dates.get(0);
		}
		return null;
	}

	private Date convertToDate(String dayAndMonth, Integer reportYear) {
		if (dayAndMonth != null && reportYear != null) {
			// Joins a day.month text with the year: "01.01" and year Y give "01.01.Y", which
			// DateFormat.parse reads. Either input being null gives null.
			return DateFormat.parse(dayAndMonth + "." + reportYear);
		}
		return null;
	}

	/**
	 * Compares a document's period start with an end date; a document without a report year counts
	 * as actual.
	 */
	private boolean suplierIsActual(DocumentLightCharge doc, Date EndDate) {
		if (doc.getReportYear() != null) {
			Date docPeriodStartDate;
			if (doc.getPeriod() != null) {
				// With a period, its start day and month are combined with the report year;
				// without one, the year start 01.01 is used.
				docPeriodStartDate = convertToDate(doc.getPeriod().getStartDate(), doc.getReportYear());
			} else {
				docPeriodStartDate = convertToDate("01.01", doc.getReportYear());
			}

			// Strictly before: a period starting on EndDate itself counts as not actual.
			return docPeriodStartDate.before(EndDate);
		}
		return true;
	}

	/**
	 * True when an active raw material supplier row matches the payer's rnn and either has no end
	 * date or ends after the document's period start. The loop returns on the first row that
	 * qualifies.
	 */
	public Boolean getRawMaterialSupplier(DocumentLightCharge doc) {
		List<RawMaterialSupplier> rawMaterialSuppliers = getEntityManager()
				.createNamedQuery("RawMaterialSupplier.findRnn")
				.setParameter("inactiveFlag", false)
				.setParameter("rnn", doc.getPayerRnn()).getResultList();
		//Если не найден
		if(rawMaterialSuppliers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(RawMaterialSupplier rawMaterialSupplier : rawMaterialSuppliers){
			//Если признак не задан
			if(rawMaterialSupplier.getEndDate() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,rawMaterialSupplier.getEndDate())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Same rule as getRawMaterialSupplier, applied to large-employer rows matched by rnn and using
	 * periodEnd.
	 */
	public Boolean checkIsLargeEmployer(DocumentLightCharge doc) {
		List<LargeEmployer> largeEmployers = getEntityManager()
				.createNamedQuery("LargeEmployer.findByRnn")
				.setParameter("inactiveFlag", false)
				.setParameter("rnn", doc.getPayerRnn()).getResultList();
		//Если не найден
		if(largeEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(LargeEmployer largeEmployer : largeEmployers){
			//Если признак не задан
			if(largeEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,largeEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches by the payer's iin, bound under the parameter name bin; the end-date rule is the
	 * same as for checkIsLargeEmployer.
	 */
	public Boolean checkIsLargeEmployerCh(DocumentLightCharge doc) {
		List<LargeEmployerCh> largeEmployers = getEntityManager()
				.createNamedQuery("LargeEmployerCh.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		//Если не найден
		if(largeEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(LargeEmployerCh largeEmployer : largeEmployers){
			//Если признак не задан
			if(largeEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,largeEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Any active matching row is enough; no end date is considered.
	 */
	public Boolean checkIsMmsb(DocumentLightCharge doc) {
		List<Mmsb> mmsb = getEntityManager()
				.createNamedQuery("Mmsb.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		return !mmsb.isEmpty();
	}

	/**
	 * Same rule as checkIsLargeEmployerCh, applied to avia rows.
	 */
	public Boolean checkIsAvia(DocumentLightCharge doc) {
		List<AviaEmployer> aviaEmployers = getEntityManager()
				.createNamedQuery("AviaEmployer.findByIin")
				.setParameter("inactiveFlag", false)
				.setParameter("bin", doc.getPayerIin()).getResultList();
		//Если не найден
		if(aviaEmployers.isEmpty()){
			return false;
		}
		//Если найден, проверяем признаки и возвращаем true
		for(AviaEmployer aviaEmployer : aviaEmployers){
			//Если признак не задан
			if(aviaEmployer.getPeriodEnd() == null) {
				return true;
			}
			//Если признак задан, проверяем дату периода для запроса
			if(suplierIsActual(doc,aviaEmployer.getPeriodEnd())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Only Post and Subdivision are counted; any other class leaves count at 0 and gives false.
	 */
	@Override
	public boolean checkValidId(long id, Class<? extends Guide> clazz) {
		long count = 0;
		if (clazz.equals(Post.class)) {
			count = (Long) getEntityManager().createNamedQuery("Post.findValidIdCount")
					.setParameter("id", id).getSingleResult();
		}

		if (clazz.equals(Subdivision.class)) {
			count = (Long) getEntityManager().createNamedQuery("Subdivision.findValidIdCount")
					.setParameter("id", id).getSingleResult();
		}

		if (count == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Inverse rule: zero counted rows means deletable, so any class other than Post and
	 * Subdivision is always reported as deletable.
	 */
	@Override
	public boolean checkPossibleToDelete(long id, Class<? extends Guide> clazz) {
		long count = 0;
		if (clazz.equals(Post.class)) {
			count = (Long) getEntityManager().createNamedQuery("Post.findValidToDelete")
					.setParameter("id", id).getSingleResult();
		}

		if (clazz.equals(Subdivision.class)) {
			count = (Long) getEntityManager().createNamedQuery("Subdivision.findValidToDelete")
					.setParameter("id", id).getSingleResult();
		}

		if (count == 0) {
			return true;
		}

		return false;
	}

	@Override
	public List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId) {
		Query query = getEntityManager().createNamedQuery("findTaxOrgCodesForAuthOrgId")
				.setParameter("authOrgId", authOrgId);

		// The result list is cast to strings without checking its elements.
		return (List<String>)query.getResultList();
	}

	/**
	 * Returns a reference by id without loading the TaxOrg; getReference may defer fetching its
	 * state until first access.
	 */
	@Override 
	public TaxOrg getTaxOrgReferenceByCodeNK(String codeNK) {
		Long taxOrgId = null;
	    try {
	        // Only the id is queried; a missing code is logged as a warning and gives null, while
	        // several matches throw NonUniqueResultException.
	        taxOrgId = (Long) getEntityManager().createNamedQuery("findTaxOrgIdByCode")
	                .setParameter("code", codeNK).getSingleResult();
	    } catch (NoResultException nre) {
	    	LOGGER.warn("TaxOrg with departmentCode='{}' not found", new Object[]{codeNK});
	        return null;
	    }

	    return getEntityManager().getReference(TaxOrg.class, taxOrgId);
	}

	@Override
	public List<String> getAvailVatCertSeries() {
		// Native SQL through the Hibernate session; addScalar types the single column as a string.
		// Only rows with is_active = 1 are returned.
		SQLQuery query = getSession().createSQLQuery("SELECT cert_series FROM certificate_series where is_active=1")
				.addScalar("cert_series", Hibernate.STRING);
		return query.list();
	}

	@Override
	public List<String> getAllVatCertSeries() {
		// All series, active or not.
		SQLQuery query = getSession().createSQLQuery("SELECT cert_series FROM certificate_series")
				.addScalar("cert_series", Hibernate.STRING);
		return query.list();
	}

	@Override
	public OKEI getOkeiByCode(String nationalLCode) {
		// Matches when either nationalLCode or the upper-cased nameRus equals the upper-cased
		// input, so the name match ignores case while the code match needs the code stored in
		// upper case; nationalLCode must not be null.
		Query query = getEntityManager().createQuery("SELECT e FROM OKEI e WHERE e.nationalLCode=:code or UPPER(e.nameRus) =:code")
				.setParameter("code", nationalLCode.toUpperCase());
		List<OKEI> okeis =  query.getResultList();
		// Exactly one match returns it; none or several give null.
		if (okeis.size() == 1) {
			return okeis.get(0);
		} else {

			return null;
		}
	}

	@Override
	public Integer getMonthlyCalculationRateForDate(Date date) {
		Query query = getEntityManager().createNamedQuery("MRPRef.findForDate");
		query.setParameter("date", date);
		// getSingleResult throws when no row or several rows cover the date; the cast expects the
		// query to yield an Integer.
		return (Integer)query.getSingleResult();
	}

	@Override
	public Integer getTurnoverMinMRPCoeffForDate(Date date) {
		Query query = getEntityManager().createNamedQuery("TurnoverMinMrpCoeff.findForDate");
		query.setParameter("date", date);
		// Same single-result and Integer cast rules as getMonthlyCalculationRateForDate.
		return (Integer)query.getSingleResult();
	}

	@Override
	public List<ReasonsFormReport> getReasonFormReportIsAccessArea() {
		// Thin wrapper over a named query; the filter lives in the query.
		return getNamedQueryResultList("reasonsFormReport.findIsAccessArea");
	}

	@Override
	public List<ReasonsFormReport> getReasonFormReportIsAccessCa() {
		// Thin wrapper over a named query; the filter lives in the query.
		return getNamedQueryResultList("reasonsFormReport.findIsAccessCa");
	}

	/**
	 * Returns GOV_ORG rows as a tree walk from the roots (PARENT_ID null) downwards, mapped to
	 * GovOrg entities.
	 */
	@Override
	public List<GovOrg> getHierarchyGovOrg(boolean deletedInclude) {
		String queryStr = "select * from GOV_ORG t ";

		if (!deletedInclude) {
			// With deletedInclude false, this filter drops inactive rows after the walk, so active
			// children of an inactive parent stay in the list.
			queryStr += "WHERE t.INACTIVE_FLAG = 0 ";
		}
		// START WITH and CONNECT BY must follow the optional WHERE, in this order, for the
		// statement to be valid.
		queryStr += "start with PARENT_ID is null connect by PARENT_ID = prior ID";
		Query query = getEntityManager().createNativeQuery(queryStr, GovOrg.class);
		return (List<GovOrg>)query.getResultList();
	}

	/**
	 * Logs the class at debug level and notifies subscribers under the name that
	 * convertToSubscriptionName gives it.
	 */
	protected void notifyRoot(Class<? extends Guide> clazz) {
		LOGGER.debug("Sending message about guide modification:{}", new Object[]{clazz.getName()});
		notifyRoot(convertToSubscriptionName(clazz));
	}

	/**
	 * The subscription name is the fully qualified class name, so subscribers must register under
	 * that exact name.
	 */
	private String convertToSubscriptionName(Class<? extends Guide> clazz){
		return clazz.getName();
	}

	/**
	 * Looks up SubscriptionSenderService on each call and forwards the name to it.
	 */
	public void notifyRoot(String subscriptionName){
		SubscriptionSenderService service = getService(SubscriptionSenderService.class);
		service.notifyRoot(subscriptionName);
	}
}
