/*
 * Shows the details of one VAT repayment or confirmation process. initData loads a RepaymentInfo
 * through a DataCache whose loader calls VatRepaymentHelper with the isConfirmation flag, and
 * fillComponentsWithData copies its values into labels and two table models. createTitle,
 * createToolbar and createPanel read bundle and data, so they rely on initData having run first.
 * The refresh button reloads on a background thread and hands the result to the Swing event thread
 * to refill the same components. The journal, notification and print buttons pass the current data
 * or repayment id to a journal page, the notification module or a Jasper report.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.details;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.DataCache;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPageConst;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.journal.VatConfirmationProcessJournalPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.journal.VatRepaymentProcessJournalPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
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
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class VatRepaymentDataPage extends AbstractRegistrationController {

    /**
     * Classpath paths of the report templates; printData picks the KZ or RU set from the default
     * locale.
     */
    private static final String DATA_REPORT_RU = "reports/VatRepaymentReckon_RU.jrxml";
    private static final String DATA_REPORT_KZ = "reports/VatRepaymentReckon_KZ.jrxml";
    private static final String DATA_SUB_REPORT_RU = "reports/VatRepaymentReckon_subreport_RU.jrxml";
    private static final String DATA_SUB_REPORT_KZ = "reports/VatRepaymentReckon_subreport_KZ.jrxml";
    private static final String DATA_ACT_SUB_REPORT_RU = "reports/VatRepaymentActsSubReport_RU.jrxml";
    private static final String DATA_ACT_SUB_REPORT_KZ = "reports/VatRepaymentActsSubReport_KZ.jrxml";
    /**
     * Filled by printData on each print with the template paths for the current locale.
     */
    private String DATA_REPORT_TYPE,
            DATA_SUB_REPORT_TYPE,
            DATA_ACT_SUB_REPORT_TYPE;
    /**
     * Selects the helper's lookup variant, the label of the acts table's sum column is not
     * affected, and chooses which journal page the journal button opens.
     */
    private boolean isConfirmation;

    private static final int EMPTY_BORDER_EDGE_INDENT = 4;
    private static final int VER_SMALL_GAP = 6;

    /**
     * Current process data; replaced on the event thread after a successful refresh and read by
     * the layout, the journal button and printData.
     */
    private RepaymentInfo data;
    /**
     * Loader-backed cache that initData looks up by RepaymentInfo's class name; refreshData reads
     * from the same instance.
     */
    private DataCache<RepaymentInfo> dataCache;

    private long repaymentId;

    private ResourceBundle bundle;

    /**
     * Shown in the shell status bar only while refreshData is fetching.
     */
    private ZwProgressBar progressBar = ProgressComponent.createProgressBar();

    private JLabel rnnLabel = new JLabel();
    private JLabel binLabel = new JLabel();
    private JLabel payerTypeLabel = new JLabel();
    /**
     * Created on the first fill, because createGeneralRegistrationDataGroup adds it to the layout
     * and needs it to exist by then.
     */
    private JTextArea payerLabel;
    private JLabel bankNameLabel = new JLabel();
    private JLabel bankRnnLabel = new JLabel();
    private JLabel bankCodeLabel = new JLabel();
    private JLabel bankIicLabel = new JLabel();
    private JLabel form302ReceiptNumberLabel = new JLabel();
    private JLabel form302ReceiptDateLabel = new JLabel();
    private JLabel form332ReceiptNumberLabel = new JLabel();
    private JLabel form332ReceiptDateLabel = new JLabel();
    private JLabel form302BringSumLabel = new JLabel();
    private JLabel form332BringSumLabel = new JLabel();
    private JLabel processStatusLabel = new JLabel();
    /**
     * Assigned new empty labels on every fill of a record that is not simplified.
     */
    private JLabel actTaxAuditNumberLabel;
    private JLabel actTaxAuditDateLabel;
    private JLabel confirmationSumLabel = new JLabel();
    private JLabel recallReasonLabel = new JLabel();
    private ZwButton notificationButton;


    /**
     * Both tables get their model, widths and rows from the init methods below, but only when the
     * matching list in data is not null.
     */
    RepaymentDetailsInfoTableModel repaymentDetailsInfoModel = new RepaymentDetailsInfoTableModel();
    ZwTable repaymentDetailsInfoTable = ComponentFactory.table();

    private RepaymentDetailsActsInfoTableModel repaymentDetailsActsInfoTableModel = new RepaymentDetailsActsInfoTableModel();
    ZwTable repaymentDetailsActInfoTable = ComponentFactory.table();

    public VatRepaymentDataPage(RegistrationWindow parent, long repaymentId, boolean isConfirmation) {
        super(parent);

        // Zero is accepted; only negative ids are rejected, before any data is loaded.
        if(repaymentId < 0) {
            throw new IllegalArgumentException("Repayment ID cannot be negative");
        }
        this.isConfirmation = isConfirmation;
        this.repaymentId = repaymentId;
    }

    @Override
    protected void initData() {
        // The bundle must be loaded here because createTitle and the panel builders call getString
        // on it.
        bundle = ResourceBundle.getBundle("i18n.ni.labels");

        // The loader is called with the requested id and captures isConfirmation, so this page
        // asks the helper for the variant it was opened for.
        dataCache = DataCache.getInstance(RepaymentInfo.class.getName(), new DataCache.CachedItemInvoker<RepaymentInfo>() {
            @Override
            public RepaymentInfo getItem(long id) {
                return new VatRepaymentHelper().findRepaymentInfo(id, isConfirmation);
            }
        });
        data = dataCache.get(repaymentId, true);

        // A null result stops page setup with an exception, so every later method can use data
        // without a null check.
        if(data == null) {
            throw new RuntimeException("Repayment process not found");
        }
        // Runs before the panel is built, which also creates payerLabel.
        fillComponentsWithData();
    }

    @Override
    protected String createTitle() {
        // The RNN follows the localized title after one space.
        return bundle.getString("VatRepaymentDataPage.title") + " " + data.getRnn();
    }

    /**
     * Runs on the thread started by the refresh button, so the fetch itself does not run on the
     * Swing event thread; only component changes are posted back to it.
     */
    private void refreshData() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ShellStatusBar.getInstance().addComponent(progressBar);
            }
        });
        // These locals are reassigned, so they are copied into final variables before the
        // anonymous Runnable can capture them.
        RepaymentInfo fetched = null;
        boolean loaded = false;
        try {
            fetched = dataCache.get(repaymentId, true);
            loaded = true;
        }
        finally {
            final RepaymentInfo result = fetched;
            final boolean ok = loaded;
            // Posted from finally so the progress bar is removed even when the fetch throws. The
            // exception still leaves the worker thread afterwards.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ShellStatusBar.getInstance().removeComponent(progressBar);
                    // After a failed fetch, data and the components keep their previous values.
                    if (ok) {
                        data = result;
                        fillComponentsWithData();
                    }
                }
            });
        }
    }

    private void fillComponentsWithData() {
        FractionCellRenderer cellRenderer = new FractionCellRenderer(13, 0, 4);

        rnnLabel.setText(data.getRnn());
        binLabel.setText(data.getBin());
        // Built only once, so a refresh reuses the component already placed in the layout and just
        // updates its text.
        if (payerLabel == null) {
            payerLabel = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getTextComponentFactory()
                    .createMultipleLinesStaticText("");
            payerLabel.setMaximumSize(new Dimension(800, Short.MAX_VALUE));
        }
        payerLabel.setText(data.getPayerName());
        payerTypeLabel.setText(VatRepaymentDataPageConst.getPayerTypeDescription(data.getPayerType()));
        form302ReceiptNumberLabel.setText(data.getIncomingNum302());
        form302ReceiptDateLabel.setText(DateFormat.simpleFormat(data.getIncomingDate302()));
        form302BringSumLabel.setText(data.getRepaymentSum302() != null ? data.getRepaymentSum302().toString() : "");
        // A null simplified flag counts as not simplified here and in createVatRepaymentDataGroup.
        if(data.isSimplified() != null  && data.isSimplified()) {
            BigDecimal sum = data.getRepaymentSum302();
            if (sum != null && data.getDebitBalance() != null) {
                // Приравниваем сумму возмещения к определенной сумме ,в случае большей проставленной на 300 форме
                if(sum.compareTo(data.getDebitBalance()) > 0) {
                   sum = data.getDebitBalance();
                }
            }
            confirmationSumLabel.setText(sum != null ? sum.toString() : "");
        }
        else {
            actTaxAuditNumberLabel = new JLabel();
            actTaxAuditDateLabel = new JLabel();
        }
        // A null list leaves that table's model and column setup untouched, so the table keeps
        // whatever it showed before.
        if(data.getRepaymentDetailsActsInfo() != null) {
            initRepaymentDetailsActsInfoTable();
        }
        if(data.getRepaymentDetailsInfo() != null) {
            initRepaymentDetailsInfoTable();
        }
        // getRepaymentStatus must not be null, because toString is called on it directly.
        processStatusLabel.setText(data.getRepaymentStatus().toString());
        recallReasonLabel.setText(data.getRecallReason());
    }
    
    private void initRepaymentDetailsInfoTable() {
		// One width per model column, and the loop indexes this array by column position, so it
		// needs at least seven entries.
		int[] widthSpecification = {240, 100, 100, 100, 150, 150, 100};

		repaymentDetailsInfoTable.setRowHeight(25);
		repaymentDetailsInfoTable.setModel(repaymentDetailsInfoModel);
		repaymentDetailsInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// The model is set before the renderer and widths so those settings apply to the model's
		// seven columns.
		repaymentDetailsInfoTable.setDefaultTableCellRenderer();

		TableColumnModel columnModel = repaymentDetailsInfoTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widthSpecification[i]);
		}

		// Rows are filled last, after the columns exist; fillModel clears old rows, so refreshes
		// do not duplicate them.
		repaymentDetailsInfoModel.fillModel(data.getRepaymentDetailsInfo());
	}
    
    private void initRepaymentDetailsActsInfoTable() {
		// Three widths, one for each column of the acts model.
		int[] widthSpecification = {250, 250, 250};

		repaymentDetailsActInfoTable.setRowHeight(25);
		repaymentDetailsActInfoTable.setModel(repaymentDetailsActsInfoTableModel);
		repaymentDetailsActInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		repaymentDetailsActInfoTable.setDefaultTableCellRenderer();

		TableColumnModel columnModel = repaymentDetailsActInfoTable.getColumnModel();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setPreferredWidth(widthSpecification[i]);
		}

		repaymentDetailsActsInfoTableModel.fillModel(data.getRepaymentDetailsActsInfo());
	}

    // create buttons
    @Override
    protected JPanel createToolbar() {
        // The four buttons go left to right: refresh, journal, notification and print.
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JButton refreshButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory().
                createButton(bundle.getString("VatRepaymentDataPage.button.refresh"),
                        "table_refresh.png");
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                };
                // A new thread per click keeps the blocking fetch off the event thread; nothing
                // stops two clicks from running two refreshes at once.
                new Thread(runnable).start();
            }
        });

        JButton journalButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory().
                createButton(bundle.getString("VatRepaymentDataPage.button.journal"),
                        "time_go.png");
        journalButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                // The journal page gets the data loaded at the time of the click.
                if (isConfirmation) {
                    getParent().add(new VatConfirmationProcessJournalPage(
                            getParent(), repaymentId, data));
                }
                else {
                    getParent().add(new VatRepaymentProcessJournalPage(
                            getParent(), repaymentId, data));
                }
            }
        });

        notificationButton = ComponentFactory.button(
                bundle.getString("VatRepaymentDataPage.button.notification"), "/email_open.png");
        CreatorUtil.fitSizeforButton((JButton)notificationButton.getJComponent());
        // The notification module from ModuleManager receives the interactions that this button
        // fires.
        notificationButton.addInteractionListener((NotificationNIModule)ModuleManager.getInstance().getModule(NotificationNIModule.staticName()));
        notificationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Document ids are looked up on the event thread at each click and sent to the
                // module inside the interaction event.
                List<Long> docIds = new VatRepaymentHelper().findFnoDocIdsByVatRepaymentId(repaymentId);
                ZInteractionEvent event = new ZInteractionEvent(notificationButton, new VatRepaymentNotificationsFNODocIds(docIds));
                notificationButton.fireInteraction(event);
            }
        });

        JButton printButton = com.epam.sono.desktop.ui.common.factory.ComponentFactory.getButtonComponentFactory().
                createButton(VatRepaymentResultPageConst.BUTTON_PRINT,
                        "printer.png");
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printData();
            }
        });

        toolbar.add(refreshButton);
        toolbar.add(journalButton);
        toolbar.add(notificationButton.getJComponent());
        toolbar.add(printButton);

        // Called after all buttons are added so it covers every one of them.
        CreatorUtil.makeSameHeight(toolbar);

        return toolbar;
    }

    //methods for create Box with Label ane Field using resource
    private Box createPropertyBoxUseResource(String localizationStr, JComponent propertyValue) {
        // Pairs a localized caption, looked up by bundle key, with the given value component.
        return CreatorUtil.createPropertyBox(bundle.getString(localizationStr), propertyValue);
    }

    private Box createColumnBoxUseResource(String upDescription, String downDescription,
                                           Boolean isEmptyBorderBigPadding)
    {
        // Both captions are bundle keys; the flag is passed on to CreatorUtil unchanged.
        return CreatorUtil.createColumnBox(bundle.getString(upDescription),
                bundle.getString(downDescription), isEmptyBorderBigPadding);
    }

    // Creating a main panel and add it 'outer'
    @Override
    protected JPanel createPanel() {
        // Stacks the registration group, the repayment group and a status and recall-reason row,
        // separated by small vertical gaps.
        Box contentBox = Box.createVerticalBox();

        contentBox.add(createGeneralRegistrationDataGroup());
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(createVatRepaymentDataGroup());
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(CreatorUtil.createColumnBox(
                createPropertyBoxUseResource("VatRepaymentDataPage.label.vat.repayment.process.status", processStatusLabel),
                createPropertyBoxUseResource("VatRepaymentDataPage.label.recall.reason", recallReasonLabel),
                false));

        // A GridLayout with defaults gives the single box the whole panel area inside the border.
        JPanel contentPanel = new JPanel(new GridLayout());
        contentPanel.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_EDGE_INDENT));
        contentPanel.add(contentBox);

        getParent().updateSize();

        return contentPanel;
    }

    private Box createGeneralRegistrationDataGroup() {
        Box contentBox = CreatorUtil.createTitledBox(
                bundle.getString("VatRepaymentDataPage.group.general.registration.data"));
        //Add child elements
        contentBox.add(
                CreatorUtil.createRowBox(
                        createPropertyBoxUseResource("common.label.rnn", rnnLabel),
                        createPropertyBoxUseResource("common.label.bin", binLabel)
                )
        );
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(createPropertyBoxUseResource("VatRepaymentDataPage.label.payer.type", payerTypeLabel));
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        // payerLabel was created by the fill that initData ran, so it is not null here.
        contentBox.add(createPropertyBoxUseResource("VatRepaymentDataPage.label.payer", payerLabel));
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));

        return contentBox;
    }

    private Box createVatRepaymentDataGroup() {
        Box contentBox = CreatorUtil.createTitledBox(
                bundle.getString("VatRepaymentDataPage.group.vat.repayment.data"));

        //Add child elements
        Box subBox1 = CreatorUtil.createTitledBox(
                        bundle.getString("VatRepaymentDataPage.label.subbox.form.302"));
        // Its content depends on the simplified flag and is chosen once, when the panel is built;
        // later refreshes update labels and models but not this choice.
        Box subBox2;
        Box subBox3 = CreatorUtil.createTitledBox(
                bundle.getString("VatRepaymentDataPage.label.subbox.form.332"));

        // Captions go in one column and values in the next; the second pair uses an empty caption
        // and an empty JLabel so that both columns have two rows.
        subBox1.add(
                CreatorUtil.createRowBox(
                        CreatorUtil.createRowPanel(createColumnBoxUseResource("VatRepaymentDataPage.label.form.302.receipt.number",
                                "VatRepaymentDataPage.label.form.302.receipt.date",
                                true),
                                CreatorUtil.createColumnBox(form302ReceiptNumberLabel,
                                        form302ReceiptDateLabel,
                                        true)),

                        CreatorUtil.createRowPanel(CreatorUtil.createColumnBox(bundle.getString("VatRepaymentDataPage.label.form.302.bring.sum"),
                                "",
                                true),
                                CreatorUtil.createColumnBox(form302BringSumLabel,
                                        new JLabel(),
                                        true))
                ));

        // Simplified records show only the capped confirmation sum; other records show the acts
        // table in a titled box.
        if (Boolean.TRUE.equals(data.isSimplified())) {
            subBox2 =  createPropertyBoxUseResource("VatRepaymentDataPage.label.confirmation.sum", confirmationSumLabel);
        }
        else {
            subBox2 = CreatorUtil.createTitledBox(
                    bundle.getString("VatRepaymentDataPage.label.vat.repayment.sum.ekna"));
            subBox2.setAlignmentX(Box.LEFT_ALIGNMENT);
            subBox2.add(ComponentFactory.scrollTable(repaymentDetailsActInfoTable).getJComponent());
        }

        subBox3.setAlignmentX(Box.LEFT_ALIGNMENT);
        // The form 332 table is added whether or not its list was present, and then it shows no
        // rows.
        subBox3.add(ComponentFactory.scrollTable(repaymentDetailsInfoTable).getJComponent());


        contentBox.add(subBox1);
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(subBox2);
        contentBox.add(Box.createVerticalStrut(VER_SMALL_GAP));
        contentBox.add(subBox3);

        return contentBox;
    }

    private void printData() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Parameters are taken from the label texts, so the report prints what is on screen,
        // including the capped confirmation sum.
        params.put("TAXPAYER_TYPE", payerTypeLabel.getText());
        // A null simplified flag yields true here, matching the layout's choice of the acts table.
        params.put("NOT_SIMPLIFIED", !Boolean.TRUE.equals(data.isSimplified()));
        params.put("CONFIRMATION_SUM", confirmationSumLabel.getText());

        List<RepaymentInfo> list = new ArrayList<RepaymentInfo>();
        list.add(data);

        // Report, sub-report and acts sub-report paths are set together, so all three templates
        // share a language.
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            DATA_REPORT_TYPE = DATA_REPORT_KZ;
            DATA_SUB_REPORT_TYPE = DATA_SUB_REPORT_KZ;
            DATA_ACT_SUB_REPORT_TYPE = DATA_ACT_SUB_REPORT_KZ;
        }
        else {
            DATA_REPORT_TYPE = DATA_REPORT_RU;
            DATA_SUB_REPORT_TYPE = DATA_SUB_REPORT_RU;
            DATA_ACT_SUB_REPORT_TYPE = DATA_ACT_SUB_REPORT_RU;
        }

        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(list);
        JRBeanCollectionDataSource tableDs = new JRBeanCollectionDataSource(data.getRepaymentDetailsInfo());
        JRBeanCollectionDataSource actDs = new JRBeanCollectionDataSource(data.getRepaymentDetailsActsInfo());
        // The sub-report is looked up by its path and, if that finds nothing, again with a leading
        // ./; the acts sub-report is looked up only once.
        InputStream jasperPrinterRes = this.getClass().getClassLoader().getResourceAsStream(DATA_SUB_REPORT_TYPE);
        if (jasperPrinterRes == null) {
            jasperPrinterRes = this.getClass().getClassLoader().getResourceAsStream("./" + DATA_SUB_REPORT_TYPE);
        }
        InputStream jasperPrinterResAct = this.getClass().getClassLoader().getResourceAsStream(DATA_ACT_SUB_REPORT_TYPE);
        try {
            // The sub-reports are compiled from source on every print and passed as parameters
            // with their own bean data sources.
            JasperReport subReport = JasperCompileManager.compileReport(jasperPrinterRes);
            JasperReport subReportAct = JasperCompileManager.compileReport(jasperPrinterResAct);
            params.put("subReport", subReport);
            params.put("subReportDs", tableDs);
            params.put("subReportAct", subReportAct);
            params.put("subReportActDs", actDs);
            // The main template path goes to JasperPrinter with the single-item data source built
            // from data.
            new JasperPrinter(dataSource, params, DATA_REPORT_TYPE);
        }
        catch (JRException e1) {
            // A report compile error is only printed to standard error; nothing is shown to the
            // user and nothing is printed.
            e1.printStackTrace();
        }
        finally {
            // Both streams are closed whether compiling succeeded or failed.
            FileUtil.safeClose(jasperPrinterRes, "jasperPrinterRes");
            FileUtil.safeClose(jasperPrinterResAct, "jasperPrinterResAct");
        }
    }
}
