/*
 * Builds and drives the editing window of a VAT repayment declaration on top of NIDeclaration.
 * initStaticComponents must run before anything else, because it creates the form, tree and
 * information panels that setDynamicComponents refills each time the current form changes. Saving
 * passes a validation check before the inherited save. The popup save button runs that check on a
 * background thread and, for the complete item, asks for confirmation before sending. The pyramid
 * action type and buttons-visible flag are only stored here, for other classes such as the toolbar
 * to read.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop.ui.common.fno.information.InformationPageImpl;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Vat repayment window
 * 
 */
public class VatRepaymentDeclaration extends NIDeclaration {

    /**
     * Texts of the save popup's items; the listener compares the chosen action command with
     * COMPLETE, so these strings also act as command values.
     */
    private static final String SAVE_NI = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVE_NI);
    private static final String COMPLETE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_COMPLETE);
    private static final String CONFIRMATION_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_CONFIRM);
    private JPanel mainPanel;
    private JPanel formPanel;
    private JPanel leftPanel;
    private JScrollPane treeScrollPane;
    /**
     * Only recorded by setButtonsVisible and read back by getButtonsVisible; it starts true, so
     * after a save the toolbar turns its buttons back on.
     */
    private boolean buttonsVisible = true;
    /**
     * Divider positions in pixels: 650 sets the height of the tree-and-form area above the
     * information page, 200 sets the width of the tree column.
     */
    private static final int VERTICAL_DIVIDER_LOCATION = 650;
    private static final int HORIZONTAL_DIVIDER_LOCATION = 200;
    /**
     * Journal action type; the submit page sets it for forms 302 and 332, and otherwise it stays
     * null. The toolbar passes it as it is when journaling a save.
     */
    private Long pyramidActionType;

    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private SecurityContext securityContext = SecurityContext.getInstance();

	@Override
	public boolean saveOrSendFno(FnoSaveCaseEnum fnoSaveCase) {
		// A failed check returns false before the inherited save is reached; the progressDialog
		// used here is not declared in this class.
		if(!checkValidateErrorsBefore(GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVEFNO), true, progressDialog)) {
			return false;
		} else {
			return super.saveOrSendFno(fnoSaveCase);
		}
	}

    @Override
    public void initStaticComponents() {
        getOpenedForm().initStaticComponents();

        setInformationPage(new InformationPageImpl());
        getInformationPage().initStaticComponents();

        formPanel = new JPanel();
        formPanel.setLayout(new BorderLayout());
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
        treeScrollPane = ComponentFactory.getContainerFactory().createDefaultScrollPane();
        leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        JSplitPane topPane = ComponentFactory.getContainerFactory().createHorizontalSplitPane(leftPanel, formPanel);
        topPane.setDividerLocation(HORIZONTAL_DIVIDER_LOCATION);
        JSplitPane mainPane = ComponentFactory.getContainerFactory().createVerticalSplitPane(
                topPane, getInformationPage().getComponent());
        mainPane.setDividerLocation(VERTICAL_DIVIDER_LOCATION);
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mainPane, BorderLayout.CENTER);

        initListeners();
    }

    @Override
    public void initDynamicComponents() {
        setDynamicComponents();
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    @Override
    protected void addBtnSaveDecl(JPanel buttonsPanel) {
        btnSaveDecl = ComponentFactory.getButtonComponentFactory().
                createPopupButton(SAVE_NI, new String[]{SAVE_NI, COMPLETE},
                new SaveAndCompleteListener());
        buttonsPanel.add(btnSaveDecl);
    }

    @Override
    protected void setDynamicComponents() {
        // Rebuilds the form area for the current form. The old panel is removed and the opened
        // form is pointed at the new form and initialised again. Its listener is attached between
        // static and dynamic initialisation, before the new panel is added.
        formPanel.removeAll();
        getOpenedForm().setForm(getCurrentForm());
        getOpenedForm().initStaticComponents();
        initOpenedFormListener();
        getOpenedForm().initDynamicComponents();
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
        if (getFnoTree() != null) {
            treeScrollPane.setViewportView(getFnoTree().getComponent());
            leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        }
        if (getFormChooseListener() != null) {
            getFormChooseListener().formChosen(getCurrentForm());
        }
        formPanel.validate();

    }

	@Override
	public boolean isPreventedFromDisabling() {
		return false;
	}

    @Override
    public void setButtonsVisible(boolean visible) {
        this.buttonsVisible = visible;
    }

    public boolean getButtonsVisible() {
        return buttonsVisible;
    }

	@Override
	public void updateFieldsAvailability() {
	}
	
	public void clearForm() {
		// Clears only the sheet open in the form, found by its page name, then removes the errors
		// on display.
		getFnoModel().clearCurrentSheet(true, getOpenedForm().getOpenedSheet().getPageName());
        clearErrors();
	}

    public void setPyramidActionType(Long pyramidActionType) {
        this.pyramidActionType = pyramidActionType;
    }

    public Long getPyramidActionType() {
        return pyramidActionType;
    }

    class SaveAndCompleteListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The event is copied into a final local so the anonymous worker can read its action
            // command.
            final ActionEvent eventFinal = e;
            final ProgressDialog progressDialog = new ProgressDialog(GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.VALID));
            new Thread(new Runnable() {
                        public void run() {
                            // Both menu items run validation, but only the COMPLETE command goes
                            // on to ask for confirmation and send; any other command ends after
                            // the check.
                            if(checkValidateErrorsBefore(GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVEFNO), true, progressDialog) &&
                                    eventFinal.getActionCommand().equals(COMPLETE)){
                                int res = JOptionPane.showConfirmDialog(getPanel(), CONFIRMATION_MESSAGE, COMPLETE,JOptionPane.YES_NO_OPTION);
                                if(res==JOptionPane.YES_OPTION) {
                                    sendDecl();
                                }
                            }
                        }
                    }, GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATION_SAVEDFNO)).start();
            // This is set up after start(), so the check is already running while the dialog is
            // initialised.
            progressDialog.initStaticComponents();
        }

    };
}
