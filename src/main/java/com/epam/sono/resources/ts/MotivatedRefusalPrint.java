/*
 * Fills a two-page motivated-refusal notice from a print DTO. The form version in the DTO,
 * defaulting to 2018, and the default locale choose a pair of templates. The pair is compiled on
 * first use and kept in a version map for this instance. getPrint builds the parameters from the
 * DTO, replaces missing ones with empty strings and adds a one-row footer data source. It passes
 * the second page as a subreport parameter of the first and fills the first page. Watermark
 * parameters are added only when the constructor flag is set.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class MotivatedRefusalPrint extends TSPrintBase {

	 /**
	  * Form version year mapped to its Russian and Kazakh page templates; compiled templates are
	  * stored inside these entries.
	  */
	 private HashMap<Integer,MotivatedRefusalReport> reports = new HashMap<>();
		   
	 private static final String WATERMARKS_MOTIVATED_REFUSAl_PATH = "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg";
	 /**
	  * Violations text longer than this many characters is wrapped in underline tags.
	  */
	 private final static int LENGTH_FOR_SWITCH_UNDERLINE = 392;
	 private final static int MAX_VIOLATIONS_LENGTH = 300000;
	 private static final String VIOLATIONS_FORMATTER = "\n";
	
	 private JasperPrint jasperPrint;
	 private Map<String, Object> reportParams;
	 private MotivatedRefusalPrintDto refusalPrintDto;
	 private boolean withWatermarks;
	 
	 public MotivatedRefusalPrint(MotivatedRefusalPrintDto refusalPrintDto, boolean withWatermarks){
		 // Both known versions are registered for every instance. A version not in this map has no
		 // entry for getReport to find.
		 reports.put(2018, new MotivatedRefusalReport("2018/MotivatedRefusal_p1_RU.jrxml",
										 "2018/MotivatedRefusal_p2_RU.jrxml",
										 "2018/MotivatedRefusal_p1_KZ.jrxml",
										 "2018/MotivatedRefusal_p2_KZ.jrxml"));
		 reports.put(2019, new MotivatedRefusalReport("2019/MotivatedRefusal_p1_RU.jrxml",
				 		 						 "2019/MotivatedRefusal_p2_RU.jrxml",
				 		 						 "2019/MotivatedRefusal_p1_KZ.jrxml",
				 		 						 "2019/MotivatedRefusal_p2_KZ.jrxml"));


			// Stores the DTO and flag only when the DTO is present; otherwise the constructor
			// throws and no instance is made.
			if (refusalPrintDto != null){
				this.refusalPrintDto = refusalPrintDto;
				this.withWatermarks = withWatermarks;
			}
			else{
				throw new IllegalArgumentException("MotivatedRefusalPrintDto is null!");
			}
	 }

	@Override
	public JasperPrint getPrint(){
		try {
				reportParams = fillReportParams();
				// Runs after all parameters are set, so any key in its list that is still absent
				// or null is printed as an empty string.
				fillNullParameters(reportParams);
				// The subreport gets its own data source instance, separate from the one the main
				// page reads, because a bean collection source is consumed as it is iterated.
				reportParams.put("subreportDS1", getDataSource());
				MotivatedRefusalLocalizedReport report = getReport();
				// The compiled second page is passed as a parameter that the first page's template
				// uses as its subreport.
				reportParams.put("subreport_1", report.getReport2());
				jasperPrint = JasperFillManager.fillReport(report.getReport1(), reportParams, getDataSource());	
		} catch (JRException ex) {
			throw new RuntimeException("error print", ex);
		}
	
		return jasperPrint;
	}
	
	private MotivatedRefusalLocalizedReport getReport() {
		
		// A null version in the DTO falls back to the 2018 templates.
		int reportVersion = 2018;
		if (refusalPrintDto.getReportVersion() != null)
			reportVersion = refusalPrintDto.getReportVersion();
		
		 // For example, version 2019 with a Kazakh default locale selects
		 // reports/ts/motivated_refusal/2019/MotivatedRefusal_p1_KZ.jrxml and its p2 pair.
		 MotivatedRefusalReport report = reports.get(reportVersion);
		 MotivatedRefusalLocalizedReport localizedReport = null;
		 
		 if (LocaleUtil.defaultLocaleIsKazakh())
			 localizedReport = report.reportKz;
		 else
			 localizedReport = report.reportRu;

		 // Both pages are compiled together, and only while report1 is null. A compile error
		 // clears report1 and is rethrown.
		 if (localizedReport.report1 == null) {
			 try {
				 localizedReport.report1 = compileReport(localizedReport.getPage1(), JasperReport.class.getClassLoader());
				 localizedReport.report2 = compileReport(localizedReport.getPage2(), JasperReport.class.getClassLoader());
		 	} catch (JRException e) {
				localizedReport.report1 = null;
				throw new RuntimeException("error print", e);
		 	}
		 }
		 
		return localizedReport;
	}
	
	/**
	 * Maps DTO values to the template's parameter names. Dates are cut to day precision and
	 * integers become strings, with null giving "".
	 */
	private Map<String, Object> fillReportParams(){
		Map<String, Object> params = new HashMap<String, Object>();
			
		params.put("TaxOrgName"				, refusalPrintDto.getTaxOrgName());
		params.put("TaxPayerName"			, refusalPrintDto.getTaxPayerName());
		params.put("DeclNumber"				, refusalPrintDto.getBuyerNumber());
		params.put("DeclDate"				, getDateOnly(refusalPrintDto.getBuyerDate()));
		params.put("DeclRegNumber"			, refusalPrintDto.getFnoRegNumber());
		params.put("Fno320RegNumber"		, refusalPrintDto.getFno320RegNumber());
		params.put("Fno320Type"				, refusalPrintDto.getFno320DocTypeDesc());
		params.put("Fno320TaxPeriodMonth"	, refusalPrintDto.getFno320DocPeriodDesc());
		params.put("FnoYear"				, integerToString(refusalPrintDto.getFnoYear()));
		params.put("FnoPeriodDesc"			, refusalPrintDto.getFnoPeriodDesc());
		params.put("Fno320TaxPeriodYear"	, integerToString(refusalPrintDto.getFno320ReportYear()));
		
		// Each of R0 to R8 holds "X" when that reason is among the DTO's reasons and "" otherwise,
		// so the template ticks the boxes for the listed reasons.
		params.put("R0", fillReasonOfRefusal(RefusalReasonType.DISPARITY_OF_INDIRECT_TAXES));
		params.put("R1", fillReasonOfRefusal(RefusalReasonType.DISPARITY_IN_DOCUMENTS));
		params.put("R2", fillReasonOfRefusal(RefusalReasonType.DISPARITY_BETWEEN_PAPER_AND_ELECTRONIC_STATEMENT));
		params.put("R3", fillReasonOfRefusal(RefusalReasonType.INCOMPLETE_PAYMENT_OF_TAXES));
		params.put("R4", fillReasonOfRefusal(RefusalReasonType.UNDERSTATING_THE_SIZE_OF_TAXABLE_IMPORTS));
		params.put("R5", fillReasonOfRefusal(RefusalReasonType.DISPARITY_OF_QUANTITY_OF_STATEMENTS));
		params.put("R6", fillReasonOfRefusal(RefusalReasonType.INCORRECT_FILLING_OF_THE_STATEMENT));
		params.put("R7", fillReasonOfRefusal(RefusalReasonType.REFUSAL_TO_CONFIRM_ONE_OF_STATEMENTS));
		params.put("R8", fillReasonOfRefusal(RefusalReasonType.NOT_PROVIDING_DOCUMENTS_BY_PARAGRAPH));

		params.put("RefusalDeclRegNum"		, stringToNotNullString(refusalPrintDto.getRefusalFormRegNumber()));
		params.put("Violations"				, getFormatedViolations(refusalPrintDto.getViolations()));
		params.put("TaxDepartmentHeader"	, stringToNotNullString(refusalPrintDto.getTaxDepartmentHeadName()));
		params.put("ReceiptMark"			, getDateOnly(refusalPrintDto.getCreateDate()));
		
		// Puts the identifier under exactly one of two keys, chosen by BinCheck.
		fillPayerId(params, refusalPrintDto.getTaxPayerIdentifier());

		//	============= watermarks=============//
			if (withWatermarks) {
				params.put("watermarksImage", WATERMARKS_MOTIVATED_REFUSAl_PATH);
				params.put("xmlSign", refusalPrintDto.getXmlSign());
			}

		
		return params;
	}
	
	private void fillNullParameters(Map<String, Object> params) {
		String paramKeys[] = {
			"TaxOrgName", "TaxPayerName", "PayerRNN", "PayerIINBIN", "DeclNumber", "DeclDate", "DeclRegNumber",
			"Fno320RegNumber", "Fno320Type", "Fno320TaxPeriodMonth", "Fno320TaxPeriodYear",
			"R0", "R1", "R2", "R1", "R3", "R4",	"R5", "R6", "R7", "R8",
			"RefusalDeclRegNum", "Violations", "TaxDepartmentHeader"};
		
		for (String key : paramKeys) {
			if (params.get(key) == null)
				params.put(key, "");
		}
	}
	
	private JRDataSource getDataSource() {

		List<FooterInfoBean> list = new ArrayList<FooterInfoBean>();
		FooterInfoBean infoBean = new FooterInfoBean();

			infoBean.setReg_num(refusalPrintDto.getFnoRegNumber());
			infoBean.setId_buyer(refusalPrintDto.getTaxPayerIdentifier());
			
		list.add(infoBean);

		return new JRBeanCollectionDataSource(list);

	}
	
	/**
	 * A null reason list is treated the same as a list without this reason.
	 */
	private String fillReasonOfRefusal(RefusalReasonType reasonType) {
		List<RefusalReasonType> refusalReasonTypes = refusalPrintDto.getReasonTypes();
		if (refusalReasonTypes != null)
			if (refusalReasonTypes.contains(reasonType))
				return "X";
		return "";	
	}
	
	/**
	 * An identifier that passes BinCheck goes under PayerIINBIN, otherwise under PayerRNN. If the
	 * check throws, neither key is set here and fillNullParameters later blanks both.
	 */
	private void fillPayerId(Map<String, Object> params, String idBuyer) {
		try {
			if (BinCheck.check(idBuyer))
				params.put("PayerIINBIN", idBuyer);
			else
				params.put("PayerRNN", idBuyer);
		} catch (FnoCheckException e) {
			// Nothing to do
		}
	}
	
	private String stringToNotNullString(String value) {
		return value != null ? value : "";
	}
	
	private String integerToString(Integer value) {
		return value != null ? value.toString() : "";
	}
	
	/**
	 * Turns each newline into a space and wraps the text in underline tags when the original is
	 * longer than LENGTH_FOR_SWITCH_UNDERLINE. For example, 400 characters become "<u>" followed
	 * by the text and "</u>", while 392 characters stay as they are. Null or empty input gives "".
	 */
	private String getFormatedViolations (String violations) {
		
		if (violations != null && violations.length() > 0) {			
			StringBuffer buffer = new StringBuffer();
			if (violations.length() > LENGTH_FOR_SWITCH_UNDERLINE)
				buffer.append("<u>"); //switching Underline Text
			buffer.append(violations.replaceAll(VIOLATIONS_FORMATTER, " ")); // substitute for space
			if (buffer.length() > MAX_VIOLATIONS_LENGTH)
				buffer.append(".....");
			if (violations.length() > LENGTH_FOR_SWITCH_UNDERLINE)
				buffer.append("</u>");
			violations = buffer.toString();
		} else {
			violations = "";
		}
		return violations;
	}

	/**
	 * Bean for the footer data source; the bean data source reads its id_buyer and reg_num values
	 * through the getters.
	 */
	@SuppressWarnings("unused")
	public class FooterInfoBean {
		private String id_buyer;
		private String reg_num;

		/**
		 * Starts with empty strings, so a property that is never set prints as empty.
		 */
		public FooterInfoBean() {
			this.id_buyer ="";
			this.reg_num = "";
		}

		public String getId_buyer() {
			return id_buyer;
		}

		public void setId_buyer(String id_buyer) {
			this.id_buyer = id_buyer;
		}

		public String getReg_num() {
			return reg_num;
		}

		public void setReg_num(String reg_num) {
			this.reg_num = reg_num;
		}
	}
	
	/**
	 * Holds the Russian and Kazakh page pairs for one form version.
	 */
	private class MotivatedRefusalReport {
		 private MotivatedRefusalLocalizedReport reportRu;
		 private MotivatedRefusalLocalizedReport reportKz;

		 public MotivatedRefusalReport(String page1Ru, String page2Ru, String page1Kz, String page2Kz){
			 reportRu = new MotivatedRefusalLocalizedReport(page1Ru, page2Ru);
			 reportKz = new MotivatedRefusalLocalizedReport(page1Kz, page2Kz);
		 }

	}
	
	/**
	 * Paths of one language's two pages, prefixed with the motivated-refusal folder, plus the
	 * templates compiled from them. report1 stays null until getReport compiles both pages.
	 */
	private class MotivatedRefusalLocalizedReport {
		 String page1;
		 String page2;

		 JasperReport report1;
		 JasperReport report2;
		 
		 public MotivatedRefusalLocalizedReport(String page1, String page2){
			 this.page1 = "reports/ts/motivated_refusal/" + page1;
			 this.page2 = "reports/ts/motivated_refusal/" + page2;
		 }

		public String getPage1() {
			return page1;
		}

		public String getPage2() {
			return page2;
		}
		
		public JasperReport getReport1() {
			return report1;
		}

		public void setReport1(JasperReport report1) {
			this.report1 = report1;
		}

		public JasperReport getReport2() {
			return report2;
		}

		public void setReport2(JasperReport report2) {
			this.report2 = report2;
		}
	}
	
}
