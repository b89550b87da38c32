/*
 * Shows one VAT repayment confirmation record as a read-only page, with a toolbar of actions for
 * that record. initData loads the label bundle and fetches the record through a shared DataCache
 * keyed by repayment id. It then calls fillComponentsWithData, which writes the values into label
 * fields and creates the optional components on first use. createPanel lays those same instances
 * out in titled groups, so it, createTitle and createToolbar depend on initData having run first.
 * Refresh fetches the record again on a worker thread and only rewrites texts and button states on
 * the event thread; it never adds or removes groups.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details.confirm;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.details.confirm.RepaymentConfirmInfo;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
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
import com.epam.sono.desktop.ui.ni.vat.repayment.DataCache;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPageConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.RepaymentDetailsActsInfoTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.VatRepaymentDataPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.details.VatRepaymentDataPageConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.journal.VatRepaymentProcessJournalPage;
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

public class VatRepaymentConfirmPage extends AbstractRegistrationController {
	/**
	 * Record currently shown; replaced only on the event thread by refreshData, and read by every
	 * builder, action and printData.
	 */
	private RepaymentConfirmInfo confirmInfo;
	private long repaymentId;
    /**
     * Nullable; decides whether the supplier pyramid button is enabled, and is also used to look
     * up the fallback audit period.
     */
    private Long pyramidReportId;
    /**
     * Nullable; decides whether the customer pyramid button is enabled.
     */
    private Long pyramidCustomerReportId;
	private ResourceBundle bundle;
	/**
	 * Cache shared under the record class name; both initData and refreshData read the record
	 * through it.
	 */
	private DataCache<RepaymentConfirmInfo> dataCache;

	/**
	 * Pixel gap between rows inside a group, while VER_BIG_GAP separates whole groups and
	 * sub-boxes.
	 */
	private static final int VER_SMALL_GAP = 4;
	private static final int VER_BIG_GAP = 9;

	/**
	 * Classpath report templates; printData picks the KZ or RU pair from the default locale, and
	 * the act sub-report is compiled at print time.
	 */
	private static final String DATA_REPORT_RU = "reports/VatRepaymentConfirm_RU.jrxml";
	private static final String DATA_REPORT_KZ = "reports/VatRepaymentConfirm_KZ.jrxml";
	private static final String DATA_ACT_SUB_REPORT_RU = "reports/VatRepaymentActsSubReport_RU.jrxml";
	private static final String DATA_ACT_SUB_REPORT_KZ = "reports/VatRepaymentActsSubReport_KZ.jrxml";

	/**
	 * Indent of the empty border around the scrollable content panel.
	 */
	private static final int EMPTY_BORDER_INDENT = 4;
	
	/**
	 * Single progress bar instance that refreshData adds to and removes from the shell status bar.
	 */
	private ZwProgressBar 		progressBar = ProgressComponent.createProgressBar();
	
	/**
	 * Buttons kept as fields so refreshStateButtons can enable or disable them after each refresh;
	 * they are null until createToolbar runs.
	 */
	private JButton 			processedDataButton;
	private JButton 			reportPyramidButton;
    private JButton 			reportCustomerPyramidButton;
	private ZwButton 			notificationButton;
	private JButton 			repaymentDataButton;
	
	/**
	 * Eagerly created labels that are always placed by createGeneralRegistrationDataGroup or the
	 * other groups and only have their text changed later.
	 */
	private JLabel 				rnnLabel = new JLabel();
	private JLabel 				iinBinLabel = new JLabel();
	private JLabel 				payerTypeLabel = new JLabel();
	/**
	 * Created lazily in fillComponentsWithData, so it is null until the first fill.
	 */
	private JTextArea 			payerLabel;
	private JLabel 				taxCommitteeLabel = new JLabel();
	private JLabel 				registrationDateLabel = new JLabel();
	private JLabel 				removalDateLabel = new JLabel();
	private JLabel 				seriesLabel = new JLabel();
	private JLabel 				numberLabel = new JLabel();
	private JLabel 				issueDateLabel = new JLabel();
	private JLabel 				certificateStatusLabel = new JLabel();
	private JLabel 				errorsExistLabel = new JLabel();
	private JLabel 				fromLabel = new JLabel();
	private JLabel 				tillLabel = new JLabel();
	private JLabel 				fromEknaLabel = new JLabel();
	private JLabel 				tillEknaLabel = new JLabel();
	private JLabel 				receiptNumberLabel = new JLabel();
	private JLabel 				receiptDateLabel = new JLabel();
	private JLabel 				processStatusLabel = new JLabel();
	private JLabel 				bringSumLabel = new JLabel();
	/**
	 * The labels from here down are created lazily, and only when the record is not simplified
	 * (and for some, only for specific statuses). They stay null otherwise, so createPanel and
	 * printData repeat the same checks before touching them.
	 */
	private JLabel 				confirmationSumLabel;
	private JLabel 				auditorNameLabel;
	private JLabel 				auditorTaxCommitteeLabel;
	private JLabel 				auditEndDateLabel;
	private JLabel 				inspectorFullName;
	private JLabel 				inspectorPosition;
	private JLabel 				actualStopDate;
	private JLabel 				systemStopDate;
	private JTextArea           reasonLabel;
	private JLabel				numberStatementLabel;
	private JLabel				dateStatementLabel;
	/**
	 * Model for the act conclusions table; it is attached and filled by
	 * initRepaymentDetailsActsInfoTable.
	 */
	private RepaymentDetailsActsInfoTableModel repaymentDetailsActsInfoTableModel = new RepaymentDetailsActsInfoTableModel();
	ZwTable 					repaymentDetailsActInfoTable = ComponentFactory.table();
	/**
	 * Wrapping, non-editable text area for the prolongation reason, created on the first
	 * non-simplified fill.
	 */
	private JTextArea			prolongationCompletionTermLabel;

    /**
	 * Конструктор
     *
     * @param parent - контейнер
     * @param repaymentId - Id возмещения
     * @param pyramidReportId - Id отчета "Пирамида"
     * @param pyramidCustomerReportId - Id отчета "Подтвержденные субподрядчики и фирмы-однодневки"
     */
    public VatRepaymentConfirmPage(RegistrationWindow parent, long repaymentId, Long pyramidReportId, Long pyramidCustomerReportId) {
    	super(parent);
    	// Only negative ids are rejected; zero is accepted, and both pyramid ids may be null.
    	if (repaymentId < 0) {
    		throw new IllegalArgumentException("Repayment ID cannot be negative");
    	}
		this.repaymentId = repaymentId;
        this.pyramidReportId = pyramidReportId;
        this.pyramidCustomerReportId = pyramidCustomerReportId;
    }

    /**
     * Формирование заголовка
     * @return заголовок
     */
    @Override
    protected String createTitle() {
        // Uses bundle and confirmInfo, so it needs initData to have run; the result is the
        // localized title, a space, then the payer's RNN.
        return bundle.getString("VatRepaymentConfirmPage.title") + " " + confirmInfo.getRnn();
    }

    /**
     * Инициализация данных
     */
    @Override
	protected void initData() {
		// Every label key on the page, including yes/no texts and group titles, is resolved
		// against this bundle.
		bundle = ResourceBundle.getBundle("i18n.ni.labels");

		// On a cache miss the invoker fetches the record through VatRepaymentHelper; refreshData
		// later reads through this same cache instance.
		dataCache = DataCache.getInstance(
				RepaymentConfirmInfo.class.getName(),
				new DataCache.CachedItemInvoker<RepaymentConfirmInfo>() {
					@Override
					public RepaymentConfirmInfo getItem(long id) {
						return new VatRepaymentHelper().findRepaymentConfirm(id);
					}
				}
		);

		// A missing record aborts page construction with a RuntimeException, so later methods may
		// assume confirmInfo is non-null.
		confirmInfo = dataCache.get(repaymentId, true);
        if (confirmInfo == null) {
            throw new RuntimeException("Repayment process not found");
        }
        // Must precede createPanel, because this call creates payerLabel and the non-simplified
        // components that the layout methods place.
        fillComponentsWithData();
	}
   	  
    /**
     * Runs on the thread started by the refresh button. The record is fetched off the event
     * thread, then the final local is handed to an event-thread task, so confirmInfo is only
     * assigned on that thread.
     */
    private void refreshData() {
    	// The fetch runs on the thread started by the refresh button; the page is updated on the
    	// event thread. The progress bar is removed in finally, so it disappears even when the
    	// fetch throws. In that case the components are not refilled and the buttons are not updated.
    	SwingUtilities.invokeLater(new Runnable() {
    		@Override
    		public void run() {
    			ShellStatusBar.getInstance().addComponent(progressBar);
    		}
    	});
    	try {
    		// Held in a final local so the anonymous event-thread task can capture it; confirmInfo
    		// itself is not touched until that task runs.
    		final RepaymentConfirmInfo loaded = dataCache.get(repaymentId, true);
    		SwingUtilities.invokeLater(new Runnable() {
    			@Override
    			public void run() {
    				confirmInfo = loaded;
    				fillComponentsWithData();
    				// Re-evaluates button states against the new record, for example enabling the
    				// data button once form 332 has been processed.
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
     * Called from initData and from each refresh. It creates missing components once and only
     * overwrites text afterwards, so components already placed in the panel stay the ones that
     * show the data. It creates nothing for a simplified or unknown (null) simplification flag
     * beyond the general labels.
     */
    private void fillComponentsWithData() {
        final FractionCellRenderer doubleCellRenderer = new FractionCellRenderer(13, 0, 4);

        rnnLabel.setText(confirmInfo.getRnn());
        iinBinLabel.setText(confirmInfo.getBin());
        payerTypeLabel.setText(VatRepaymentDataPageConst.getPayerTypeDescription(confirmInfo.getPayerType()));
        // The multi-line component is created on the first call and reused by later calls, so
        // the instance placed by createPanel keeps receiving the values.
        if (payerLabel == null) {
            payerLabel = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getTextComponentFactory()
                    .createMultipleLinesStaticText("");
        }
        payerLabel.setText(confirmInfo.getPayerName());
        taxCommitteeLabel.setText(confirmInfo.getPayerNK());

        registrationDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getArrangementDate()));

        // When no dismissal date exists, the text is not set here;
        // createGeneralRegistrationDataGroup hides the box holding this label instead.
        if (confirmInfo.getDismissalDate() != null) {
            removalDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getDismissalDate()));
        }

        numberLabel.setText(confirmInfo.getCertificateNumber());
        seriesLabel.setText(confirmInfo.getCertificateSeries());
        issueDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getCertificateDate()));

        // A null certificate status leaves the label text untouched rather than looking up a
        // description.
        if (confirmInfo.getCertificateStatus() != null) {
            certificateStatusLabel.setText(VatRepaymentConfirmPageConst.getCertificateStatusDescription(confirmInfo.getCertificateStatus()));
        }

        // Shows the localized "yes" or "no" text rather than the boolean; printData later sends
        // this same text as ERRORS_EXIST.
        errorsExistLabel.setText((confirmInfo.isErrorsPresent()) ? bundle.getString("common.yes") : bundle.getString("common.no"));

        fromLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodFrom()));
        tillLabel.setText(DateFormat.simpleFormat(confirmInfo.getTaxPeriodTo()));

        receiptNumberLabel.setText(confirmInfo.getIncomingNum302());  // из Уведомления формы 302
        receiptDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getIncomingDate302()));// из Уведомления формы 302

        // A missing form 302 sum is shown as the localized "no" instead of an empty field.
        if (confirmInfo.getRepaymentSum302() == null) {
            bringSumLabel.setText(bundle.getString("common.no"));// из Уведомления формы 302
        } else {
            bringSumLabel.setText(confirmInfo.getRepaymentSum302() != null ? confirmInfo.getRepaymentSum302().toString(): "");// из Уведомления формы 302
        }
        // Repayment status takes precedence over confirmation status. At least one of them must be
        // non-null, or toString throws a NullPointerException.
        processStatusLabel.setText(confirmInfo.getRepaymentStatus() != null
                ? confirmInfo.getRepaymentStatus().toString()
                : confirmInfo.getConfirmationStatus().toString());

        // isSimplified is a Boolean. Both null and true skip this whole block, which leaves the
        // audit, act and stop components null; createPanel and printData use the same test.
        if (confirmInfo.isSimplified() != null && !confirmInfo.isSimplified()) {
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
            // The auditor committee text is only written when a department code is present;
            // otherwise it keeps the text it had before.
            if (confirmInfo.getExecutorTaxDepartment() != null) {
                String taxOrgCode = confirmInfo.getExecutorTaxDepartment();
                auditorTaxCommitteeLabel.setText(StringUtil.padLeft(taxOrgCode, '0', 4));
            }

            // The audit period normally comes from the record. If either EKNA date is missing and
            // a pyramid report id exists, the first pyramid report fetched in the user's language
            // supplies the period instead. For example, with from set, till null and a report id
            // present, both labels show the report's start and end dates.
            if ((confirmInfo.getTaxPeriodFromEkna() == null || confirmInfo.getTaxPeriodToEkna() == null)
                    && pyramidReportId != null)
            {
                List<PyramidReportDto> dto =  new PyramidReportHelper()
                        .getPyramidReports(Arrays.asList(pyramidReportId), SecurityContext.getInstance().getCurrentSetting().getLangType());
                // An empty report list leaves both EKNA period labels untouched.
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
            // A missing act end date shows a single space rather than a formatted date.
            if (confirmInfo.getActEndDate() == null) {
                auditEndDateLabel.setText(" ");
            } else {
                auditEndDateLabel.setText(DateFormat.simpleFormat(confirmInfo.getActEndDate()));
            }

            // The table is configured and filled only when the record has an acts list; otherwise
            // it keeps whatever model it already had.
            if (confirmInfo.getRepaymentDetailsActsInfo() != null) {
				initRepaymentDetailsActsInfoTable();
			}

			// Created once with line wrapping, no editing, and no background or border.
			if (prolongationCompletionTermLabel == null) {
				prolongationCompletionTermLabel = new JTextArea();
				prolongationCompletionTermLabel.setLineWrap(true);
				prolongationCompletionTermLabel.setEditable(false);
				prolongationCompletionTermLabel.setBackground(null);
				prolongationCompletionTermLabel.setBorder(null);
			}

			// The text is only set when a reason exists; createConfirmVatRepaymentGroup places
			// this component only under the same condition.
			if (confirmInfo.getCompletionTermProlongReason() != null) {
				prolongationCompletionTermLabel.setText(confirmInfo.getCompletionTermProlongReason());
			}

            // All four stop labels are created together, so checking inspectorFullName alone is
            // enough to know the others exist.
            if (isManualStop()) {
                if (inspectorFullName == null) {
                    inspectorFullName = new JLabel();
                    inspectorPosition = new JLabel();
                    actualStopDate = new JLabel();
                    systemStopDate = new JLabel();
                }
                inspectorFullName.setText(confirmInfo.getInspectorFullName());
                inspectorPosition.setText(confirmInfo.getInspectorPost());
                actualStopDate.setText(DateFormat.simpleFormat(confirmInfo.getActualStopDate()));
                systemStopDate.setText(DateFormat.simpleFormat(confirmInfo.getSystemStopDate()));
            }

            // The reason area and both statement labels are created together, for either refused
            // form 300 status.
            if (isReviewRequirement()) {
                if (reasonLabel == null) {
                    reasonLabel = new JTextArea();
                    reasonLabel.setWrapStyleWord(true);
                    reasonLabel.setLineWrap(true);
                    reasonLabel.setBackground(GuiDecoration.DEFAULT_PANEL);
                    reasonLabel.setEditable(false);
                    numberStatementLabel = new JLabel();
                    dateStatementLabel = new JLabel();
                }
                reasonLabel.setText(confirmInfo.getReason());
                numberStatementLabel.setText(confirmInfo.getNumberStatement());
                dateStatementLabel.setText(DateFormat.simpleFormat(confirmInfo.getDateStatement()));
            }
        }
    }

	/**
	 * Called from createToolbar once the buttons exist, and after each refresh; the null checks
	 * cover any button not yet created. States change only when at least one status is known;
	 * otherwise the buttons keep their current state.
	 */
	private void refreshStateButtons() {
		if (confirmInfo != null) {
            if (confirmInfo.getRepaymentStatus() != null || confirmInfo.getConfirmationStatus() != null) {
                if (processedDataButton != null) {
                    // The processed-data page is reachable only when processing recorded errors.
                    processedDataButton.setEnabled(confirmInfo.isErrorsPresent());
                }
                if (reportPyramidButton != null) {
                    // Each pyramid button needs its own report id, because its action looks the
                    // report up by that id.
                    reportPyramidButton.setEnabled(pyramidReportId != null);
                }
                if (reportCustomerPyramidButton != null) {
                    reportCustomerPyramidButton.setEnabled(pyramidCustomerReportId != null);
                }
                if (repaymentDataButton != null) {
                    if (confirmInfo.getRepaymentStatus() != null) {
                        //если 332 загружена - разрешено
                        repaymentDataButton.setEnabled(
                                confirmInfo.getRepaymentStatus().compareTo(VatRepaymentStatus.FORM_332_PROCESSED) == 0
                                        || confirmInfo.getRepaymentStatus().compareTo(VatRepaymentStatus.FORM_332_PROCESSED_AGAIN) == 0);
                    } else if (confirmInfo.getConfirmationStatus() != null) {
                        // Confirmation status is consulted only when there is no repayment status;
                        // the same two form 332 states enable the button.
                        repaymentDataButton.setEnabled(
                                confirmInfo.getConfirmationStatus().compareTo(VatConfirmationStatus.FORM_332_PROCESSED) == 0
                                        || confirmInfo.getConfirmationStatus().compareTo(VatConfirmationStatus.FORM_332_PROCESSED_AGAIN) == 0
                        );
                    }
                }
            }
        }
	}

	// =========================== панель инструментов

	/**
     * Создание панели инструментов
     * @return панель инструментов
     */
	@Override
	protected JPanel createToolbar() {
		// Builds every toolbar button with its action, then sets the initial enabled states. The
		// actions read confirmInfo and repaymentId when clicked, so they always use the record
		// loaded most recently.
		final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JButton refreshButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
				.createButton(bundle.getString("VatRepaymentConfirmPage.button.refresh"), "table_refresh.png");
		ComponentUtils.fitDefaultMargin(refreshButton);
		// Each click starts a new thread for refreshData, so the cache fetch does not block the
		// event dispatch thread.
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
		processedDataButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the processing page for this repayment inside the same parent window.
                VatRepaymentProcessPage page = new VatRepaymentProcessPage(
                        getParent(),
                        repaymentId,
                        confirmInfo.getRnn(),
                        false);
                getParent().add(page);
            }
        });
		
		reportPyramidButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
				.createButton(bundle.getString("VatRepaymentConfirmPage.button.report.pyramid"), "time_go.png");
		ComponentUtils.fitDefaultMargin(reportPyramidButton);
		reportPyramidButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With the pyramid report permission, the supplier report page opens directly and
                // the opening is logged. Without it, a password dialog is shown, and the opening
                // is logged only if the dialog reports the pyramid as opened. Both paths take the
                // first report for the id and the first FNO document id, so each lookup must
                // return at least one element.
                if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
                    SupplierPyramid2009VatRepaymentPage page = new SupplierPyramid2009VatRepaymentPage(
                            getParent(),
                            null,
                            pyramidReportId,
                            confirmInfo.getRnn(),
                            new PyramidReportHelper().getPyramidReports(Arrays.asList(pyramidReportId)).get(0).getReportPeriod(),
                            2L,
                            repaymentId
                    );
                    getParent().add(page);
                    new VatRepaymentHelper().logPyramidOpen(
                            repaymentId,
                            confirmInfo.getRnn(),
                            confirmInfo.getBin(),
                            new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId).get(0),
                            pyramidReportId
                    );
                } else {
                    PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(
                            getParent(),
                            true,
                            repaymentId,
                            confirmInfo.getRnn(),
                            pyramidReportId,
                            false
                    );
                    // Logging below depends solely on isPyramidOpened as read right after show
                    // returns.
                    passwordDialog.show();
                    if (passwordDialog.isPyramidOpened()) {
                        new VatRepaymentHelper().logPyramidOpen(
                                repaymentId,
                                confirmInfo.getRnn(),
                                confirmInfo.getBin(),
                                new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId).get(0),
                                pyramidReportId
                        );
                    }
                }
            }
        });
		
		reportCustomerPyramidButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
				.createButton(bundle.getString("VatRepaymentConfirmPage.button.report.pyramid.customer"), "time_go.png");
		ComponentUtils.fitDefaultMargin(reportCustomerPyramidButton);
		// Same permission-or-password pattern as the supplier button, but it uses the customer
		// report id, and repaymentId is not passed to the report page.
		reportCustomerPyramidButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SEARCH_PYRAMID_REPORT)) {
                    CustomerPyramid2009VatRepaymentPage page = new CustomerPyramid2009VatRepaymentPage(
                            getParent(),
                            null,
                            pyramidCustomerReportId,
                            confirmInfo.getRnn(),
                            new PyramidReportHelper().getPyramidReports(Arrays.asList(pyramidCustomerReportId)).get(0).getReportPeriod(),
                            2L
                    );
                    getParent().add(page);
                    new VatRepaymentHelper().logPyramidOpen(
                            repaymentId,
                            confirmInfo.getRnn(),
                            confirmInfo.getBin(),
                            new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId).get(0),
                            pyramidCustomerReportId
                    );
                } else {
                    PyramidPasswordDialog passwordDialog = new PyramidPasswordDialog(
                            getParent(),
                            true,
                            repaymentId,
                            confirmInfo.getRnn(),
                            pyramidCustomerReportId,
                            false
                    );
                    passwordDialog.show();
                    if (passwordDialog.isPyramidOpened()) {
                        new VatRepaymentHelper().logPyramidOpen(
                                repaymentId,
                                confirmInfo.getRnn(),
                                confirmInfo.getBin(),
                                new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId).get(0),
                                pyramidCustomerReportId
                        );
                    }
                }
            }
        });
		
		repaymentDataButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
				.createButton(bundle.getString("VatRepaymentConfirmPage.button.vat.repayment.data"), "time_go.png");
		ComponentUtils.fitDefaultMargin(repaymentDataButton);
		repaymentDataButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the repayment data page; the button is enabled only after form 332 has
                // been processed.
                VatRepaymentDataPage page = new VatRepaymentDataPage(
                        getParent(),
                        repaymentId,
                        false);
                getParent().add(page);
            }
        });

        JButton journalButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
                .createButton(bundle.getString("VatRepaymentConfirmPage.button.journal"), "time_go.png");
        ComponentUtils.fitDefaultMargin(journalButton);
        journalButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The journal page receives the whole current record, not only the id.
                VatRepaymentProcessJournalPage vatRepaymentProcessJournalPage = new VatRepaymentProcessJournalPage(getParent(), repaymentId, confirmInfo);
                getParent().add(vatRepaymentProcessJournalPage);
            }
        });

        // Built with a different component factory than the other buttons; its Swing component is
        // unwrapped for sizing and for adding to the toolbar.
        notificationButton = ComponentFactory.button(bundle.getString("VatRepaymentConfirmPage.button.notification"), "/email_open.png");
        CreatorUtil.fitSizeforButton((JButton) notificationButton.getJComponent());
        // The notification module, fetched from the module manager by its static name, is
        // registered as the listener for interaction events fired by this button.
        notificationButton.addInteractionListener((NotificationNIModule) ModuleManager.getInstance().getModule(NotificationNIModule.staticName()));
        notificationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // передаю заявки по возмещению НДС из формы
                List<Long> docIds = new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId);
                // The fetched FNO document ids are wrapped in an interaction payload and fired, so
                // the notification module receives them.
                ZInteractionEvent event = new ZInteractionEvent(notificationButton, new VatRepaymentNotificationsFNODocIds(docIds));
                notificationButton.fireInteraction(event);
            }
        });

        // Its caption comes from a constant, not from the bundle.
        JButton printButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory()
                .createButton(VatRepaymentResultPageConst.BUTTON_PRINT, "printer.png");
        printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				printData();
			}
		});
		
		// The order of these adds fixes the left-to-right order of the buttons.
		toolbar.add(refreshButton);
		toolbar.add(processedDataButton);
		toolbar.add(reportPyramidButton);
		toolbar.add(reportCustomerPyramidButton);
		toolbar.add(repaymentDataButton);
		toolbar.add(journalButton);
		toolbar.add(notificationButton.getJComponent());
		toolbar.add(printButton);

        // Equalizes the heights of the toolbar components.
        CreatorUtil.makeSameHeight(toolbar);

        // Runs after all buttons are assigned, so the first state evaluation can reach every
        // button.
        refreshStateButtons();

        return toolbar;
	}
	
	/**
	 * Resolves the caption key in the bundle, then delegates the caption-plus-field layout to
	 * CreatorUtil.
	 */
	private Box createPropertyBoxUseResource(final String inscription, final JComponent field) {
		return CreatorUtil.createPropertyBox(bundle.getString(inscription), field);
	}
	
	private JLabel createLabelUseResource(final String inscription) {
		return new JLabel(bundle.getString(inscription));
	}
	
	/**
	 * Resolves both caption keys and builds a two-row caption column; bigGap is passed through to
	 * CreatorUtil.
	 */
	private Box createColumnBoxUseResource(final String inscription1, final String inscription2, final Boolean bigGap) {
		return CreatorUtil.createColumnBox(bundle.getString(inscription1), bundle.getString(inscription2), bigGap);
	}

	//------------------------------- Общие регистрационные данные ----------------------------//  
	private Box createGeneralRegistrationDataGroup() {
		// Places the eagerly created labels and payerLabel. payerLabel is non-null only because
		// fillComponentsWithData ran first.
		final Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.group.general.registration.data"));
		// РНН БИН / ИИН Тип налогоплательщика
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("common.label.rnn", rnnLabel),
				createPropertyBoxUseResource("common.label.bin", iinBinLabel),
				createPropertyBoxUseResource("VatRepaymentConfirmPage.label.payer.type", payerTypeLabel)
				));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		// Налогоплательщик (многострочный)
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.payer", payerLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		// Налоговый комитет
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.tax.committee", taxCommitteeLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP)); 
		// Дата постановки на учет по НДС / Дата снятия с учета по НДС
		Box removalPropertyBox = createPropertyBoxUseResource("VatRepaymentConfirmPage.label.vat.removal.date", removalDateLabel);
		
		contentBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("VatRepaymentConfirmPage.label.vat.registration.date", registrationDateLabel),
				removalPropertyBox
				));
		// Visibility is decided once, at build time, from the dismissal date present then.
		if (confirmInfo.getDismissalDate() == null) {
		    removalPropertyBox.setVisible(false);// this box becomes invisible and the layout is fine!
        }
		contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
		//-- Сертификат регистрации по НДС
		final Box subBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.certificate.vat.registration"));
		contentBox.add(subBox);
		// Серия / Дата выдачи Номер / Статус сертификата
		subBox.add(CreatorUtil.createRowBox(
				CreatorUtil.createRowPanel(createColumnBoxUseResource("VatRepaymentConfirmPage.label.series","VatRepaymentConfirmPage.label.issue.date",false),
								CreatorUtil.createColumnBox(seriesLabel,issueDateLabel,false)),
				CreatorUtil.createRowPanel(createColumnBoxUseResource("VatRepaymentConfirmPage.label.number","VatRepaymentConfirmPage.label.certificate.status",false),
								CreatorUtil.createColumnBox(numberLabel,certificateStatusLabel,false))
				));
		return contentBox;
	}
	
	//------------------------------- Данные по возмещению НДС ----------------------------//  
	private Box createConfirmVatRepaymentGroup() {
		// Called only for non-simplified records, which is when confirmationSumLabel and
		// prolongationCompletionTermLabel exist.
		final Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.group.confirm.vat.repayment"));

		// Проверяемый период с:    по:
		contentBox.add(CreatorUtil.createRowBox(
				createLabelUseResource("VatRepaymentConfirmPage.label.tax.period"),
				createPropertyBoxUseResource("common.label.from", fromLabel),
				createPropertyBoxUseResource("common.label.till", tillLabel)
				));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		// Наличие ошибок в обработке
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.existence.of.erorrs.in.processing", errorsExistLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.confirmation.sum",
                confirmationSumLabel));

		// The prolongation row appears only when a reason exists at build time; the trailing glue
		// takes up the leftover vertical space.
		if (confirmInfo.getCompletionTermProlongReason() != null) {
			contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
			contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.completion.prolongation.cause",
					prolongationCompletionTermLabel));
			contentBox.add(Box.createVerticalGlue());
		}
		return contentBox;
	}

	//------------------------------- Смотрим в ИС ЭКНА ----------------------------//
	  private Box createIsEknaGroup() {
		// Places the auditor, period and act components created in the non-simplified branch of
		// fillComponentsWithData.
		final Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.group.is.ekna"));
		
		// ФИО аудитора
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.auditor.name", auditorNameLabel));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		// Налоговый комитет аудитора Дата завершения аудита
		contentBox.add(CreatorUtil.createRowBox( 
				createColumnBoxUseResource("VatRepaymentConfirmPage.label.auditor.tax.committee", "VatRepaymentConfirmPage.label.audit.end.date",false),
				CreatorUtil.createColumnBox(auditorTaxCommitteeLabel, auditEndDateLabel,false)
				));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		// Проверяемый период с:    по:
		contentBox.add(CreatorUtil.createRowBox(
					createLabelUseResource("VatRepaymentConfirmPage.label.tax.period"),
					createPropertyBoxUseResource("common.label.from", fromEknaLabel),
					createPropertyBoxUseResource("common.label.till", tillEknaLabel)
					));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		//-- АКТ
		final Box subBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.subbox.act"));
		subBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		// Номер квитанции по форме 302 Дата квитанции по форме 302 Сумма к возмещению
		subBox.add(CreatorUtil.createRowBox(
				createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.receipt.number", receiptNumberLabel),
				createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.receipt.date", receiptDateLabel),
				createPropertyBoxUseResource("VatRepaymentConfirmPage.label.form.302.bring.sum", bringSumLabel)
				));
		
		contentBox.add(subBox);

		// The conclusions table sits in a scroll pane inside a sub-box with a preferred size of
		// 200 by 100 pixels, so longer lists scroll inside that area.
		final Box subBoxTable = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.subbox.conclusion"));
        subBoxTable.setPreferredSize(new Dimension(200, 100));
        subBoxTable.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        subBoxTable.add(ComponentFactory.scrollTable(repaymentDetailsActInfoTable).getJComponent());
        
        contentBox.add(subBoxTable);
        
		return contentBox;
	}

	/**
	 * Only added by createPanel for the manual stop status, the same condition under which the
	 * four labels were created.
	 */
	private Box createManualStop() {
		final Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.manual.stop.title"));

		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.manual.stop.inspector", inspectorFullName));
		contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.manual.stop.inspector.post", inspectorPosition));
		contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.manual.stop.actual.stop.date", actualStopDate));
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.manual.stop.system.stop.date", systemStopDate));

		return contentBox;
	}

	/**
	 * Only added for either refused form 300 status, matching the condition that created
	 * reasonLabel and both statement labels.
	 */
	private Box createReviewRequirementGroup() {
        final Box contentBox = CreatorUtil.createTitledBox(bundle.getString("VatRepaymentConfirmPage.label.review.requirement.title"));

        contentBox.add(createPropertyBoxUseResource("VatRepaymentConfirmPage.label.review.requirement.reason", reasonLabel));
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(CreatorUtil.createRowBox(
                createPropertyBoxUseResource("VatRepaymentConfirmPage.label.review.requirement.number.statement", numberStatementLabel),
                createPropertyBoxUseResource("VatRepaymentConfirmPage.label.review.requirement.date.statement", dateStatementLabel)
				));

        return contentBox;
	}

	// ================= СОЗДАНИЕ ПАНЕЛИ ==============================
	@Override
	protected JPanel createPanel() {
		// Starts with the general group. The other groups follow only when isSimplified is false,
		// and the stop and review groups only for their statuses. A null flag therefore shows just
		// the general data.
		final Box contentBox = Box.createVerticalBox();
		//------------------------------- Общие регистрационные данные ----------------------------//
		contentBox.add(createGeneralRegistrationDataGroup());

		if ((confirmInfo.isSimplified() != null)) {
			if (! confirmInfo.isSimplified()) {
				//------------------------------- Данные по возмещению НДС ----------------------------//
                contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
                contentBox.add(createConfirmVatRepaymentGroup());
                //------------------------------- Смотрим в ИС ЭКНА ----------------------------//
                contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
                contentBox.add(createIsEknaGroup());
                //-------------------------------Блок "Принудительно спущено" ------------------
                if(isManualStop()) {
                    contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
                    contentBox.add(createManualStop());
                }
                //-------------------------------Блок "Требует доработки"------------------
                if(isReviewRequirement()) {
                    contentBox.add(Box.createVerticalStrut(VER_BIG_GAP));
                    contentBox.add(createReviewRequirementGroup());
                }
			}
		}

		// The whole vertical box scrolls, with the viewport background set to the panel colour.
		final JScrollPane pane = new JScrollPane(contentBox);
		pane.getViewport().setBackground(GuiDecoration.DEFAULT_PANEL);
		// PANEL
		final JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentPanel.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_INDENT));
		contentPanel.add(pane);
		
		// The parent window size is updated after the content is built, before the panel is
		// returned.
		getParent().updateSize();
		return contentPanel;
	}

	/**
	 * Sends texts already shown in the labels (localized and formatted) as report parameters, the
	 * record as a single-bean data source, and its act list as the sub-report data source. The
	 * template language follows the default locale. The act sub-report is compiled at print time
	 * and passed in params.
	 */
	private void printData() {
		Map<String, Object> params = new HashMap<>();

		params.put("TAXPAYER_TYPE", payerTypeLabel.getText());
		params.put("CERTIFICATE_STATUS", certificateStatusLabel.getText());
		params.put("ERRORS_EXIST", errorsExistLabel.getText());

		// With a null simplification flag, neither NOT_SIMPLIFIED nor the audit parameters are
		// set. The audit labels are read only when they exist, which is in the non-simplified
		// case.
		if (confirmInfo.isSimplified() != null) {
			params.put("NOT_SIMPLIFIED", !confirmInfo.isSimplified());

			if (!confirmInfo.isSimplified()) {
                params.put("CONFIRMATION_SUM", confirmationSumLabel.getText());
                params.put("AUDITOR_NAME", auditorNameLabel.getText());
                params.put("AUDITOR_TAXORG_NAME", auditorTaxCommitteeLabel.getText());
            }
		}

		String dataReportType;
		String dataActSubReportType;

		if (LocaleUtil.defaultLocaleIsKazakh()) {
			dataReportType = DATA_REPORT_KZ;
			dataActSubReportType = DATA_ACT_SUB_REPORT_KZ;
		} else {
			dataReportType = DATA_REPORT_RU;
			dataActSubReportType = DATA_ACT_SUB_REPORT_RU;
		}

        List<RepaymentConfirmInfo> list = new ArrayList<>();
        list.add(confirmInfo);
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(list);
		JRBeanCollectionDataSource actDs = new JRBeanCollectionDataSource(confirmInfo.getRepaymentDetailsActsInfo());
		//-- act --
		InputStream subReportActPath = this.getClass().getClassLoader().getResourceAsStream(dataActSubReportType);
		if (subReportActPath == null) {
            subReportActPath = this.getClass().getClassLoader().getResourceAsStream("./" + dataActSubReportType);
        }

		try {
			JasperReport subReportAct = JasperCompileManager.compileReport(subReportActPath);
			params.put("subReportAct", subReportAct);
			params.put("subReportActDs", actDs);

			// The main template goes to JasperPrinter by path, while the sub-report goes in
			// already compiled, under the parameter names subReportAct and subReportActDs.
			new JasperPrinter(dataSource, params, dataReportType);
			
		} catch (JRException e1) {
			e1.printStackTrace();
		} finally {
			// The template stream is closed in finally, whether compilation succeeded or not.
			FileUtil.safeClose(subReportActPath, "jasperPrinterRes");
		}
	}

	/**
	 * Runs on every fill that has an acts list: it re-attaches the model, resets the row height to
	 * 25 and sets each column's preferred width. The widths array holds three entries of 250, so
	 * the model must have at most three columns.
	 */
	private void initRepaymentDetailsActsInfoTable() {
		final int[] widths = {250, 250, 250};
		repaymentDetailsActInfoTable.setRowHeight(25);
		repaymentDetailsActInfoTable.setModel(repaymentDetailsActsInfoTableModel);
		repaymentDetailsActInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		repaymentDetailsActInfoTable.setDefaultTableCellRenderer();
		TableColumnModel columnModel = repaymentDetailsActInfoTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widths[i]);
		}

		// Loads the record's act rows into the model after the columns are configured.
		repaymentDetailsActsInfoTableModel.fillModel(confirmInfo.getRepaymentDetailsActsInfo());
	}

	private boolean isManualStop() {
		// The constant is the receiver of equals, so a null repayment status simply yields false.
		return VatRepaymentStatus.MANUAL_STOP.equals(confirmInfo.getRepaymentStatus());
		}

	private boolean isReviewRequirement() {
		// True for either refused form 300 status, whether refused outright or by the inspector; a
		// null status yields false.
		return VatRepaymentStatus.FORM_300_REFUSED.equals(confirmInfo.getRepaymentStatus()) || VatRepaymentStatus.FORM_300_REFUSED_BY_INSPECTOR.equals(confirmInfo.getRepaymentStatus());
		}

	private String convertTaxOrgCode(Long departmentId) {
        String taxOrgCode = String.valueOf(departmentId);
        return StringUtil.padLeft(taxOrgCode, '0', 4 - taxOrgCode.length());
    }
}
