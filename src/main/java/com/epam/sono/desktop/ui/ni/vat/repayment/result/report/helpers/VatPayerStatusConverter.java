/*
 * Turns a tax payer status into display text for a report table: a localized tooltip, a short code
 * for the cell, and an HTML table that lists status descriptions under a bold heading. The two
 * lookup methods check the same seven statuses in the same order, so a new status needs a branch
 * in each.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.List;

public class VatPayerStatusConverter {

	private static final int ONE = 1;
	/**
	 * These fragments are joined in createHtml; every data row reuses START_ROW_AND_CELL and
	 * END_CELL_AND_ROW, so each row gets one cell on the same yellow background.
	 */
	private static final String START_TABLE = "<html><table cellpadding='7'>";
	private static final String START_ROW = "<tr bgcolor='yellow'>";
	private static final String START_CELL = "<td>";
	private static final String START_CENTERED_CELL = "<td align='center'>";
	private static final String START_ROW_AND_CELL = "<tr bgcolor='yellow'><td>";
	private static final String END_CELL_AND_ROW = "</td></tr>";
	private static final String END_TABLE = "</table>";
	private static final String BRACKET = ") ";
	
    /**
     * Each text is fetched once, when the class is initialized, and shared by all instances;
     * STATUS_NP heads the HTML table and the others are tooltips.
     */
    public static final String STATUS_NP = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTPAGECONST_COLUMN_STATUS_NP);
    public static final String STATUS_BANKRUPT = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_BANKRUPT);
    public static final String STATUS_SERVICE_PROVIDER = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_SERVICE_PROVIDER);
    public static final String STATUS_SERVE_ON_MONITORING = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_SERVE_ON_MONITORING);
    public static final String STATUS_INACTIVE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_INACTIVE);
    public static final String STATUS_INVALID_REGISTRATION = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_INVALID_REGISTRATION);
    public static final String STATUS_PSEUDO_ENTERPRISE = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_PSEUDO_ENTERPRISE);
    public static final String STATUS_UNREHABILITATION_PSEUDO = GuiBundleHolder.getMessage(DesktopKeyHolder.VATPAYERSTATUSCONVERTER_STATUS_UNREHABILITATION_PSEUDO);

	/**
	 * The enum constant is on the left, so a null status matches no branch and yields the empty
	 * string rather than throwing.
	 */
	public String getToolTipText(TaxPayerStatusEnum statusEnum){
		if(TaxPayerStatusEnum.BANKRUPT.equals(statusEnum)){
			return STATUS_BANKRUPT;
		} else if(TaxPayerStatusEnum.SERVICE_PROVIDER.equals(statusEnum)){
			return STATUS_SERVICE_PROVIDER;
		} else if(TaxPayerStatusEnum.SERVE_ON_MONITORING.equals(statusEnum)){
			return STATUS_SERVE_ON_MONITORING;
		} else if(TaxPayerStatusEnum.INACTIVE.equals(statusEnum)){
			return STATUS_INACTIVE;
		} else if(TaxPayerStatusEnum.INVALID_REGISTRATION.equals(statusEnum)){
			return STATUS_INVALID_REGISTRATION;
		} else if(TaxPayerStatusEnum.FALSE_ENTERPRISE.equals(statusEnum)){
			return STATUS_PSEUDO_ENTERPRISE;
		} else if(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE.equals(statusEnum)){
			return STATUS_UNREHABILITATION_PSEUDO;
		}
		return "";
		
	}
	
	public String getStatus(TaxPayerStatusEnum statusEnum){
		if(TaxPayerStatusEnum.BANKRUPT.equals(statusEnum)){
			return "Бк";
		} else if(TaxPayerStatusEnum.SERVICE_PROVIDER.equals(statusEnum)){
			return "П";
		} else if(TaxPayerStatusEnum.SERVE_ON_MONITORING.equals(statusEnum)){
			return "М";
		} else if(TaxPayerStatusEnum.INACTIVE.equals(statusEnum)){
			return "Бз";
		} else if(TaxPayerStatusEnum.INVALID_REGISTRATION.equals(statusEnum)){
			return "Р";
		} else if(TaxPayerStatusEnum.FALSE_ENTERPRISE.equals(statusEnum)){
			return "Л";
		} else if(TaxPayerStatusEnum.UNREHABILITATIVE_FALSE.equals(statusEnum)){
			return "Нл";
		}
		// Unlike getToolTipText, any other status, or null, yields null here.
		return null;
	}
	
	/**
	 * The list must not be null; an empty list still gives a table holding only the heading row.
	 */
	public String createHtml(List<String> list) {
		StringBuilder sb = new StringBuilder(START_TABLE).append(START_ROW)
				.append(START_CENTERED_CELL).append("<b>").append(STATUS_NP).append("</b>")
				.append(END_CELL_AND_ROW);
		// Example: for the list [A, B], i runs 1 and 2, reads indices 0 and 1, and adds rows "1)
		// A" and "2) B"; entries go into the HTML as given.
		for (int i = ONE; i <= list.size(); i++) {
			sb.append(START_ROW_AND_CELL).append(String.valueOf(i))
				.append(BRACKET).append(list.get(i - ONE))
				.append(END_CELL_AND_ROW);
		}
		sb.append(END_TABLE);
		return sb.toString();
	}
	
	
	}
