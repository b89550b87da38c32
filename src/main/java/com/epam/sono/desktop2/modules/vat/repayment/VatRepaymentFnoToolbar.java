/*
 * Builds a one-row toolbar of save, print and actions buttons for a single declaration window;
 * every handler reaches the declaration through declWindow.getDeclaration(). Save and check run
 * validateAll on a named background thread while a progress dialog is set up. After validating,
 * save asks for confirmation when there are errors, disables the buttons, saves through
 * saveOrSendFno and journals the action. Print and actions are popup buttons whose item texts act
 * as the commands that the two inner listeners dispatch on.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.AbstractMainWindow;
import com.epam.sono.desktop.ui.common.fno.information.ErrorPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Class containing tool bar of
 * vat repayment declaration window
 * 
 */
public class VatRepaymentFnoToolbar{
    
	/**
	 * Source of all three buttons, fetched once in the constructor.
	 */
	private ButtonComponentFactory butFactory;
    //declWindow field is for situations when we are working with opened declaration
    private AbstractMainWindow declWindow;
    
    private JPanel toolbarPanel;
    
    //buttons
    private JButton saveButton;
    private JButton printButton;
    private JButton actionsButton;

    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private SecurityContext securityContext = SecurityContext.getInstance();

    /**
     * Constructor that builds the toolbar for the given declaration window
     */
    public VatRepaymentFnoToolbar(AbstractMainWindow declWindow){
    	butFactory = ComponentFactory.getButtonComponentFactory();
    	this.declWindow = declWindow;
    	createToolbarPanel();
    }
    
    private void createToolbarPanel(){
    	saveButton = butFactory.createButton(
    			VatRepaymentFnoToolbarConst.SAVE_BUT_TEXT,
    			"page_save.png");
        saveButton.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click makes a new progress dialog and hands it to validateAll on the worker
                // thread.
                String validation = GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION);
                final ProgressDialog progressDialog = new ProgressDialog(validation, validation,
                        GuiBundleHolder.getMessage(DesktopKeyHolder.VALID));
        		new Thread(new Runnable(){
					public void run() {
						// The cast requires the window to hold a VatRepaymentDeclaration.
						// Validation runs first, so the error counts read below match the current
						// data.
						VatRepaymentDeclaration declaration = (VatRepaymentDeclaration) declWindow.getDeclaration();
						declaration.validateAll(progressDialog);
						ErrorPage errorPage = declaration.getInformationPage().getErrorPage();
						// Either validation errors or FLK errors trigger the question; with
						// neither, the save goes ahead without asking.
						if(errorPage.getValidateErrorCount() > 0
								|| errorPage.getFlkErrorCount() > 0) {
	                        int doSave = JOptionPane.showConfirmDialog(
	                        		AbstractSonoClient.getApplicationFrame(),
	                        		GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_VALIDATE_ERRORS)
	                        		+ ". " + GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_CONFIRM),
	                                GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_FNOSEND),
	                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	                        // Choosing No or closing the dialog returns before any button is
	                        // disabled, so nothing is saved.
	                        if (doSave != JOptionPane.YES_OPTION) {
	                    		return;
	                    	}
						}

						// Both buttons stay disabled while saving. actionsButton is assigned later
						// in createToolbarPanel than this listener is registered, but before any
						// click can run the listener.
						saveButton.setEnabled(false);
                        actionsButton.setEnabled(false);
                        declaration.saveOrSendFno(FnoSaveCaseEnum.SAVE_FULLY_FILLED_FNO_WITH_MEDIA);
                        boolean visible = declaration.getButtonsVisible();
                        // Turned back on only if the declaration's buttons-visible flag is still
                        // true.
                        saveButton.setEnabled(visible);

                        // Journals only a save that left the data with an id, and only for forms
                        // other than 333. The action type is whatever the declaration holds, which
                        // is null unless the submit page set one for 302 or 332. The note is the
                        // identifier label, a colon and the id; for id 42 it ends in ": 42".
                        if (declaration.getFnoModel().getFnoData().getId() != null &&
                                !declaration.getFnoModel().getFnoData().getCode().equals(FnoCodeEnum.VAT_REPAYMENT_333.getCode())) {
                            fnoActionJournalDelegate.savePyramidAction(null, null,
                                    declaration.getPyramidActionType(), null, null,
                                    null, null, securityContext.getCurrentAccount().getId(),
                                    GuiBundleHolder.getMessage(CommonKeyHolder.
                                            FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_NZ)
                                            + ": " + declaration.getFnoModel().getFnoData().getId());
                        }

                        // Restored after the journal call, so the actions menu stays disabled
                        // until journaling finishes.
                        actionsButton.setEnabled(visible);
					}
				},VatRepaymentFnoToolbarConst.FNO_CHECK_ITEM_TEXT).start();
        		// Initialised after the worker starts, so validation is already running while the
        		// dialog is set up.
        		progressDialog.initStaticComponents();	
            }
        	
        });
    	// The item texts also act as action commands, and VatRepaymentFnoPrint matches them to
    	// choose what to print.
    	printButton = butFactory.createPopupButton(
    			VatRepaymentFnoToolbarConst.PRINT_BUT_TEXT,
    			"printer.png",
    			new String[]{VatRepaymentFnoToolbarConst.PRINT_FNO_ITEM_TEXT, VatRepaymentFnoToolbarConst.PRINT_ERRORS_ITEM_TEXT},
    			new VatRepaymentFnoPrint());
    	// Four items, dispatched by their text in VatRepaymentFnoAction; an unmatched command does
    	// nothing.
    	actionsButton = butFactory.createPopupButton(
    			VatRepaymentFnoToolbarConst.FNO_ACTIONS_BUT_TEXT,
    			new String[]{VatRepaymentFnoToolbarConst.FNO_CLEAR_ITEM_TEXT, 
    						VatRepaymentFnoToolbarConst.FNO_CHECK_ITEM_TEXT, 
    						VatRepaymentFnoToolbarConst.FNO_FIND_ITEM_TEXT, 
    						VatRepaymentFnoToolbarConst.FNO_AUTOCALC_ITEM_TEXT}, 
    			new VatRepaymentFnoAction());
    	
    	toolbarPanel = new JPanel();    
    	toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.LINE_AXIS));
        JPanel innerPanel = new JPanel();
        innerPanel.add(saveButton);
    	innerPanel.add(printButton);
        innerPanel.add(actionsButton);
        // Capping the inner panel at its preferred size stops the line-axis BoxLayout from
        // stretching the buttons across the toolbar.
        innerPanel.setMaximumSize(innerPanel.getPreferredSize());
        toolbarPanel.add(innerPanel);
        
    }
    
    /**
     * Returns the toolbar panel
     * @return toolbarPanel
     */
    public JPanel getToolbarPanel(){
    	return toolbarPanel;
    }
    
    private class VatRepaymentFnoPrint implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			// A command that matches neither item is ignored.
			if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.PRINT_FNO_ITEM_TEXT)){
				printFno();
			}else if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.PRINT_ERRORS_ITEM_TEXT)){
				printFnoErrors();
			}
		
		}
		
	    /**
	     * Method that prints fno
	     */
	    private void printFno() {
	        // Modal dialog owned by the application frame. The print dialog is fully initialised
	        // before its panel is added, and the dialog is shown at a fixed 300 by 170 pixels.
	        JDialog dialog = new JDialog(AbstractSonoClient.getApplicationFrame(), true);
	        dialog.setTitle(GuiBundleHolder.getMessage(VatKeyHolder.dialog_setTitle));
	        FnoPrintDialog printDialog = new FnoPrintDialog(dialog, declWindow.getDeclaration());
	        printDialog.initStaticComponents();
	        printDialog.initDynamicComponents();
	        printDialog.initData();
	        dialog.add(printDialog.getPanel());
	        dialog.setSize(new Dimension(300, 170));
	        dialog.setResizable(false);
	        GuiUtils.centerAndShow(dialog);
	    }
	    
	    /**
	     * Method that prints errors 
	     */
	    private void printFnoErrors() {
	    	// Prints the information page's error list as it stands; no validation runs first.
	    	declWindow.getDeclaration().getInformationPage().getErrorPage().print();

	    }

    }
    
    private class VatRepaymentFnoAction implements ActionListener{
    	
    	@Override
		public void actionPerformed(ActionEvent e) {
    		if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.FNO_CLEAR_ITEM_TEXT)){
    			fnoClear();
    		}else if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.FNO_CHECK_ITEM_TEXT)){
    			fnoCheck();
    		}else if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.FNO_FIND_ITEM_TEXT)){
    			fnoFind();
    		}else if(e.getActionCommand().equals(VatRepaymentFnoToolbarConst.FNO_AUTOCALC_ITEM_TEXT)){
    			fnoAutocalc();
    		}
    	}
    	
        /**
         * Method that clears fno (clears current sheet)
         */
        private void fnoClear() {
        	VatRepaymentDeclaration declaration = 
        			(VatRepaymentDeclaration)declWindow.getDeclaration();
        	// The cast requires a VatRepaymentDeclaration; clearForm wipes only the sheet open at
        	// the time and its errors.
        	declaration.clearForm();
        }

        /**
         * Method that performs search of data by fno
         */
        private void fnoFind() {
            //currently only fnoOpener instances are alowed to call performSearch
        	if(!(declWindow instanceof FnoOpener)){
        		// With any other window type the find item throws from the listener instead of
        		// doing nothing.
        		throw new ClassCastException("Currently only FnoOpener instances allowed");
        	}
            ((FnoOpener)declWindow).performSearch();
        }

        /**
         * Method that runs validation
         */
        private void fnoCheck(){
        	// The same background validation as the save button, but with no save; the dialog is
        	// initialised after the thread starts.
        	String validation = GuiBundleHolder.getMessage(DesktopKeyHolder.VALIDATION);
        	final ProgressDialog progressDialog = new ProgressDialog(validation, validation,
        			GuiBundleHolder.getMessage(DesktopKeyHolder.VALID));
        	new Thread(new Runnable(){
				@Override
				public void run() {
					((VatRepaymentDeclaration)declWindow.getDeclaration()).validateAll(progressDialog);
				}
			},VatRepaymentFnoToolbarConst.FNO_CHECK_ITEM_TEXT).start();
        	progressDialog.initStaticComponents();
    	}
        
        /**
         * Method that performs auto calculation of fields
         */
        private void fnoAutocalc(){
        	// Skips autocalculation when no declaration is loaded; the other actions use the
        	// declaration without this check.
        	if(declWindow.getDeclaration() != null) {
        		declWindow.getDeclaration().autocalculateAllFields();
        	}
        }

    }

}
