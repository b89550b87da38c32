package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.entity.guides.DocumentTypeCode;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.IncomeSellingProperty;
import com.epam.sono.business.entity.guides.IndividualStatuses;
import com.epam.sono.business.entity.guides.KPN_Reduction;
import com.epam.sono.business.entity.guides.Land;
import com.epam.sono.business.entity.guides.LandTaxExemption;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.Mineral;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.guides.Other_expenses;
import com.epam.sono.business.entity.guides.PVVD;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ProfitKind;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.ReductionTaxableIncome;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.guides.ServiceKind;
import com.epam.sono.business.entity.guides.Services;
import com.epam.sono.business.entity.guides.StuffTaxExemption;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.entity.guides.TaxNorm;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.server.api.GuidesService;

import javax.persistence.DiscriminatorValue;

/**
 * Applies to the whole class, so any unchecked conversion added later here is silenced too.
 */
@SuppressWarnings("unchecked")
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {

	// Returns true when no other record of the same guide type has the same key values;
	// the named query is chosen by the record's type.
	@Override
	public boolean checkUniqueRecord( Guide record, boolean isUpdate) {
		// The branches are tested with instanceof in this order, and instanceof also matches
		// subclasses. A type that extends an earlier-listed type would take the earlier branch, so
		// keep subtypes above their supertypes when adding cases.
		if(record instanceof RawMaterialSupplier) {
			int res = 0;
			String paramName = "";
			String paramValue = "";
			String queryName = "";
			// A non-null rnn always wins, even when bin is also set. bin is used only when rnn is
			// null, and then it is passed as-is, null included.
			if(((RawMaterialSupplier)record).getRnn() != null) {
				// paramName is also the JPQL parameter name passed to setParameter, so "rnn" and
				// "bin" must match the parameter names declared in the chosen named queries.
				paramName = "rnn";
				paramValue = ((RawMaterialSupplier)record).getRnn();
			} else {
				paramName = "bin";
				paramValue = ((RawMaterialSupplier)record).getBin();
			}
			// Every *Update query receives the record's id as an extra "id" parameter. So when
			// isUpdate is true, the record must already carry its id; the insert queries never
			// read it.
			if(isUpdate) {

				if(paramName.equals("rnn")) {
					queryName = "RawMaterialSupplier.findRnnNameUpdate";
				} else {
					queryName = "RawMaterialSupplier.findBinNameUpdate";
				}
				// The supplier's name is always part of the key. A record with the same rnn or bin
				// but a different name is not matched by this query.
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
			// Uniqueness means zero matches: any row found by the named query makes this false.
			// The whole result list is loaded only to be counted.
			return res <= 0;
		} else if(record instanceof GoodsNomenclature){
			int res = 0;
			if(isUpdate) {
				// Named queries are looked up by these exact strings, and the prefix here is not
				// the entity's class name. Renaming either the query or this string breaks the
				// lookup at run time.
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
				// The key for excluded forms is the pair fnoCode and fnoVersion. Two rows that
				// differ only in other fields count as duplicates.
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
				// All seven code and name fields are passed together. Whether a partial match
				// counts as a duplicate is decided by the named query itself.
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
				// Subdivisions are keyed by short name alone.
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
				// Posts are keyed by short name alone, the same as subdivisions.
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
				// Minerals are keyed by code alone.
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
				// The key is the code plus both the Russian and the Kazakh names.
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
			// The cast is done once and reused for every parameter in both branches.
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
				// The key is the code plus the Russian and Kazakh short names, not the full names.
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
				// The key is the pair code and bin.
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
				javax.persistence.Query q = getEntityManager().createNamedQuery("IncomeAdjustment.findCodeUpdate")
						.setParameter("code", entity.getCode())
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				// On insert the code is checked together with form_code.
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
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				// On insert the code is checked together with form_code, as for income
				// adjustments.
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
						.setParameter("id", entity.getId());

				res = q.getResultList().size();
			} else {
				// On insert the code is checked together with form_code.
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
				// The query name prefix is upper case and differs from the class name. It must
				// match the declared named query exactly.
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
				// Named queries are found by this exact string, which is an abbreviation rather
				// than the class name.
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
				// The key is the code alone, looked up through the upper-case named query.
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
				// The key is the code alone, looked up through the upper-case named query.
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
			// These five types are checked by their own helper methods, which receive the same
			// isUpdate flag.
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
				// The key is the status code together with its description, so the same code with
				// another description is not matched.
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
				javax.persistence.Query q = getEntityManager().createNamedQuery("DTC.findCodeUpdate")
						.setParameter("typeCode", ((CirculationType)record).getStatusCode())
						.setParameter("typeDescription", ((CirculationType)record).getStatusDescription())
						.setParameter("id", record.getId());

				res = q.getResultList().size();
			} else {
				javax.persistence.Query q = getEntityManager().createNamedQuery("DTC.findCode")
						.setParameter("typeCode", ((CirculationType)record).getStatusCode())
						.setParameter("typeDescription", ((CirculationType)record).getStatusDescription());

				res = q.getResultList().size();
			}
			return res <= 0;
		} else if(record instanceof TaxNorm) {
			return checkTaxNorm((TaxNorm) record, isUpdate);
		}
		// Guide types without a branch are never checked and are always reported as unique.
		return true;
	}

	/**
	 * Checks the code together with the discriminator value of the record's concrete class. The
	 * same code is matched only within one TaxNorm subtype, and isUpdate adds the id as for the
	 * other guides.
	 */
	private boolean checkTaxNorm (TaxNorm taxNorm, boolean isUpdate) {
		int res = 0;
		// the concrete subclass's discriminator value selects the tax norm type
		String type = ((DiscriminatorValue) taxNorm.getClass().getAnnotation(DiscriminatorValue.class)).value();
		if(isUpdate) {
			// Both TaxNorm queries take "type", and only the update variant also takes "id".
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

}
