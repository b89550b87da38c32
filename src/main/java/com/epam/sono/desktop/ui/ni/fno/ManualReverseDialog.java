/*
 * Shows a modal dialog for one row of an FnoSearchResultModel. It has read-only fields with the
 * row's form code, registration number, RNN, payer, media type and accept date, plus a table of
 * the charge documents found for the row's document id. The constructor builds the delegates and
 * widgets; initData must then be called with the source model and row before OK is used, because
 * the storno request reads the document id from that same model and row. OK asks the
 * charge-interaction delegate for a correction storno registry for that document, Cancel only
 * closes, and both hide the dialog.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.InisChargeInteractionDelegate;
import com.epam.sono.app.delegate.InisChargeInteractionDelegateImpl;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ManualReverseDialog extends ZwDialog {

    private static final Logger LOG = Logger.getLogger(ManualReverseDialog.class.getName());
    /**
     * Static and reloaded by every init call, so all dialog instances share the most recently
     * loaded Russian-locale bundle.
     */
    private static ResourceBundle bundle;
    /**
     * Owner of the error message box shown by manualRevers; the dialog itself is owned by the
     * application frame.
     */
    private Component parent;
    private ZwButton ok;
    private ZwButton cancel;
    /**
     * Source model and row index set by initData. manualRevers reads the document id from them, so
     * they hold null and 0 until initData runs.
     */
    private FnoSearchResultModel fnoSearchResulModel;
    private int row;

    private ZLabeledTextField lblFormCode;
    private ZLabeledTextField lblInNamber;
    private ZLabeledTextField lblRnn;
    private ZLabeledTextField lblNpName;
    private ZLabeledTextField lblMethod;
    private ZLabeledTextField lblSubmitDate;
    private ZwLabel lblTableName;

    private ZwBox informBox;
    private ZwBox resultBox;
    private ZwBox buttonBox;

    private ZwTable resultTabel;
    private ManualReverseModel resultModel;

    private FnoDataDelegate fnoDataDelegate;
    private InisChargeInteractionDelegate inisChargeInteractionDelegate;

    private ZwPanel content;

    ZwScrollPane scroll;

    /**
     * Constructor for form with modal status
     * @param parent
     */
    public ManualReverseDialog(Component parent) {
        super(SonoClientNP.getApplicationFrame(), true);
        this.parent = parent;
        init();
    }

    private void init() {
        bundle = ResourceBundle.getBundle("i18n.charge.rules", new Locale("ru"));
        dialog.setTitle(bundle.getString("label.reverse.dialog.title"));

        //init delegates
        this.fnoDataDelegate = new FnoDataDelegateImpl();
        this.inisChargeInteractionDelegate = new InisChargeInteractionDelegateImpl();

        // Must follow the bundle load above, since every caption in initComponents is read from
        // that bundle.
        initComponents();
    }

    private void initComponents() {
        content = ContainerFactory.box(false);
        content.setLayout(new BorderLayout());

        informBox = ContainerFactory.box(false, true);
        resultBox = ContainerFactory.box(false, false);
        buttonBox = ContainerFactory.box(true, false);

        lblFormCode = ZFactory.labeledTextField(bundle.getString("label.reverse.formcode.title"));
        lblInNamber = ZFactory.labeledTextField(bundle.getString("label.reverse.innamber.title"));
        lblRnn = ZFactory.labeledTextField(bundle.getString("label.rnn.np.title"));
        lblNpName = ZFactory.labeledTextField(bundle.getString("label.reverse.npname.title"));
        lblMethod = ZFactory.labeledTextField(bundle.getString("label.reverse.method.title"));
        lblSubmitDate = ZFactory.labeledTextField(bundle.getString("label.reverse.submitdate.title"));
        lblTableName = ComponentFactory.label(bundle.getString("label.reverse.manual.tablename.title"));

        // All fields and the table title are disabled, so they only display the row's values and
        // cannot be edited.
        lblFormCode.setEnabled(false);
        lblInNamber.setEnabled(false);
        lblRnn.setEnabled(false);
        lblNpName.setEnabled(false);
        lblMethod.setEnabled(false);
        lblSubmitDate.setEnabled(false);
        lblTableName.setEnabled(false);

        informBox.setLayout(new FlowLayout(FlowLayout.LEFT));

        informBox.add(lblFormCode);
        informBox.add(lblInNamber);
        informBox.add(lblRnn);
        informBox.add(lblNpName);
        informBox.add(lblMethod);
        informBox.add(lblSubmitDate);
        informBox.add(lblTableName);

        // The charge table starts empty; initData fills it for the chosen row.
        resultModel = new ManualReverseModel();

        resultTabel = ComponentFactory.table();
        resultTabel.setModel(resultModel);
        scroll = ComponentFactory.scrollTable(resultTabel);

        resultBox.add(scroll);
        resultBox.setLayout(new FlowLayout(FlowLayout.CENTER));
        resultBox.strut();
        GuiUtils.fixMinWidth(resultTabel);
        GuiUtils.fixMinWidth(resultBox);

        ok = ComponentFactory.button(bundle.getString("label.revision.ok"), null);
        cancel = ComponentFactory.button(bundle.getString("cancel"), null);

        buttonBox.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonBox.add(ok);
        buttonBox.add(cancel);

        content.getJComponent().add(informBox.getJComponent(), BorderLayout.NORTH);
        content.getJComponent().add(resultBox.getJComponent(), BorderLayout.CENTER);
        content.getJComponent().add(buttonBox.getJComponent(), BorderLayout.SOUTH);
        add(content);

        setSize(new Dimension(900, 600));

        // One listener serves both buttons. For OK, the storno request runs first, and the dialog
        // is hidden only after it returns, including after any error box is closed. Cancel only
        // hides.
        ActionListener listener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The event source is cast to JComponent and compared with the OK button's
                // underlying component; any other source is handled like Cancel.
                JComponent comp = (JComponent) e.getSource();

                if (comp.equals(ok.getJComponent())) {
                    manualRevers();
                }

                setVisible(false);
            }
        };

        ok.addActionListener(listener);
        cancel.addActionListener(listener);
    }

    /**
     * Binds the dialog to one row of the search model: fills the read-only fields from its cells,
     * then loads the charge documents for the row's document id through the data delegate.
     */
    public void initData(FnoSearchResultModel fnoSearchResulModel, int row) {

        this.fnoSearchResulModel = fnoSearchResulModel;
        this.row = row;

        lblFormCode.setText(fnoSearchResulModel.getFnoCode(row));
        lblInNamber.setText(fnoSearchResulModel.getRegNumber(row));
        lblRnn.setText(fnoSearchResulModel.getRnn(row));
        lblNpName.setText(fnoSearchResulModel.getPayer(row));
        lblMethod.setText(fnoSearchResulModel.getMediaType(row));
        // The submit-date field is filled from the row's accept date (column 9), formatted with
        // the DD_MM_YYYY_DOTS pattern.
        lblSubmitDate.setText(DateUtil.formatDate(fnoSearchResulModel.getAcceptDate(row), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

        List<ChargeDocument> chargeDocuments = fnoDataDelegate.findChargeDocumentByDocId(fnoSearchResulModel.getDocId(row));

        // The table model is refilled before the table is revalidated and shown; the same model
        // instance is then set on the table again.
        resultModel.updateModel(chargeDocuments);
        resultTabel.revalidate();
        resultTabel.setModel(resultModel);
        resultTabel.setVisible(true);

    }

    /**
     * Requests a STORNO_CORRECTION registry for the bound document. Only NoInitialIDFoundException
     * is caught: it is logged, and its message is shown in an error box over parent.
     */
    private void manualRevers() {

        try {
            inisChargeInteractionDelegate.generateStornoRegistry(fnoSearchResulModel.getDocId(row), StornoRegistryTypeEnum.STORNO_CORRECTION);
        } catch (NoInitialIDFoundException e) {
            LOG.error(e.getMessage());
            LOG.error(e);
            JOptionPane.showMessageDialog(parent, e.getMessage(),
                    CommonBundleHolder.getMessage(AppKeyHolder.MANUAL_REVERSE_DIALOG_ERROR), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Refills the charge table and returns true when at least one row resulted. Rows are made per
     * charge, so two documents that have no charges return false.
     */
    public boolean updateModel(List<ChargeDocument> documents) {

        int rowCount = resultModel.updateModel(documents);
        if (rowCount > 0) {
            return true;
        }

        return false;
    }

}
