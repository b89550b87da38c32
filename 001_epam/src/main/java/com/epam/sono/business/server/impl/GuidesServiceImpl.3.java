package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.DiscriminatorValue;

/**
 * Serves inactive guide records. The lookup order is registered resolver, then exact-class checks,
 * then discriminator-based hierarchies, then null.
 */
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {
	
	/**
	 * Keyed by exact Class object, so a lookup for a subclass does not find a resolver registered
	 * for its parent.
	 */
	private static final Map<Class, GuideResolver> resolvers;
	
	
	/**
	 * Returns the records of the given guide class whose inactiveFlag is true, or null when the
	 * class is handled by none of the branches.
	 */
	@Override
	public List<? extends Guide> getInActiveGuideRecords(Class<? extends Guide> clazz) {
		// A registered resolver wins over every check below. Adding a resolver for a class that
		// also has an equals branch silently changes which lookup runs.
		GuideResolver resolver = resolvers.get(clazz);
		
		if (resolver != null) {
			// The resolver queries through this service's entity manager.
			return resolver.getInActiveGuideRecords(getEntityManager());
		}
		
		// These equals checks match the exact class only. A subclass of a listed guide skips them
		// and ends in the discriminator checks or in null. Their order among themselves does not
		// matter.
		if (clazz.equals(BusinessSize.class)) {
			// "inactiveFlag" is the entity property name. Boolean.TRUE keeps only inactive rows,
			// so active ones never appear here.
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
			// The subclass must carry @DiscriminatorValue. Without it getAnnotation returns null
			// and the .value() call throws NullPointerException instead of falling through to the
			// later checks or the final null.
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			// Both entries go to findEntities as property filters. The key names must match the
			// base entity's property names.
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			// The primitive true is autoboxed to the same Boolean.TRUE used by the exact-class
			// branches.
			parameters.put("inactiveFlag", true);
			// The query runs against the base class, not clazz. The "type" entry narrows it to one
			// subtype's rows. For a subclass annotated with value V, it asks TaxNorm for type = V
			// and inactiveFlag = true.
			return findEntities(TaxNorm.class, parameters);
		}
		// Same pattern as TaxNorm: any subtype of TaxDeductions is queried through the base class
		// by its discriminator value.
		if(TaxDeductions.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(TaxDeductions.class, parameters);
		}
		// Same discriminator lookup for the IncomeSellingProperty hierarchy.
		if(IncomeSellingProperty.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(IncomeSellingProperty.class, parameters);
		}

		// Same discriminator lookup for the Other_expenses hierarchy.
		if(Other_expenses.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(Other_expenses.class, parameters);
		}
		
		// Same discriminator lookup for the CarryForwardLosses hierarchy.
		if(CarryForwardLosses.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(CarryForwardLosses.class, parameters);
		}
		// Same discriminator lookup for the ReductionTaxableIncome hierarchy, and the last one
		// tried before null.
		if(ReductionTaxableIncome.class.isAssignableFrom(clazz)){
			String type = (clazz.getAnnotation(DiscriminatorValue.class)).value();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("type", type);
			parameters.put("inactiveFlag", true);
			return findEntities(ReductionTaxableIncome.class, parameters);
		}
		
		// Unknown classes yield null, not an empty list, so callers must tell "no such guide"
		// apart from "no inactive records".
		return null;
	}

}
