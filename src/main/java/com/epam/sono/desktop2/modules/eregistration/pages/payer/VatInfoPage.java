/*
 * Shows one VAT payer in a module page with three tabs: payer and VAT registration details, the
 * VAT certificate rendered as a Jasper report, and the registration history table with a context
 * menu. performShowPageEvent and updateForm lead to updatePage. updatePage reloads the payer info,
 * history and certificate through TaxPayerHelper and writes them into widgets that the tab
 * builders create once during init. init must therefore run before any reload. Tab views, report
 * prints and certificate prints are journalled through logDelegate with the payer RNN, certificate
 * id, registration id and current account id.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoEnumerationDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TaxPayerProfileDelegate;
import com.epam.sono.app.delegate.TaxPayerProfileDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.model.registration.history.VatHistoryItem;
import com.epam.sono.app.model.registration.payer.PayerInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.VatRegEditFnoDataDialog;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationFactory;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.ni.certificate.dialog.ErrorDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.JRToolbarViewer;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.InactivityHelper;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.resources.NotificationCustomReport;
import com.epam.sono.resources.VatCertificateReport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JRSaveContributor;

/**
 * A module page whose widgets are kept as fields so that every reload can rewrite them in place
 * instead of rebuilding the tabs.
 */
public class VatInfoPage extends ZAbstractModulePage{

    private static final Logger LOGGER = Logger.getLogger(VatInfoPage.class);

	/**
	 * These indexes follow the order in which init adds the tabs. They are compared with the
	 * selected index in the change listener and with the tab index carried by a
	 * RegistrationInteractionObject.
	 */
	public static final int TAB_INFO = 0;
	public static final int TAB_CERT = 1;
	public static final int TAB_HIST = 2;
	/**
	 * Each report has a Russian and a Kazakh template. The RU path is used when the current
	 * setting language is LANG_RUS, and the KZ path in every other case.
	 */
	private static final String REPORT_FILE_INFO_RU = "reports/TaxPayerReport_RU.jrxml";
	private static final String REPORT_FILE_INFO_KZ = "reports/TaxPayerReport_KZ.jrxml";
	private static final String REPORT_FILE_HIST_RU = "reports/TaxPayerHistoryReport_RU.jrxml";
	private static final String REPORT_FILE_HIST_KZ = "reports/TaxPayerHistoryReport_KZ.jrxml";
	/**
	 * Prefix for the history report's column-header parameters. The print listener appends the
	 * column index, so three columns give COL_NAME_0, COL_NAME_1 and COL_NAME_2.
	 */
	private static final String REPORT_COL_NAME = "COL_NAME_";
	private static final String POST = "POST";
	private static final String TAX_DEP_NAME = "TAX_DEP_NAME";
	private static final String PRINT_DATE_TIME = "PRINT_DATE_TIME";
	private static final String RNN = "rnn";
	private static final String IIN = "iin";
	private static final String PAYER_NAME = "payerName";

	/**
	 * These captions are resolved from the bundle once, when the class loads, so they keep the
	 * language active at that moment.
	 */
	private static final String TO_NAME =
			GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPAGE_TO_NAME);
	private static final String FROM_NAME =
			GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPAGE_FROM_NAME);
	/**
	 * Placeholder text for absent values. getNullDataDescription and the on-screen rejection
	 * fields show it.
	 */
	private static final String NO =
			GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERINFOPAGE_NO);
	private static final int SUSPENSE_START_DATE_LABEL_WIDTH = 75;
	private static final int SUSPENSE_END_DATE_LABEL_WIDTH = 100;
	/**
	 * Sheet name that switches the certificate to Kazakh names: the payer name in getPayerName and
	 * the tax committee name in setCertificateFnoData.
	 */
	private static final String SHEET_NAME_KZ = "KZ";
	/**
	 * These names are matched exactly against the field names of the certificate form in
	 * setCertificateFnoData. Any field with a different name keeps its data.
	 */
	public static final String FIELD_PAYER_RNN = "fldPayerRnn";
	public static final String FIELD_PAYER_NAME = "fldPayerName";
	public static final String FIELD_PAYER_NAME1 = "fldPayerName1";
	public static final String FIELD_TAX_COMMITTEE_RNN = "fldTaxOrgRnn";
	public static final String FIELD_DATE = "fldDate";
	public static final String FIELD_SERIES = "fldSeries";
	public static final String FIELD_NUMBER = "fldNumber";
	public static final String FIELD_INNBIN = "fldPayerInn";
	public static final String FIELD_CONFIRM_DATE = "fldConfirmDate";
	public static final String FIELD_NK_NAME = "fldNKName";
	/**
	 * Ids of the payer and certificate currently shown. setPayerCertId sets them, and updatePage
	 * uses them as the keys for every lookup.
	 */
	private Long payerId;
	private Long certId;
	private PayerInfo payerInfo;
	private Certificate certificate;
	/**
	 * Print model and data for the certificate form. createCertificatePanelJR replaces them on
	 * every reload.
	 */
	private FnoModel printCertificateFnoModel;
	private FnoData printCertificateFnoData;

	private ZwTabbedPane tabPanel;
	/**
	 * History rows shown by histTableModel. The popup checks index this list with the table's
	 * selected row, so the model must keep the rows in this list's order.
	 */
	private List<VatHistoryItem> actions;
	private ZLabeledTextField rnnComp;
	private ZLabeledTextField innComp;
	private ZLabeledTextField payerTypeComp;
	private ZLabeledTextField registrationDateLabel;
	private ZLabeledTextField cancellationDateLabel;
	private ZwTextArea cancellationReasonLabel;
	private ZLabeledTextField suspenseStartDateLabel;
	private ZLabeledTextField suspenseEndDateLabel;
	private ZLabeledTextField rejectDateLabel;
	private ZwTextArea rejectCauseComp;
	private ZwTextArea rejectExplanationComp;
	private ZLabeledTextField certificateSeriesLabel;
	private ZLabeledTextField certificateNumberLabel;
	private ZLabeledTextField certificateGrantDateLabel;
	private ZLabeledTextField statusLabel;
	/**
	 * Container for the INIS rows. updatePage clears it and fills it again for the current payer.
	 */
	private ZwBox regPanel;
	private ZwBorderedPanel histMainPanel;
	private ZwTable table;
	private PayerRnnHistoryTableModel histTableModel;
	/**
	 * editDates and cancelUnReg stay null when the account lacks the edit-dates permission. Every
	 * use of them checks for null.
	 */
	private ZModuleMenuAction cancelUnReg;
	private ZModuleMenuAction editDates;
	private ZModuleMenuAction printRejection;
	private ZModuleMenuAction printReqUnregRejection;
	private ZModuleMenuAction viewMessage;
	private ZLabeledTextField rnnControl;
	private ZLabeledTextField iinControl;
	private ZLabeledTextField payerTypeControl;
	private ZwTextArea payerNameControl;
	private ZwButton deliveryButton;
	private boolean fnoLoaded;
	private ZwLabel statusValue;
	private ZwLabel twoDaysLbl;
    private ZwBorderedPanel panelCert;
	/**
	 * The certificate viewer panel now inside panelCert. updatePage removes it before adding a
	 * fresh one.
	 */
	private ZwPanel certificatePanel;
	private final String PRINT_ICON = "/printer.png";
	/**
	 * The trailing space separates the bundle text from the RNN that each journal call appends.
	 */
	private final String ADD_INFO_LOG = GuiBundleHolder.getMessage(ERegistrationKeyHolder.ADD_INFO_LOG) + " ";
	/**
	 * A format string. The print listener fills it with the certificate series and number.
	 */
	private final String ADD_INFO_LOG_CERT = GuiBundleHolder.getMessage(ERegistrationKeyHolder.ADD_INFO_LOG_CERT);
	private ZwBox rejectionPanel;
	protected ZwTextArea payerNameComp;
	private static final int WIDTH = 650;

	/**
	 * Guard that keeps init from building the tabs a second time.
	 */
	private boolean init = false;
	private boolean isPageJustOpen = false;
	private RegistryDelegateImpl registryDelegate = new RegistryDelegateImpl();
	private FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();
	private VatRegistrationDelegateImpl vatRegDelegate = new VatRegistrationDelegateImpl();
	private NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
	/**
	 * Stays null when no VAT registration exists for the RNN. getRegistrationId then passes null
	 * to the journal.
	 */
	private VatRegistration registration;
    private ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();

	public VatInfoPage() {
	}

	/**
	 * Needs both payerInfo and certificate, because getKazPayerName reads the certificate. It can
	 * therefore only be called after updatePage has run.
	 */
	@Override
	public MessageWraper pageTitle() {
		String rnn = payerInfo.getRnn() == null ? "": payerInfo.getRnn();
		String iin = payerInfo.getIin() == null ? "": payerInfo.getIin();
		String payerNameKaz = getKazPayerName();
		// The Kazakh name is used only when the default locale is Kazakh and a name was found. In
		// every other case the stored payer name is used.
		String name = LocaleUtil.defaultLocaleIsKazakh() && payerNameKaz != null? payerNameKaz : payerInfo.getPayerName();
		// A name longer than 50 characters is cut to its first 49. For example, a 60-character
		// name becomes characters 0 to 48.
		if (name != null && name.length() > 50 ){
			name = name.substring(0, 49);
		}
        // The delegate decides whether the title is keyed by IIN or by RNN.
        if (vatRegDelegate.isIinBinRequiredForRegNDS()){
		    return new MessageWraper(ERegistrationKeyHolder.VAT_INFO_PAGE_IIN, iin, name);
        } else {
            return new MessageWraper(ERegistrationKeyHolder.VAT_INFO_PAGE_RNN, rnn, name);
        }
	}

	/**
	 * Builds the three tabs and the page panel once. The order of the addTab calls fixes the
	 * meaning of TAB_INFO, TAB_CERT and TAB_HIST.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		if (!init) {
			tabPanel = ContainerFactory.panelTabbed(true);
			tabPanel.addTab(ComponentFactory.tabWithPanel(ERegistrationKeyHolder.VAT_INFO_TAB, getInfoTabPanel()));
			tabPanel.addTab(ComponentFactory.tabWithPanel(ERegistrationKeyHolder.VAT_CERT_TAB, getCertificateTabPanel()));
			tabPanel.addTab(ComponentFactory.tabWithPanel(ERegistrationKeyHolder.VAT_HIST_TAB, getHistoryTabPanel()));
			// Switching to the info or certificate tab writes a view record to the journal. The
			// history tab falls to the default case and writes nothing.
			tabPanel.addChangeListener(new ChangeListener()  {
				public void stateChanged(ChangeEvent changeEvent) {
					JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
					int index = sourceTabbedPane.getSelectedIndex();
					switch (index){
						case TAB_INFO:
							logDelegate.saveRegNdsAction(payerInfo.getRnn(), RegNdsActionType.VIEW_NDS_PAYER_INFO, null, certId, getRegistrationId(), SecurityContext.getInstance().getCurrentAccount().getId(), ADD_INFO_LOG + payerInfo.getRnn());
							break;
                        case TAB_CERT:
                            logDelegate.saveRegNdsAction(payerInfo.getRnn(), RegNdsActionType.VIEW_CERTIFICATE, null, certId, getRegistrationId(), SecurityContext.getInstance().getCurrentAccount().getId(), ADD_INFO_LOG + payerInfo.getRnn());
                            break;
						default:
							break;
					}
				}
			});
			// startPagePanel is inherited and is the component the shell displays for this page.
			startPagePanel = ContainerFactory.panelOneCell();
			startPagePanel.add(tabPanel);
			init = true;
		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Only a RegistrationInteractionObject changes the payer and the tab. With any other
		// object, the title is rebuilt from the payer loaded last.
		ZInteractionObject i = (ZInteractionObject) event.getSendObject();
		if (i instanceof RegistrationInteractionObject) {
			RegistrationInteractionObject object = (RegistrationInteractionObject) i;
			setPayerCertId(object.getPayerId(), object.getCertId());
			int selectedIndex = tabPanel.getSelected();
			// The tab is changed only when it differs from the requested one, so the current tab
			// is never reselected.
			if (selectedIndex != object.getTabIndex()) {
				tabPanel.setSelected(object.getTabIndex());
			}
		}
        ShellModuleArea.getInstance().setInfoText(pageTitle());
	}

	/**
	 * Stores both ids before the reload, because updatePage reads them from the fields.
	 */
	private void setPayerCertId(Long payerId, Long certId) {
		this.payerId = payerId;
		this.certId = certId;
		updatePage();
	}

	private Long getRegistrationId() {
		return registration == null ? null : registration.getId();
	}

	/**
	 * Reloads the page. Payer info must be loaded before the registration lookup, which needs its
	 * RNN. The certificate must be loaded before the name lookups, updateButtons and
	 * getPrintTwoDays, all of which read it.
	 */
	private void updatePage() {
		payerInfo = TaxPayerHelper.getPayerInfo(payerId);
		actions = TaxPayerHelper.getRnnHistory(payerId);
		certificate = TaxPayerHelper.getCertificateByRegAndCertIds(payerId, certId);
		try {
			// When no VAT registration is found, the error is logged and registration is cleared.
			registration = vatRegDelegate.findVatRegistration(payerInfo.getRnn());
		} catch (NoObjectException e) {
            logger.error(e);
            registration = null;
		}
		rnnComp.setText(payerInfo.getRnn());
		innComp.setText(payerInfo.getIin());
		payerTypeComp.setText(payerInfo.getPayerType());
		String payerName = payerInfo.getPayerName() == null ? NO : payerInfo.getPayerName();
		String payerNameKaz = getKazPayerName();
		// Same choice as in pageTitle: the Kazakh name under a Kazakh default locale when one is
		// found, otherwise the stored name or NO.
		payerNameComp.setText(LocaleUtil.defaultLocaleIsKazakh() && payerNameKaz != null? payerNameKaz : payerName);
		registrationDateLabel.setText(getNullDataDescription(payerInfo.getVatRegistrationDate()));
		cancellationDateLabel.setText(getNullDataDescription(payerInfo.getVatCancellationDate()));
		cancellationReasonLabel.setText(getNullDataDescription(payerInfo.getVatCancellationReason()));
		// With a start date, the end label is shown and the start caption switches to its "with"
		// variant. Without one, only the start label shows, holding NO.
		if(payerInfo.getVatSuspenseStartDate() != null) {
			suspenseEndDateLabel.setVisible(true);
			suspenseStartDateLabel.setText(getNullDataDescription(payerInfo.getVatSuspenseStartDate()));
			suspenseStartDateLabel.setResKeyAndRefreshLocale(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_SUSPENTION_PERIOD_START_WITH);
			suspenseEndDateLabel.setText(getNullDataDescription(payerInfo.getVatSuspenseEndDate()));
		} else {
			suspenseEndDateLabel.setVisible(false);
			suspenseStartDateLabel.setText(getNullDataDescription(payerInfo.getVatSuspenseStartDate()));
			suspenseStartDateLabel.setResKeyAndRefreshLocale(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_SUSPENTION_PERIOD_START);
		}
		rejectDateLabel.setText(DateFormat.simpleFormat(payerInfo.getRejectionDate()));
		rejectCauseComp.setText(payerInfo.getRejectionCause() == null ? NO : payerInfo.getRejectionCause());
		rejectExplanationComp.setText(payerInfo.getRejectionExplanation() == null ? NO : payerInfo.getRejectionExplanation());
		// The rejection block is visible only when a rejection cause is non-empty. Its fields are
		// still filled either way.
		if(!StringUtil.isEmptyString(payerInfo.getRejectionCause())) {
			rejectionPanel.setVisible(true);
		} else {
			rejectionPanel.setVisible(false);
		}
		certificateSeriesLabel.setText(payerInfo.getCertificateSeries());
		certificateNumberLabel.setText(payerInfo.getCertificateNumber());
		certificateGrantDateLabel.setText(DateFormat.simpleFormat(payerInfo.getCertificateGrantDate()));
		statusLabel.setText(payerInfo.getCertificateStatus());
		// The first status literal turns the text dark green (0, 100, 0) and the other two turn it
		// red. Any other status leaves whatever colour the previous load set.
		if("Действительно".equals(payerInfo.getCertificateStatus())) {
			statusLabel.textField().getJComponent().setForeground(new Color(0, 100, 0));
		} else if("Недействительно".equals(payerInfo.getCertificateStatus()) || "Приостановлено".equals(payerInfo.getCertificateStatus())) {
			statusLabel.textField().getJComponent().setForeground(Color.RED);
		}
		// Clearing first stops repeated reloads from stacking INIS rows.
		regPanel.clear();
		ZwBox addPanel = ContainerFactory.box(false, false);
		PayerInfo.InisInfo inisInfo = payerInfo.getInisInfo();
		if(inisInfo != null) {
			// For any registration type other than the two checked, regType stays null and the
			// label is built with a null key.
			ResourceKeyHolder regType = null;
			if(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN.equals(inisInfo.getInisRegistrationType())) {
				regType = DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_TAX_COMMITTEE_SONJOURN;
			} else if (InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.equals(inisInfo.getInisRegistrationType())) {
				regType = DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_TAX_COMMITTEE_SONJOURN_IB;
			}
			ZLabeledTextField taxCommitteeControl= ZFactory.labeledTextFieldWithoutBorder(regType,
					Integer.valueOf(60));
			taxCommitteeControl.setText(inisInfo.getTaxCommitteeName());
			ZLabeledTextField registrationDateControl = ZFactory.labeledTextFieldWithoutBorder(
					DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_REGISTRATION_DATE,
					DateFormat.simpleFormat(inisInfo.getInisRegistrationDate()));
			addPanel.add(taxCommitteeControl);
			addPanel.add(registrationDateControl);
			// The unregistration row is added only when an unregistration date exists.
			if (inisInfo.getInisUnRegistrationDate() != null){
				ZLabeledTextField unRegistrationDateControl = ZFactory.labeledTextFieldWithoutBorder(
						DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_UNREGISTRATION_DATE,
						DateFormat.simpleFormat(inisInfo.getInisUnRegistrationDate()));
				addPanel.add(unRegistrationDateControl);
			}
		}
		regPanel.add(addPanel);
		regPanel.glue();
		rnnControl.setText(payerInfo.getRnn());
		iinControl.setText(payerInfo.getIin());
		payerTypeControl.setText(payerInfo.getPayerType());
		// The history tab uses the bracketed "no" text for a missing name, rather than NO as the
		// info tab does.
		String payerNameStr = payerInfo.getPayerName() == null ? GuiBundleHolder.getMessage(ERegistrationKeyHolder.NO_WITH_BRACKETS) : payerInfo.getPayerName();
		String payerNameStrKaz = getKazPayerName();
		payerNameControl.setText(LocaleUtil.defaultLocaleIsKazakh() && payerNameStrKaz != null? payerNameStrKaz : payerNameStr);
		// A raw cast, because the model's updateData takes a plain List.
		histTableModel.updateData((List) actions);
		// The old viewer is removed before the new one goes in. Without this, each reload would
		// add one more viewer to the centre area.
		if(certificatePanel != null) {
            panelCert.getJComponent().remove(certificatePanel.getJComponent());
		}
		// Rebuilds the certificate report from the freshly loaded certificate.
		certificatePanel =  createCertificatePanelJR();
        panelCert.addCenter(certificatePanel);
		updateButtons();
		getPrintTwoDays();
		// The status on the certificate tab comes from the Certificate object, not from payerInfo.
		statusValue.setText(certificate.getStatus());
		statusValue.revalidate();
		statusValue.repaint();
		panelCert.revalidate();
		panelCert.repaint();
		histMainPanel.revalidate();
	}
	
	/**
	 * Reloads the data and refreshes the shell title, in the same way as a show event that carries
	 * a registration object.
	 */
	@Override
	public void updateForm() {
		updatePage();
        ShellModuleArea.getInstance().setInfoText(pageTitle());
	}

	/**
	 * Called once from init. Through the create methods it assigns the info-tab widget fields that
	 * updatePage fills later.
	 */
	private ZwAbstractContainer getInfoTabPanel() {
		ZwBox box = ContainerFactory.box(true, false);
		ZwBox payerInfoPanel = ContainerFactory.box(false, false);
		ZwBox printBox = ContainerFactory.box(true, false);
		ZwButton print = ComponentFactory.button(ERegistrationKeyHolder.VAT_INFO_PRINTINFO, PRINT_ICON);
		// Prints first and journals afterwards, so the journal records a print only once printInfo
		// has returned without throwing.
		print.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printInfo();
				logDelegate.saveRegNdsAction(payerInfo.getRnn(), RegNdsActionType.PRINT_NDS_PAYER_INFO, null, certId, getRegistrationId(), SecurityContext.getInstance().getCurrentAccount().getId(), ADD_INFO_LOG + payerInfo.getRnn());
			}
		});
		printBox.glue();
		printBox.add(print);
		payerInfoPanel.add(printBox);
		ZwBox one = createCommonDataPanel();
		payerInfoPanel.add(one);
		ZwBox two = createVatRegistrationPanel();
		payerInfoPanel.add(two);
		ZwBox three = createInisRegistrationPanel();
		payerInfoPanel.add(three);
		payerInfoPanel.glue();
		payerInfoPanel.glue();
		box.add(payerInfoPanel);
		box.glue();
		ZwBorderedPanel panel = ContainerFactory.panelBordered();
		panel.addCenter(box);
		// The bordered panel is wrapped in a scroll pane, so long texts scroll instead of
		// stretching the tab.
		final ZwAbstractContainer scrollPane = ContainerFactory.scrollPane(panel);
		return scrollPane;
	}

	/**
	 * Creates the common-data widgets and keeps them in fields. Their text is set only by
	 * updatePage.
	 */
	private ZwBox createCommonDataPanel() {
		innComp = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INN, Integer.valueOf(72));
		rnnComp = ZFactory.labeledTextFieldWithoutBorder(CommonKeyHolder.RNN, Integer.valueOf(102));
		payerTypeComp = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_PAYER_TYPE, Integer.valueOf(107));
		ZwLabel payerNameComplbl = ComponentFactory.label(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_PAYER_NAME);
		payerNameComp = ComponentFactory.labelWithCopyPaste(WIDTH);
		ZwBox payerNameBox = ContainerFactory.box(true, false);
		payerNameBox.add(payerNameComplbl);
		payerNameBox.strut(15);
		payerNameBox.add(payerNameComp);
		ZwBox panel = ContainerFactory.box(true, false);
		panel.setResKey(DesktopKeyHolder.PAYERINFOCONSTANTS_GROUP_COMMON_DATA);
		ZwBox addPanel = ContainerFactory.box(false, false);
		addPanel.add(innComp);
		addPanel.add(rnnComp);
		addPanel.add(payerTypeComp);
		addPanel.add(payerNameBox);
		panel.add(addPanel);
		panel.glue();
		return panel;
	}

	private ZwBox createVatRegistrationPanel() {
		int ident = 35;
		registrationDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_REGISTRATION_DATE, Integer.valueOf(60));
		cancellationDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_CANCELLATION_DATE, Integer.valueOf(88));
		ZwLabel cancellationReasonComplbl = ComponentFactory.label(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_CANCELLATION_REASON);
		cancellationReasonLabel = ComponentFactory.labelWithCopyPaste(800);
		ZwBox cancellationReasonBox = ContainerFactory.box(true, false);
		cancellationReasonBox.add(cancellationReasonComplbl);
		// The strut is ident + 33 = 68.
		cancellationReasonBox.strut(ident + 33);
		cancellationReasonBox.add(cancellationReasonLabel);
		ZwBox suspendDate = ContainerFactory.box(true, false);
		// The start label is created with the "with" caption. updatePage swaps the caption key
		// depending on whether a suspension start date exists.
		suspenseStartDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_VAT_SUSPENTION_PERIOD_START_WITH, "");
		suspenseEndDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOPAGE_TO_NAME, "");
		suspendDate.add(suspenseStartDateLabel);
		suspenseStartDateLabel.setFixWidth(SUSPENSE_START_DATE_LABEL_WIDTH);
		suspendDate.strut();
		suspendDate.add(suspenseEndDateLabel);
		suspenseEndDateLabel.setFixWidth(SUSPENSE_END_DATE_LABEL_WIDTH);
		ZwBox panel = ContainerFactory.box(true, false);
		panel.setResKey(DesktopKeyHolder.PAYERINFOCONSTANTS_GROUP_VAT_REGISTRATION);
		ZwBox addPanel = ContainerFactory.box(false, false);
		addPanel.add(registrationDateLabel);
		addPanel.add(cancellationDateLabel);
		addPanel.add(cancellationReasonBox);
		addPanel.add(suspendDate);
		// Kept in a field so that updatePage can show or hide the whole rejection block.
		rejectionPanel = createRejectionPanel();
		addPanel.add(rejectionPanel);
		addPanel.add(createCertificatePanel());
		panel.add(addPanel);
		panel.glue();
		return panel;
	}

	private ZwBox createRejectionPanel() {
		rejectDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_TABLE_COLUMN_DATE, Integer.valueOf(78));
		ZwLabel rejectCauseLbl = ComponentFactory.label(DesktopKeyHolder.DECLINEPAGE_REASON);
		rejectCauseComp = ComponentFactory.labelWithCopyPaste(WIDTH);
		ZwBox rejectCauseBox = ContainerFactory.box(true, false);
		rejectCauseBox.add(rejectCauseLbl);
		rejectCauseBox.strut(15);
		rejectCauseBox.add(rejectCauseComp);
		ZwBox rejectExplanationBox = ContainerFactory.box(true, false);
		ZwLabel caption = ComponentFactory.label(DesktopKeyHolder.PAYERINFOPAGE_EXPLANATIONS);
		rejectExplanationBox.add(caption);
		rejectExplanationBox.strut(44);
		rejectExplanationComp = ComponentFactory.labelWithCopyPaste(WIDTH);
		rejectExplanationBox.add(rejectExplanationComp);
		ZwBox rejectPanel = ContainerFactory.box(true, false);
		rejectPanel.setBorder(BorderFactory.createEmptyBorder());
		rejectPanel.setResKey(DesktopKeyHolder.SINGLEDECLARATION_DECLINEDIALOG_SETTITLE);
		ZwBox left = ContainerFactory.box(false, false);
		left.add(rejectDateLabel);
		left.add(rejectCauseBox);
		left.add(rejectExplanationBox);
		rejectPanel.add(left);
		return rejectPanel;
	}

	/**
	 * The widths derive from ident = 119 + 34 = 153: series 157, number 154 and status 153.
	 */
	private ZwBox createCertificatePanel() {
		int ident = 119 + 34;
		certificateSeriesLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_CERTIFICATE_SERIES, Integer.valueOf(ident + 4));
		certificateNumberLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_CERTIFICATE_NUMBER, Integer.valueOf(ident + 1));
		certificateGrantDateLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_CERTIFICATE_DATE, "");
		statusLabel = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_CERTIFICATE_STATUS, Integer.valueOf(ident));
		ZwBox certificatePanel = ContainerFactory.box(true, false);
		certificatePanel.setBorder(BorderFactory.createEmptyBorder());
		certificatePanel.setResKey(DesktopKeyHolder.PAYERINFOCONSTANTS_CERTIFICATE);
		ZwBox left = ContainerFactory.box(false, false);
		left.add(certificateSeriesLabel);
		left.add(certificateNumberLabel);
		left.add(certificateGrantDateLabel);
		left.add(statusLabel);
		certificatePanel.add(left);
		return certificatePanel;
	}

	/**
	 * The panel is created empty here. updatePage fills it from the INIS info on each reload.
	 */
	private ZwBox createInisRegistrationPanel() {
		regPanel = ContainerFactory.box(true, false);
		regPanel.setResKey(DesktopKeyHolder.PAYERINFOCONSTANTS_GROUP_INIS_REGISTRATION);
		return regPanel;
	}

	/**
	 * Builds the parameter map for the payer info report. Its keys must match the template's
	 * parameter names, and getNullDataDescription replaces missing values with NO.
	 */
	private void printInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ROW_VALUE_RNN", payerInfo.getRnn());
		params.put("ROW_VALUE_TAXPAYER", getNullDataDescription(payerInfo.getPayerName()));
		params.put("IIN", getNullDataDescription(payerInfo.getIin()));
		params.put("ACCEPT_DATE_VALUE", getNullDataDescription(payerInfo.getVatRegistrationDate()));
		params.put("DESTROY_DATE_VALUE", getNullDataDescription(payerInfo.getVatCancellationDate()));
		params.put("DESTROY_REASON_VALUE", getNullDataDescription(payerInfo.getVatCancellationReason()));
		params.put("TAX_PAYER_TYPE", getNullDataDescription(payerInfo.getPayerType()));
		// The interval reads FROM_NAME, start date, TO_NAME, end date, each joined by a space. A
		// missing end date prints as NO. With no start date, the whole value is NO.
		if(payerInfo.getVatSuspenseStartDate() != null) {
			StringBuilder sbParam = new StringBuilder();
			sbParam.append(FROM_NAME).append(" ").append(getNullDataDescription(payerInfo.getVatSuspenseStartDate()))
					.append(" ").append(TO_NAME).append(" ").append(getNullDataDescription(payerInfo.getVatSuspenseEndDate()));
			params.put("DELAY_INTERVAL_VALUE", sbParam.toString());
		} else {
			params.put("DELAY_INTERVAL_VALUE", NO);
		}
		params.put("SERIES_VALUE", getNullDataDescription(payerInfo.getCertificateSeries()));
		params.put("NUMBER_VALUE", getNullDataDescription(payerInfo.getCertificateNumber()));
		params.put("CERT_DATE_VALUE", getNullDataDescription(payerInfo.getCertificateGrantDate()));
		params.put("STATUS_VALUE", getNullDataDescription(payerInfo.getCertificateStatus()));
		PayerInfo.InisInfo inisInfo = payerInfo.getInisInfo();
		// The INIS parameters are put only when INIS info exists. Otherwise those keys are absent
		// from the map.
		if(inisInfo != null) {
			params.put("VAT_COMMIT_VALUE", getNullDataDescription(inisInfo.getTaxCommitteeName()));
			params.put("PLACE_DATE_VALUE", DateFormat.simpleFormat(inisInfo.getInisRegistrationDate()));
			// The double cast through Object lets the registration type enum be passed to
			// EnumDictionary.toString as an AbstractEnum.
			params.put("REG_PLACE_VAUE", getNullDataDescription(EnumDictionary.toString((AbstractEnum) (Object) inisInfo.getInisRegistrationType())));
		}
		if(!StringUtil.isEmptyString(payerInfo.getRejectionCause())) {
			params.put("REJ_DATE", DateFormat.simpleFormat(payerInfo.getRejectionDate()));
			params.put("REJ_CAUSE", payerInfo.getRejectionCause());
			// HTML tags are stripped from the explanation before printing. A null explanation
			// becomes an empty string here and NO after getNullDataDescription.
			String explanation = StringUtil.removeHTMLTags(payerInfo.getRejectionExplanation() == null ? "" : payerInfo.getRejectionExplanation());
			params.put("EXPLANATION", getNullDataDescription(explanation));
		} else {
			// Without a rejection cause, only REJ_CAUSE is set, to an empty string. REJ_DATE and
			// EXPLANATION are left out.
			params.put("REJ_CAUSE", "");
		}
		// The table model built from the INIS info is the report's data source.
		PayerInfoPrintModel printModel = new PayerInfoPrintModel(inisInfo);
		AccountLite account = SecurityContext.getInstance().getCurrentAccount();
		StringBuffer accountName = new StringBuffer(account.getFullname());
		// Post records are indexed by id to their shortName. When the account's position has a
		// post, it is appended, giving for example "Full Name, ShortPost". Otherwise only the full
		// name is printed.
		Map<Long, String> posts = BeanUtils.getIndexedListByFieldsName(
				new GuidesDelegateImpl().getGuideRecords(Post.class), null, "id", new String[]{"shortName" });
		String post = posts.get(account.getPositionId());
		if (!StringUtil.isEmptyString(post)) {
			accountName.append(", ").append(post);
		}
		params.put(POST, accountName.toString());
		params.put(TAX_DEP_NAME, account.getTaxDepartment().getDepartmentRusName());
		params.put(PRINT_DATE_TIME, DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS));
		boolean isRussian = SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
		// Building the JasperPrinter is the whole print step. Nothing else uses the created
		// object.
		new JasperPrinter(new JRTableModelDataSource(printModel), params, isRussian ? REPORT_FILE_INFO_RU: REPORT_FILE_INFO_KZ);		
	}

	/**
	 * Builds the certificate tab: a status row with the two-day warning and the delivery button,
	 * above a placeholder centre panel that updatePage replaces.
	 */
	private ZwPanel getCertificateTabPanel() {
		deliveryButton = ComponentFactory.button(ERegistrationKeyHolder.VAT_INFO_DELIVERY_CERT);
		deliveryButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ErrorDialog dialog = null;
				// Delivers the formed certificate for the payer RNN, then reloads so the status
				// and buttons reflect the change. Any exception is turned into an error dialog,
				// shown after the catch.
				try {
					TaxPayerHelper.deliveryFormedCertificate(certificate.getPayerRnn(), null, null);
					updatePage();
				} catch (Exception ex) {
					ex.printStackTrace();
					dialog = new ErrorDialog(AbstractSonoClient.getApplicationFrame(), ex.getMessage());
				}
				if (dialog != null) {
					dialog.show();
				}
			}
		});
		ZwBox panel = ContainerFactory.box(true, false);
		ZwLabel statusLabel = ComponentFactory.label(DesktopKeyHolder.CERTIFICATEPAGECONST_LABEL_STATUS);
		panel.strut(5);
		panel.add(statusLabel);
		statusValue = ComponentFactory.label("");
		panel.strut(5);
		panel.add(statusValue);
		panel.strut(5);
		twoDaysLbl = ComponentFactory.label(DesktopKeyHolder.CERTIFICATEPAGECONST_LABEL_STATUS_TWO_DAYS);
		twoDaysLbl.getJComponent().setForeground(Color.RED);
		panel.add(twoDaysLbl);
		panel.strut();
		panel.glue();
		panel.add(deliveryButton);
        // panelCert keeps the status row in the north and the certificate viewer in the centre.
        panelCert = ContainerFactory.panelBordered();
        panelCert.addNorth(panel);
        certificatePanel = ContainerFactory.panel();
        panelCert.addCenter(certificatePanel);
		return panelCert;
	}

	/**
	 * The delivery button is visible only when the certificate status text equals the dictionary
	 * text for FORMED.
	 */
	private void updateButtons() {
		boolean isFormed = EnumDictionary.toString(VatCertificateStatusEnum.FORMED).equals(certificate.getStatus());
		deliveryButton.setVisible(isFormed);
	}

	/**
	 * For example, a FORMED certificate last changed at 15:40 on day D has a cutoff of 00:00 on
	 * day D+3. From that moment the warning label shows. A certificate that is not FORMED, or has
	 * no change date, hides it.
	 */
	private void getPrintTwoDays() {
		boolean isFormed = EnumDictionary.toString(VatCertificateStatusEnum.FORMED).equals(certificate.getStatus());
		boolean res = false;
		if (isFormed && certificate.getLastChangeStateDate() != null) {
			// warning is shown from the start of the third day after the last state change
			Calendar cal = Calendar.getInstance();
			cal.setTime(certificate.getLastChangeStateDate());
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.add(Calendar.DATE, 3);
			Date now = Calendar.getInstance().getTime();
			res = now.compareTo(cal.getTime()) >= 0;
		}
		twoDaysLbl.setVisible(res);
		twoDaysLbl.revalidate();
		twoDaysLbl.repaint();
	}

	/**
	 * Returns a fixed 400x300 error panel when no certificate form is available. Otherwise it
	 * fills the print form data, renders the certificate report and sets up the viewer buttons by
	 * issue date, status and permission.
	 */
	private ZwPanel createCertificatePanelJR() {
		FNO fno = FnoHelper.getCertificateFno();
		FNO printFno = FnoHelper.getCertificateFnoForPrint();
		if (fno == null) {
			fnoLoaded = false;
			ZwLabel errorCtrl = ComponentFactory.label(DesktopKeyHolder.CERTIFICATEPAGECONST_LABEL_ERROR);
			ZwPanel p = ContainerFactory.panelOneCell();
			p.setFixSize(new Dimension(400, 300));
			p.add(errorCtrl);
			return p;
		}
		fnoLoaded = true;
		// A fresh single declaration supplies the model. The print form is set into it, and its
		// filled data is overwritten by setCertificateFnoData.
		CDeclaration printDeclaration = DeclarationFactory.getInstance().createCDeclaration(DeclarationType.CDECLARATION_SINGLE);
		printDeclaration.initData();
		printCertificateFnoModel = printDeclaration.getFnoModel();
		printCertificateFnoModel.setFno(printFno);
		printCertificateFnoData = printCertificateFnoModel.createFilledFnoData();
		setCertificateFnoData(printCertificateFnoData);
		JRToolbarViewer jrviewer = null;
		try {
			JasperPrint jp = new VatCertificateReport(certificate).getJasperPrint();
			jrviewer = new JRToolbarViewer(jp, LocaleUtil.RUS_LOCALE);
            // For certificates issued on or after the configured date, print and save appear only
            // when the certificate is not FORMED and the account may process VAT registration
            // requests. A certificate with no issue date, or an earlier one, has both hidden.
            if (certificate.getIssueDate() != null && certificate.getIssueDate()
                    .compareTo(getNdsCertificateNewFunctDate()) >= 0) {
                boolean isFormed = EnumDictionary.toString(VatCertificateStatusEnum.FORMED).equals(certificate.getStatus());
                jrviewer.getPrintButton().setVisible(!isFormed && SecurityContext.getInstance().checkPermission(
                        FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS));
                jrviewer.getSaveButton().setVisible(!isFormed && SecurityContext.getInstance().checkPermission(
                        FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS));
                if (!isFormed && SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS)) {
                    // Each print click from the viewer writes a PRINT_CERTIFICATE record
                    // containing the certificate series and number.
                    jrviewer.getPrintButton().addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String addInfo = String.format(ADD_INFO_LOG_CERT, certificate.getSeries(), certificate.getNumber());
                            Long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
                            logDelegate.saveRegNdsAction(payerInfo.getRnn(), RegNdsActionType.PRINT_CERTIFICATE, null, certId, getRegistrationId(), accountId, addInfo);
                        }
                    });
                    jrviewer.setBtnSaveButtonEnabled(true);
                    JRSaveContributor[] saveOptions = jrviewer.getSaveContributors();
                    // Keeps only the save option whose description is exactly "PDF (*.pdf)" and
                    // removes every other option.
                    for (JRSaveContributor saveOption: saveOptions) {
                        if (!saveOption.getDescription().equals("PDF (*.pdf)")) {
                            jrviewer.removeSaveContributor(saveOption);
                        }
                    }

                }
            } else {
                jrviewer.getPrintButton().setVisible(Boolean.FALSE);
                jrviewer.getSaveButton().setVisible(Boolean.FALSE);
            }
            // Reload is hidden in every case, since the viewer is rebuilt by updatePage rather
            // than reloaded.
            jrviewer.getReloadButton().setVisible(Boolean.FALSE);
		} catch (JRException e) {
		    LOGGER.error("Print Error", e);
		}
		ZwPanel p = ContainerFactory.panelOneCell();
		if (jrviewer != null) {
			p.getJComponent().add(jrviewer);
		}
		return p;
	}

	/**
	 * Walks forms, sheet groups, sheets and fields, and sets data by field name. The payer name is
	 * split over two fields, and on the KZ sheet the Kazakh tax committee name is used when one
	 * exists.
	 */
	private void setCertificateFnoData(FnoData fnoData) {
		for(FormData formData : fnoData.getFormDatas()) {
			for(SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
				for(SheetData sheetData : sheetGroupData.getSheetDatas()) {
					FieldData fieldData = null;
					// A new enumeration is created for each sheet, so the fields are visited sheet
					// by sheet.
					FnoEnumerationDelegateImpl enumeration =  new FnoEnumerationDelegateImpl(sheetData);
					while (enumeration.hasMoreElements()) {
						fieldData = enumeration.nextElement();
						String name = fieldData.getName();
						if(FIELD_PAYER_NAME.equals(name)) {
							fieldData.setData(splitName(getPayerName(sheetData), 1));
						} else if(FIELD_PAYER_NAME1.equals(name)) {
							fieldData.setData(splitName(getPayerName(sheetData), 2));
						} else if (FIELD_PAYER_RNN.equals(name)) {
							fieldData.setData(certificate.getPayerRnn());
						} else if (FIELD_TAX_COMMITTEE_RNN.equals(name)) {
							fieldData.setData(certificate.getTaxCommitteeRnn());
						} else if (FIELD_DATE.equals(name)) {
							fieldData.setData(DateFormat.simpleFormat(certificate.getIssueDate()));
						} else if (FIELD_SERIES.equals(name)) {
							fieldData.setData(certificate.getSeries());
						} else if (FIELD_NUMBER.equals(name)) {
							fieldData.setData(certificate.getNumber());
						} else if (FIELD_CONFIRM_DATE.equals(name)) {
							fieldData.setData(DateFormat.simpleFormat(certificate.getRegistrationDate()));
						} else if (FIELD_INNBIN.equals(name)) {
							fieldData.setData(certificate.getInnbin());
						} else if (FIELD_NK_NAME.equals(name)) {
							String nkName = certificate.getNkName();
							if(SHEET_NAME_KZ.equals(sheetData.getName()) && certificate.getNkKazName() != null) {
								nkName = certificate.getNkKazName();
							}
							fieldData.setData(nkName);
						}
					}
				}
			}
		}
	}

	// Splits a name that does not fit the field at the first space after its middle
	private String splitName(String name, int part) {
		// Example: "AAAA BBBB CCCC" (length 14). The scan starts at 7 and stops at 10, on the
		// space. Part 1 is "AAAA BBBB". Part 2 is "CCCC", padded one space on each side until its
		// length reaches 10.
		String namePart = "";
		// A font size below 14 means the name does not fit at full size and has to be split.
		int fontSize = StringUtil.getStringFontSize(name, 170, 14, getClass());
		if(fontSize < 14) {
			int divisor = 2;
			int splitIndex = name.length() / divisor;
			String letter;
			// Moves right from the middle one character at a time and stops just after the first
			// space, or at the end of the name.
			do {
				splitIndex = splitIndex + 1;
				letter = name.substring(splitIndex - 1, splitIndex);
			} while(!" ".equals(letter) && splitIndex < name.length());
			// With no space found, the cut moves back one character. "ABCDEF" therefore gives
			// "ABCDE" and "F", and "F" is then padded to "  F  ".
			if(splitIndex >= name.length()) {
				splitIndex = name.length() - 1;
			}
			if(part == 1) {
				namePart = (name.substring(0, splitIndex)).trim();
			} else {
				namePart = (name.substring(splitIndex, name.length())).trim();	
				// Padding applies only when the second part is shorter than the first. It adds a
				// space on both sides until the length reaches splitIndex, which centres the
				// shorter line.
				if(!StringUtil.isEmptyString(namePart) && name.length() - splitIndex < splitIndex) {
					while(namePart.length() < splitIndex) {
						StringBuilder sb = new StringBuilder();
						sb.append(" ")
						.append(namePart)
						.append(" ");
						namePart = sb.toString();
					}
				}
			}
		} else {
			// When the name fits, part 1 gets the whole trimmed name and part 2 is always empty.
			if(name != null && part == 1) {
				namePart = name.trim();
			}
		}
		return namePart;
	}

	/**
	 * Only on the KZ sheet does this look up a name by RNN with language code 0. If the lookup
	 * fails, it logs and keeps the certificate's payer name.
	 */
	private String getPayerName(SheetData sheetData) {
		TaxPayerPersonName personName = null;
		String kazName = certificate.getPayerName();
		TaxPayerProfileDelegate profileDelegate = new TaxPayerProfileDelegateImpl();
		if(SHEET_NAME_KZ.equals(sheetData.getName())) {
			try {
				personName = profileDelegate.findTaxPayerNameByRnnAndLang(certificate.getPayerRnn(), 0);
			} catch (NoObjectException ie) {
                LOGGER.error(ie.getDetailMessage());
			}
			if(personName != null) {
				kazName = getFullKazPayerName(personName);
			}
		}
		return kazName;

	}

	/**
	 * Unlike getPayerName, this always performs the lookup, whatever the sheet. The certificate's
	 * payer name is returned when no record is found.
	 */
	private String getKazPayerName() {
		TaxPayerPersonName personName = null;
		String kazName = certificate.getPayerName();
		TaxPayerProfileDelegate profileDelegate = new TaxPayerProfileDelegateImpl();
		try {
			personName = profileDelegate.findTaxPayerNameByRnnAndLang(certificate.getPayerRnn(), 0);
		} catch (NoObjectException ie) {
            LOGGER.error(ie.getDetailMessage());
		}
		if (personName != null) {
			kazName = getFullKazPayerName(personName);
		}
		return kazName;
	}

	/**
	 * A non-empty juridical name wins. Otherwise the result is surname, name and middle name
	 * joined by StringUtil.concatenate.
	 */
	private String getFullKazPayerName(TaxPayerPersonName personName) {
		String juridical = personName.getJuridicalName() == null ? "" : personName.getJuridicalName();
		String individual = StringUtil.concatenate(personName.getSurname(), personName.getName(), personName.getMiddleName());
		if(juridical.length() == 0) {
			return individual;
		}
		return juridical;
	}

	/**
	 * Builds the history tab: the payer header, the history table and its context menu. It also
	 * creates histTableModel, which updatePage relies on.
	 */
	private ZwPanel getHistoryTabPanel() {
		ZwButton print = ComponentFactory.button(ERegistrationKeyHolder.VAT_INFO_PRINTHIST, PRINT_ICON);
		print.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(histTableModel != null) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					// Passes each model column name as a report parameter. A model with four
					// columns, for example, yields COL_NAME_0 to COL_NAME_3.
					for (int i = 0; i < histTableModel.getColumnCount(); i++) {
						params.put(REPORT_COL_NAME + Integer.toString(i), histTableModel.getColumnName(i));
					}
					AccountLite account = SecurityContext.getInstance().getCurrentAccount();
					// Here POST carries only the account's full name, unlike printInfo, which
					// appends the post.
					params.put(POST, account.getFullname());
					params.put(RNN, payerInfo.getRnn());
					params.put(IIN, payerInfo.getIin());
					params.put(PAYER_NAME, payerInfo.getPayerName());
					params.put(TAX_DEP_NAME, account.getTaxDepartment().getDepartmentRusName());
					params.put(PRINT_DATE_TIME, DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS));
					boolean isRussian = SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
					new JasperPrinter(new JRTableModelDataSource(histTableModel), params,
							isRussian ? REPORT_FILE_HIST_RU : REPORT_FILE_HIST_KZ);
					logDelegate.saveRegNdsAction(payerInfo.getRnn(), RegNdsActionType.PRINT_NDS_PAYER_HISTORY, null, certId, getRegistrationId(), SecurityContext.getInstance().getCurrentAccount().getId(), ADD_INFO_LOG + payerInfo.getRnn());
				}
			}
		});
		ZwBox printBox = ContainerFactory.box(true, false);
		printBox.glue();
		printBox.add(print);
		rnnControl = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_LABEL_RNN, "");
		iinControl = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INN, "");
		payerTypeControl = ZFactory.labeledTextFieldWithoutBorder(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_LABEL_PAYER_TYPE, "");
		ZwBox payerNameBox = ContainerFactory.box(true, false);
		ZwLabel caption = ComponentFactory.label(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_PAYER_NAME);
		payerNameBox.add(caption);
		payerNameBox.strut(15);
		payerNameControl = ComponentFactory.labelWithCopyPaste(WIDTH);
		payerNameBox.add(payerNameControl);
		ZwBox box = ContainerFactory.box(true, false);
		box.add(iinControl);
		box.strut();
		box.add(rnnControl);
		box.strut();
		box.add(payerTypeControl);
		box.glue();
		box.glue();
		box.glue();
		ZwPanel panel = ContainerFactory.box(false, false);
		panel.add(printBox);
		panel.add(box);
		panel.add(payerNameBox);
		ZwBox panelTable = ContainerFactory.box(false, false);
		table = ComponentFactory.table();
		// The edit and cancel actions are created only with this permission. Without it, the popup
		// shows three items instead of five.
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA)) {
			editDates = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_EDIT_DATES, 1);
			cancelUnReg = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_CANCEL_UNREG, 2);
			editDates.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Date dtReg = histTableModel.getItem(table.getSelectedRow()).getRegDate();
					Date dtUnReg = histTableModel.getItem(table.getSelectedRow()).getUnRegDate();
					// Opens the edit dialog in dates mode with the selected row's event id and its
					// current registration and unregistration dates.
					showDialog(VatRegEditFnoDataDialog.getInstance(true, histTableModel.getItem(table.getSelectedRow()).getId(), dtReg, dtUnReg));
				}
			});
			cancelUnReg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the dialog in cancel mode with the VAT id of the selected row.
					VatRegEditFnoDataDialog dialog = VatRegEditFnoDataDialog.getInstance(false,
										histTableModel.getItem(table.getSelectedRow()).getVatId());
					showDialog(dialog);
				}
			});
		}
		printRejection = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_PRINT_REJECTION, 3);
		printRejection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the row's FNO number to find negative registration decisions and shows the
				// first one in a new frame. A blank number or no matches shows nothing.
				String regNum = histTableModel.getItem(table.getSelectedRow()).getFnoNumber();
				List<NdsRegistrationNegativeDecision> notifs = null;
				if (!StringUtil.isEmptyStringTrim(regNum)) {
					notifs = notificationDelegate.findNotificationsByDocRegNum(NdsRegistrationNegativeDecision.class, regNum);
				}
				if (notifs != null && !notifs.isEmpty()) {
					ZFactory.jasperReport(new NotificationCustomReport(1, notifs.get(0))).viewInNewFrame();
				}
			}
		});
		viewMessage = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_VIEW_MESSAGE, 4);
		viewMessage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Looks up the main person by event id and shows the inactivity response text.
				// Nothing opens when no person is found.
				Long eventId = histTableModel.getItem(table.getSelectedRow()).getId();
				MainPerson person = TaxPayerHelper.getMainPerson(eventId);
                if (person != null) {
					InactivityDialog dialog = new InactivityDialog(InactivityHelper.getInactivityResponseMessage(person));
					dialog.show();
                }
			}
		});
		printReqUnregRejection = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_PRINT_REQ_UNREG_REJECTION, 4);
		printReqUnregRejection.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same as printRejection, but for unregistration decisions, and the viewer has no
				// save button.
				HistoryItem item = histTableModel.getItem(table.getSelectedRow());
				String regNum = item.getFnoNumber();
				List<VatUnregDecision> decisions = null;
				if (!StringUtil.isEmptyStringTrim(regNum)){
					decisions = notificationDelegate.findNotificationsByDocRegNum(VatUnregDecision.class, regNum);
				}
				if (decisions != null && !decisions.isEmpty()) {
					ZFactory.jasperReport(new NotificationCustomReport(1, decisions.get(0))).viewInNewFrameWithoutSaveButton(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERRNNHISTORYPAGECONST_MENU_LABEL_PRINT_REQ_UNREG_REJECTION));
				}
			}
		});
		if (editDates != null && cancelUnReg != null) {
			table.setPopupItems(editDates, cancelUnReg, printRejection, printReqUnregRejection, viewMessage);
		} else {
			table.setPopupItems(printRejection, printReqUnregRejection, viewMessage);
		}
		// Item states are recomputed from the selected row each time the popup is about to show.
		table.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				setPopupItemEnabled();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		// The model is bound to the table created above and is the one updatePage feeds with the
		// actions list.
		histTableModel = new PayerRnnHistoryTableModel(getShowPageListener(), table);
		panelTable.add(ComponentFactory.scrollTable(table));
		histMainPanel = ContainerFactory.panelBordered();
		histMainPanel.addNorth(panel);
		histMainPanel.addCenter(panelTable);
		return histMainPanel;
	}

	/**
	 * After show returns, the page reloads only when the dialog reports that the data changed.
	 */
	private void showDialog(VatRegEditFnoDataDialog dialog) {
		dialog.show();
		if (dialog.isNeedUpdate()) {
			updatePage();
		}
	}

	/**
	 * With no row selected, nothing is changed, so the items keep the states set for the previous
	 * popup.
	 */
	private void setPopupItemEnabled() {
		int selectedRow = table.getSelectedRow();
		if (selectedRow > -1) {
			if (cancelUnReg != null) {
				cancelUnReg.setEnabled(isCancelUnRegEnable(selectedRow));
			}
			if (editDates != null) {
				editDates.setEnabled(isEditDatesEnable(selectedRow));
			}
			printRejection.setVisible(isRejectionEvent(selectedRow));
			// An unregistration rejection row disables edit and cancel after the earlier checks,
			// overriding whatever they decided.
			if (isUnregDecline(selectedRow)) {
				if (editDates != null) {
					editDates.setEnabled(false);
				}
				if (cancelUnReg != null) {
					cancelUnReg.setEnabled(false);
				}
			}
			viewMessage.setVisible(isResponseReceivedEvent(selectedRow));
			printReqUnregRejection.setVisible(isReqUnregRejectionEvent(selectedRow));
		}
	}

	/**
	 * Dates can be edited on any row except registration rejections, sent INIS requests and
	 * received INIS responses.
	 */
	private boolean isEditDatesEnable(int selectedRow) {
		VatRegistrationOperationEnum operation = actions.get(selectedRow).getOperation();
		VatRegistrationOperationEnum rejectOperation = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
		VatRegistrationOperationEnum waitingOperation = VatRegistrationOperationEnum.INIS_REQUEST_SENT;
		VatRegistrationOperationEnum receivedOperation = VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED;
		return !operation.equals(rejectOperation) && !operation.equals(waitingOperation)
				&& !operation.equals(receivedOperation);
	}

	/**
	 * Only an unregistration row with a current unregistration date can be cancelled. The row also
	 * has to be the single unregistration left open among rows dated at or after it.
	 */
	private boolean isCancelUnRegEnable(int selectedRow) {
		if (actions.get(selectedRow).getCurrUnRegDate() == null) {
			return false;
		}
		VatRegistrationOperationEnum unregOperation = VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED;
		VatRegistrationOperationEnum cancelUnregOperation = VatRegistrationOperationEnum.CANCEL_UNREGISTERED;
		VatRegistrationOperationEnum operation = actions.get(selectedRow).getOperation();
		if (unregOperation.equals(operation)) {
			Date selDate = actions.get(selectedRow).getDate();
			// Every unregistration pushes and every cancellation pops, in list order. For rows
			// oldest first, such as unreg T1, cancel T2, unreg T3, selecting T1 leaves [T3], so
			// the result is false. T1 with no later rows leaves [T1], so the result is true.
			Stack<HistoryItem> stack = new Stack<HistoryItem>();
			for (VatHistoryItem item : actions) {
				if (selDate.compareTo(item.getDate()) <= 0) {
					if (unregOperation.equals(item.getOperation())){
						stack.push(item);
					} else if (cancelUnregOperation.equals(item.getOperation())) {
						stack.pop();
					}
				} else {
					continue;
				}
			}
			return stack.size() == 1 && selDate.equals(stack.pop().getDate());
		}
		return false;
	}

	private boolean isUnregDecline(int selectedRow) {
		VatRegistrationOperationEnum operation = actions.get(selectedRow).getOperation();
		VatRegistrationOperationEnum rejectOperation = VatRegistrationOperationEnum.UNREGISTRATION_REJECTION;
		return operation.equals(rejectOperation);
	}

	private boolean isRejectionEvent(int selectedRow) {
		VatRegistrationOperationEnum operation = actions.get(selectedRow).getOperation();
		VatRegistrationOperationEnum rejectOperation = VatRegistrationOperationEnum.REGISTRATION_REJECTION;
		return operation.equals(rejectOperation);
	}

	/**
	 * The message item shows only for a received INIS response whose reason is not empty.
	 */
	private boolean isResponseReceivedEvent(int selectedRow) {
		VatHistoryItem historyItem = actions.get(selectedRow);
		VatRegistrationOperationEnum operation = historyItem.getOperation();
		VatRegistrationOperationEnum responseOperation = VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED;
		return operation.equals(responseOperation) && !historyItem.getReason().equals("");
	}

	private boolean isReqUnregRejectionEvent(int selectedRow) {
		return VatRegistrationOperationEnum.UNREGISTRATION_BY_REQ_REJECTION.equals(actions.get(selectedRow).getOperation());
	}

	/**
	 * Formats a date with DateFormat.simpleFormat, or returns NO for null.
	 */
	private String getNullDataDescription(Date date) {
		if(date == null) {
			return NO;
		} else {
			return DateFormat.simpleFormat(date);
		}
	}

	/**
	 * Returns NO for a null or empty string and the string itself otherwise.
	 */
	private String getNullDataDescription(String str) {
		if(str == null || str.length() == 0) {
			return NO;
		} else {
			return str;
		}
	}

    /**
     * Returns the configured switch date as text, or null when the parameter or the configuration
     * cannot be read.
     */
    public String getNdsCertificateNewFunctDateFromProp(){
        String date = null;
        try {
            date = Configurator.getConfiguration(ExternalClientConfiguration.class)
                    .getParameter(ExternalConfigurationParameter.NDS_CERTIFICATE_NEW_FUNC_DATE);
        } catch (ConfigurationParameterException e) {
            // no value: the default date is used
        } catch (ConfigurationException e) {
            // no value: the default date is used
        }
        return date;
    }

    /**
     * Parses the configured text as day.month.four-digit year, falling back to the built-in date
     * when the setting is null or empty. It returns null when parsing fails. SimpleDateFormat
     * parses leniently by default, so a day of 32 rolls into the next month instead of failing.
     */
    public Date getNdsCertificateNewFunctDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        String confDate = getNdsCertificateNewFunctDateFromProp();
        String dateInString = confDate != null && confDate.length() > 0 ? confDate : "01.04.2016";
        Date date = null;
        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
