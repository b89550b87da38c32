/*
 * Defines the reference guides of the desktop guides module as enum constants. Each constant ties
 * together a text mnemonic, a PageData entry, a map from column codes to titles, a key column
 * number, journal, editable and visibility flags, a table name and an entity class. The nested
 * PageData enum holds what a page needs: an event id from ZEventIdGenerator.GUIDES, a title
 * resource key, column descriptors, its own GuidesDelegateImpl and a TreeMap of column patterns.
 * Each guide copies its page's event id as its own id, and getPage uses that id to find the
 * PageData again and build a journal page or a view page. The static lookups scan values() in
 * declaration order and return null on a miss. The static isClientNP flag, set through
 * setClientNP, decides which view-page constructor later getPage calls use.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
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
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.guides.Fatca;
import com.epam.sono.business.entity.guides.FatcaPaycode;
import com.epam.sono.business.entity.guides.FatcaUr;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.GovOrg;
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
import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.business.entity.guides.LogGuideUpdateElement;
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
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType1;
import com.epam.sono.business.entity.guides.ReductionTaxableIncomeType2;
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
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.event.ZEventIdGenerator;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesJournalTableModel;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

public enum Guides {

	/**
	 * Arguments in order are mnemonic, page, column code-to-title map, key column number, journal
	 * flag, editable flag, table name, entity class, show-in-NP flag and show-in-NI flag. An int
	 * in fourth place selects the constructor that stores a key column. ATNK is a non-journal,
	 * editable guide that is shown only for NI.
	 */
	ATNK("atnk", PageData.ATNK_PAGE, map(GuideFields.AtnkFields.values()), GuideFields.AtnkFields.CodeNK.getColumnNumber(), false, true, "TaxOrg", TaxOrg.class, false, true),
	/**
	 * Pairs the NP page and the column map built from AtnkFieldsNP with the key column number
	 * taken from AtnkFields.CodeNK. The visibility flags are the reverse of ATNK's, so only one of
	 * the two shows for a given client kind. ATNK comes first, so class and resource-key lookups
	 * that match both constants return ATNK.
	 */
	ATNK_NP("atnk_np", PageData.ATNK_PAGE_NP, map(GuideFields.AtnkFieldsNP.values()), GuideFields.AtnkFields.CodeNK.getColumnNumber(), false, true, "TaxOrg", TaxOrg.class, true, false),
	TAX_CODE("tax_code", PageData.TAX_CODE_PAGE, map(GuideFields.TaxCodeFields.values()), GuideFields.TaxCodeFields.TaxKBK.getColumnNumber(), false, true, "Tax", Tax.class, true, true),
	CURRENCY_TYPE("cur_type", PageData.CURRENCY_TYPE_PAGE, map(GuideFields.CurrencyTypeFields.values()), GuideFields.CurrencyTypeFields.Code.getColumnNumber(), false, true, "CurrencyType", CurrencyType.class, true, true),
	CURRENCY_EXCHANGE("cur_ex", PageData.CURRENCY_EXCHANGE_PAGE, map(GuideFields.CurrencyRateFields.values()), GuideFields.CurrencyRateFields.CurrencyCode.getColumnNumber(), false, true, "CurrencyRate", CurrencyRate.class, true, true),
	/**
	 * The key column here is the date column DateSetMRP, not a code column as in most other
	 * constants.
	 */
	MRP("mrp", PageData.MRP_PAGE, map(GuideFields.MRPRefsFields.values()), GuideFields.MRPRefsFields.DateSetMRP.getColumnNumber(), false, true, "MRPRef", MRPRef.class, true, true), 
	MSU("msu", PageData.MSU_PAGE, map(GuideFields.MSUFields.values()), GuideFields.MSUFields.Code.getColumnNumber(), false, true, "MSU", MSU.class, true, true), 
	INCOME_ADJUSTMENT("incomeAdjustment", PageData.INCOME_ADJUSTMENT_PAGE, map(GuideFields.IAFields.values()), GuideFields.IAFields.Code.getColumnNumber(), false, true, "IncomeAdjustment", IncomeAdjustment.class, true, true),
	/**
	 * From this constant on, many guides pass false for the editable flag, and that flag reaches
	 * the view page through getPage.
	 */
	INCOME_SGD("incomeSGD", PageData.INCOME_SGD_PAGE, map(GuideFields.ISGDFields.values()), GuideFields.ISGDFields.Code.getColumnNumber(), false, false, "IncomeSGD", IncomeSGD.class, true, true),
	KPN_REDUCTION("kpn_Reduction", PageData.KPN_REDUCTION_PAGE, map(GuideFields.KPNRFields.values()), GuideFields.KPNRFields.Code.getColumnNumber(), false, false, "KPN_Reduction", KPN_Reduction.class, true, true),
	ACTIVITIES("activities", PageData.ACTIVITIES_PAGE, map(GuideFields.ActivitiesFields.values()), GuideFields.ActivitiesFields.Code.getColumnNumber(), false, false, "Activities", Activities.class, true, true),
	ADJUSTMENT_SGD("adjustmentSGD", PageData.ADJUSTMENT_SGD_PAGE, map(GuideFields.ASGDFields.values()), GuideFields.ASGDFields.Code.getColumnNumber(), false, true, "AdjustmentSGD", AdjustmentSGD.class, true, true),
	OTHER_EXPENSES_1("other_expenses_1",PageData.OTHER_EXPENSES1_PAGE, map(GuideFields.OtherExpensesFields.values()),GuideFields.OtherExpensesFields.Code.getColumnNumber(), false, false, "Other_expenses_Type1", Other_expenses_Type1.class, true, true),
	OTHER_EXPENSES_2("other_expenses_2",PageData.OTHER_EXPENSES2_PAGE, map(GuideFields.OtherExpensesFields.values()),GuideFields.OtherExpensesFields.Code.getColumnNumber(), false, false, "Other_expenses_Type2", Other_expenses_Type2.class, true, true),
	SERVICES("services", PageData.SERVICES_PAGE, map(GuideFields.ServicesFields.values()), GuideFields.ServicesFields.Code.getColumnNumber(), false, false, "Services", Services.class, true, true),
	INDIVIDUAL_STATUSES("individualStatuses", PageData.INDIVIDUAL_STATUSES_PAGE, map(GuideFields.ISFields.values()), GuideFields.ISFields.Code.getColumnNumber(), false, false, "IndividualStatuses", IndividualStatuses.class, true, true),
	INCOME_SELLING_PROPERTY_1("income_selling_property_1", PageData.INCOME_SELLING_PROPERTY1_PAGE, map(GuideFields.ISPFields.values()), GuideFields.ISPFields.Code.getColumnNumber(), false, false, "IncomeSellingPropertyType1", IncomeSellingPropertyType1.class, true, true),
	INCOME_SELLING_PROPERTY_2("income_selling_property_2", PageData.INCOME_SELLING_PROPERTY2_PAGE, map(GuideFields.ISPFields.values()), GuideFields.ISPFields.Code.getColumnNumber(), false, false, "IncomeSellingPropertyType2", IncomeSellingPropertyType2.class, true, true),
	CARRY_FORWARD_LOSSES_1("carry_forward_losses_1", PageData.CARRY_FORWARD_LOSSES1_PAGE, map(GuideFields.CFOLFields.values()), GuideFields.CFOLFields.Code.getColumnNumber(), false, false, "CarryForwardLossesType1", CarryForwardLossesType1.class, true, true),
	CARRY_FORWARD_LOSSES_2("carry_forward_losses_2", PageData.CARRY_FORWARD_LOSSES2_PAGE, map(GuideFields.CFOLFields.values()), GuideFields.CFOLFields.Code.getColumnNumber(), false, false, "CarryForwardLossesType2", CarryForwardLossesType2.class, true, true),
	REDUCTION_TAXABLE_INCOME_1("reduction_taxable_income_1", PageData.REDUCTION_TAXABLE_INCOME1_PAGE, map(GuideFields.RTIFields.values()), GuideFields.RTIFields.Code.getColumnNumber(), false, false, "ReductionTaxableIncomeType1", ReductionTaxableIncomeType1.class, true, true),
	REDUCTION_TAXABLE_INCOME_2("reduction_taxable_income_2", PageData.REDUCTION_TAXABLE_INCOME2_PAGE, map(GuideFields.RTIFields.values()), GuideFields.RTIFields.Code.getColumnNumber(), false, false, "ReductionTaxableIncomeType2", ReductionTaxableIncomeType2.class, true, true),
	TAX_DEDUCTIONS1("tax_deductions_1", PageData.TAX_DEDUCTIONS1_PAGE, map(GuideFields.TaxDeductionsFields.values()), GuideFields.TaxDeductionsFields.Code.getColumnNumber(), false, false, "TaxDeductionType1", TaxDeductionsType1.class, true, true),
	TAX_DEDUCTIONS2("tax_deductions_2", PageData.TAX_DEDUCTIONS2_PAGE, map(GuideFields.TaxDeductionsFields.values()), GuideFields.TaxDeductionsFields.Code.getColumnNumber(), false, false, "TaxDeductionType2", TaxDeductionsType2.class, true, true),
	TAX_NORM_1("tax_norm_1", PageData.TAX_NORM1_PAGE, map(GuideFields.TaxNormFields.values()), GuideFields.TaxNormFields.Code.getColumnNumber(), false, false, "TaxNormType1", TaxNormType1.class, true, true),
	TAX_NORM_2("tax_norm_2", PageData.TAX_NORM2_PAGE, map(GuideFields.TaxNormFields.values()), GuideFields.TaxNormFields.Code.getColumnNumber(), false, false, "TaxNormType2", TaxNormType2.class, true, true),
	TAX_NORM_3("tax_norm_3", PageData.TAX_NORM3_PAGE, map(GuideFields.TaxNormFields.values()), GuideFields.TaxNormFields.Code.getColumnNumber(), false, false, "TaxNormType3", TaxNormType3.class, true, true),
	TAX_NORM_4("tax_norm_4", PageData.TAX_NORM4_PAGE, map(GuideFields.TaxNormFields.values()), GuideFields.TaxNormFields.Code.getColumnNumber(), false, false, "TaxNormType4", TaxNormType4.class, true, true),
	TAX_NORM_5("tax_norm_5", PageData.TAX_NORM5_PAGE, map(GuideFields.TaxNormFields.values()), GuideFields.TaxNormFields.Code.getColumnNumber(), false, false, "TaxNormType5", TaxNormType5.class, true, true),
	LAND_TAX_EXEMPTION("landTaxExemption", PageData.LAND_TAX_EXEMPTION_PAGE, map(GuideFields.LandTaxExemptionFields.values()), GuideFields.LandTaxExemptionFields.Code.getColumnNumber(), false, true, "LandTaxExemption", LandTaxExemption.class, true, true),
	STUFF_TAX_EXEMPTION("stuffTaxExemption", PageData.STUFF_TAX_EXEMPTION_PAGE, map(GuideFields.StuffTaxExemptionFields.values()), GuideFields.StuffTaxExemptionFields.Code.getColumnNumber(), false, true, "StuffTaxExemption", StuffTaxExemption.class, true, true),
	LAND("land", PageData.LAND_PAGE, map(GuideFields.LandFields.values()), GuideFields.LandFields.Code.getColumnNumber(), false, true, "Land", Land.class, true, true),
	TAXABLE_TYPE_CODE("ttcode", PageData.TAXABLE_TYPE_CODE_PAGE, map(GuideFields.TTCodeFields.values()), GuideFields.TTCodeFields.Code.getColumnNumber(), false, true, "TaxableTypeCode", TaxableTypeCode.class, true, true),
	WORKING_DAY("wd", PageData.WORKING_DAY_PAGE, map(GuideFields.DaySpravFields.values()), GuideFields.DaySpravFields.DateW.getColumnNumber(), false, true, "DaySprav", DaySprav.class, true, true),
	CHARGE_TYPE("ch_type", PageData.CHARGE_TYPE_PAGE, map(GuideFields.PaymentTypeFields.values()), GuideFields.PaymentTypeFields.PayCode.getColumnNumber(), false, true, "PaymentType", PaymentType.class, true, true),
	REG_ACCOUNTING("reg_acc", PageData.REG_ACCOUNTING_PAGE, map(GuideFields.RegTypeFields.values()), GuideFields.RegTypeFields.RegCode.getColumnNumber(), false, true, "RegType", RegType.class, true, true),
	NON_RESIDENT("non_res", PageData.NON_RESIDENT_PAGE, map(GuideFields.NonResidentFields.values()), GuideFields.NonResidentFields.NonResCode.getColumnNumber(), false, true, "RegModeFeature", RegModeFeature.class, true, true),
	SPECIAL_TAX_TREATMENT("spec_tax", PageData.SPECIAL_TAX_TREATMENT_PAGE, map(GuideFields.SpecTaxModeFields.values()), GuideFields.SpecTaxModeFields.SpecTaxCode.getColumnNumber(), false, true, "SpecTaxMode", SpecTaxMode.class, true, true),
	/**
	 * Passes a literal 0 as the key column instead of reading a column number from GuideFields.
	 */
	OKED("oked", PageData.OKED_PAGE, map(GuideFields.OKEDFullFields.values()), 0, false, true, "OkedFull", OkedFull.class, true, true),
	EE_DIMENSION("ee_dim", PageData.EE_DIMENSION_PAGE, map(GuideFields.EnterpriseSizeFields.values()), GuideFields.EnterpriseSizeFields.SizeCode.getColumnNumber(), false, true, "EnterpriseSize", EnterpriseSize.class, true, true),
	BZ_DIMENSION("bz_dim", PageData.BZ_DIMENSION_PAGE, map(GuideFields.BusinessSizeFields.values()), GuideFields.BusinessSizeFields.BusinessSizeCode.getColumnNumber(), false, true, "BusinessSize", BusinessSize.class, true, true),
	BZ_FORM("bz_form", PageData.BZ_FORM_PAGE, map(GuideFields.BZFormFields.values()), GuideFields.BZFormFields.BZCode.getColumnNumber(), false, true, "LegalForm", LegalForm.class, true, true),
	/**
	 * UO and UO_NP share the entity class Depute and the table "Depute" but split visibility: UO
	 * is shown only for NI, UO_NP only for NP. getGuideNameByClazz(Depute.class) returns "UO"
	 * because UO is declared first.
	 */
	UO("uo", PageData.UO_PAGE, map(GuideFields.UOFields.values()), GuideFields.UOFields.UOShortName.getColumnNumber(), false, false, "Depute", Depute.class, false, true),
	UO_NP("uo_np", PageData.UO_PAGE_NP, map(GuideFields.UOFieldsNP.values()), GuideFields.UOFieldsNP.UOShortName.getColumnNumber(), false, false, "Depute", Depute.class, true, false),
	TN_VED("tn_ved", PageData.TN_VED_PAGE, map(GuideFields.GoodsNomencOfForeingEcRelationsFields.values()), GuideFields.GoodsNomencOfForeingEcRelationsFields.TNCode.getColumnNumber(), false, false, "GoodsNomenclature", GoodsNomenclature.class, true, true),
	EXCLUDED_FORMS("ex_forms", PageData.EXCLUDED_FORMS_PAGE, map(GuideFields.ExcludedFormsFields.values()), GuideFields.ExcludedFormsFields.FnoCode.getColumnNumber(), false, false, "ExcludedForms", ExcludedForms.class, false, true),
	RAW_MAT_PROVIDER("raw_mat", PageData.RAW_MAT_PROVIDER_PAGE, map(GuideFields.RawMatProviderFields.values()), GuideFields.RawMatProviderFields.RMPRNN.getColumnNumber(), false, false, "RawMaterialSupplier",RawMaterialSupplier.class, true, true),
	POST("post", PageData.POST,	map(GuideFields.PostFields.values()), GuideFields.PostFields.PostShortName.getColumnNumber(), false, false, "Post",Post.class, true, true),
	SUBDIVISION("subdivision", PageData.SUBDIVISION, map(GuideFields.SubdivisionFields.values()), GuideFields.SubdivisionFields.SubdivisionShortName.getColumnNumber(), false, false, "Subdivision",Subdivision.class, true, true),
	CITIZENSHIP("citizenship", PageData.CITIZENSHIP, map(GuideFields.CitizenshipFields.values()), GuideFields.CitizenshipFields.CitizenshipType.getColumnNumber(), false, false, "Citizenship", Citizenship.class, true, true),
	/**
	 * Also passes a literal 0 key column. Its page carries null column patterns, so the view page
	 * receives null for them.
	 */
	DEBT_PERIOD("debt_period", PageData.DEBT_PERIOD, map(GuideFields.DebtPeriodFields.values()), 0, false, false, "DebtPeriod", DebtPeriod.class, true, true),
	OKCM("okcm", PageData.OKCM, map(GuideFields.CountryFields.values()), GuideFields.CountryFields.CountryCode.getColumnNumber(), false, false, "OKCM", OKCM.class, true, true),
	TAX_VALUE("tax_value", PageData.TAX_VALUE, map(GuideFields.TaxValueFields.values()), GuideFields.TaxValueFields.TaxValueValue.getColumnNumber(), false, false, "TaxValue", TaxValue.class, true, true),
	UNIT("unit", PageData.UNIT, map(GuideFields.UnitFields.values()), GuideFields.UnitFields.UnitShortNameRus.getColumnNumber(), false, false, "Unit", Unit.class, true, true),
	PROFIT_KIND("profit_kind", PageData.PROFIT_KIND, map(GuideFields.ProfitKindFields.values()), GuideFields.ProfitKindFields.ProfitKindCode.getColumnNumber(), false, false, "ProfitKind", ProfitKind.class, true, true),
	SERVICE_KIND("service_kind", PageData.SERVICE_KIND, map(GuideFields.ServiceKindFields.values()), GuideFields.ServiceKindFields.ServiceKindCode.getColumnNumber(), false, false, "ServiceKind", ServiceKind.class, true, true),
	MINERALS("mineral", PageData.MINERAL, map(GuideFields.MineralFields.values()), GuideFields.MineralFields.MineralCode.getColumnNumber(), false, false, "Mineral", Mineral.class, true, true),
	INTERNATIONAL_CONVENTIOS_KIND("international_conventions_kind", PageData.INTERNAT_CONVENTIONS_KIND, map(GuideFields.InternatConventionKindFields.values()), GuideFields.InternatConventionKindFields.InternatConventionsKindCode.getColumnNumber(), false, false, "InternatConventionsKind",InternatConventionsKind.class, true, true),
	PROPERTY_KIND("property_kind", PageData.PROPERTY_KIND, map(GuideFields.PropertyKindFields.values()), GuideFields.PropertyKindFields.PropertyKindCode.getColumnNumber(), false, false, "PropertyKind", PropertyKind.class, true, true),
	PROVIDER_STATUS("provider_status", PageData.PROVIDER_STATUS, map(GuideFields.ProviderStatusFields.values()), GuideFields.ProviderStatusFields.ProviderStatusCode.getColumnNumber(), false, false, "ProviderStatus", ProviderStatus.class, true, true),
	INVOICE_KIND("invoice_kind", PageData.INVOICE_KIND, map(GuideFields.InvoiceKindFields.values()), GuideFields.InvoiceKindFields.InvoiceKindCode.getColumnNumber(), false, false, "InvoiceKind", InvoiceKind.class, true, true),
	/**
	 * The journal constants use the nine-argument constructor with no key column, a true journal
	 * flag, a false editable flag and an empty table name. getPage routes them to
	 * GuidesJournalViewPage.
	 */
	JOURNAL_UPDATE("journal_update", PageData.JOURNAL_UPDATE_PAGE, map(GuideFields.JournalUpdateFields.values()), true, false, "", LogGuideUpdateElement.class, true, true),
	JOURNAL_CHANGES("journal_changes", PageData.JOURNAL_CHANGES_PAGE, map(GuideFields.JournalChangesFields.values()), true, false, "", LogGuideChangeElement.class, true, true),
	/**
	 * From here on no key column is passed, so getKeyField returns 0 for these constants.
	 */
	CIRCULATION_TYPE("Circulation_type", PageData.CIRCULATION_TYPE,	map(GuideFields.CirculationTypeFields.values()), false, false, "CirculationType",CirculationType.class, true, true),
	DOCUMENT_TYPE_CODE("Document_type_code", PageData.DOCUMENT_TYPE_CODE,	map(GuideFields.DocumentTypeCodeFields.values()), false, false, "DocumentTypeCode", DocumentTypeCode.class, true, true),
	/**
	 * REASONS_FORM_REPORT, GOV_ORG and CA_KGD_STAFF pass false for showInNP and true for showInNI.
	 */
	REASONS_FORM_REPORT("reasonsFormReport", PageData.REASONS_FORM_REPORT, map(GuideFields.ReasonsFormReport.values()), false, false, "ReasonsFormReport", ReasonsFormReport.class, false, true),
	GOV_ORG("govOrg", PageData.GOV_ORG, map(GuideFields.GovOrg.values()), false, false, "GovOrg", GovOrg.class, false, true),
	CA_KGD_STAFF("caKgdEmployee", PageData.CA_KDG_EMPLOYEE, map(GuideFields.CaKgdEmployee.values()), false, false, "CaKgdEmployee", CaKgdEmployee.class, false, true),
	/**
	 * The trailing true selects the constructor that sets isGroupRecordsPeriodEditEnabled. Only
	 * the seven constants TNVED through SPPUNO pass it, and getPage hands it to the view page.
	 */
	TNVED("TNVED", PageData.TNVED, map(GuideFields.TNVEDFields.values()), false, false, "TNVED", TNVED.class, true, true, true),
	NGNI("NGNI", PageData.NGNI, map(GuideFields.NGNIFields.values()), false, false, "NGNI", NGNI.class, true, true, true),
	OKEI("OKEI", PageData.OKEI, map(GuideFields.OKEIFields.values()), false, false, "OKEI", OKEI.class, true, true, true),
	OKSM("OKSM", PageData.OKSM, map(GuideFields.OKSMFields.values()), false, false, "OKSM", OKSM.class, true, true, true),
	OKV("OKV", PageData.OKV, map(GuideFields.OKVFields.values()), false, false, "OKV", OKV.class, true, true, true),
	SOUN("SOUN", PageData.SOUN, map(GuideFields.SOUNFields.values()), false, false, "SOUN", SOUN.class, true, true, true),
	SPPUNO("SPPUNO", PageData.SPPUNO, map(GuideFields.SPPUNOFields.values()), false, false, "SPPUNO", SPPUNO.class, true, true, true),
	/**
	 * PVVD returns to the nine-argument form, so its group period edit flag stays false.
	 */
	PVVD("PVVD", PageData.PVVD, map(GuideFields.PVVDFields.values()), false, false, "PVVD", PVVD.class, true, true),
	/**
	 * SPOZ passes false for showInNP, so it is shown only for NI.
	 */
	SPOZ("SPOZ", PageData.SPOZ, map(GuideFields.SPOZFields.values()), false, false, "SPOZ", SPOZ.class, false, true),
	FATCA("FATCA", PageData.FATCA, map(GuideFields.FATCAFields.values()), false, false, "FATCA", Fatca.class, true, true),
	FATCA_UR("FATCA_UR", PageData.FATCA_UR, map(GuideFields.FATCAFieldsUl.values()), false, false, "FATCA_UR", FatcaUr.class, true, true),
	FATCA_PAYCODE("FATCA_PAYCODE", PageData.FATCA_PAYCODE, map(GuideFields.FATCAFieldsPaycode.values()), false, false, "FATCA_PAYCODE", FatcaPaycode.class, true, true),
	CRSUR("CRSUR", PageData.CRSUR, map(GuideFields.CRSFieldsUl.values()), false, false, "CRSUR", CrsUr.class, true, true),
	/**
	 * CRSPAYCODE passes false for both showInNP and showInNI.
	 */
	CRSPAYCODE("CRSPAYCODE", PageData.CRSPAYCODE, map(GuideFields.CRSFieldsPaycode.values()), false, false, "CRSPAYCODE", CrsPaycode.class, false, false);

	

	/**
	 * Takes neither a column map nor a table name, so fieldCodeName and tableName stay null for
	 * any constant built with it. It is the only constructor besides the last one that stores a
	 * key column parameter.
	 */
	Guides(String name, PageData page, int keyField, boolean isJournal, boolean isEditable, Class<?> clazz, boolean showInNP, boolean showInNI ) {
		// Copying the page's event id makes the guide's id the value that PageData.findData later
		// matches in getPage.
		id = page.getEventId();
		mnemonic = name;
		pageData = page;		
		journal = isJournal;
		this.isEditable = isEditable;
		this.clazz = clazz;
		this.showInNP = showInNP;
		this.showInNI = showInNI;
		this.keyField = keyField;
	}
	
	/**
	 * Stores no column map, table name or key column, so keyField keeps its default 0 and the map
	 * and table name stay null.
	 */
	Guides(String name, PageData page, boolean isJournal, boolean isEditable, Class<?> clazz, boolean showInNP, boolean showInNI) {
		id = page.getEventId();
		mnemonic = name;
		pageData = page;		
		journal = isJournal;
		this.isEditable = isEditable;
		this.clazz = clazz;
		this.showInNP = showInNP;
		this.showInNI = showInNI;
	}
	
	/**
	 * Takes no key column parameter, so keyField keeps its default 0 and
	 * isGroupRecordsPeriodEditEnabled stays false. The journal constants and the guides from
	 * CIRCULATION_TYPE on, except TNVED through SPPUNO, are built this way.
	 */
	Guides(String name, PageData page, Map<String, String> fieldCodeName, boolean isJournal, boolean isEditable, String tableName, Class<?> clazz, boolean showInNP, boolean showInNI) {
		id = page.getEventId();
		mnemonic = name;
		pageData = page;		
		this.fieldCodeName = fieldCodeName;
		journal = isJournal;
		this.isEditable = isEditable;
		this.tableName = tableName;
		this.clazz = clazz;
		this.showInNP = showInNP;
		this.showInNI = showInNI;
		this.keyField = keyField;
	}

	/**
	 * Same as the nine-argument form plus the group period edit flag. keyField still stays 0
	 * because no key column is passed.
	 */
	Guides(String name, PageData page, Map<String, String> fieldCodeName, boolean isJournal, boolean isEditable, String tableName, Class<?> clazz, boolean showInNP, boolean showInNI, boolean isGroupRecordsPeriodEditEnabled) {
		id = page.getEventId();
		mnemonic = name;
		pageData = page;		
		this.fieldCodeName = fieldCodeName;
		journal = isJournal;
		this.isEditable = isEditable;
		this.tableName = tableName;
		this.clazz = clazz;
		this.showInNP = showInNP;
		this.showInNI = showInNI;
		this.keyField = keyField;
		this.isGroupRecordsPeriodEditEnabled = isGroupRecordsPeriodEditEnabled;
	}

	/**
	 * The only constructor that takes both a column map and an explicit key column. Every constant
	 * from ATNK through INVOICE_KIND uses it.
	 */
	Guides(String name, PageData page, Map<String, String> fieldCodeName, int keyField, boolean isJournal, boolean isEditable, String tableName, Class<?> clazz, boolean showInNP, boolean showInNI) {
		id = page.getEventId();
		mnemonic = name;
		pageData = page;		
		this.fieldCodeName = fieldCodeName;
		journal = isJournal;
		this.isEditable = isEditable;
		this.tableName = tableName;
		this.clazz = clazz;
		this.showInNP = showInNP;
		this.showInNI = showInNI;
		this.keyField = keyField;
	}
	
	/**
	 * Returns the current class of this constant, which setClazz may have replaced since class
	 * initialisation.
	 */
	public Class<?> getClazz(){
		return clazz;
	}
	
	/**
	 * Changes state on an enum constant, which is visible to every caller in the JVM. It affects
	 * getClazz, getGuideNameByClazz and getClassByMnemonic, but not the pages: initPage passes
	 * PageData's own clazz, which this setter does not touch.
	 */
	public void setClazz(Class<?> clazz){
		this.clazz = clazz;
	}
	
	/**
	 * Returns the column number captured from GuideFields when the constant was built, or 0 for
	 * constants created without a key column.
	 */
	public int getKeyField(){
		return this.keyField;
	}
	
	/**
	 * Static, so one value is shared by all guides. initPage reads it on each getPage call, so it
	 * must be set before pages are built. Pages built earlier keep the variant they were created
	 * with.
	 */
	public static void setClientNP(boolean val){
		isClientNP = val;
	}
	
	/**
	 * Returns an empty string for the two journals. Values are stored as written, for example
	 * "TaxDeductionType1" for TAX_DEDUCTIONS1.
	 */
	public String getTableName(){
		return tableName;
	}
	
	/**
	 * Mnemonics are matched case-sensitively by the two mnemonic lookups below.
	 */
	public String getMnemonic(){
		return mnemonic;
	}
	
	public PageData getPageData(){
		return pageData;
	} 
	
	/**
	 * Resolves the localized title through PageData on each call rather than caching it.
	 */
	public String getTitle(){
		return pageData.getTitle();
	}
	
	/**
	 * ATNK and ATNK_NP return the same key, as do UO and UO_NP.
	 */
	public ResourceKeyHolder getResourceKey(){
		return pageData.getResourceKey();
	}
	
	/**
	 * Returns the one delegate instance that PageData created at class initialisation. Every page
	 * built for this guide receives that same instance.
	 */
	public GuidesDelegate getGuideDelegate(){
		return pageData.delegate;
	}
	
	/**
	 * Returns the array held by the page, not a copy, so changing its elements changes the columns
	 * of every later page for this guide.
	 */
	public ResourceKeyHolder[] getFieldsNames(){
		return pageData.fields;
	}
	
	/**
	 * Equals the event id of this guide's PageData, assigned when PageData was initialised.
	 */
	public int getId() {
		return id;
	}
	
	public boolean isJournal(){
		return journal;
	}

	/**
	 * Every declared constant passes a map built by map(), so this is non-null for all of them.
	 * The HashMap itself is returned, so changes made by a caller are seen by all callers.
	 */
	public Map<String, String> getFieldCodeName() {
		return fieldCodeName;
	}

	/**
	 * Tells whether the guide is listed for an NP client. The flag is read here only, not used by
	 * getPage.
	 */
	public boolean isShowInNP() {
		return showInNP;
	}

	public boolean isShowInNI() {
		return showInNI;
	}

	/**
	 * Linear scan in declaration order that returns the first constant with a matching id, or
	 * null. The id of RATING_AUTHORITY_PAGE belongs to no guide, so passing it returns null.
	 */
	public static Guides getGuideById(int id){
		for(Guides g : Guides.values()){
			if(g.id == id){
				return g;
			}
		}
		return null;
	}
	
	/**
	 * Returns the enum constant name, not the mnemonic, of the first guide whose current class
	 * equals the argument. For example, TaxOrg.class gives "ATNK" even though ATNK_NP has the same
	 * class. A null argument throws NullPointerException because equals is called on it.
	 */
	public static String getGuideNameByClazz(Class<?> clazz){
		for(Guides g : Guides.values()){
			if(clazz.equals(g.getClazz())){
				return g.name();
			}
		}
		return null;
	}
	
	/**
	 * Exact, case-sensitive match on the mnemonic. For example, "cur_ex" gives CurrencyRate.class,
	 * while "circulation_type" gives null because that mnemonic is "Circulation_type". A null
	 * argument throws NullPointerException.
	 */
	public static Class<?> getClassByMnemonic(String mnem){
		for(Guides g : Guides.values()){
			if(mnem.equals(g.getMnemonic())){
				return g.getClazz();
			}
		}
		return null;
	}

	/**
	 * Same scan as getClassByMnemonic but returns the constant itself, or null when no mnemonic
	 * matches.
	 */
	public static Guides getGuideByMnemonic(String mnem){
		for(Guides g : Guides.values()){
			if(mnem.equals(g.getMnemonic())){
				return g;
			}
		}
		return null;
	}
	
	/**
	 * Matches the constant name of the page's resource key, not the guide's own name.
	 * "TAX_CODE_NAME" gives TAX_CODE, "TAX_CODE" gives null, and "ATNK_NAME" gives ATNK because it
	 * precedes ATNK_NP.
	 */
	public static Guides getGuideByEnumName(String guideName) {
		for(Guides g : Guides.values()){
			if (guideName.equals(g.getResourceKey().name())) {
				return g;
			}
		}
		return null;
	}
	
	/**
	 * Builds a new array on every call, so callers may modify it. JOURNAL_CHANGES comes first.
	 */
	public static Guides[] getJournals(){
		Guides[] journals = {JOURNAL_CHANGES, JOURNAL_UPDATE};
		return journals;
	}

	/**
	 * NI clients get only the change journal.
	 */
	public static Guides[] getJournalsForNI(){
		Guides[] journals = {JOURNAL_CHANGES};
		return journals;
	}

	/**
	 * NP clients get an empty array rather than null, so callers can iterate without a null check.
	 */
	public static Guides[] getJournalsForNP(){
		Guides[] journals = {};
		return journals;
	}
	
	/**
	 * Finds the PageData by this guide's id instead of using the pageData field. Because the id
	 * was copied from this guide's own page, the scan finds a page. A new page and table model are
	 * built on every call.
	 */
	public ZModulePage getPage(){
		return	PageData.findData(id).initPage(journal, isEditable, isGroupRecordsPeriodEditEnabled);
	}
	
	/**
	 * Получить список локализованных названий всех справочников
	 * 
	 * @return Список локализованных названий справочников, <br>где ключ == id справочника, значение == локализованное название справочника
	 */
	public Hashtable<Integer, String> getAllGuideNames(){
		// Hashtable accepts no null keys or values, so every guide's title must resolve to a
		// non-null string. Titles are looked up again on each call, so the result follows the
		// current bundle.
		Hashtable<Integer, String> allNames = new Hashtable<Integer, String>();
		
		for(Guides guide : Guides.values()){
			 // Iterates over all constants regardless of the receiver. ATNK and ATNK_NP add two
			 // entries with the same title text because they share ATNK_NAME. An entry whose id
			 // repeats an earlier one would replace it.
			 allNames.put(guide.id, guide.pageData.getTitle());
		}
		
		return allNames;
	}
	

	/**
	 * Called while the constants are built to turn each column enum into a map from constant name
	 * to title. The array comes from a single enum's values(), so the codes are distinct and no
	 * entry is overwritten. HashMap keeps no column order.
	 */
	private static Map<String, String> map(IGuideField[] enumValues) { 
        Map<String, String> colunmCodeName = new HashMap<String, String>();

        for (IGuideField curr : enumValues) {
            String code = curr.name();
            String name = curr.getTitle();
            colunmCodeName.put(code, name);
        }

        return colunmCodeName;
    }

	/**
	 * Resource keys for guide titles. PageData stores one of these per page, and
	 * getGuideByEnumName matches against these constant names.
	 */
	public enum GuidesKeyHolder implements ResourceKeyHolder {

		ATNK_NAME("common.menu.guide.atnk"), 
		/**
		 * Used only by RATING_AUTHORITY_PAGE, which no guide constant refers to.
		 */
		RATING_AUTHORITY_NAME("common.menu.guide.rating.authority"), 
		TAX_CODE_NAME("common.menu.guide.tax.code"), 
		CURRENCY_TYPE_NAME("common.menu.guide.currency.type"), 
		CURRENCY_EXCHANGE_NAME("common.menu.guide.currency.exchange"), 
		MRP_NAME("common.menu.guide.mrp"),
		MSU_NAME("common.menu.guide.msu"), 
		INCOME_ADJUSTMENT_NAME("common.menu.guide.incomeAdjustment"),
		INCOME_SGD_NAME("common.menu.guide.incomeSGD"),
		KPN_REDUCTION_NAME("common.menu.guide.kpn_Reduction"),
		ACTIVITIES_NAME("common.menu.guide.activities"),
		ADJUSTMENT_SGD_NAME("common.menu.guide.adjustmentSGD"), 
		SERVICES_NAME("common.menu.guide.services"),
		INDIVIDUAL_STATUSES_NAME("common.menu.guide.individualStatuses"), 
		INCOME_SELLING_PROPERTY1_NAME("common.menu.guide.incomeSellingPropertyType1"),
		INCOME_SELLING_PROPERTY2_NAME("common.menu.guide.incomeSellingPropertyType2"),
		CARRY_FORWARD_LOSSES1_NAME("common.menu.guide.carryForwardLossesType1"),
		CARRY_FORWARD_LOSSES2_NAME("common.menu.guide.carryForwardLossesType2"),
		REDUCTION_TAXABLE_INCOME1_NAME("common.menu.guide.reductionTaxableIncomeType1"),
		REDUCTION_TAXABLE_INCOME2_NAME("common.menu.guide.reductionTaxableIncomeType2"),
		TAX_DEDUCTIONS1_NAME("common.menu.guide.taxDeductionsType1"),
		TAX_DEDUCTIONS2_NAME("common.menu.guide.taxDeductionsType2"),
		OTHER_EXPENSES1_NAME("common.menu.guide.otherExpensesType1"),
		OTHER_EXPENSES2_NAME("common.menu.guide.otherExpensesType2"),
		TAX_NORM1_NAME("common.menu.guide.tax.norm1"),
		TAX_NORM2_NAME("common.menu.guide.tax.norm2"),
		TAX_NORM3_NAME("common.menu.guide.tax.norm3"),
		TAX_NORM4_NAME("common.menu.guide.tax.norm4"),
		TAX_NORM5_NAME("common.menu.guide.tax.norm5"),
		LAND_TAX_EXEMPTION_NAME("common.menu.guide.landTaxExemption"),
		STUFF_TAX_EXEMPTION_NAME("common.menu.guide.stuffTaxExemption"),
		LAND_NAME("common.menu.guide.land"),
		TAXABLE_TYPE_CODE_NAME("common.menu.guide.ttcode"),
		WORKING_DAY_NAME("common.menu.guide.working.day"),
		CHARGE_TYPE_NAME("common.menu.guide.charge.type"),
		REG_ACCOUNTING_NAME("common.menu.guide.registration.accounting.type"),
		NON_RESIDENT_NAME("common.menu.guide.non.rezident"),
		SPECIAL_TAX_TREATMENT_NAME("common.menu.guide.special.tax.treatment"),
		OKED_NAME("common.menu.guide.oked"), 
		EE_DIMENSION_NAME("common.menu.guide.enterprise.dimension"),
		BZ_DIMENSION_NAME("common.menu.guide.business.dimension"),
		BZ_FORM_NAME("common.menu.guide.business.form"),
		UO_NAME("common.menu.guide.uo"),
		TN_VED_NAME("common.menu.guide.tn.ved"),
		EXCLUDED_FORMS_NAME("common.menu.guide.ex.forms"),
		RAW_MAT_PROVIDER_NAME("common.menu.guide.raw.material.provider"),
		POST("common.menu.guide.post"),
		SUBDIVISION("common.menu.guide.subdivision"),
		UNIT("common.menu.guide.unit.metrology"),
		OKCM("common.menu.guide.okcm"),
		CITIZENSHIP("common.menu.guide.citizenship"),
		DEBT_PERIOD("common.menu.guide.debt.period"),
		TAX_VALUE("common.menu.guide.tax.value"),
		PROFIT_KIND("common.menu.guide.profit.kind"),
		SERVICE_KIND("common.menu.guide.service.kind"),
		JOURNAL_UPDATE_NAME("common.menu.guide.journal.updates"),
		JOURNAL_CHANGES_NAME("common.menu.guide.journal.changes"),
		MINERAL("common.menu.guide.mineral"),
		INTERNAT_CONVENTIONS_KIND("common.menu.guide.internat.conventions.kind"),
		PROPERTY_KIND("common.menu.guide.property.kind"),
		PROVIDER_STATUS("common.menu.guide.provider.status"),
		INVOICE_KIND("common.menu.guide.invoice.kind"),
		TNVED("common.menu.guide.TNVED"),
		NGNI("common.menu.guide.NGNI"),
		OKSM("common.menu.guide.OKSM"),
		OKEI("common.menu.guide.OKEI"),
		OKV("common.menu.guide.OKV"),
		SOUN("common.menu.guide.SOUN"),
		SPPUNO("common.menu.guide.SPPUNO"),
		PVVD("common.menu.guide.PVVD"),
		FATCA("common.menu.guide.FATCA"),
		FATCA_UR("common.menu.guide.FATCA_UR"),
		FATCA_PAYCODE("common.menu.guide.FATCA_PAYCODE"),
		SPOZ("common.menu.guide.SPOZ"),
		CRSUR("common.menu.guide.CRSUR"),
		CRSPAYCODE("common.menu.guide.CRSPAYCODE"),
		CIRCULATION_TYPE("common.menu.guide.CIRCULATION_TYPE"),
		DOCUMENT_TYPE_CODE("common.menu.guide.DOCUMENT_TYPE_CODE"),
		REASONS_FORM_REPORT("common.menu.guide.REASONS_FORM_REPORT"),
		GOV_ORG("common.menu.guide.GOV_ORG"),
		CA_KDG_EMPLOYEE("common.menu.guide.CA_KDG_EMPLOYEE")
		;
		
		private static final String ROOT = "common.menu.guide.";
		/**
		 * Holds the full bundle key passed to the constant, for example "common.menu.guide.atnk".
		 */
		private String key;
		
		private GuidesKeyHolder(String key){
			this.key = key;
		}

		/**
		 * Returns the complete key string that GuiBundleHolder and MessageWraper use for lookup.
		 */
		@Override
		public String getKey() {
			return key;
		}
	}
	
	/**
	 * Per-page data that is private to Guides. Each constant owns its own GuidesDelegateImpl and
	 * column-pattern map, and each draws its event id from ZEventIdGenerator.GUIDES when PageData
	 * is initialised.
	 */
	private enum PageData {
		
		/**
		 * Arguments are the title key, column descriptors, a fresh delegate, a column pattern map
		 * from mapPattern or null, and the entity class that initPage passes to the view page.
		 */
		ATNK_PAGE(GuidesKeyHolder.ATNK_NAME, GuideFields.ATNK_FIELDS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.AtnkPatterns.values()), TaxOrg.class),
		ATNK_PAGE_NP(GuidesKeyHolder.ATNK_NAME, GuideFields.ATNK_FIELDS_NP, new GuidesDelegateImpl(), mapPattern(GuidePatterns.AtnkNPPatterns.values()), TaxOrg.class),
		/**
		 * Has no matching guide constant, yet it still takes an event id from the generator in
		 * declaration order.
		 */
		RATING_AUTHORITY_PAGE(GuidesKeyHolder.RATING_AUTHORITY_NAME, GuideFields.RA_FIELDS, new GuidesDelegateImpl(), null, TaxOrg.class),
		TAX_CODE_PAGE(GuidesKeyHolder.TAX_CODE_NAME, GuideFields.TAXES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxPatterns.values()), Tax.class),
		CURRENCY_TYPE_PAGE(GuidesKeyHolder.CURRENCY_TYPE_NAME, GuideFields.CURRENCY_TYPES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CurrencyPatterns.values()), CurrencyType.class),
		CURRENCY_EXCHANGE_PAGE(GuidesKeyHolder.CURRENCY_EXCHANGE_NAME, GuideFields.CURRENCY_RATES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CurrencyRatePatterns.values()), CurrencyRate.class),
		MRP_PAGE(GuidesKeyHolder.MRP_NAME, GuideFields.MRP_REF, new GuidesDelegateImpl(), mapPattern(GuidePatterns.MRPPatterns.values()), MRPRef.class),
		MSU_PAGE(GuidesKeyHolder.MSU_NAME, GuideFields.MSU, new GuidesDelegateImpl(), mapPattern(GuidePatterns.MSUPatterns.values()), MSU.class),
		INCOME_ADJUSTMENT_PAGE(GuidesKeyHolder.INCOME_ADJUSTMENT_NAME, GuideFields.IA, new GuidesDelegateImpl(), mapPattern(GuidePatterns.IAPatterns.values()), IncomeAdjustment.class),
		INCOME_SGD_PAGE(GuidesKeyHolder.INCOME_SGD_NAME, GuideFields.ISGD, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ISGDPatterns.values()), IncomeSGD.class),
		KPN_REDUCTION_PAGE(GuidesKeyHolder.KPN_REDUCTION_NAME, GuideFields.KPNR, new GuidesDelegateImpl(), mapPattern(GuidePatterns.KPNRPatterns.values()), KPN_Reduction.class),
		ACTIVITIES_PAGE(GuidesKeyHolder.ACTIVITIES_NAME, GuideFields.ACTIVITIES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ActivitiesPatterns.values()), Activities.class),
		ADJUSTMENT_SGD_PAGE(GuidesKeyHolder.ADJUSTMENT_SGD_NAME, GuideFields.ASGD, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ASGDPatterns.values()), AdjustmentSGD.class),
		SERVICES_PAGE(GuidesKeyHolder.SERVICES_NAME, GuideFields.SERVICES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.Services_Patterns.values()), Services.class),
		INDIVIDUAL_STATUSES_PAGE(GuidesKeyHolder.INDIVIDUAL_STATUSES_NAME, GuideFields.IS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ISPatterns.values()), IndividualStatuses.class),
		INCOME_SELLING_PROPERTY1_PAGE(GuidesKeyHolder.INCOME_SELLING_PROPERTY1_NAME, GuideFields.ISP, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ISPPatterns.values()), IncomeSellingPropertyType1.class),
		INCOME_SELLING_PROPERTY2_PAGE(GuidesKeyHolder.INCOME_SELLING_PROPERTY2_NAME, GuideFields.ISP, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ISPPatterns.values()), IncomeSellingPropertyType2.class),
		CARRY_FORWARD_LOSSES1_PAGE(GuidesKeyHolder.CARRY_FORWARD_LOSSES1_NAME, GuideFields.CFOL, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CFOLPatterns.values()), CarryForwardLossesType1.class),
		CARRY_FORWARD_LOSSES2_PAGE(GuidesKeyHolder.CARRY_FORWARD_LOSSES2_NAME, GuideFields.CFOL, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CFOLPatterns.values()), CarryForwardLossesType2.class),
		REDUCTION_TAXABLE_INCOME1_PAGE(GuidesKeyHolder.REDUCTION_TAXABLE_INCOME1_NAME, GuideFields.RTI, new GuidesDelegateImpl(), mapPattern(GuidePatterns.RTIPatterns.values()), ReductionTaxableIncomeType1.class),
		REDUCTION_TAXABLE_INCOME2_PAGE(GuidesKeyHolder.REDUCTION_TAXABLE_INCOME2_NAME, GuideFields.RTI, new GuidesDelegateImpl(), mapPattern(GuidePatterns.RTIPatterns.values()), ReductionTaxableIncomeType2.class),
		TAX_DEDUCTIONS1_PAGE(GuidesKeyHolder.TAX_DEDUCTIONS1_NAME, GuideFields.TAX_DEDUCTIONS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxDeductionsPatterns.values()), TaxDeductionsType1.class),
		TAX_DEDUCTIONS2_PAGE(GuidesKeyHolder.TAX_DEDUCTIONS2_NAME, GuideFields.TAX_DEDUCTIONS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxDeductionsPatterns.values()), TaxDeductionsType2.class),
		OTHER_EXPENSES1_PAGE(GuidesKeyHolder.OTHER_EXPENSES1_NAME, GuideFields.OTHER_EXPENSES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OtherExpenses_Patterns.values()), Other_expenses_Type1.class),
		OTHER_EXPENSES2_PAGE(GuidesKeyHolder.OTHER_EXPENSES2_NAME, GuideFields.OTHER_EXPENSES, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OtherExpenses_Patterns.values()), Other_expenses_Type2.class),
		TAX_NORM1_PAGE(GuidesKeyHolder.TAX_NORM1_NAME, GuideFields.TAX_NORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxNormPatterns.values()), TaxNormType1.class),
		TAX_NORM2_PAGE(GuidesKeyHolder.TAX_NORM2_NAME, GuideFields.TAX_NORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxNormPatterns.values()), TaxNormType2.class),
		TAX_NORM3_PAGE(GuidesKeyHolder.TAX_NORM3_NAME, GuideFields.TAX_NORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxNormPatterns.values()), TaxNormType3.class),
		TAX_NORM4_PAGE(GuidesKeyHolder.TAX_NORM4_NAME, GuideFields.TAX_NORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxNormPatterns.values()), TaxNormType4.class),
		TAX_NORM5_PAGE(GuidesKeyHolder.TAX_NORM5_NAME, GuideFields.TAX_NORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxNormPatterns.values()), TaxNormType5.class),
		LAND_TAX_EXEMPTION_PAGE(GuidesKeyHolder.LAND_TAX_EXEMPTION_NAME, GuideFields.LAND_TAX_EXEMPTION, new GuidesDelegateImpl(), mapPattern(GuidePatterns.LandTaxExemptionPatterns.values()), LandTaxExemption.class),
		STUFF_TAX_EXEMPTION_PAGE(GuidesKeyHolder.STUFF_TAX_EXEMPTION_NAME, GuideFields.STUFF_TAX_EXEMPTION, new GuidesDelegateImpl(), mapPattern(GuidePatterns.StuffTaxExemptionPatterns.values()), StuffTaxExemption.class),
		LAND_PAGE(GuidesKeyHolder.LAND_NAME, GuideFields.LAND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.LandPatterns.values()), Land.class),
		TAXABLE_TYPE_CODE_PAGE(GuidesKeyHolder.TAXABLE_TYPE_CODE_NAME, GuideFields.TAXABLE_TYPE_CODE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TTCodePatterns.values()), TaxableTypeCode.class),
		WORKING_DAY_PAGE(GuidesKeyHolder.WORKING_DAY_NAME, GuideFields.DAY_SPRAV, new GuidesDelegateImpl(), mapPattern(GuidePatterns.DaySpravPatterns.values()), DaySprav.class),
		CHARGE_TYPE_PAGE(GuidesKeyHolder.CHARGE_TYPE_NAME, GuideFields.PAYMENT_TYPE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.PaymentTypePatterns.values()), PaymentType.class),
		/**
		 * Passes null patterns, so the view page for REG_ACCOUNTING receives null in place of a
		 * TreeMap.
		 */
		REG_ACCOUNTING_PAGE(GuidesKeyHolder.REG_ACCOUNTING_NAME, GuideFields.REG_TYPE, new GuidesDelegateImpl(), null, RegType.class),
		NON_RESIDENT_PAGE(GuidesKeyHolder.NON_RESIDENT_NAME, GuideFields.NON_RESIDENT, new GuidesDelegateImpl(), mapPattern(GuidePatterns.RegModeFeaturePatterns.values()), RegModeFeature.class),
		SPECIAL_TAX_TREATMENT_PAGE(GuidesKeyHolder.SPECIAL_TAX_TREATMENT_NAME, GuideFields.SPEC_TAX_MODE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.SpecTaxModePatterns.values()), SpecTaxMode.class),
		OKED_PAGE(GuidesKeyHolder.OKED_NAME, GuideFields.OKED_FULL, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OkedFullPatterns.values()), OkedFull.class),
		/**
		 * Another page with null column patterns.
		 */
		EE_DIMENSION_PAGE(GuidesKeyHolder.EE_DIMENSION_NAME, GuideFields.ENTERPRISE_SIZE, new GuidesDelegateImpl(), null, EnterpriseSize.class),
		BZ_DIMENSION_PAGE(GuidesKeyHolder.BZ_DIMENSION_NAME, GuideFields.BUSINESS_SIZE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.BusinessSizePatterns.values()), BusinessSize.class),
		BZ_FORM_PAGE(GuidesKeyHolder.BZ_FORM_NAME, GuideFields.BZ_FORM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.LegalFormPatterns.values()), LegalForm.class),
		UO_PAGE(GuidesKeyHolder.UO_NAME, GuideFields.UO, new GuidesDelegateImpl(), mapPattern(GuidePatterns.DeputePatterns.values()), Depute.class),
		UO_PAGE_NP(GuidesKeyHolder.UO_NAME, GuideFields.UO_NP, new GuidesDelegateImpl(), mapPattern(GuidePatterns.DeputeNPPatterns.values()), Depute.class),
		TN_VED_PAGE(GuidesKeyHolder.TN_VED_NAME, GuideFields.GOODS_NOMENC_OF_FOREING_RELATIONS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.GoodsNomencPatterns.values()), GoodsNomenclature.class),
		EXCLUDED_FORMS_PAGE(GuidesKeyHolder.EXCLUDED_FORMS_NAME, GuideFields.EXCLUDED_FORMS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ExcludedFormsPatterns.values()), ExcludedForms.class),
		RAW_MAT_PROVIDER_PAGE(GuidesKeyHolder.RAW_MAT_PROVIDER_NAME, GuideFields.RAW_MAT_PROVIDER, new GuidesDelegateImpl(), mapPattern(GuidePatterns.RawMatPatterns.values()), RawMaterialSupplier.class),
		POST(GuidesKeyHolder.POST, GuideFields.POST, new GuidesDelegateImpl(), mapPattern(GuidePatterns.PostPatterns.values()), Post.class),
		SUBDIVISION(GuidesKeyHolder.SUBDIVISION, GuideFields.SUBDIVISION, new GuidesDelegateImpl(), mapPattern(GuidePatterns.SubdivisionPatterns.values()), Subdivision.class),
		UNIT(GuidesKeyHolder.UNIT, GuideFields.UNIT, new GuidesDelegateImpl(), mapPattern(GuidePatterns.UnitPatterns.values()), Unit.class),
		OKCM(GuidesKeyHolder.OKCM, GuideFields.OKCM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OKCMPatterns.values()), OKCM.class),
		CITIZENSHIP(GuidesKeyHolder.CITIZENSHIP, GuideFields.CITIZENSHIP, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CitizenshipPatterns.values()), Citizenship.class),
		DEBT_PERIOD(GuidesKeyHolder.DEBT_PERIOD, GuideFields.DEBT_PERIOD, new GuidesDelegateImpl(), null, DebtPeriod.class),
		TAX_VALUE(GuidesKeyHolder.TAX_VALUE, GuideFields.TAX_VALUE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TaxValuePatterns.values()), TaxValue.class),
		PROFIT_KIND(GuidesKeyHolder.PROFIT_KIND, GuideFields.PROFIT_KIND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ProfitKindPatterns.values()), ProfitKind.class),
		SERVICE_KIND(GuidesKeyHolder.SERVICE_KIND, GuideFields.SERVICE_KIND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ServiceKindPatterns.values()), ServiceKind.class),
		MINERAL(GuidesKeyHolder.MINERAL, GuideFields.MINERAL, new GuidesDelegateImpl(), mapPattern(GuidePatterns.MineralPatterns.values()), Mineral.class),
		INTERNAT_CONVENTIONS_KIND(GuidesKeyHolder.INTERNAT_CONVENTIONS_KIND, GuideFields.INTERNAT_CONVENTIONS_KIND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.InternatConventionsKindPatterns.values()), InternatConventionsKind.class),
		PROPERTY_KIND(GuidesKeyHolder.PROPERTY_KIND, GuideFields.PROPERTY_KIND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.PropertyKindPatterns.values()), PropertyKind.class),
		PROVIDER_STATUS(GuidesKeyHolder.PROVIDER_STATUS, GuideFields.PROVIDER_STATUS, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ProviderStatusPatterns.values()), ProviderStatus.class),
		INVOICE_KIND(GuidesKeyHolder.INVOICE_KIND, GuideFields.INVOICE_KIND, new GuidesDelegateImpl(), mapPattern(GuidePatterns.InvoiceKindPatterns.values()), InvoiceKind.class),
		/**
		 * The journal pages carry null patterns. initPage's journal branch does not use the
		 * patterns, delegate or class.
		 */
		JOURNAL_UPDATE_PAGE(GuidesKeyHolder.JOURNAL_UPDATE_NAME, GuideFields.JOURNAL_UPDATE_FIELDS, new GuidesDelegateImpl(), null, LogGuideUpdateElement.class),
		JOURNAL_CHANGES_PAGE(GuidesKeyHolder.JOURNAL_CHANGES_NAME, GuideFields.JOURNAL_CHANGES_FIELDS, new GuidesDelegateImpl(), null, LogGuideChangeElement.class),
		CIRCULATION_TYPE(GuidesKeyHolder.CIRCULATION_TYPE, GuideFields.CIRCULATION_TYPE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CirculationTypePatterns.values()), CirculationType.class),
		DOCUMENT_TYPE_CODE(GuidesKeyHolder.DOCUMENT_TYPE_CODE, GuideFields.DOCUMENT_TYPE_CODE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.DocumentTypeCodePatterns.values()), DocumentTypeCode.class ),
		TNVED(GuidesKeyHolder.TNVED, GuideFields.TNVED, new GuidesDelegateImpl(), mapPattern(GuidePatterns.TNVEDPatterns.values()), TNVED.class),
		NGNI(GuidesKeyHolder.NGNI, GuideFields.NGNI, new GuidesDelegateImpl(), mapPattern(GuidePatterns.NGNIPatterns.values()), NGNI.class),
		OKEI(GuidesKeyHolder.OKEI, GuideFields.OKEI, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OKEIPatterns.values()), OKEI.class),
		OKSM(GuidesKeyHolder.OKSM, GuideFields.OKSM, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OKSMPatterns.values()), OKSM.class),
		OKV(GuidesKeyHolder.OKV, GuideFields.OKV, new GuidesDelegateImpl(), mapPattern(GuidePatterns.OKVPatterns.values()), OKV.class),
		SOUN(GuidesKeyHolder.SOUN, GuideFields.SOUN, new GuidesDelegateImpl(), mapPattern(GuidePatterns.SOUNPatterns.values()), SOUN.class),
		SPPUNO(GuidesKeyHolder.SPPUNO, GuideFields.SPPUNO, new GuidesDelegateImpl(), mapPattern(GuidePatterns.SPPUNOPatterns.values()), SPPUNO.class),
		PVVD(GuidesKeyHolder.PVVD, GuideFields.PVVD, new GuidesDelegateImpl(), mapPattern(GuidePatterns.PVVDPatterns.values()), PVVD.class),
		FATCA(GuidesKeyHolder.FATCA, GuideFields.FATCA, new GuidesDelegateImpl(), mapPattern(GuidePatterns.FATCAPatterns.values()), Fatca.class),
		/**
		 * FATCA_UR and FATCA_PAYCODE reuse FATCAPatterns, so all three FATCA pages get the same
		 * pattern map contents.
		 */
		FATCA_UR(GuidesKeyHolder.FATCA_UR, GuideFields.FATCA_UL, new GuidesDelegateImpl(), mapPattern(GuidePatterns.FATCAPatterns.values()), FatcaUr.class),
		FATCA_PAYCODE(GuidesKeyHolder.FATCA_PAYCODE, GuideFields.FATCA_PAYCODE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.FATCAPatterns.values()), FatcaPaycode.class),
		CRSUR(GuidesKeyHolder.CRSUR, GuideFields.CRSUR, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CRSURPatterns.values()), CrsUr.class),
		CRSPAYCODE(GuidesKeyHolder.CRSPAYCODE, GuideFields.CRSPAYCODE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CRSPAYCODEPatterns.values()), CrsPaycode.class),
		SPOZ(GuidesKeyHolder.SPOZ, GuideFields.SPOZ, new GuidesDelegateImpl(), mapPattern(GuidePatterns.SPOZPatterns.values()), SPOZ.class),
		REASONS_FORM_REPORT(GuidesKeyHolder.REASONS_FORM_REPORT, GuideFields.REASONS_FORM_REPORT, new GuidesDelegateImpl(), mapPattern(GuidePatterns.ReasonsFormReportPatterns.values()), ReasonsFormReport.class ),
		GOV_ORG(GuidesKeyHolder.GOV_ORG, GuideFields.GOV_ORG, new GuidesDelegateImpl(), mapPattern(GuidePatterns.GovOrgPatterns.values()), GovOrg.class),
		CA_KDG_EMPLOYEE(GuidesKeyHolder.CA_KDG_EMPLOYEE, GuideFields.CA_KDG_EMPLOYEE, new GuidesDelegateImpl(), mapPattern(GuidePatterns.CaKgdEmployeePatterns.values()), CaKgdEmployee.class),

		;

		/**
		 * The instance initializer runs for each constant in declaration order while PageData
		 * initialises. Inserting or reordering constants therefore changes which id each page
		 * gets, and Guides.id copies that value.
		 */
		private int eventID = ZEventIdGenerator.GUIDES.next();
		
		private ResourceKeyHolder resourceKey;
		private ResourceKeyHolder[] fields;
		/**
		 * One instance per page, created once and passed to every view page built for it.
		 */
		private GuidesDelegate delegate;
		/**
		 * Holds either a TreeMap built by mapPattern or null. initPage casts it to TreeMap, which
		 * holds for both.
		 */
		private Map<Integer, String> columnsPatterns;  
		/**
		 * Kept separately from Guides.clazz. This is the class that initPage passes to the view
		 * page.
		 */
		private Class<?> clazz; 

		private <T> PageData(ResourceKeyHolder resourceKey, ResourceKeyHolder[] fields, GuidesDelegate delegate, Map<Integer, String> columnsPatterns, Class<?> clazz) {
			this.resourceKey = resourceKey;
			this.fields = fields;
			this.delegate = delegate;
			this.columnsPatterns = columnsPatterns;
			this.clazz = clazz;
		}
		
		/**
		 * Returns the first page with the given event id, or null. getPage depends on a match
		 * being found, because it calls initPage on the result.
		 */
		private static PageData findData(int id){
			for(PageData data : PageData.values()){
				if(data.eventID == id){
					return data;
				}
			}
			return null;
		}
		
		public int getEventId(){
			return eventID;
		}
		
		/**
		 * Resolves the title through GuiBundleHolder each time, so no text is cached in the enum.
		 */
		public String getTitle(){
			return GuiBundleHolder.getMessage(resourceKey);
		}
		
		/**
		 * Wraps the resource key rather than resolved text, so the page receives the key and not a
		 * fixed string.
		 */
		public MessageWraper pageTitle(){
			return new MessageWraper(resourceKey);
		}
		
		public ResourceKeyHolder getResourceKey(){
			return resourceKey;
		}
		
		
		/**
		 * A journal page gets only the title and a journal table model built from the column
		 * fields. Otherwise the view page receives the shared delegate, editability, patterns,
		 * entity class and group period edit flag.
		 */
		public ZModulePage initPage(boolean asJournal, boolean isEditable, boolean isGroupRecordsPeriodEditEnabled){
			if(asJournal){
				return new GuidesJournalViewPage(pageTitle(), new GuidesJournalTableModel(fields));
			} else if(isClientNP) {
				// The cast to TreeMap holds because mapPattern always builds a TreeMap, and a null
				// pattern map is passed through as null.
				return new GuidesViewPage(pageTitle(), new GuidesViewTableModel(fields), delegate, isEditable, true, (TreeMap<Integer, String>)columnsPatterns, this.clazz, isGroupRecordsPeriodEditEnabled);
			} else {
				return new GuidesViewPage(pageTitle(), new GuidesViewTableModel(fields), delegate, isEditable, (TreeMap<Integer, String>)columnsPatterns, this.clazz, isGroupRecordsPeriodEditEnabled);
			}
		}

		/**
		 * The TreeMap keeps columns in ascending column-number order. If two pattern entries share
		 * a column number, the later one replaces the earlier, so each column has at most one
		 * pattern.
		 */
		private static Map<Integer, String> mapPattern(IGuidePattern[] enumValues) { 
            Map<Integer, String> colunmPattern = new TreeMap<Integer, String>();

            for (IGuidePattern curr : enumValues) {
                Integer columnNumber = curr.getColumnNumber();
                String name = curr.getPattern();
                colunmPattern.put(columnNumber, name);
            }

            return colunmPattern;
        }
	}

	/**
	 * Copied from the page's event id in every constructor. All lookups by id and getPage depend
	 * on it.
	 */
	private int id;

	private String mnemonic;

	private PageData pageData;

	/**
	 * Maps a column enum constant name to its title. It is filled once by map() at constant
	 * creation.
	 */
	private Map<String, String> fieldCodeName;

	/**
	 * When true, initPage builds a journal page and ignores the view-page settings.
	 */
	private boolean journal;

	private boolean isEditable;

	/**
	 * Null for constructors that take no table name, and "" for the journals.
	 */
	private String tableName;

	private Class<?> clazz;

	/**
	 * Defaults to 0 for every constructor that takes no key column parameter.
	 */
	private int keyField;

	/**
	 * True only for TNVED through SPPUNO. Passed to initPage on each getPage call.
	 */
	private boolean isGroupRecordsPeriodEditEnabled;

	private boolean showInNP;

	private boolean showInNI;
	
	/**
	 * Shared by all constants and false until setClientNP is called. It decides the view-page
	 * constructor in initPage.
	 */
	private static boolean isClientNP;
}
