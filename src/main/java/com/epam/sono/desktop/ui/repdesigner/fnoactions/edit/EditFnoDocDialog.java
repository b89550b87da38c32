/*
 * Shows the FNO parameter panel for an existing TabDocVersion with only the document fields
 * editable. Callers run initStaticComponents, initDynamicComponents and initData in that order,
 * since initData loads the version into the panel that the static phase creates. Done is then
 * handled by EditFnoDocDialogListener, which saves the edits and closes the frame.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.edit;

import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.repdesigner.panels.FnoParametersPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for editing FNO pattern
 * 
 */
public class EditFnoDocDialog extends DialogTemplate {
    //Screen resources
    private static final String FNO_DOC_PARAMETERS = "????????? ???????? ???:";

    //Components
    private JLabel lbTitle;
    private JPanel fnoPane;
    private FnoParametersPanel fnoParametersPanel;
    //parent JFrame reference
    private JFrame parentFrame;
    //Fill data for dialog
    private TabDocVersion tabDocVersionForEditing;

    public EditFnoDocDialog(JFrame parentFrame, TabDocVersion tabDocForEditing) {
        super(parentFrame);
        this.parentFrame = parentFrame;
        this.tabDocVersionForEditing = tabDocForEditing;
    }

    @Override
    public void initStaticComponents() {
        super.initStaticComponents();
        //title label
        lbTitle = new JLabel(FNO_DOC_PARAMETERS);
        mainPanel.add(lbTitle, BorderLayout.NORTH);

        fnoPane = new JPanel();
        fnoPane.setLayout(new GridBagLayout());
        fnoPane.setPreferredSize(new Dimension(200, 400));

        Insets insets = new Insets(0, 5, 0, 5);
        //anchor
        int anch = GridBagConstraints.LINE_START;
        int fillBoth = GridBagConstraints.BOTH;

        //fno parameters

        //fill component
        fnoParametersPanel = new FnoParametersPanel();
        fnoParametersPanel.initStaticComponents();
        fnoParametersPanel.initDynamicComponents();

        //enabled only doc parameters
        fnoParametersPanel.setDocFieldsEnabled(true);
        // Locking the code field means an edit can change only the document and version data,
        // never the code.
        fnoParametersPanel.setCodeFieldEnabled(false);
        //place component
        fnoPane.add(fnoParametersPanel.getPanel(),
            new GridBagConstraints(0, 0, 3, 3,
                1.0, 5.0, anch,
                fillBoth, insets, 0, 0));
        mainPanel.add(fnoPane, BorderLayout.CENTER);
    }

    @Override
    public void initData() {
        // Uses fnoParametersPanel from initStaticComponents. tabDocVersionForEditing is passed to
        // the panel as is, even when null.
        super.initData();

        //init fno doc panel
        getFnoParametersPanel().initData(tabDocVersionForEditing);

    }

    @Override
    public void initDynamicComponents() {
        super.initDynamicComponents();

        EditFnoDocDialogListener listener = new EditFnoDocDialogListener(this);
        doneBttn.addActionListener(listener);
        // EditFnoDocDialogListener compares the action command with "Done", so this value must
        // match it exactly.
        doneBttn.setActionCommand("Done");
        fnoParametersPanel.initDynamicComponents();
    }

    public JFrame getParentFrame() {
        return parentFrame;
    }

    public FnoParametersPanel getFnoParametersPanel() {
        return fnoParametersPanel;
    }

    public TabDocVersion getTabDocVersionForEditing() {
        return tabDocVersionForEditing;
    }

}
