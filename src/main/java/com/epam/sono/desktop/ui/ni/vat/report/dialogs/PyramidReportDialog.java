/*
 * Provides the skeleton for pyramid report dialogs: subclasses supply the content panel, button
 * toolbar, listeners and size, and this class assembles them into a JDialog. initializeComponents
 * must be called before show, because it runs initData, then initComponents, then initListeners,
 * and finally installs a FocusTraversal policy when tabOrder is non-empty. initComponents builds
 * the title, content, buttons, main panel and dialog in that order, since createMainPanel and
 * createDialog read the fields set by the earlier steps. A subclass reports its result by
 * assigning requestData, which showAndGetValue returns once setVisible returns.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.ni.FocusTraversal;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public abstract class PyramidReportDialog {
    private static final int ONE = 1;
    protected static final String BUTTON_CONFIRM = "common.ok";
    protected static final String BUTTON_CANCEL = "common.cancel";

    /**
     * These constants hold messages resolved once at class load, unlike the plain key constants
     * that are looked up through bundle later.
     */
    protected static final String LABEL_FROM = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LABEL_FROM);
    protected static final String LABEL_TILL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LABEL_TILL);
    protected static final String LABEL_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LABEL_RNN);
    protected static final String LABEL_SUPPLIER = "SaveReportDialog.label.pyramid.BY_SUPPLIERS_2009";
    protected static final String LABEL_CUSTOMER = "SaveReportDialog.label.pyramid.BY_CUSTOMERS_2009";
    protected static final String BUTTON_GENERATE = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_BUTTON_GENERATE);
    protected static final String LOGIN_LABEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LOGIN_LABEL);
    protected static final String PASSWORD_LABEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_PASSWORD_LABEL);
    protected static final String TAX_PERIOD_LABEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_TAX_PERIOD_LABEL);
    protected static final String LEVEL_COUNT_LABEL = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LEVEL_COUNT_LABEL);
    protected static final String FIELDS_INCORRECT_TEXT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_FIELDS_INCORRECT_TEXT);
    protected static final String NO_PERMISSION_TEXT = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_NO_PERMISSION_TEXT);
    protected static final String FIELDS_SPECIAL_PYRAMID = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_SPECIAL_PYRAMID_TYPE);
    protected static final String DATA_REQUEST_LABEL = "pyramidReportDialog.create.title";

    protected static final float WEIGHT_X = 0.001F;
    protected static final int SMALL_GAP = 12;
    protected static final int BIG_GAP = 24;
    protected static final int VERY_BIG_GAP = 36;
    protected static final int RNN_FIELD_SIZE = 12;

    /**
     * Stays null unless a subclass assigns it, so cancel, Escape or the window close button all
     * yield null from showAndGetValue.
     */
    protected CreateReasonedPyramidReportDto requestData = null;

    /**
     * Only created by createSpecialPanel; code reading it must handle null.
     */
    protected JCheckBox isSpecialPyramid;

    /**
     * Bundle holding the key constants such as BUTTON_CANCEL; a missing key makes getString throw
     * MissingResourceException.
     */
    protected ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");

    protected JDialog dialog;  // основной диалог.
    private String title; // заголовок диалога
    private JPanel contentPanel; // контент панель (содержит основые элементы диалога)
    private JPanel buttonsPanel; // тулбар, содержащий кнопки диалогового окна
    private JPanel mainPanel; // основная панель диалога
    private Frame owner;
    private boolean modal;
    protected JButton confirmButton;
    protected JButton cancelButton;
    protected PyramidReportType pyramidType;
    /**
     * Month 0 is January in GregorianCalendar, so this is midnight of 1 January 2009 in the
     * default time zone.
     */
    protected static final Date NEW_NP_2009_DATE = new GregorianCalendar(2009, 0, 1).getTime();
    /**
     * Components in focus order; left null or empty, the dialog keeps Swing's default traversal.
     */
    protected List tabOrder;

    public PyramidReportDialog() {
        // No owner, non-modal and no pyramid type; setVisible on a non-modal dialog returns at
        // once, so showAndGetValue would not wait for input.
        this(null, false, null);
    }

    public PyramidReportDialog(Frame owner, boolean modal) {
        this.owner = owner;
        this.modal = modal;
    }

    public void initializeComponents(){
        initData();
        initComponents();
        initListeners();

        // The policy needs a JDialog, so this check runs only after initComponents has created
        // one.
        if(tabOrder != null && !tabOrder.isEmpty()) {
            FocusTraversalPolicy traversalPolicy = new FocusTraversal(tabOrder);
            dialog.setFocusTraversalPolicy(traversalPolicy);
        }
    }
    public PyramidReportDialog(Frame owner, boolean modal, PyramidReportType pyramidType) {
        this(owner, modal);
        this.pyramidType = pyramidType;
    }

    protected void initData(){

    }

    protected abstract void initListeners();

    protected String validateData() {
        return null;
    }

    protected void initComponents() {
        title = createTitle();
        contentPanel = createContentPanel();
        buttonsPanel = createButtonsToolbar();
        // Only a bottom padding of SMALL_GAP is set on the toolbar.
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, SMALL_GAP, 0));
        mainPanel = createMainPanel();
        dialog = createDialog();

        //escape
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                dialog.dispose();
            }
        };
        dialog.getRootPane().registerKeyboardAction(actionListener, KeyStroke
                .getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    protected String createTitle() {
        return RegistrationWindowConst.TITLE_PYRAMID_REPORT;
    }

    protected JPanel createBoxPanel(int orientation) {
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, orientation));
        return panel;
    }

    protected JDialog createDialog() {
        // Owner may be null, in which case setLocationRelativeTo centres the dialog on the screen.
        final JDialog dlg = new JDialog(owner, modal);
        dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dlg.setTitle(title);
        // Dimensions come from the subclass overrides, so subclasses choose the initial size while
        // the dialog stays resizable.
        dlg.setSize(getWidth(), getHeight());
        dlg.setLocationRelativeTo(owner);
        dlg.setContentPane(mainPanel);
        dlg.setResizable(true);
        return dlg;
    }

    protected JPanel createMainPanel() {
        // Content fills the centre and the buttons sit at the bottom; both fields must already be
        // set by initComponents.
        final JPanel panel = ComponentFactory.getContainerFactory().createBorderPanel();
        panel.add(contentPanel, BorderLayout.CENTER);
        panel.add(buttonsPanel, BorderLayout.PAGE_END);
        return panel;
    }

    protected JButton createButtonUseResource(final String inscription, final String iconName) {
        // inscription is a bundle key, not display text, so already-resolved messages like
        // BUTTON_GENERATE must go through the factory directly.
        return ComponentFactory.getButtonComponentFactory().createButton(bundle.getString(inscription), iconName);
    }

    protected abstract JPanel createContentPanel();

    protected abstract JPanel createButtonsToolbar();

    protected abstract int getWidth();

    protected abstract int getHeight();

    /**
     * Отображение диалогового окна.
     */
    public void show() {
        dialog.setVisible(true);
    }

    /**
     * With a modal dialog setVisible blocks until the dialog closes, so the returned value
     * reflects the user's choice.
     */
    public CreateReasonedPyramidReportDto showAndGetValue() {
        show();
        return requestData;
    }

    protected JDialog getDialog() {
        return dialog;
    }

    protected Frame getOwner() {
        return owner;
    }

    protected JPanel createSpecialPanel(){
        final JPanel specialPyramidPanel = ComponentFactory.getContainerFactory().createHorizontalCenterAlignedToolbar();
        isSpecialPyramid = new JCheckBox();
        // The checkbox starts checked, so users with the permission create a special pyramid
        // unless they clear it.
        isSpecialPyramid.setSelected(true);
        JLabel description = ComponentFactory.getSmallControlsFactory().createSimpleLabel(FIELDS_SPECIAL_PYRAMID);

        specialPyramidPanel.add(isSpecialPyramid, BorderLayout.PAGE_END);
        specialPyramidPanel.add(Box.createHorizontalStrut(SMALL_GAP));
        specialPyramidPanel.add(description);

        return specialPyramidPanel;
    }
}
