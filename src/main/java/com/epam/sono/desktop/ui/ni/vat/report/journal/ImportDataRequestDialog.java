/*
 * Builds the dialog that collects parameters for a pyramid report import. The content panel stacks
 * a centred title, the base class's content panel and, only for users with the special
 * pyramid-creation permission, a special panel. The toolbar adds Generate and Cancel buttons to
 * tabOrder. createContentPanel replaces tabOrder with a new list, so the toolbar must be built
 * after it or its buttons are lost. initListeners needs both buttons to exist already; Confirm
 * sets requestData only when validation passes.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.GuideDataRequestDialogBase;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ImportDataRequestDialog extends GuideDataRequestDialogBase {

    private static final Logger LOG = Logger.getLogger(ImportDataRequestDialog.class);

    private static final String LABEL_IMPORT_DIALOG = "pyramidImportReportDialog.create.title";

    /**
     * Fixed size returned by getWidth and getHeight below, which replace the base class's
     * dimensions.
     */
    protected static final int DIALOG_WIDTH = 570;
    protected static final int DIALOG_HEIGHT = 500;

    public ImportDataRequestDialog() {
        super();
    }

    public ImportDataRequestDialog(Frame owner, boolean modal, PyramidReportType pyramidReportType) {
        super(owner, modal, pyramidReportType);
    }

    public ImportDataRequestDialog(Frame owner, boolean modal, PyramidReportType pyramidReportType, List<ReasonsFormReport> reasons, List<GovOrg> govOrgs, List<CaKgdEmployee> employees) {
        super (owner, modal, pyramidReportType, reasons, govOrgs, employees);
    }

    @Override
    protected JPanel createContentPanel() {
        // Vertical stack with a 12-pixel empty border on all sides; children are added top to
        // bottom in the order below.
        JPanel contentPanel = createBoxPanel(BoxLayout.Y_AXIS);
        contentPanel.setBorder(CreatorUtil.createEmptyBorder(12));

        JPanel titlePanel = createBoxPanel(BoxLayout.X_AXIS);

        JLabel titleLabel;
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            titleLabel = new JLabel (bundle.getString(LABEL_IMPORT_DIALOG), JLabel.CENTER);
        } else {
            titleLabel = new JLabel (bundle.getString(LABEL_IMPORT_DIALOG), JLabel.CENTER);
        }

        titlePanel.add(titleLabel);

        // Starts a fresh focus-order list; createButtonsToolbar appends to this same list, so
        // calling this method again would drop the buttons from it.
        tabOrder = new LinkedList<>();

        contentPanel.add(titlePanel);
        contentPanel.add(Box.createVerticalStrut(24));
        // The base class's panel sits between the title and the optional special panel; a 24-pixel
        // gap separates it from the title.
        contentPanel.add(super.createContentPanel());
        // The special panel and its 12-pixel spacer appear only when the current user holds this
        // function permission.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SPECIAL_PYRAMID_CREATION)) {
            contentPanel.add(Box.createVerticalStrut(12));
            contentPanel.add(createSpecialPanel());
        }

        return contentPanel;
    }

    @Override
    protected JPanel createButtonsToolbar() {
        JPanel buttonsToolbar = ComponentFactory.getContainerFactory().createHorizontalLeftAlignedToolbar();

        // Both fields are inherited and must be set here before initListeners attaches handlers to
        // them.
        confirmButton = ComponentFactory.getButtonComponentFactory().createButton(BUTTON_GENERATE, null);
        cancelButton = createButtonUseResource("common.cancel", null);

        buttonsToolbar.add(confirmButton);
        buttonsToolbar.add(cancelButton);

        tabOrder.add(confirmButton);
        tabOrder.add(cancelButton);

        return buttonsToolbar;
    }

    @Override
    protected void initListeners() {
        confirmButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null result means the input passed validation; any other message keeps the
                // dialog open and leaves requestData unchanged.
                String errMsg = validateData();
                if (errMsg == null) {
                    // requestData is set only on this path, so it stays as before if the dialog is
                    // closed any other way.
                    requestData = fillReportDto();
                    getDialog().dispose();
                }
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel closes the dialog without touching requestData.
                getDialog().dispose();
            }
        });
    }

    @Override
    protected int getWidth() {
        return DIALOG_WIDTH;
    }

    @Override
    protected int getHeight() {
        return DIALOG_HEIGHT;
    }
}
