/*
 * Builds a filled JasperReports print of a guide's table data through the ZJasperCustomReport
 * contract. getJasperPrint picks a .jrxml template name from mask, className and ModuleManager's
 * isNI() flag, and compileReport loads and compiles that template from the classpath.
 * getJasperPrint then builds the column-header parameters and a table-model data source, and fills
 * the report. When mask is zero the journal template gets every column. Otherwise the template
 * depends on the guide class, and the first column is either rewritten in place in tableModel
 * (isNI() true) or dropped by copying the rest into a GuidesViewTableModel (isNI() false).
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * Holds one table model and the settings that choose a template. Nothing is cached, so each
 * getJasperPrint call compiles its template again.
 */
public class GuidesReport implements ZJasperCustomReport {
	private static final String SEPARATOR = "/";
	/**
	 * Classpath prefix for every template; compileReport appends the report name and REPORT_EXT to
	 * it.
	 */
	private static final String BASE_REPORT_PATH = "reports/guides/";
	/**
	 * Extension of the JRXML source files, which are compiled at run time rather than loaded in
	 * precompiled form.
	 */
	private static final String REPORT_EXT = ".jrxml";
	/**
	 * From here on the report names come in pairs: the plain name is chosen when isNI() is true,
	 * and the one containing NP is chosen otherwise. Each value must match a file under
	 * BASE_REPORT_PATH exactly, case included, because it is used directly as part of the resource
	 * path.
	 */
	private static final String TAX_ORG_REPORT = "TaxOrgReport";
	private static final String TAX_ORG_NP_REPORT = "TaxOrgNPReport";
	private static final String TAX_REPORT = "TaxReport";
	private static final String TAX_NP_REPORT = "TaxNPReport";
	private static final String CURRENCY_TYPE_REPORT = "CurrencyTypeReport";
	private static final String CURRENCY_TYPE_NP_REPORT = "CurrencyTypeNPReport";
	private static final String CURRENCY_RATE_REPORT = "CurrencyRateReport";
	private static final String CURRENCY_RATE_NP_REPORT = "CurrencyRateNPReport";
	private static final String BUSINESS_SIZE_REPORT = "BusinessSizeReport";
	private static final String BUSINESS_SIZE_NP_REPORT = "BusinessSizeNPReport";
	private static final String DAY_SPRAV_REPORT = "DaySpravReport";
	private static final String DAY_SPRAV_NP_REPORT = "DaySpravNPReport";
	private static final String PAYMENT_TYPE_REPORT = "PaymentTypeReport";
	private static final String PAYMENT_TYPE_NP_REPORT = "PaymentTypeNPReport";
	private static final String REG_MODE_FEATURE_REPORT = "RegModeFeatureReport";
	private static final String REG_MODE_FEATURE_NP_REPORT = "RegModeFeatureNPReport";
	private static final String REG_TYPE_REPORT = "RegTypeReport";
	private static final String REG_TYPE_NP_REPORT = "RegTypeNPReport";
	private static final String MRP_REPORT = "MRPReport";
	private static final String MRP_NP_REPORT = "MRPNPReport";
	private static final String DEPUTE_REPORT = "DeputeReport";
	private static final String DEPUTE_NP_REPORT = "DeputeNPReport";
	private static final String ENTERPRISE_SIZE_REPORT = "EnterpriseSizeReport";
	private static final String ENTERPRISE_SIZE_NP_REPORT = "EnterpriseSizeNPReport";
	private static final String LEGAL_FORM_REPORT = "LegalFormReport";
	private static final String LEGAL_FORM_NP_REPORT = "LegalFormNPReport";
	private static final String SPEC_TAX_MODE_REPORT = "SpecTaxModeReport";
	private static final String SPEC_TAX_MODE_NP_REPORT = "SpecTaxModeNPReport";
	private static final String RAW_MATTERIAL_SUPPLIER_REPORT = "RawMaterialReport";
	private static final String RAW_MATTERIAL_SUPPLIER_NP_REPORT = "RawMaterialNPReport";
	private static final String OKED_FULL_REPORT = "OkedFullReport";
	private static final String OKED_FULL_NP_REPORT = "OkedFullNPReport";
	private static final String POST_REPORT = "PostReport";
	private static final String POST_NP_REPORT = "PostNPReport";
	private static final String SUBDIVISION_REPORT = "SubdivisionReport";
	private static final String SUBDIVISION_NP_REPORT = "SubdivisionNPReport";
	private static final String GOODS_NOMENC_REPORT = "GoodsNomencReport";
	private static final String GOODS_NOMENC_NP_REPORT = "GoodsNomencNPReport";
	private static final String EXCLUDED_FORMS_REPORT = "ExcludedFormsReport";
	private static final String EXCLUDED_FORMS_NP_REPORT = "ExcludedFormsNPReport";
	private static final String CITIZENSHIP_REPORT = "CitizenshipReport";
	private static final String CITIZENSHIP_NP_REPORT = "CitizenshipNPReport";
	private static final String DEBT_PERIOD_REPORT = "DebtPeriodReport";
	private static final String DEBT_PERIOD_NP_REPORT = "DebtPeriodNPReport";
	private static final String OKCM_REPORT = "OKCMReport";
	private static final String OKCM_NP_REPORT = "OKCMNPReport";
	private static final String UNIT_REPORT = "UnitReport";
	private static final String UNIT_NP_REPORT = "UnitNPReport";
	private static final String PROFIT_KIND_REPORT = "ProfitKindReport";
	private static final String PROFIT_KIND_NP_REPORT = "ProfitKindNPReport";
	private static final String SERVICE_KIND_REPORT = "ServiceKindReport";
	private static final String SERVICE_KIND_NP_REPORT = "ServiceKindNPReport";
	private static final String MINERAL_KIND_REPORT = "MineralReport";
	private static final String MINERAL_KIND_NP_REPORT = "MineralNPReport";
	private static final String TAX_VALUE_REPORT = "TaxValueReport";
	private static final String TAX_VALUE_NP_REPORT = "TaxValueNPReport";
	private static final String INTERNAT_CONVENTIONS_KIND_REPORT = "InternatConventionsKindReport";
	private static final String INTERNAT_CONVENTIONS_KIND_NP_REPORT = "InternatConventionsKindNPReport";
	private static final String PROPERTY_KIND_REPORT = "PropertyKindReport";
	private static final String PROPERTY_KIND_NP_REPORT = "PropertyKindNPReport";
	private static final String PROVIDER_STATUS_REPORT = "ProviderStatusReport";
	private static final String PROVIDER_STATUS_NP_REPORT = "ProviderStatusNPReport";
	private static final String INVOICE_KIND_REPORT = "InvoiceKindReport";
	private static final String INVOICE_KIND_NP_REPORT = "InvoiceKindNPReport";
	/**
	 * Third variant of the invoice-kind report, chosen only when isNI() is false and LocaleUtil
	 * reports that the default locale is Kazakh.
	 */
	private static final String INVOICE_KIND_NP_REPORT_KZ = "InvoiceKindNPReport_KZ";
	private static final String CIRCULATION_TYPE_REPORT = "CirculationTypeReport";
	private static final String CIRCULATION_TYPE_NP_REPORT = "CirculationTypeNPReport";
	private static final String TNVED_REPORT = "TNVEDReport";
	private static final String TNVED_NP_REPORT = "TNVEDNPReport";
	private static final String NGNI_REPORT = "NGNIReport";
	private static final String NGNI_NP_REPORT = "NGNINPReport";
	private static final String OKEI_REPORT = "OKEIReport";
	private static final String OKEI_NP_REPORT = "OKEINPReport";
	private static final String OKSM_REPORT = "OKSMReport";
	private static final String OKSM_NP_REPORT = "OKSMNPReport";
	private static final String OKV_REPORT = "OKVReport";
	private static final String OKV_NP_REPORT = "OKVNPReport";
	private static final String SOUN_REPORT = "SOUNReport";
	private static final String SOUN_NP_REPORT = "SOUNNPReport";
	private static final String SPPUNO_REPORT = "SPPUNOReport";
	private static final String SPPUNO_NP_REPORT = "SPPUNONPReport";
	private static final String PVVD_REPORT = "PVVDReport";
	private static final String PVVD_NP_REPORT = "PVVDNPReport";
	private static final String SPOZ_REPORT = "SPOZReport";
	private static final String SPOZ_NP_REPORT = "SPOZNPReport";
	private static final String GOVORG_REPORT = "GovOrgReport";
	private static final String GOVORG_NP_REPORT = "GovOrgNPReport";
	private static final String CA_KGD_EMPLOYEE_REPORT = "CaKgdEmployeeReport";
	private static final String CA_KGD_EMPLOYEE_NP_REPORT = "CaKgdEmployeeNPReport";
	private static final String REASONS_FORM_REPORT = "ReasonFormReport";
	private static final String REASONS_FORM_NP_REPORT = "ReasonFormNPReport";
	/**
	 * Single template used for every guide when mask is zero, whatever className is; it has no NP
	 * counterpart.
	 */
	private static final String JOURNAL_REPORT = "JournalReport";
	
	/**
	 * Prefix of the header parameters; getJasperPrint appends a zero-based index, giving keys such
	 * as COL_NAME_0, COL_NAME_1, which the templates must declare under the same names.
	 */
	private static final String COL_NAME = "COL_NAME_";
	/**
	 * Parameter key that carries the source model's row count, set on every successful path.
	 */
	private static final String ROW_COUNT = "rowCount";
	
	/**
	 * Source of both the rows and the column headers. The isNI() branch of getJasperPrint
	 * overwrites its first column, so the caller's model is changed by printing.
	 */
	private ZAbstractTableModel tableModel;
	/**
	 * Only compared with zero: zero selects the journal report, and any other value selects the
	 * per-class report.
	 */
	private int mask;
	/**
	 * Guide key compared with fixed strings to pick a template, and passed as the guideName
	 * parameter in journal mode. A null value throws NullPointerException when mask is nonzero,
	 * because equals is called on it.
	 */
	private String className;

	
	/**
	 * Stores the references as given, without copying or validation; all work happens later in
	 * getJasperPrint.
	 */
	public GuidesReport(ZAbstractTableModel tableModel, int mask, String className) {
		this.tableModel = tableModel;
		this.mask = mask;
		this.className = className;
	}
	
	/**
	 * Returns a filled print, or null when mask is nonzero and className matches none of the known
	 * guides. It compiles the template, then prepares headers and data for either the journal
	 * layout or the per-class layout, and fills the report. JRException from compiling or filling
	 * is passed to the caller.
	 */
	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// Stays null unless one of the branches below compiles a template; the null check further
		// down depends on this.
		JasperReport jasperReport = null;
		
		// Journal mode comes first, so the className comparisons run only when mask is nonzero.
		if (mask == 0) {
			// Every template is loaded through ZJasperReport's class loader, so the .jrxml files
			// must be on that loader's classpath.
			jasperReport = compileReport(JOURNAL_REPORT, ZJasperReport.class.getClassLoader());
		} else {
    		// Each className check is a separate if rather than an else-if. Because the strings
    		// differ, at most one matches, but every check is still evaluated. A new guide needs a
    		// new block here plus its two name constants.
    		if (className.equals("TaxOrg")) { 
    			// isNI() is asked again in every block; only the block whose className matches
    			// uses the answer.
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(TAX_ORG_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(TAX_ORG_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}		
    
    		if (className.equals("Tax")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(TAX_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(TAX_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("CurrencyType")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(CURRENCY_TYPE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(CURRENCY_TYPE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("CurrencyRate")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(CURRENCY_RATE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(CURRENCY_RATE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		// The key compared here is "MRPRef", not the constant's stem, so the className must
    		// keep this exact spelling.
    		if (className.equals("MRPRef")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(MRP_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(MRP_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("BusinessSize")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(BUSINESS_SIZE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(BUSINESS_SIZE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("DaySprav")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(DAY_SPRAV_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(DAY_SPRAV_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("PaymentType")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(PAYMENT_TYPE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(PAYMENT_TYPE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("RegType")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(REG_TYPE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(REG_TYPE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("Depute")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(DEPUTE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(DEPUTE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("RegModeFeature")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(REG_MODE_FEATURE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(REG_MODE_FEATURE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("SpecTaxMode")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SPEC_TAX_MODE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SPEC_TAX_MODE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("OkedFull")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(OKED_FULL_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(OKED_FULL_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("EnterpriseSize")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(ENTERPRISE_SIZE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(ENTERPRISE_SIZE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("LegalForm")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(LEGAL_FORM_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(LEGAL_FORM_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("RawMaterialSupplier")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(RAW_MATTERIAL_SUPPLIER_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(RAW_MATTERIAL_SUPPLIER_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("GoodsNomenclature")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(GOODS_NOMENC_REPORT , ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(GOODS_NOMENC_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("ExcludedForms")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(EXCLUDED_FORMS_REPORT , ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(EXCLUDED_FORMS_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("Post")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(POST_REPORT , ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(POST_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("Subdivision")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SUBDIVISION_REPORT , ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SUBDIVISION_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("Citizenship")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(CITIZENSHIP_REPORT , ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(CITIZENSHIP_NP_REPORT , ZJasperReport.class.getClassLoader());
    			}
    		}
    
    		if (className.equals("DebtPeriod")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(DEBT_PERIOD_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(DEBT_PERIOD_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("OKCM")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(OKCM_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(OKCM_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("Unit")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(UNIT_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(UNIT_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("ProfitKind")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(PROFIT_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(PROFIT_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("ServiceKind")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SERVICE_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SERVICE_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("Mineral")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(MINERAL_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(MINERAL_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("TaxValue")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(TAX_VALUE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(TAX_VALUE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("InternatConventionsKind")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(INTERNAT_CONVENTIONS_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(INTERNAT_CONVENTIONS_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("PropertyKind")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(PROPERTY_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(PROPERTY_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("ProviderStatus")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(PROVIDER_STATUS_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(PROVIDER_STATUS_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		// Unlike the other guides, the non-NI invoice branch chooses among two templates by
    		// default locale.
    		if (className.equals("InvoiceKind")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(INVOICE_KIND_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				// Example: with isNI() false and a Kazakh default locale, the path becomes
    				// reports/guides/InvoiceKindNPReport_KZ.jrxml.
    				jasperReport = compileReport(LocaleUtil.defaultLocaleIsKazakh() ? INVOICE_KIND_NP_REPORT_KZ : INVOICE_KIND_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("TNVED")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(TNVED_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(TNVED_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("NGNI")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(NGNI_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(NGNI_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("OKEI")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(OKEI_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(OKEI_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("OKSM")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(OKSM_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(OKSM_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("OKV")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(OKV_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(OKV_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("SOUN")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SOUN_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SOUN_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("SPPUNO")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SPPUNO_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SPPUNO_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("PVVD")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(PVVD_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(PVVD_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("SPOZ")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(SPOZ_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(SPOZ_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("CirculationType")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(CIRCULATION_TYPE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(CIRCULATION_TYPE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("GovOrg")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(GOVORG_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(GOVORG_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		if (className.equals("CaKgdEmployee")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(CA_KGD_EMPLOYEE_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(CA_KGD_EMPLOYEE_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
    		
    		// The key compared here is "ReasonsFormReport", while the template file stem is
    		// ReasonFormReport; both spellings must stay as they are.
    		if (className.equals("ReasonsFormReport")) { 
    			if (ModuleManager.getInstance().isNI()) {
    				jasperReport = compileReport(REASONS_FORM_REPORT, ZJasperReport.class.getClassLoader());
    			} else {
    				jasperReport = compileReport(REASONS_FORM_NP_REPORT, ZJasperReport.class.getClassLoader());
    			}
    		}
		}
		
		// A null template skips all parameter and data preparation, so an unmatched className
		// leaves tableModel unchanged.
		if (jasperReport != null) {
		
			// One slot per column except column 0. A model with zero columns gives a negative size
			// and throws NegativeArraySizeException. With isNI() true the array is left with all
			// null entries.
			ResourceKeyHolder[] fields = new ResourceKeyHolder[tableModel.getColumnCount() - 1];
			
			// The resource keys are copied only for the non-NI layout, which is the only one that
			// fills guidesViewTableModel with rows.
			if (!ModuleManager.getInstance().isNI()) {
				// Shifts by one to skip column 0. Example: with four columns, fields[0..2] take
				// column keys 1..3.
				for (int i = 1; i < tableModel.getColumnCount(); i++) {
					fields[i - 1] = tableModel.getColumnResKeys()[i];
				}
			}
			
			// Built on every path, but rows are added to it only in the non-NI, nonzero-mask
			// branch; the other paths pass tableModel to the data source instead.
			GuidesViewTableModel guidesViewTableModel = new GuidesViewTableModel(fields);
			
			// Shared by both layouts; each branch adds its own header keys, and ROW_COUNT is added
			// afterwards.
			Map<String, Object> params = new HashMap<>();
			
			// Journal mode sends the guide key and every column header, starting at column 0, and
			// does not touch the data.
			if (mask == 0) {
				// guideName is set only in journal mode; the per-class templates get no such
				// parameter from this method.
				params.put("guideName", className);
				// Example: columns A, B, C give COL_NAME_0=A, COL_NAME_1=B, COL_NAME_2=C.
				for (int i = 0; i < tableModel.getColumnCount(); i++) {
					params.put(COL_NAME.concat(Integer.toString(i)), tableModel.getColumnName(i));
				}
			} else {
				// With isNI() true the data stays in tableModel, and only column 0 is turned into
				// display text in place.
				if (ModuleManager.getInstance().isNI()) {
					// Runs over every row. It expects column 0 to hold String values: another type
					// throws ClassCastException, and null throws NullPointerException on equals.
					for (int i = 0; i < tableModel.getRowCount(); i++) {
						// This cast is why column 0 must contain Strings for the NI layout.
						String value = (String) tableModel.getValueAt(i, 0);
						// "false" and "" both become an empty cell. Any other text, such as
						// "true", becomes the localized deleted label. A second call keeps "" as
						// "" and the label as the label, because the label is neither "false" nor
						// "".
						if (value.equals("false") || value.equals("")) {
							tableModel.setValueAt("", i, 0);
						} else {
							// The label comes from GuiBundleHolder, so its wording follows the GUI
							// bundle, not the report template.
							tableModel.setValueAt(GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDESREPORT_DELETED), i, 0);
						}
					}
				} else {
					// With isNI() false the source is left alone, and a copy without column 0
					// becomes the data source.
					for (int i = 0; i < tableModel.getRowCount(); i++) {
						// Adds an empty row sized to the copied width, so that setValueAt has a
						// cell to write into at row i.
						guidesViewTableModel.addRow(new Object[tableModel.getColumnCount() - 1]);
						// Copies source cell (i, j + 1) into target (i, j). Example: for row 2 of
						// a four-column model, source columns 1, 2, 3 land in target columns 0, 1,
						// 2.
						for (int j = 0; j < tableModel.getColumnCount() - 1; j++) {
							// The values are passed through unchanged; only their column positions
							// move.
							guidesViewTableModel.setValueAt(tableModel.getValueAt(i, j + 1), i, j);
						}
					}
				}
				
				// Start column for the headers: 0 when column 0 is kept (NI) and 1 when it was
				// dropped, so the headers match the data columns given to the report.
				int j = ModuleManager.getInstance().isNI() ? 0 : 1;
				
				// Renumbers the header keys from zero regardless of the start column, so the first
				// printed column is always COL_NAME_0.
				int  k = 0; 
				// Example: with isNI() false and columns flag, code, name, this sets
				// COL_NAME_0=code and COL_NAME_1=name.
				for (int i = j; i < tableModel.getColumnCount() ; i++) {
					params.put(COL_NAME.concat(Integer.toString(k)), tableModel.getColumnName(i));
					k++;
				}
			}
			// Always the source row count. In the non-NI layout this equals the copy's row count,
			// because one row was added per source row.
			params.put(ROW_COUNT, tableModel.getRowCount());
			
			// NI and the journal report read tableModel, and other modes read the copy. The copy
			// holds only the rows added by the loop above, and the journal branch adds none.
			return JasperFillManager.fillReport(jasperReport, params, new JRTableModelDataSource((ModuleManager.getInstance().isNI() || mask == 0) ? tableModel : guidesViewTableModel));
		} else {
			// Reached only when mask is nonzero and no className block matched; callers must
			// handle the null print.
			return null;
		}
	}
		
	/**
	 * Compiles one named template from the given class loader. The resource path is
	 * BASE_REPORT_PATH, the name and REPORT_EXT, with no separator added. The stream is closed
	 * after the compile, whether it succeeds or throws.
	 */
	private JasperReport compileReport(String reportFileName, ClassLoader classLoader) throws JRException {
		StringBuilder reportPath = new StringBuilder();
		// Example: "TaxReport" gives reports/guides/TaxReport.jrxml. A name containing a slash
		// would reach a subfolder.
		reportPath.append(BASE_REPORT_PATH).append(reportFileName).
						append(REPORT_EXT);
		
		// Class-loader resource paths are relative to the classpath root, so the path has no
		// leading slash.
		InputStream reportStream = classLoader.getResourceAsStream(reportPath.toString());
	
		// A missing resource is only logged here; execution continues and a null stream is passed
		// to the compiler below.
		if(reportStream == null){
			Logger.getLogger(this.getClass()).error("Resource " + reportPath + " does not exist!");
		}
		
		// The try-finally ties the stream's lifetime to this method: whatever compileReport
		// returns or throws, the finally block runs.
		try {
			// Compilation happens on every call, so printing the same guide twice compiles the
			// same template twice.
			return JasperCompileManager.compileReport(reportStream);
		} finally {
			// Closes through FileUtil with the "mainGuide" label, also on the path where the
			// stream was null.
			FileUtil.safeClose(reportStream, "mainGuide");
		}
	}
}
