/*
 * Shows the details of one VAT repayment confirmation and lets the user refresh it, print it, open
 * the supplier or customer pyramid reports, view processed data and send notifications. initData
 * loads a RepaymentConfirmInfo through ConfirmationDataCache and copies its values into long-lived
 * label fields through fillComponentsWithData. createPanel and createToolbar then lay out those
 * same components, so a later refresh changes only the texts and button states, not the layout.
 * Most groups and labels exist only when the record is not simplified and has a VAT excess; the
 * build, fill and print steps each check that same pair of conditions.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details.confirm;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.details.confirm.RepaymentConfirmInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.ConfirmationDataCache;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPageConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.RepaymentDetailsActsInfoTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.VatRepaymentDataPageConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.process.VatRepaymentProcessPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.CustomerPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.SupplierPyramid2009VatRepaymentPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs.PyramidPasswordDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.event.ZInteractionEvent;
import com.epam.sono.desktop2.api.event.interaction.VatRepaymentNotificationsFNODocIds;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.notification.ni.NotificationNIModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VatConfirmationConfirmPage extends AbstractRegistrationController {
	/**
	 * Current record shown by the page; set in initData and replaced by refreshData; never null
	 * once initData has returned, because a missing record throws there.
	 */
	private RepaymentConfirmInfo confirmInfo;
	/**
	 * Key of the record in the data cache and in every helper lookup; the constructor rejects
	 * negative values.
	 */
	private long confirmationId;
	/**
	 * Optional id of the supplier pyramid report; null disables its button and skips the
	 * pyramid-based tax period lookup in fillComponentsWithData.
	 */
	private Long pyramidReportId;
	/**
	 * Optional id of the customer pyramid report; null disables the customer pyramid button.
	 */
	private Long pyramidCustomerReportId;
	private ResourceBundle bundle;
	/**
	 * Cache of RepaymentConfirmInfo objects keyed by confirmation id; on a cache miss it loads the
	 * record through VatRepaymentHelper.findConfirmationConfirm.
	 */
	private ConfirmationDataCache<RepaymentConfirmInfo> dataCache;
	/**
	 * Vertical spacing in pixels: the small gap separates rows inside a group, the big gap
	 * separates whole groups.
	 */
	private static final int VER_SMALL_GAP = 4;
	private static final int VER_BIG_GAP = 9;
	/**
	 * Classpath locations of the print templates; printData picks the Kazakh or Russian pair from
	 * the default locale.
	 */
	private static final String DATA_REPORT_RU = "reports/VatRepaymentConfirm_RU.jrxml";
	private static final String DATA_REPORT_KZ = "reports/VatRepaymentConfirm_KZ.jrxml";
	private static final String DATA_ACT_SUB_REPORT_RU = "reports/VatRepaymentActsSubReport_RU.jrxml";
	private static final String DATA_ACT_SUB_REPORT_KZ = "reports/VatRepaymentActsSubReport_KZ.jrxml";

	private static final int EMPTY_BORDER_INDENT = 4;

	/**
	 * Status bar indicator that refreshData shows only while a fetch is running.
	 */
	private ZwProgressBar progressBar = ProgressComponent.createProgressBar();

	/**
	 * Toolbar buttons kept as fields so refreshStateButtons can enable or disable them after a
	 * refresh; they stay null until createToolbar has run.
	 */
	private JButton processedDataButton;
	private JButton reportPyramidButton;
	private JButton reportCustomerPyramidButton;
	private ZwButton notificationButton;

	/**
	 * Labels created eagerly because the general registration group always shows them;
	 * fillComponentsWithData only rewrites their text.
	 */
	private JLabel rnnLabel = new JLabel();
	private JLabel iinBinLabel = new JLabel();
	private JLabel payerTypeLabel = new JLabel();
	private JTextArea payerLabel;
	private JLabel taxCommitteeLabel = new JLabel();
	private JLabel registrationDateLabel = new JLabel();
	private JLabel removalDateLabel = new JLabel();
	private JLabel seriesLabel = new JLabel();
	private JLabel numberLabel = new JLabel();
	private JLabel issueDateLabel = new JLabel();
	private JLabel certificateStatusLabel = new JLabel();

	private JLabel errorsExistLabel = new JLabel();

	private JLabel fromLabel = new JLabel();
	private JLabel tillLabel = new JLabel();

	private JLabel fromEknaLabel = new JLabel();
	private JLabel tillEknaLabel = new JLabel();

	private JLabel receiptNumberLabel = new JLabel();
	private JLabel receiptDateLabel = new JLabel();
	private JLabel processStatusLabel = new JLabel();
	private JLabel bringSumLabel = new JLabel();
	/**
	 * These stay null until fillComponentsWithData reaches the branch that needs them, so the
	 * matching panel group must be built under the same conditions or it would receive null
	 * components.
	 */
	private JLabel auditorNameLabel;
	private JLabel auditorTaxCommitteeLabel;
	private JLabel auditEndDateLabel;
	private JLabel confirmationSumLabel;

	private JLabel inspectorFullName;
	private JLabel inspectorPosition;

	private JLabel actualStopDate;
	private JLabel systemStopDate;
	private JTextArea reasonLabel;
	private JLabel numberStatementLabel;
	private JLabel dateStatementLabel;
	/**
	 * Model and table for the acts list; the table is configured and filled by
	 * initRepaymentDetailsActsInfoTable only when the record has acts info.
	 */
	private RepaymentDetailsActsInfoTableModel repaymentDetailsActsInfoTableModel =
			new RepaymentDetailsActsInfoTableModel(true);
	ZwTable repaymentDetailsActInfoTable = ComponentFactory.table();
	private JTextArea prolongationCompletionTermLabel;

	/**
	 * Only stores the ids; no data is loaded until initData runs, and a negative confirmation id
	 * throws IllegalArgumentException.
	 */
	public VatConfirmationConfirmPage(RegistrationWindow parent, long confirmationId, Long pyramidReportId,
			Long pyramidCustomerReportId) {
		super(parent);
		if (confirmationId < 0) {
			throw new IllegalArgumentException("Repayment ID cannot be negative");
		}
		this.confirmationId = confirmationId;
		this.pyramidReportId = pyramidReportId;
		this.pyramidCustomerReportId = pyramidCustomerReportId;
	}

	/**
	 * Needs bundle and confirmInfo from initData; the title is the localized title text, a space,
	 * then the record's RNN.
	 */
	@Override
	protected String createTitle() {
		return bundle.getString("VatConfirmationConfirmPage.title") + " " + confirmInfo.getRnn();
	}

	/**
	 * Must run before createTitle, createToolbar and createPanel, since they all read bundle and
	 * confirmInfo. A record the cache cannot supply ends the page with a RuntimeException instead
	 * of showing empty fields.
	 */
	@Override
	protected void initData() {
		bundle = ResourceBundle.getBundle("i18n.ni.labels");
		// The invoker is what the cache calls to load a record it does not hold; it creates a
		// fresh helper for each load.
		dataCache = ConfirmationDataCache.getInstance(
			RepaymentConfirmInfo.class.getName(),
			new ConfirmationDataCache.CachedItemInvoker<RepaymentConfirmInfo>() {
				@Override
				public RepaymentConfirmInfo getItem(long confirmationId) {
					return new VatRepaymentHelper().findConfirmationConfirm(confirmationId);
				}
			});
		// The fields are filled here, before any panel exists, which is why fillComponentsWithData
		// creates the conditional components lazily.
		confirmInfo = dataCache.get(confirmationId, true);
		if (confirmInfo == null) {
			throw new RuntimeException("Repayment process not found");
		}
		fillComponentsWithData();
	}

	/**
	 * Called from the refresh button's own thread, not the UI thread; the page is updated on the
	 * UI thread. The progress bar is shown only during the fetch, and the finally removes it even
	 * if the fetch throws. Filling the labels and updating the buttons happen after the fetch.
	 */
	private void refreshData() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				ShellStatusBar.getInstance().addComponent(progressBar);
			}
		});
		try {
			final RepaymentConfirmInfo loaded = dataCache.get(confirmationId, true);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					confirmInfo = loaded;
					fillComponentsWithData();
					refreshStateButtons();
				}
			});
		} finally {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ShellStatusBar.getInstance().removeComponent(progressBar);
				}
			});
		}
	}

	/**
	 * Copies confirmInfo into the label fields. Each conditional component is created only on
	 * first use and then reused, so the same objects placed in the layout by createPanel keep
	 * receiving new text on every refresh.
	 */
	private void fillComponentsWithData() {
		new FractionCellRenderer(13, 0, 4);
		rnnLabel.setText(confirmInfo.getRnn());
		iinBinLabel.setText(confirmInfo.getBin());
		payerTypeLabel.setText(VatRepaymentDataPageConst.getPayerTypeDescription(confirmInfo.getPayerType()));
		// Built lazily because it is a multi-line component from the factory rather than a plain
		// JLabel; it is used in the general group in every case.
		if (payerLabel == null) {
			payerLabel = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getTextComponentFactory()
				.createMultipleLinesStaticText("");
		}
		payerLabel.setText(confirmInfo.getPayerName());
		taxCommitteeLabel.setText(confirmInfo.getPayerNK());
		registrationDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getArrangementDate()));
		// When the record has no dismissal date, the label keeps whatever text it had before, and
		// the group hides its row at build time.
		if (confirmInfo.getDismissalDate() != null) {
			removalDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getDismissalDate()));
		}
		numberLabel.setText(confirmInfo.getCertificateNumber());
		seriesLabel.setText(confirmInfo.getCertificateSeries());
		issueDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getCertificateDate()));
		if (confirmInfo.getCertificateStatus() != null) {
			certificateStatusLabel.setText(
				VatRepaymentConfirmPageConst.getCertificateStatusDescription(confirmInfo.getCertificateStatus()));
		}
		// Shows the localized yes or no text; printData later reads this label text rather than
		// the boolean.
		errorsExistLabel.setText(
			confirmInfo.isErrorsPresent() ? bundle.getString("common.yes") : bundle.getString("common.no"));

		fromLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodFrom()));
		tillLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodTo()));

		receiptNumberLabel.setText(confirmInfo.getIncomingNum302());
		receiptDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getIncomingDate302()));

		// A missing 302 sum is shown as the localized "no" text; otherwise the sum's toString is
		// used.
		if (confirmInfo.getRepaymentSum302() == null) {
			bringSumLabel.setText(bundle.getString("common.no"));
		} else {
			bringSumLabel
				.setText(confirmInfo.getRepaymentSum302() != null ? confirmInfo.getRepaymentSum302().toString() : "");
		}

		// Shows the status enum's toString, or an empty text when no status is set.
		processStatusLabel.setText(confirmInfo.getConfirmationStatus() != null
			? confirmInfo.getConfirmationStatus().toString() : "");

		// Everything below applies only when the simplified flag is null and the VAT excess flag
		// is true; createPanel and printData test the same pair, and the labels created here are
		// the ones they read.
		if (confirmInfo.isSimplified() == null) {
			if (confirmInfo.isVatExcess()) {
				if (confirmationSumLabel == null) {
					confirmationSumLabel = new JLabel();
				}
				confirmationSumLabel.setText(confirmInfo.getRepaymentSum());

				if (auditorNameLabel == null) {
					auditorNameLabel = new JLabel();
				}
				auditorNameLabel.setText(confirmInfo.getExecutorName());
				if (auditorTaxCommitteeLabel == null) {
					auditorTaxCommitteeLabel = new JLabel();
				}
				// Left-pads the executor tax department code with '0' through StringUtil.padLeft
				// with the argument 4; when the department is null the label keeps its previous
				// text.
				if (confirmInfo.getExecutorTaxDepartment() != null) {
					String taxOrgCode = confirmInfo.getExecutorTaxDepartment();
					auditorTaxCommitteeLabel.setText(StringUtil.padLeft(taxOrgCode, '0', 4));
				}
				// If either EKNA period date is missing and a supplier pyramid report id exists,
				// the period is taken from that report, read in the current user's language;
				// otherwise the record's own EKNA dates are shown.
				if ((confirmInfo.getTaxPeriodFromEkna() == null || confirmInfo.getTaxPeriodToEkna() == null)
						&& pyramidReportId != null) {
					List<PyramidReportDto> dto = new PyramidReportHelper().getPyramidReports(
						Arrays.asList(pyramidReportId), SecurityContext.getInstance().getCurrentSetting().getLangType());
					// Only the first returned report is used; an empty result leaves both EKNA
					// labels unchanged.
					if (!dto.isEmpty()) {
						fromEknaLabel.setText(DateFormat.simpleFormat(dto.get(0).getReportPeriod().getStartDate()));
						tillEknaLabel.setText(DateFormat.simpleFormat(dto.get(0).getReportPeriod().getEndDate()));
					}
				} else {
					fromEknaLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodFromEkna()));
					tillEknaLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodToEkna()));
				}
				if (auditEndDateLabel == null) {
					auditEndDateLabel = new JLabel();
				}
				// A single space rather than an empty string is used when there is no act end
				// date.
				if (confirmInfo.getActEndDate() == null) {
					auditEndDateLabel.setText(" ");
				} else {
					auditEndDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getActEndDate()));
				}
				// The acts table is configured and refilled on every pass that has acts info; with
				// no acts info it keeps its earlier content.
				if (confirmInfo.getRepaymentDetailsActsInfo() != null) {
					initRepaymentDetailsActsInfoTable();
				}

				// A read-only, line-wrapped text area with no background or border, so a long
				// prolongation reason wraps like a label.
				if (prolongationCompletionTermLabel == null) {
					prolongationCompletionTermLabel = new JTextArea();
					prolongationCompletionTermLabel.setLineWrap(true);
					prolongationCompletionTermLabel.setEditable(false);
					prolongationCompletionTermLabel.setBackground(null);
					prolongationCompletionTermLabel.setBorder(null);
				}
				if (confirmInfo.getCompletionTermProlongReason() != null) {
					prolongationCompletionTermLabel.setText(confirmInfo.getCompletionTermProlongReason());
				}
				// isManualStop and isReviewRequirement call equals on the confirmation status, so
				// this branch needs a non-null status, or it throws NullPointerException.
				if (isManualStop()) {
					if (inspectorFullName == null) {
						inspectorFullName = new JLabel();
					}
					inspectorFullName.setText(confirmInfo.getInspectorFullName());

					if (inspectorPosition == null) {
						inspectorPosition = new JLabel();
					}
					inspectorPosition.setText(confirmInfo.getInspectorPost());

					if (actualStopDate == null) {
						actualStopDate = new JLabel();
					}
					actualStopDate.setText(DateFormat.simpleFormat(confirmInfo.getActualStopDate()));

					if (systemStopDate == null) {
						systemStopDate = new JLabel();
					}
					systemStopDate.setText(DateFormat.simpleFormat(confirmInfo.getSystemStopDate()));
				}

				// The reason field is a wrapping, read-only text area painted in the panel colour
				// so a long refusal reason can span several lines.
				if (isReviewRequirement()) {
					if (reasonLabel == null) {
						reasonLabel = new JTextArea();
						reasonLabel.setWrapStyleWord(true);
						reasonLabel.setLineWrap(true);
						reasonLabel.setBackground(GuiDecoration.DEFAULT_PANEL);
						reasonLabel.setEditable(false);
					}
					reasonLabel.setText(confirmInfo.getReason());
					if (numberStatementLabel == null) {
						numberStatementLabel = new JLabel();
					}
					numberStatementLabel.setText(confirmInfo.getNumberStatement());
					if (dateStatementLabel == null) {
						dateStatementLabel = new JLabel();
					}
					dateStatementLabel.setText(DateFormat.simpleFormat(confirmInfo.getDateStatement()));
				}
			}
		}
	}

	/**
	 * Applies only when a record with a non-null status is loaded; the null checks let it run
	 * before createToolbar has built the buttons. Processed data needs errors to be present, and
	 * each pyramid button needs its report id.
	 */
	private void refreshStateButtons() {
		if (confirmInfo != null && confirmInfo.getConfirmationStatus() != null) {

			if (processedDataButton != null) {
				processedDataButton.setEnabled(confirmInfo.isErrorsPresent());
			}

			if (reportPyramidButton != null) {
				reportPyramidButton.setEnabled(pyramidReportId != null);
			}

			if (reportCustomerPyramidButton != null) {
				reportCustomerPyramidButton.setEnabled(pyramidCustomerReportId != null);
			}

		}
	}

	@Override
	protected JPanel createToolbar() {
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JButton refreshButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
			.createButton(bundle.getString("VatRepaymentConfirmPage.button.refresh"), "table_refresh.png");
		ComponentUtils.fitDefaultMargin(refreshButton);
		// Each click starts a new thread that runs refreshData, so the cache fetch does not run on
		// the Swing event thread; refreshData posts its UI changes back with invokeLater.
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				};
				new Thread(runnable).start();
			}
		});

		processedDataButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
			.createButton(bundle.getString("VatRepaymentConfirmPage.button.processed.data"), "time_go.png");
		ComponentUtils.fitDefaultMargin(processedDataButton);
		// Opens the processing page for this confirmation in the parent window, passing the RNN of
		// the record currently shown.
		processedDataButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getParent().add(new VatRepaymentProcessPage(getParent(), confirmationId, confirmInfo.getRnn(), true));
			}
		});

		reportPyramidButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
			.createButton(bundle.getString("VatRepaymentConfirmPage.button.report.pyramid"), "time_go.png");
		ComponentUtils.fitDefaultMargin(reportPyramidButton);
		// Users with the pyramid permission open the supplier pyramid page directly, using the
		// period of the first report returned for pyramidReportId. Users without it go through
		// PyramidPasswordDialog. In both paths the open is logged against the first FNO document
		// id found for this confirmation, which requires at least one such id.
		reportPyramidButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
					getParent().add(new SupplierPyramid2009VatRepaymentPage(getParent(), null, pyramidReportId,
						confirmInfo.getRnn(),
						new PyramidReportHelper().getPyramidReports(Arrays.asList(pyramidReportId)).get(0)
							.getReportPeriod(),
						2L, confirmationId));

					new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmationId, confirmInfo.getRnn(),
						confirmInfo.getBin(), new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(
							confirmationId).get(0),
						pyramidReportId);
				} else {
					// The open is logged only when the dialog reports that the pyramid was opened;
					// isPyramidOpened is read as soon as show returns.
					PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(getParent(), true,
						confirmationId, confirmInfo.getRnn(), pyramidReportId, true);
					passwordDialog.show();
					if (passwordDialog.isPyramidOpened()) {
						new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmationId, confirmInfo.getRnn(),
							confirmInfo.getBin(), new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(
								confirmationId).get(0),
							pyramidReportId);
					}
				}
			}
		});

		reportCustomerPyramidButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
			.createButton(bundle.getString("VatRepaymentConfirmPage.button.report.pyramid.customer"),
				"time_go.png");
		ComponentUtils.fitDefaultMargin(reportCustomerPyramidButton);
		// Same permission-or-password flow as the supplier pyramid button, but it opens the
		// customer page and logs pyramidCustomerReportId.
		reportCustomerPyramidButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (SecurityContext.getInstance()
					.checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
					getParent().add(new CustomerPyramid2009VatRepaymentPage(getParent(), null,
						pyramidCustomerReportId,
						confirmInfo.getRnn(),
						new PyramidReportHelper().getPyramidReports(Arrays.asList(pyramidCustomerReportId))
							.get(0)
							.getReportPeriod(),
						2L));
					new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmationId, confirmInfo.getRnn(),
						confirmInfo.getBin(), new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(
							confirmationId).get(0),
						pyramidCustomerReportId);
				} else {
					PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(getParent(), true,
						confirmationId, confirmInfo.getRnn(), pyramidCustomerReportId, true);
					passwordDialog.show();
					if (passwordDialog.isPyramidOpened()) {
						new VatRepaymentHelper().logPyramidOpenForConfirmation(confirmationId, confirmInfo.getRnn(),
							confirmInfo.getBin(), new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(
								confirmationId).get(0),
							pyramidCustomerReportId);
					}
				}
			}
		});

		// Unlike the other buttons, this one comes from the desktop2 factory, so it is wrapped and
		// added to the toolbar through getJComponent.
		notificationButton = ComponentFactory.button(bundle.getString("VatRepaymentConfirmPage.button.notification"),
			"/email_open.png");
		CreatorUtil.fitSizeforButton((JButton) notificationButton.getJComponent());
		// The notification module, looked up by its static name, is registered once here as the
		// listener for this button's interaction events.
		notificationButton
			.addInteractionListener((NotificationNIModule) ModuleManager.getInstance().getModule(NotificationNIModule
				.staticName()));
		notificationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// All FNO document ids for the confirmation are sent in one event, so the module
				// receives the full list rather than the first id.
				List<Long> docIds = new VatRepaymentHelper().findFnoDocIdsByVatConfirmationId(confirmationId);
				ZInteractionEvent event = new ZInteractionEvent(notificationButton,
					new VatRepaymentNotificationsFNODocIds(docIds));
				notificationButton.fireInteraction(event);
			}
		});
		// Printing runs on the event thread and uses the current label texts, so it prints what
		// the page shows after the last refresh.
		JButton printButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
			.createButton(VatRepaymentResultPageConst.BUTTON_PRINT, "printer.png");
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printData();
			}
		});
		toolbar.add(refreshButton);
		toolbar.add(processedDataButton);
		toolbar.add(reportPyramidButton);
		toolbar.add(reportCustomerPyramidButton);
		toolbar.add(notificationButton.getJComponent());
		toolbar.add(printButton);

		// Height matching runs after all six buttons are added, so every button gets the same
		// height.
		CreatorUtil.makeSameHeight(toolbar);

		// Buttons now exist, so their initial enabled state is applied from the record loaded in
		// initData.
		refreshStateButtons();
		return toolbar;
	}

	/**
	 * These helpers look up the caption text in the bundle by key before delegating to
	 * CreatorUtil.
	 */
	private Box createPropertyBoxUseResource(String inscription, JComponent field) {
		return CreatorUtil.createPropertyBox(bundle.getString(inscription), field);
	}

	private JLabel createLabelUseResource(String inscription) {
		return new JLabel(bundle.getString(inscription));
	}

	private Box createColumnBoxUseResource(String inscription1, String inscription2, Boolean bigGap) {
		return CreatorUtil
			.createColumnBox(bundle.getString(inscription1), bundle.getString(inscription2), bigGap);
	}

	/**
	 * Always shown, whatever the record's flags; it uses only components that exist from
	 * construction or from the first fill.
	 */
	private Box createGeneralRegistrationDataGroup() {
		Box contentBox = CreatorUtil.createTitledBox(bundle
			.getString("VatRepaymentConfirmPage.group.general.registration.data"));
		contentBox.add(CreatorUtil.createRowBox(
			createPropertyBoxUseResource("common.label.rnn", rnnLabel),
			createPropertyBoxUseResource("common.label.bin", iinBinLabel),
			createPropertyBoxUseResource("VatRepaymentConfirmPage.label.payer.type", payerTypeLabel)));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.payer", payerLabel));

		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox
			.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.tax.committee", taxCommitteeLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

		// The removal-date box is kept in a variable so it can be hidden after being placed in the
		// row.
		Box removalPropertyBox = createPropertyBoxUseResource(
			"VatRepaymentConfirmPage.label.vat.removal.date", removalDateLabel);
		contentBox.add(CreatorUtil.createRowBox(
			createPropertyBoxUseResource("VatRepaymentConfirmPage.label.vat.registration.date",
				registrationDateLabel),
			removalPropertyBox
		));
		// Visibility is decided only when the panel is built; a refresh that adds or removes a
		// dismissal date does not show or hide this row.
		if (confirmInfo.getDismissalDate() == null) {
			removalPropertyBox.setVisible(false);
		}

		contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));

		Box subBox = CreatorUtil
			.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.certificate.vat.registration"));
		contentBox.add(subBox);
		subBox.add(CreatorUtil.createRowBox(
			CreatorUtil.createRowPanel(
				createColumnBoxUseResource("VatRepaymentConfirmPage.label.series",
					"VatRepaymentConfirmPage.label.issue.date", false),
				CreatorUtil.createColumnBox(seriesLabel, issueDateLabel, false)),
			CreatorUtil.createRowPanel(
				createColumnBoxUseResource("VatRepaymentConfirmPage.label.number",
					"VatRepaymentConfirmPage.label.certificate.status", false),
				CreatorUtil.createColumnBox(numberLabel, certificateStatusLabel, false))));

		return contentBox;
	}

	/**
	 * Built only on the non-simplified, VAT excess path, where confirmationSumLabel and
	 * prolongationCompletionTermLabel have been created by fillComponentsWithData.
	 */
	private Box createConfirmVatRepaymentGroup() {
		Box contentBox = CreatorUtil.createTitledBox(bundle
			.getString("VatConfirmationConfirmPage.group.confirm.vat.repayment"));

		contentBox.add(CreatorUtil.createRowBox(
			createLabelUseResource("VatRepaymentConfirmPage.label.tax.period"),
			createPropertyBoxUseResource("common.label.from", fromLabel),
			createPropertyBoxUseResource("common.label.till", tillLabel)));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

		contentBox.add(createPropertyBoxUseResource(
			"VatRepaymentConfirmPage.label.existence.of.erorrs.in.processing", errorsExistLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

		contentBox.add(createPropertyBoxUseResource("VatConfirmationConfirmPage.label.confirmation.sum",
			confirmationSumLabel));
		// The prolongation row exists only if a reason was present when the panel was built; a
		// reason that appears on refresh gets no row.
		if (confirmInfo.getCompletionTermProlongReason() != null) {
			contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
			contentBox.add(createPropertyBoxUseResource(
					"VatRepaymentConfirmPage.label.completion.prolongation.cause",
					prolongationCompletionTermLabel));
			contentBox.add(Box.createVerticalGlue());
		}
		return contentBox;
	}

	/**
	 * Uses the auditor labels, EKNA period labels, 302 receipt labels and the acts table filled in
	 * fillComponentsWithData; the two sub-boxes are left-aligned to line up inside the vertical
	 * box.
	 */
	private Box createIsEknaGroup() {
		Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.group.is.ekna"));
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.auditor.name",
			auditorNameLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(CreatorUtil.createRowBox(
			createColumnBoxUseResource("VatRepaymentConfirmPage.label.auditor.tax.committee",
				"VatRepaymentConfirmPage.label.audit.end.date", false),
			CreatorUtil.createColumnBox(auditorTaxCommitteeLabel, auditEndDateLabel, false)));

		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

		contentBox.add(CreatorUtil.createRowBox(
			createLabelUseResource("VatRepaymentConfirmPage.label.tax.period"),
			createPropertyBoxUseResource("common.label.from", fromEknaLabel),
			createPropertyBoxUseResource("common.label.till", tillEknaLabel)));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

		Box subBox = CreatorUtil
			.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.subbox.act"));
		subBox.setAlignmentX(Box.LEFT_ALIGNMENT);
		subBox.add(CreatorUtil.createRowBox(
			createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.receipt.number",
				receiptNumberLabel),
			createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.receipt.date",
				receiptDateLabel),
			createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.bring.sum", bringSumLabel)));
		contentBox.add(subBox);

		Box subBoxTable = CreatorUtil
			.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.subbox.conclusion"));

		// A fixed preferred size keeps the acts table area at 200 by 100 pixels, with scrolling
		// inside it.
		subBoxTable.setPreferredSize(new Dimension(200, 100));
		subBoxTable.setAlignmentX(Box.LEFT_ALIGNMENT);
		subBoxTable.add(ComponentFactory.scrollTable(repaymentDetailsActInfoTable).getJComponent());
		contentBox.add(subBoxTable);

		return contentBox;
	}

	/**
	 * Built only when the status is manual stop, which is also the only case in which
	 * fillComponentsWithData creates the four inspector and stop-date labels.
	 */
	private Box createManualStop() {
		Box contentBox = CreatorUtil.createTitledBox(
				bundle.getString("VatRepaymentConfirmPage.label.manual.stop.title"));
		contentBox.add(createPropertyBoxUseResource(
				"VatRepaymentConfirmPage.label.manual.stop.inspector",
				inspectorFullName));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(createPropertyBoxUseResource(
				"VatRepaymentConfirmPage.label.manual.stop.inspector.post",
				inspectorPosition));
		contentBox.add(createPropertyBoxUseResource(
				"VatRepaymentConfirmPage.label.manual.stop.actual.stop.date",
				actualStopDate));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(createPropertyBoxUseResource(
				"VatRepaymentConfirmPage.label.manual.stop.system.stop.date",
				systemStopDate));
		return contentBox;
	}

	/**
	 * Built only for the two form 027 refusal statuses, matching the case in which the reason and
	 * statement labels were created.
	 */
	private Box createReviewRequirementGroup() {
		Box contentBox = CreatorUtil.createTitledBox(
				bundle.getString("VatRepaymentConfirmPage.label.review.requirement.title"));
		contentBox.add(createPropertyBoxUseResource(
				"VatRepaymentConfirmPage.label.review.requirement.reason",
				reasonLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource(
						"VatRepaymentConfirmPage.label.review.requirement.number.statement",
						numberStatementLabel),
				createPropertyBoxUseResource(
						"VatRepaymentConfirmPage.label.review.requirement.date.statement",
						dateStatementLabel)));
		return contentBox;
	}


	/**
	 * Puts the groups into a scrollable vertical box. Optional groups follow the same nested
	 * conditions as fillComponentsWithData, so each group only gets components that were created
	 * there.
	 */
	@Override
	protected JPanel createPanel() {
		Box contentBox = Box.createVerticalBox();
		contentBox.add(createGeneralRegistrationDataGroup());
		// The optional groups are decided once from the record present at build time; refreshData
		// later updates texts but never adds or removes groups.
		if (confirmInfo.isSimplified() == null) {
			if (confirmInfo.isVatExcess()) {
				contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
				contentBox.add(createConfirmVatRepaymentGroup());
				contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
				contentBox.add(createIsEknaGroup());
				if (isManualStop()) {
					contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
					contentBox.add(createManualStop());
				}
				if (isReviewRequirement()) {
					contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
					contentBox.add(createReviewRequirementGroup());
				}
			}
		}
		JScrollPane pane = new JScrollPane(contentBox);
		pane.getViewport().setBackground(GuiDecoration.DEFAULT_PANEL);
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentPanel.setBorder(CreatorUtil.createEmptyBorder(VatConfirmationConfirmPage.EMPTY_BORDER_INDENT));
		contentPanel.add(pane);
		// The parent is asked to recompute its size once the content panel is complete.
		getParent().updateSize();
		return contentPanel;
	}

	/**
	 * Builds a Jasper report from the current record and label texts and hands it to
	 * JasperPrinter, with the acts list passed to the report as a compiled subreport and its own
	 * data source.
	 */
	private void printData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("TAXPAYER_TYPE", payerTypeLabel.getText());
		params.put("CERTIFICATE_STATUS", certificateStatusLabel.getText());
		params.put("ERRORS_EXIST", errorsExistLabel.getText());
		// The auditor and confirmation-sum labels are read only on the branch where
		// fillComponentsWithData created them.
		if (confirmInfo.isSimplified() == null) {
			params.put("NOT_SIMPLIFIED", false);
			if (confirmInfo.isVatExcess()) {
				params.put("CONFIRMATION_SUM", confirmationSumLabel.getText());
				params.put("AUDITOR_NAME", auditorNameLabel.getText());
				params.put("AUDITOR_TAXORG_NAME", auditorTaxCommitteeLabel.getText());
			}
		}
		String dataReportType;
		String dataActSubReportType;
		// The main template and the acts subreport always come in the same language pair, chosen
		// by the default locale.
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			dataReportType = DATA_REPORT_KZ;
			dataActSubReportType = DATA_ACT_SUB_REPORT_KZ;
		} else {
			dataReportType = DATA_REPORT_RU;
			dataActSubReportType = DATA_ACT_SUB_REPORT_RU;
		}

		List<RepaymentConfirmInfo> list = new ArrayList<RepaymentConfirmInfo>();
		list.add(confirmInfo);
		// The main report has a single row, the record itself, while the acts subreport iterates
		// over the record's acts list.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(list);
		JRBeanCollectionDataSource actDs = new JRBeanCollectionDataSource(confirmInfo.getRepaymentDetailsActsInfo());

		// The subreport template is looked up by its plain path first and then with a "./" prefix.
		InputStream subReportActPath = this.getClass().getClassLoader().
				getResourceAsStream(dataActSubReportType);
		if (subReportActPath == null) {
			subReportActPath = this.getClass().getClassLoader().
					getResourceAsStream("./" + dataActSubReportType);
		}
		// The subreport is compiled from its template on every print; a JRException only prints a
		// stack trace, so nothing is printed and no error reaches the user.
		try {
			JasperReport subReportAct = JasperCompileManager.compileReport(subReportActPath);
			params.put("subReportAct", subReportAct);
			params.put("subReportActDs", actDs);
			new JasperPrinter(dataSource, params, dataReportType);
		} catch (JRException e1) {
			e1.printStackTrace();
		} finally {
			// close streams
			FileUtil.safeClose(subReportActPath, "jasperPrinterRes");
		}
	}

	/**
	 * Sets the row height, switches off auto-resize and sets the column widths before filling the
	 * model; this runs on every fill that has acts info.
	 */
	private void initRepaymentDetailsActsInfoTable() {
		int[] widths = {250, 250, 250};
		repaymentDetailsActInfoTable.setRowHeight(25);
		repaymentDetailsActInfoTable.setModel(repaymentDetailsActsInfoTableModel);
		repaymentDetailsActInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		repaymentDetailsActInfoTable.setDefaultTableCellRenderer();
		TableColumnModel columnModel = repaymentDetailsActInfoTable.getColumnModel();
		// The widths array holds three entries, so the model must have at most three columns or
		// this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widths[i]);
		}
		repaymentDetailsActsInfoTableModel.fillModel(confirmInfo.getRepaymentDetailsActsInfo());
	}

	/**
	 * True only for MANUAL_STOP; the status must be non-null.
	 */
	private boolean isManualStop() {
		return confirmInfo.getConfirmationStatus().equals(VatConfirmationStatus.MANUAL_STOP);
	}

	/**
	 * True for either form 027 refusal status; the status must be non-null.
	 */
	private boolean isReviewRequirement() {
		return confirmInfo.getConfirmationStatus().equals(VatConfirmationStatus.FORM_027_REFUSED)
				|| confirmInfo.getConfirmationStatus().equals(VatConfirmationStatus.FORM_027_REFUSED_BY_INSPECTOR);
	}

	private String convertTaxOrgCode(Long departmentId) {
		String taxOrgCode = String.valueOf(departmentId);
		return StringUtil.padLeft(taxOrgCode, '0', 4 - taxOrgCode.length());
	}


}
