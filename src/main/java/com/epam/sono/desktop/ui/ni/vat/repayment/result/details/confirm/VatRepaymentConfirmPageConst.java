/*
 * Holds the resource-bundle keys and icon file names for the VAT repayment confirm page, plus a
 * lookup from certificate status to display text. Keys come from two prefixes, ROOT and
 * CONFIRMATION_ROOT, and a few common keys are written out in full. Class initialization runs in
 * textual order: the first static block creates an empty map, the four status texts are then
 * fetched from GuiBundleHolder, and the second static block fills the map.
 * getCertificateStatusDescription only reads the result.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details.confirm;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class VatRepaymentConfirmPageConst
{

	/**
	 * Prefixes for page-specific keys; each prefix + suffix is a compile-time constant, for
	 * example TITLE becomes "VatRepaymentConfirmPage.title".
	 */
	private static final String ROOT = "VatRepaymentConfirmPage.";
	private static final String CONFIRMATION_ROOT = "VatConfirmationConfirmPage.";
	/**
	 * These keys are written out in full rather than built from either prefix, so they carry no
	 * page prefix.
	 */
	public static final String YES = "common.yes";
	public static final String NO = "common.no";

	public static final String LABEL_RNN = "common.label.rnn";
	public static final String LABEL_IIN_BIN = "common.label.bin";

	/**
	 * The private constructor, together with the abstract modifier, keeps the class from being
	 * instantiated and from being extended by other top-level classes.
	 */
	private VatRepaymentConfirmPageConst()
	{

	}

	/**
	 * ============ TITLE
	 **/
	public static final String TITLE = ROOT + "title";

	/**
	 * ===== VAT_CONFIRMATION
	 **/
	public static final String CONFIRMATION_TITLE = CONFIRMATION_ROOT + "title";

	/**
	 * ============ BUTTON
	 **/
	public static final String BUTTON_REFRESH = ROOT + "button.refresh";

	public static final String BUTTON_PROCESSED_DATA = ROOT + "button.processed.data";
	public static final String BUTTON_REPORT_PYRAMID = ROOT + "button.report.pyramid";
	public static final String BUTTON_REPORT_PYRAMID_CUSTOMER = ROOT + "button.report.pyramid.customer";
	public static final String BUTTON_VAT_REPAYMENT_DATA = ROOT + "button.vat.repayment.data";
	public static final String BUTTON_JOURNAL = ROOT + "button.journal";
	public static final String BUTTON_NOTIFICATION = ROOT + "button.notification";

	public static final String ICON_REFRESH = "table_refresh.png";

	/**
	 * Several button icons point to the same image file, so changing this value changes the icon
	 * on each of those buttons.
	 */
	public static final String ICON_PROCESSED_DATA = "time_go.png";
	public static final String ICON_REPORT_PYRAMID = "time_go.png";
	public static final String ICON_VAT_REPAYMENT_DATA = "time_go.png";
	public static final String ICON_JOURNAL = "time_go.png";
	public static final String ICON_NOTIFICATION = "/email_open.png";

	/**
	 * ================ GROUP
	 **/
	public static final String GROUP_GENERAL_REGISTRATION_DATA = ROOT + "group.general.registration.data";

	public static final String GROUP_CONFIRM_VAT_REPAYMENT = ROOT + "group.confirm.vat.repayment";
	/**
	 * Has the same suffix as GROUP_CONFIRM_VAT_REPAYMENT but a different prefix, so the two
	 * resolve to different keys: "VatConfirmationConfirmPage.group.confirm.vat.repayment" versus
	 * "VatRepaymentConfirmPage.group.confirm.vat.repayment".
	 */
	public static final String GROUP_CONFIRM_VAT_CONFIRMATION = CONFIRMATION_ROOT + "group.confirm.vat.repayment";

	public static final String GROUP_IS_EKNA = ROOT + "group.is.ekna";

	/**
	 * =================== LABEL
	 **/
	public static final String LABEL_PAYER_TYPE = ROOT + "label.payer.type";
	public static final String LABEL_PAYER = ROOT + "label.payer";

	public static final String LABEL_TAX_COMMITTEE = ROOT + "label.tax.committee";
	public static final String LABEL_VAT_REGISTRATION_DATE = ROOT + "label.vat.registration.date";
	public static final String LABEL_VAT_REMOVAL_DATE = ROOT + "label.vat.removal.date";

	public static final String LABEL_CERTIFICATE_VAT_REGISTRATION = ROOT + "label.certificate.vat.registration";
	public static final String LABEL_SERIES = ROOT + "label.series";
	public static final String LABEL_NUMBER = ROOT + "label.number";
	public static final String LABEL_ISSUE_DATE = ROOT + "label.issue.date";
	public static final String LABEL_CERTIFICATE_STATUS = ROOT + "label.certificate.status";

	public static final String LABEL_TAX_PERIOD = ROOT + "label.tax.period";
	/**
	 * These two labels use the common keys rather than ROOT.
	 */
	public static final String LABEL_FROM = "common.label.from";
	public static final String LABEL_TILL = "common.label.till";
	public static final String LABEL_EXISTENCE_OF_ERORRS_IN_PROCESSING = ROOT + "label.existence.of.erorrs.in.processing";

	public static final String LABEL_FORM_302_RECEIPT_NUMBER = ROOT + "label.form.302.receipt.number";
	public static final String LABEL_FORM_302_RECEIPT_DATE = ROOT + "label.form.302.receipt.date";
	public static final String LABEL_VAT_REPAYMENT_PROCESS_STATUS = ROOT + "label.vat.repayment.process.status";
	public static final String LABEL_FORM_302_BRING_SUM = ROOT + "label.form.302.bring.sum";

	public static final String LABEL_AUDITOR_NAME = ROOT + "label.auditor.name";
	public static final String LABEL_AUDITOR_TAX_COMMITTEE = ROOT + "label.auditor.tax.committee";

	public static final String LABEL_ACT_TAX_AUDIT_NUMBER = ROOT + "label.act.tax.audit.number";
	public static final String LABEL_AUDIT_END_DATE = ROOT + "label.audit.end.date";
	public static final String LABEL_ACT_TAX_AUDIT_DATE = ROOT + "label.act.tax.audit.date";
	public static final String LABEL_CONFIRMATION_SUM = ROOT + "label.confirmation.sum";

	public static final String LABEL_CONFIRM_CONFIRMATION_SUM = CONFIRMATION_ROOT + "label.confirmation.sum";

	public static final String LABEL_MANUAL_STOP_TITLE = ROOT + "label.manual.stop.title";
	public static final String LABEL_MANUAL_STOP_INSPECTOR = ROOT + "label.manual.stop.inspector";
	public static final String LABEL_MANUAL_STOP_INSPECTOR_POST = ROOT + "label.manual.stop.inspector.post";
	public static final String LABEL_MANUAL_STOP_ACTUAL_STOP_DATE = ROOT + "label.manual.stop.actual.stop.date";
	public static final String LABEL_MANUAL_STOP_SYSTEM_STOP_DATE = ROOT + "label.manual.stop.system.stop.date";

	public static final String LABEL_REVIEW_REQUIREMENT_TITLE = ROOT + "label.review.requirement.title";

	public static final String LABEL_REVIEW_REQUIREMENT_REASON = ROOT + "label.review.requirement.reason";
	public static final String LABEL_REVIEW_REQUIREMENT_NUMBER_STATEMENT = ROOT
			+ "label.review.requirement.number.statement";
	public static final String LABEL_REVIEW_REQUIREMENT_DATE_STATEMENT = ROOT
			+ "label.review.requirement.date.statement";

	public static final String LABEL_COMPLETION_PROLONGATION_CAUSE = ROOT + "label.completion.prolongation.cause";

	/**
	 * Declared blank final here; it is assigned in the first static block and filled in the
	 * second.
	 */
	private static final Map<VatCertificateStatusEnum, String> CERTIFICATE_STATUS_MAP;

	/**
	 * This block must come before the second one; otherwise the put calls would run on a null map
	 * and class initialization would fail with a NullPointerException.
	 */
	static
	{
		CERTIFICATE_STATUS_MAP = new HashMap<VatCertificateStatusEnum, String>();
	}

	/**
	 * These four texts are fetched once, at class initialization, and must be declared above the
	 * second static block so that it reads the fetched texts and not null.
	 */
	private static final String CERT_STATE_ARRESTED = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_ARRESTED);

	private static final String CERT_STATE_FORMED = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_FORMED);

	private static final String CERT_STATE_IS_VALID = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_IS_VALID);

	private static final String CERT_STATE_IS_INVALID = GuiBundleHolder
			.getMessage(DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_IS_INVALID);

	/**
	 * Maps the four statuses to their texts; for example, SUSPENDED maps to the text stored in
	 * CERT_STATE_ARRESTED, so the names of the constant and the status differ.
	 */
	static
	{
		CERTIFICATE_STATUS_MAP.put(VatCertificateStatusEnum.SUSPENDED, CERT_STATE_ARRESTED);
		CERTIFICATE_STATUS_MAP.put(VatCertificateStatusEnum.FORMED, CERT_STATE_FORMED);
		CERTIFICATE_STATUS_MAP.put(VatCertificateStatusEnum.IS_VALID, CERT_STATE_IS_VALID);
		CERTIFICATE_STATUS_MAP.put(VatCertificateStatusEnum.NON_VALID, CERT_STATE_IS_INVALID);

	}

	/**
	 * Returns null for a null status or for any status not among the four mapped ones.
	 */
	public static String getCertificateStatusDescription(VatCertificateStatusEnum status) {
		return CERTIFICATE_STATUS_MAP.get(status);
	}

	/**
	 * boxes
	 */
	public static final String LABEL_ACT = ROOT + "label.subbox.act";
	/**
	 * Because these are compile-time constants, declaring them after the static blocks has no
	 * effect on when they are set.
	 */
	public static final String LABEL_CONCLUSION = ROOT + "label.subbox.conclusion";

}
