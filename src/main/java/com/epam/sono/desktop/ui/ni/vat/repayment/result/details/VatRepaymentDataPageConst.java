/*
 * Holds the resource-bundle keys and icon file names for the VAT repayment data page, plus a
 * lookup that turns a taxpayer type into display text. Most keys are built by joining the ROOT
 * prefix to a suffix. The two payer-type texts are fetched from GuiBundleHolder once, when the
 * class is initialized, and the static block then stores them in PAYER_TYPE_MAP.
 * getPayerTypeDescription only reads that map.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Being abstract with a private constructor, the class cannot be instantiated and cannot be
 * extended by other top-level classes, so it serves only as a holder of static members.
 */
public abstract class VatRepaymentDataPageConst
{

	private VatRepaymentDataPageConst()
	{

	}

	/* common entries */
	public static final String NO = "common.no";

	/**
	 * These keys are written out in full rather than built from ROOT, so they carry no page
	 * prefix.
	 */
	public static final String LABEL_RNN = "common.label.rnn";
	public static final String LABEL_BIN = "common.label.bin";

	public static final String ICON_REFRESH = "table_refresh.png";
	public static final String ICON_JOURNAL = "time_go.png";
	public static final String ICON_NOTIFICATION = "/email_open.png";

	/**
	 * ROOT is a constant, so each ROOT + suffix below is also a compile-time constant; for
	 * example, BUTTON_REFRESH becomes "VatRepaymentDataPage.button.refresh".
	 */
	private static final String ROOT = "VatRepaymentDataPage.";
	/**
	 * ============== BUTTONS
	 **/
	public static final String TITLE = ROOT + "title";
	public static final String BUTTON_REFRESH = ROOT + "button.refresh";
	public static final String BUTTON_JOURNAL = ROOT + "button.journal";
	public static final String BUTTON_NOTIFICATION = ROOT + "button.notification";

	/**
	 * ============== GROUP
	 **/
	public static final String GROUP_GENERAL_REGISTRATION_DATA = ROOT + "group.general.registration.data";
	public static final String GROUP_VAT_REPAYMENT_DATA = ROOT + "group.vat.repayment.data";

	/**
	 * ============== LABEL
	 **/
	public static final String LABEL_PAYER_TYPE = ROOT + "label.payer.type";
	public static final String LABEL_PAYER = ROOT + "label.payer";
	public static final String LABEL_BANK_NAME = ROOT + "label.bank.name";
	public static final String LABEL_BANK_RNN = ROOT + "label.bank.rnn";
	public static final String LABEL_BANK_CODE = ROOT + "label.bank.code";
	public static final String LABEL_BANK_IIC = ROOT + "label.bank.iic";
	public static final String LABEL_FORM_302_RECEIPT_NUMBER = ROOT + "label.form.302.receipt.number";
	public static final String LABEL_FORM_302_RECEIPT_DATE = ROOT + "label.form.302.receipt.date";
	public static final String LABEL_FORM_302_BRING_SUM = ROOT + "label.form.302.bring.sum";
	public static final String LABEL_ACT_TAX_AUDIT_NUMBER = ROOT + "label.act.tax.audit.number";
	public static final String LABEL_ACT_TAX_AUDIT_DATE = ROOT + "label.act.tax.audit.date";
	public static final String LABEL_CONFIRMATION_SUM = ROOT + "label.confirmation.sum";
	public static final String LABEL_FORM_332_RECEIPT_NUMBER = ROOT + "label.form.332.receipt.number";
	public static final String LABEL_FORM_332_RECEIPT_DATE = ROOT + "label.form.332.receipt.date";
	public static final String LABEL_FORM_332_BRING_SUM = ROOT + "label.form.332.bring.sum";
	public static final String LABEL_FORM_027_BRING_SUM = ROOT + "label.form.027.bring.sum";
	public static final String LABEL_VAT_REPAYMENT_RECALL_REASON = ROOT + "label.recall.reason";

	public static final String LABEL_VAT_332_RECEIPT_NUMBER = ROOT + "label.vat.332.receipt.number";
	public static final String LABEL_VAT_332_RECEIPT_DATE = ROOT + "label.vat.332.receipt.date";
	public static final String LABEL_VAT_332_RECEIPT_SUM = ROOT + "label.vat.332.receipt.sum";

	public static final String LABEL_VAT_REPAYMENT_PROCESS_STATUS = ROOT + "label.vat.repayment.process.status";

	public static final String LABEL_SUBBOX_FORM_302 = ROOT + "label.subbox.form.302";
	public static final String LABEL_SUBBOX_FORM_332 = ROOT + "label.subbox.form.332";

	public static final String LABEL_VAT_REPAYMENT_SUM_FROM_EKNA = ROOT + "label.vat.repayment.sum.ekna";

	/**
	 * Assigned exactly once, in the static block below, and never changed after class
	 * initialization.
	 */
	private static final Map<TaxPayerTypeEnum, String> PAYER_TYPE_MAP;

	/**
	 * This field must stay above the static block: static initializers run in textual order, so if
	 * the block came first it would store null for this type.
	 */
	private static final String PAYER_TYPE_INDIVIDUAL_BUSINESSMAN = GuiBundleHolder.getMessage(
			DesktopKeyHolder.VATREPAYMENTDATAPAGECONST_PAYER_TYPE_INDIVIDUAL_BUSINESSMAN);

	private static final String PAYER_TYPE_JURIDICAL_PERSON = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTDATAPAGECONST_PAYER_TYPE_JURIDICAL_PERSON);

	/**
	 * Holds two entries, so any other TaxPayerTypeEnum value has no description.
	 */
	static
	{
		PAYER_TYPE_MAP = new HashMap<TaxPayerTypeEnum, String>();
		PAYER_TYPE_MAP.put(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN, PAYER_TYPE_INDIVIDUAL_BUSINESSMAN);
		PAYER_TYPE_MAP.put(TaxPayerTypeEnum.JURIDICAL_PERSON, PAYER_TYPE_JURIDICAL_PERSON);
	}

	/**
	 * Returns the text fetched at class load, or null for a null type or a type with no map entry,
	 * so callers must allow for null.
	 */
	public static String getPayerTypeDescription(TaxPayerTypeEnum type)
	{
		return PAYER_TYPE_MAP.get(type);
	}

}
