/*
 * Holds the resource keys, icon names, report template paths and localized column and payer-type
 * labels used by the journal page and its table model, and maps a taxpayer type to its display
 * label.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class VatRepaymentProcessJournalPageConst {

	public static final String REPORT_DEFINITION_FILE_RU = "reports/VatRepaymentProcessJournal_RU.jrxml";

	public static final String REPORT_DEFINITION_FILE_KZ = "reports/VatRepaymentProcessJournal_KZ.jrxml";

	public static final String LABEL_RNN = "common.label.rnn";

	public static final String LABEL_IIN_BIN = "common.label.bin";
	
	/**
	 * Prefix for page-specific keys, e.g. TITLE becomes VatRepaymentProcessJournalPage.title.
	 */
	private static final String ROOT = "VatRepaymentProcessJournalPage.";
	
	public static final String TITLE = ROOT + "title";

	public static final String BUTTON_REFRESH = ROOT + "button.refresh";
	
	public static final String ICON_REFRESH = "table_refresh.png";
	
	public static final String BUTTON_PRINT = ROOT + "button.print";
	
	public static final String ICON_PRINT = "printer.png";
	
	public static final String BUTTON_SAVE_RESULTS = ROOT + "button.save";
	
	public static final String ICON_SAVE_RESULTS = "page_save.png";

	public static final String LABEL_PAYER_TYPE = ROOT + "label.payer.type";

	public static final String LABEL_PAYER = ROOT + "label.payer";
	
	/**
	 * A private constructor on an abstract class, so no instance can be created from outside and
	 * only the static members are usable.
	 */
	private VatRepaymentProcessJournalPageConst() {
	}
	
	/**
	 * These labels are looked up once, when the class is initialized, so they keep the locale in
	 * effect at that moment.
	 */
	private static final String PAYER_TYPE_INDIVIDUAL_BUSINESSMAN = 
	   GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_PAYER_TYPE_INDIVIDUAL_BUSINESSMAN);
	
	private static final String PAYER_TYPE_JURIDICAL_PERSON = 
      GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_PAYER_TYPE_JURIDICAL_PERSON);
	
	private static final String PAYER_TYPE_NATURAL_PERSON = 
	   GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_PAYER_TYPE_NATURAL_PERSON);
	
	public static final String COLUMN_ACTION_DATE = 
      GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_COLUMN_ACTION_DATE);
	
	public static final String COLUMN_ACTION = 
      GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_COLUMN_ACTION);
	
	public static final String COLUMN_CAUSE = 
      GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_COLUMN_CAUSE);
	
	public static final String COLUMN_SOURCE = 
      GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTPROCESSJOURNALPAGECONST_COLUMN_SOURCE);

	/**
	 * Declared after the three payer-type labels. Static initializers run in textual order, so
	 * those labels are already set when the static block fills the map.
	 */
	private static final Map<TaxPayerTypeEnum, String> PAYER_TYPE_MAP = 
			new HashMap<TaxPayerTypeEnum, String>();
	
	static {
		PAYER_TYPE_MAP.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN, PAYER_TYPE_INDIVIDUAL_BUSINESSMAN);
		PAYER_TYPE_MAP.put(TaxPayerTypeEnum.JURIDICAL_PERSON, PAYER_TYPE_JURIDICAL_PERSON);
		PAYER_TYPE_MAP.put(TaxPayerTypeEnum.NATURAL_PERSON, PAYER_TYPE_NATURAL_PERSON);
	}
	
	/**
	 * Returns null for a null type or for any type other than the three put in the static block.
	 */
	public static String getPayerTypeDescription(TaxPayerTypeEnum type) {
		return PAYER_TYPE_MAP.get(type);
	}
}
