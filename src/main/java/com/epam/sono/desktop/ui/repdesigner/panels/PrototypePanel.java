/*
 * Builds a small Swing panel that lets the user choose to fill a form from an XDP prototype file,
 * and then performs that fill. initStaticComponents creates and lays out the checkbox, label,
 * read-only path field and chooser button. It must run before initDynamicComponents, which
 * attaches listeners to those same fields, and before any getter. The checkbox enables the
 * chooser, and the chooser writes the chosen path into the field. fillFormFromXDP later reads the
 * checkbox and the path, hands them to FnoXdpDelegateImpl, and asks the user about each reported
 * error whether to go on.
 */
package com.epam.sono.desktop.ui.repdesigner.panels;

import com.epam.sono.app.delegate.FnoXdpDelegateImpl;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * An instance holds one set of components, which are created by initStaticComponents; the getters
 * and fillFormFromXDP read their live state.
 */
public class PrototypePanel {

    private static final String WRONG_FILE = GuiBundleHolder.getMessage(DesktopKeyHolder.PROTOTYPEPANEL_WRONG_FILE);
    private static final String FILL_FROM_XDP = GuiBundleHolder.getMessage(DesktopKeyHolder.PROTOTYPEPANEL_FILL_FROM_XDP);
    private static final String XDP_PROTOTYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.PROTOTYPEPANEL_XDP_PROTOTYPE);
    private static final String CHOOSE = GuiBundleHolder.getMessage(DesktopKeyHolder.PROTOTYPEPANEL_CHOOSE);
    private static final String XDP_FILE_FILTER = GuiBundleHolder.getMessage(DesktopKeyHolder.PROTOTYPEPANEL_XDP_FILE_FILTER);

    /**
     * The %s is replaced by one error text, so the dialog shows the error, a blank line, then the
     * continue question.
     */
    private static final String CONTINUE_MESSAGE = "%s \n\n"
            + CommonBundleHolder.getMessage(AppKeyHolder.PROTYPE_PANEL_CONTINUE_MESSAGE);
    /**
     * The fixed failure text comes first, and the error that stopped the fill goes on the next
     * line.
     */
    private static final String FAIL_MESSAGE =
            CommonBundleHolder.getMessage(AppKeyHolder.PROTYPE_PANEL_FAIL_MESSAGE) + "\n%s";
    /**
     * The caption order matters: showOptionDialog returns the index of the chosen caption, so
     * index 0 compares equal to YES_OPTION and index 1 to NO_OPTION.
     */
    private static final String[] YES_NO_CAPTIONS = {
            CommonBundleHolder.getMessage(AppKeyHolder.PROTYPE_PANEL_YES),
            CommonBundleHolder.getMessage(AppKeyHolder.PROTYPE_PANEL_NO)
    };

    // components block
    private JPanel contentPanel;
    private JCheckBox cbXdpPrototype;
    private JLabel lbXdpPrototype;
    private JTextField tfXdpPrototype;
    private JButton bttnXdpPrototype;
    // end of components block

    public void initStaticComponents() {

        // components creation
        this.cbXdpPrototype = new JCheckBox(FILL_FROM_XDP);

        this.lbXdpPrototype = new JLabel(XDP_PROTOTYPE);
        // The label and button stay disabled until the checkbox is selected.
        this.lbXdpPrototype.setEnabled(false);
        this.tfXdpPrototype = new JTextField();
        // The path field is read-only, so its text changes only through the chooser or when the
        // checkbox is cleared.
        this.tfXdpPrototype.setEditable(false);
        this.bttnXdpPrototype = new JButton(CHOOSE);
        this.bttnXdpPrototype.setEnabled(false);

        // Five pixels of padding on the left and right, none above or below.
        final Insets insets = new Insets(0, 5, 0, 5);
        final int anch = GridBagConstraints.LINE_START;
        final int fillHor = GridBagConstraints.HORIZONTAL;
        final int fillNone = GridBagConstraints.NONE;
        final int fillBoth = GridBagConstraints.BOTH;

        // content panel creation
        this.contentPanel = new JPanel(new GridBagLayout());

        // The arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        // insets, ipadx and ipady. GridBagLayout only uses the relative order of rows, so rows 10
        // to 12 lay out like rows 0 to 2; the checkbox spans all three columns.
        this.contentPanel.add(this.cbXdpPrototype, new GridBagConstraints (
                0, 10, 3, 1, 1, 1,
                anch, fillHor,
                insets, 0, 0));

        this.contentPanel.add(this.lbXdpPrototype, new GridBagConstraints (
                0, 11, 1, 1, 0, 1,
                anch, fillNone,
                insets, 0, 0));
        // The path field is the only cell in its row with weightx 1, so it takes all the spare
        // width.
        this.contentPanel.add(this.tfXdpPrototype, new GridBagConstraints (
                1, 11, 1, 1, 1, 1,
                anch, fillHor,
                insets, 0, 0));
        this.contentPanel.add(this.bttnXdpPrototype, new GridBagConstraints (
                2, 11, 1, 1, 0, 1,
                anch, fillNone,
                insets, 0, 0));
        // This empty filler panel has weighty 5 against 1 for each of the two rows above, so it
        // gets 5/7 of any extra height and pushes the controls toward the top.
        this.contentPanel.add(new JPanel(), new GridBagConstraints (
                0, 12, 3, 1, 1, 5,
                anch, fillBoth,
                insets, 0, 0));
    }

    public void initDynamicComponents() {
        this.cbXdpPrototype.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ev) {
                // Clearing the checkbox also clears the path, and checking it again does not bring
                // the old path back.
                if (!PrototypePanel.this.cbXdpPrototype.isSelected()) {
                    PrototypePanel.this.lbXdpPrototype.setEnabled(false);
                    PrototypePanel.this.tfXdpPrototype.setText("");
                    PrototypePanel.this.bttnXdpPrototype.setEnabled(false);
                } else {
                    PrototypePanel.this.lbXdpPrototype.setEnabled(true);
                    PrototypePanel.this.bttnXdpPrototype.setEnabled(true);
                }
            }
        });

        this.bttnXdpPrototype.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ev) {
                // The chooser opens in the last XDP directory stored in the desktop properties.
                final JFileChooser fc = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP));
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                // Removing the accept-all filter leaves the .xdp filter as the only choice.
                fc.setAcceptAllFileFilterUsed(false);
                fc.setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(final File f) {
                        // Directories are accepted so the user can navigate; the suffix test is
                        // case-sensitive, so "FORM.XDP" is hidden.
                        if (f.isDirectory() || f.getName().endsWith(".xdp")) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String getDescription() {
                        return XDP_FILE_FILTER;
                    }
                });
                final int returnVal = fc.showOpenDialog(PrototypePanel.this.getPanel());
                final File selectedFile = fc.getSelectedFile();
                // Cancelling or closing the dialog leaves the previous path in the field.
                if (selectedFile != null && returnVal == JFileChooser.APPROVE_OPTION) {
                    PrototypePanel.this.tfXdpPrototype.setText(selectedFile.getPath());
                    // Moving the caret to 0 keeps the start of a long path visible.
                    PrototypePanel.this.tfXdpPrototype.setCaretPosition(0);

                    // remember the last chosen path
                    DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP, selectedFile);
                }
            }
        });
    }


    public void initData() {

    }

    public void die() {

    }

    // getters
    public JPanel getPanel() {
        return this.contentPanel;
    }

    public String getXdpPrototype() {
        return this.tfXdpPrototype.getText();
    }

    // getters by components
    public boolean isFillForm() {
        return this.cbXdpPrototype.isSelected();
    }

    /**
     * Fills the form from the chosen xdp prototype, failing on form check errors.
     */
    public void fillFormFromXDP(final MainForm mainForm, final Set<Script> formScripts) throws IncorrectXdpFormatException {
        // Fails on form check errors by passing true.
        this.fillFormFromXDP(mainForm, true, formScripts);
    }

    /**
     * Fills the form from the chosen xdp prototype, or sets an empty sheet group if no prototype is used.
     * For each reported error the user is asked whether to continue.
     *
     * @param failOnFormCheckErrors passed to the xdp delegate when filling the form
     * @throws IncorrectXdpFormatException if the user chooses not to continue after an error
     */
    public void fillFormFromXDP(final MainForm mainForm, final boolean failOnFormCheckErrors, final Set<Script> formScripts)
            throws IncorrectXdpFormatException {
        // When the checkbox is cleared, no file is read and the form gets a sheet group from
        // FnoDOMFactory instead.
        if (this.cbXdpPrototype.isSelected()) {
            String path = this.getXdpPrototype();
            // An empty path shows a warning and returns normally without throwing, so the caller
            // cannot tell this case apart from a completed fill.
            if (StringUtil.isEmptyString(path)) {
                JOptionPane.showMessageDialog(this.getPanel(), WRONG_FILE,
                        FnoParametersPanel.RES_ERROR_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The delegate reports problems as a list of messages, and failOnFormCheckErrors is
            // passed straight through to it.
            final List<String> errorMessages = new FnoXdpDelegateImpl().fillFormFromXDP(mainForm, path, failOnFormCheckErrors, formScripts);
            if (!errorMessages.isEmpty()) {
                for (String error : errorMessages) {
                    // Errors are shown one dialog at a time, in list order. Choosing No throws at
                    // once, so the remaining errors are not shown. Closing the dialog returns
                    // CLOSED_OPTION, which does not equal NO_OPTION, so closing counts as going
                    // on.
                    final int result = JOptionPane.showOptionDialog(this.getPanel(),
                            String.format(CONTINUE_MESSAGE, error),
                            FILL_FROM_XDP,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE,
                            null,
                            YES_NO_CAPTIONS,
                            null);
                    if (result == JOptionPane.NO_OPTION) {
                        throw new IncorrectXdpFormatException(String.format(FAIL_MESSAGE, error));
                    }
                }
            }

        } else {
            mainForm.setSheetGroup(FnoDOMFactory.createSheetGroup());
        }
    }
}
