/*
 * Shows one pyramid report of a payer's suppliers as a tree table under a caption with the payer's
 * RNN and report period, and lets the user save it. createTitle, createToolbar and createPanel all
 * read bundle, and the toolbar and panel also read rootRecord, so initData must run before any of
 * them. Both save controls call showSaveReportDialog, which builds a FORMED report DTO from this
 * page's fields. A result of 1 marks the report SAVED in the parent journal page and disables the
 * controls. From then on the disabled button serves as the saved flag that allowClose checks.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier;

import static com.epam.sono.desktop.ui.ni.vat.report.supplier.SupplierPyramidReportPageConst.*;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.DisableSave;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTableTreeControl;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPage;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.SupplierTableModel;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.renderers.SupplierTableTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

@Deprecated
public class SupplierPyramidReportPage extends AbstractRegistrationController implements DisableSave {

    protected static final int INDENT = 4;

    /**
     * Loaded in initData and null until then; every label lookup on this page goes through it.
     */
    protected ResourceBundle bundle;
    protected String payerRnn;
    protected Long reportId;
    protected DateInterval reportPeriod;
    /**
     * Top of the fetched report; the tree model, the empty-result check and the save dialog all
     * read it.
     */
    protected PyramidRecord rootRecord;
    protected SupplierTableTreeControl tree;
    protected JButton saveReportButton;
    /**
     * Only created when the context menu is built, so it can still be null when disableSaveAction
     * runs.
     */
    protected JMenuItem saveReportItem;
    protected JLabel rnnPayerLabel = new JLabel();
    protected JLabel fromReportLabel = new JLabel();
    protected JLabel tillReportLabel = new JLabel();
    
    /**
     * Journal page that is told when this report is saved and when it is closed.
     */
    protected PyramidReportJournalPage parentPage;

    public SupplierPyramidReportPage(RegistrationWindow parent, PyramidReportJournalPage parentPage, Long reportId, String rnn, DateInterval reportPeriod) {
        super(parent);
        this.parentPage = parentPage;
        payerRnn = rnn;
        this.reportId = reportId;
        this.reportPeriod = reportPeriod;
    }

    @Override
    protected String createTitle() {
        // Example: a title entry "Report" and RNN "123" give "Report 123".
        return bundle.getString(TITLE) + " " + payerRnn;
    }
    
    @Override
    protected void initData() {
        bundle = ResourceBundle.getBundle("i18n.ni.labels");
        rootRecord = getRootRecord();
        // The root is marked expanded before createReportGroup turns it into tree nodes.
        rootRecord.setExpanded(true);
        fillComponentsWithData();
    }
    
    protected PyramidRecord getRootRecord() {
    	// Overridable, so a subclass can fetch a different record for the same reportId.
    	return new PyramidReportHelper().getSupplierReport(reportId, true);
    }
    
    private void fillComponentsWithData() {
    	rnnPayerLabel.setText(payerRnn);
    	// With no period, the from and till labels keep the empty text they were created with.
    	if (reportPeriod != null) {
    		fromReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getStartDate()));
    		tillReportLabel.setText(DateFormat.simpleFormat(reportPeriod.getEndDate()));
    	}
    }
    
    @Override
    protected JPanel createToolbar() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        saveReportButton = ComponentFactory.getButtonComponentFactory().createButton(bundle.getString(ITEM_SAVE_REPORT), ICON_SAVE_REPORT);
        saveReportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                saveReport();
            }
        });
        // An empty report has nothing to save, so the button starts disabled.
        if (isNothingFound()) {
	        disableSaveAction();
	    }
        toolbar.add(saveReportButton);
        
        return toolbar;
    }
    
    protected JPopupMenu createContextMenu() {
        JPopupMenu contextMenu = new JPopupMenu();
        saveReportItem = new JMenuItem(bundle.getString(ITEM_SAVE_REPORT));
        saveReportItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                saveReport();
            }
        });
        contextMenu.add(saveReportItem);
        return contextMenu;
    }
    
    private Box createPropertyBoxUseResource(String inscription, JComponent field) {
    	return CreatorUtil.createPropertyBox(bundle.getString(inscription), field);
    }
    
    private Box createReportCaptionGroup() {
    	Box contentBox = Box.createVerticalBox();
    	// The wider left inset of 8 sets the caption slightly in from the tree below it.
    	contentBox.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 4));
    	contentBox.add(createPropertyBoxUseResource(LABEL_RNN_VERIFIABLE_TAXPAYER, rnnPayerLabel));
    	contentBox.add(CreatorUtil.createRowBox(
    			new JLabel(bundle.getString(LABEL_PERIOD)), 
    			createPropertyBoxUseResource(LABEL_FROM, fromReportLabel),
    			createPropertyBoxUseResource(LABEL_TILL, tillReportLabel)));
    
    	return contentBox;
    }
    
    private JScrollPane createReportGroup() {
    	DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        // The unnamed root node is filled from rootRecord before the model wraps it.
        PyramidRecord.fillNode(rootNode, rootRecord);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        
        tree = getTree(treeModel);
        
        tree.setComponentPopupMenu(createContextMenu());
        
        JScrollPane scrollTablePane = new JScrollPane(tree);
        // A zero preferred size keeps large reports from inflating the window; the BorderLayout
        // centre stretches the pane and scroll bars handle the overflow.
        scrollTablePane.setPreferredSize(new Dimension(0, 0));
        
        return scrollTablePane;
    }
    
    protected SupplierTableTreeControl getTree(DefaultTreeModel treeModel) {
        // Overridable factory, so a subclass can supply a different tree control for the same
        // model.
        return new SupplierTableTreeControl(treeModel, new SupplierTableTreeCellRenderer(), new SupplierTableModel(0), 0);
    }
    
    @Override
    protected JPanel createPanel() {
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(createReportCaptionGroup(), BorderLayout.NORTH);

        contentPanel.add(createReportGroup(), BorderLayout.CENTER);

        getParent().updateSize();

        return contentPanel;
    }
    
    /**
     * Closing is never vetoed. An enabled save button means the report has not been saved, so the
     * user is prompted once and the save dialog follows a yes. The report is dropped from the
     * parent's open list on both paths.
     */
    @Override
    public boolean allowClose() {
    	// Reads the button, so createToolbar must have run before close is checked.
    	if (!saveReportButton.isEnabled()){
    		parentPage.removeOpenedReport(reportId);
    		return true;
    	}
    	
    	if (new SaveReportRequestDialog(getParent().getMainFrame()).showAndGetValue()) {
    		showSaveReportDialog();
    	}
    	parentPage.removeOpenedReport(reportId);
    	return true;
    }
    
    @Override
    public void disableSaveAction() {
        saveReportButton.setEnabled(false);
        // If the context menu has not been built yet, only the button is disabled.
        if (saveReportItem != null) {
        	saveReportItem.setEnabled(false);
        }
    }
    
    private void saveReport() {
    	int result = showSaveReportDialog();
    	// 1 means the report was saved
    	if (result == 1) {
    		disableSaveAction();
    	}
    }
    
    public boolean isNothingFound() {
        // A null list and an empty list both count as nothing found.
        return rootRecord.getArrayRecordData() == null || rootRecord.getArrayRecordData().size() == 0;
    }
    
    protected int showSaveReportDialog() {
    	// Built fresh on every call, stamped with the current time and account name; getReportType
    	// lets a subclass change the type.
    	PyramidReportDto dto = new PyramidReportDto(reportId, payerRnn, PyramidReportStatus.FORMED, getReportType(), reportPeriod, new Date(), PyramidReportHelper.getAccountName()); 
    	int result = SaveReportDialog.showSaveDialog(getParent().getMainFrame(), dto, rootRecord, 
    								0, true);
        // This updates only the journal status; on the close path the controls stay enabled
        // because the page is going away.
        if (result == 1) {
        	parentPage.updateReportStatus(reportId, PyramidReportStatus.SAVED);
        }
        return result;
    }
    
    protected PyramidReportType getReportType() {
    	// Subclasses override this to save under a different report type.
    	return PyramidReportType.BY_SUPPLIERS;
    }
    
}
