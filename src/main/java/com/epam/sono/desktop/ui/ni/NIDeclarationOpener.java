/*
 * Serves as the single shared entry point that opens NI declarations and related applications in
 * the desktop UI. Each open method resolves the form definition by code and version, picks a
 * builder subclass for the case (fully or partially filled, correction, suspension or application,
 * scanned, imported), stores it in the inherited declarationBuilder field and calls
 * openDeclaration. A lock conflict leads to a warning that offers read-only review, and other
 * business errors lead to an error dialog. getPanel, unlockCurrentDoc and all dialogs act on the
 * most recently created builder, so each open call replaces that shared state.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Represents NI declaration opener
 */
public final class NIDeclarationOpener extends DeclarationOpener {
	
	/**
	 * Messages are looked up once when the class is initialized and are kept for the life of the
	 * class.
	 */
	private static final String CONFIRMATION_300_LIQUIDATION_MESSAGE = 
			GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATION_CONFIRM_300_LIQUIDATION );
	private static final String COMPLETE = GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATION_NOTIFICATION_NOT_COMPLETED_MESSAGE_TITLE );
    private static final Logger LOGGER = Logger.getLogger(NIDeclarationOpener.class);
	private static final String FNO_NOT_EXISTS = GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_FNO_NOT_EXISTS );
	private static final String CAN_NOT_EDIT_FORM = GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_CAN_NOT_EDIT_FORM );
	private static final String USER_LOCK_FORM = GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_USER_LOCK_FORM );
	private static final String CAN_NOT_EDIT_FORM_AUDIT = GuiBundleHolder
			.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_CAN_NOT_EDIT_FORM_AUDIT );
	private static final String DATA_INPUT = GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_DATA_INPUT );

    /**
     * The instance is created eagerly, after the message constants above, which initialize first
     * in textual order; the private constructor makes this the only instance.
     */
    private static final NIDeclarationOpener INSTANCE = new NIDeclarationOpener();

    /**
     * Set by the save listener in openImportedDeclarationInModalDialog and cleared before each
     * dialog opens.
     */
    private Long documentId;
    private TabDelegate tabDelegate = new TabDelegateImpl();
    private FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
    /**
     * This single listener is set by addShowPageEventListener and handed to each builder at
     * construction, so builders made before a replacement keep the old listener.
     */
    private ZShowPageEventListener showPageListener;
    /**
     * These listeners are notified by fireSaveDeclaration after a modal import dialog has saved a
     * document.
     */
    private ArrayList<ActionListener> saveDeclListeners = new ArrayList<>();

    private NIDeclarationOpener() {
    }

    public static NIDeclarationOpener getInstance() {
        return INSTANCE;
    }

    @Override
    public CDeclaration openByFno(FNO fno) {
        // Opening straight from a form definition is not supported here; callers must use one of
        // the code-and-version methods.
        throw new UnsupportedOperationException();
    }

    public JPanel getPanel() {
        // Returns null until some open method has created a builder; JOptionPane then uses a
        // default frame as the dialog parent.
        return declarationBuilder != null ? declarationBuilder.getDeclarationPanel() : null;
    }

    public void viewDeclaration(String code, Integer version, Long docId, EditorMode editable) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        DocFillingStatusEnum fillingStatus = fnoDataDelegate.getDocFillingStatusByDocId(docId);
        // A FULLY status selects the fully filled builder; any other status, including null, falls
        // through to the partially filled one.
        declarationBuilder = DocFillingStatusEnum.FULLY.equals(fillingStatus)
                ? new NIFullyFilledDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_CLIENT_NI, editable, showPageListener)
                : new NIPartiallyFilledDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_CLIENT_NI, editable, showPageListener);
        try {
            declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	// The lock dialog may call back into this method in REVIEW mode.
        	showLockMessage(code, version, docId, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }

    public void viewSuspensionApplication(String code, Integer version, Long docId) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        // Suspension applications are always shown read-only, in REVIEW mode.
        declarationBuilder = new NIFullyFilledDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_SUSPENSION, EditorMode.REVIEW, showPageListener);
        try {
            declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	showLockMessage(code, version, docId, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }

    /**
     * Follows the same flow as viewSuspensionApplication, except that the caller chooses the
     * declaration type.
     */
    public void viewApplication(String code, Integer version, Long docId, DeclarationType declarationType) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        declarationBuilder = new NIFullyFilledDeclarationBuilder(docId, fno, declarationType, EditorMode.REVIEW, showPageListener);
        try {
            declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	showLockMessage(code, version, docId, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }

    public void correctDeclaration(String code, Integer version, Long docId) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        // A document with an audit cannot be corrected, so the user is instead asked whether to
        // view it read-only.
        if (!fnoDataDelegate.isAuditExists(docId)) {
            try {
                declarationBuilder = new NICorrectingDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_CORRECT_CLIENT_NI, EditorMode.CORRECTION, showPageListener);
                declarationBuilder.openDeclaration();
            } catch (LockedDeclarationException e) {
            	showLockMessage(code, version, docId, e);
            } catch (BusinessException e) {
                processBusinessException(e);
            }
        } else {
        	int res = JOptionPane.showOptionDialog( getPanel(),
        			CAN_NOT_EDIT_FORM_AUDIT,
        			DATA_INPUT,
    				JOptionPane.YES_NO_OPTION,
    				JOptionPane.WARNING_MESSAGE, 
    				null, null, 1 );
        	// JOptionPane returns 0 for the first (Yes) button, which equals OK_OPTION; No or
        	// closing the dialog (-1) does nothing.
        	if ( res == JOptionPane.OK_OPTION ) {
        		viewDeclaration( code, version, docId, EditorMode.REVIEW );
        	}
        }
    }
    
    /**
     * Builds the lock warning. When the exception carries an account id, the register number and
     * the first and last user names fill the message's placeholders in that order; otherwise the
     * generic cannot-edit text is used. Answering Yes reopens the same document through
     * viewDeclaration in REVIEW mode.
     */
    private void showLockMessage( String code, Integer version, Long docId, LockedDeclarationException e ) {
    	String message = e.getAccountId() != null
    			? MessageFormat.format( USER_LOCK_FORM, e.getRegisterNumber(), e.getFirstUserName(), 
    					e.getLastUserName() )
    			: CAN_NOT_EDIT_FORM;
    	int res = JOptionPane.showOptionDialog( getPanel(),
    			message,
    			DATA_INPUT,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE, 
				null, null, 1 );
    	if ( res == JOptionPane.OK_OPTION ) {
    		viewDeclaration( code, version, docId, EditorMode.REVIEW );
    	}
    }

    public void openPartiallyFilledDeclaration(String code, Integer version, Long docId, EditorMode editable) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        try {
        	// Income inquiry forms get the income statement type; every other code is treated as a
        	// client NI declaration.
        	if (FnoCodeEnum.INCOME_INQUIRY.getCode().equals(code)) {
        		declarationBuilder = new NIPartiallyFilledDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_INCOME_STATEMENT, editable, showPageListener);
        	} else {
        		declarationBuilder = new NIPartiallyFilledDeclarationBuilder(docId, fno, DeclarationType.CDECLARATION_CLIENT_NI, editable, showPageListener);
        	}
            declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	showLockMessage(code, version, docId, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }
    
	/**
	 * Returns true only for the Yes answer; No or closing the dialog yields false.
	 */
	public boolean showConfirmFno300Liquidation() {
		int res = JOptionPane.showConfirmDialog( getPanel(), CONFIRMATION_300_LIQUIDATION_MESSAGE, COMPLETE, 
				JOptionPane.YES_NO_OPTION );
		if ( res == JOptionPane.OK_OPTION ) {
			return true;
		}
		return false;
	}

    public void openSuspensionApplication(String code, Integer version, FnoData fnoData, EditorMode editable, 
    		FnoRegistrationHelper.FnoRegistrationParameters params) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
            return;
        }
        try {
        	// Uses the same income inquiry split as openPartiallyFilledDeclaration, but builds
        	// from the supplied FnoData and registration parameters instead of a stored document
        	// id.
        	if (FnoCodeEnum.INCOME_INQUIRY.getCode().equals(code)) {
        		declarationBuilder = new NISuspensionApplicationBuilder(fno, DeclarationType.CDECLARATION_INCOME_STATEMENT, editable, showPageListener, fnoData, params);
        	} else {
        		declarationBuilder = new NISuspensionApplicationBuilder(fno, DeclarationType.CDECLARATION_SUSPENSION, editable, showPageListener, fnoData, params);
        	}
            declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	// There is no document id in this flow, so null is passed to the lock dialog and its
        	// review fallback.
        	showLockMessage(code, version, null, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }
    
    public void openApplication(String code, Integer version, DeclarationType declarationType, FnoData fnoData,
    		EditorMode editable, FnoRegistrationHelper.FnoRegistrationParameters params) {
        FNO fno = getCorrespondingFNO(code, version);
        if (fno == null) {
        	return;
        }
        try {
    		declarationBuilder = new NISuspensionApplicationBuilder(fno, declarationType, editable, 
    				showPageListener, fnoData, params);
    		declarationBuilder.openDeclaration();
        } catch (LockedDeclarationException e) {
        	showLockMessage(code, version, null, e);
        } catch (BusinessException e) {
        	processBusinessException(e);
        }
    }

    public void openScannedDeclaration(FnoData fnoData) {
        // Code and version are read from the scanned data, so fnoData must not be null.
        FNO fno = getCorrespondingFNO(fnoData.getCode(), fnoData.getVersion());
        if (fno == null) {
            return;
        }
        try {
            declarationBuilder = new NIScannedDeclarationBuilder(fno, DeclarationType.CDECLARATION_CLIENT_NI, EditorMode.COMPLEMENT, showPageListener, fnoData);
            declarationBuilder.openDeclaration();
        } catch (BusinessException e) {
        	processBusinessException(e);
        } catch (Exception e) {
    		LOGGER.error("Error scanning of bar-code", e);        	
        }
    }
    
    public void refreshDeclarationWithScannedData(FnoData fnoData) {
        FNO fno = getCorrespondingFNO(fnoData.getCode(), fnoData.getVersion());
        if (fno == null) {
            return;
        }
        try {
            // Uses the same form resolution and error handling as openScannedDeclaration, with the
            // refresher builder class in place of the scanned one.
            declarationBuilder = new NIScannedDeclarationRefresher(fno, DeclarationType.CDECLARATION_CLIENT_NI, EditorMode.COMPLEMENT, showPageListener, fnoData);
            declarationBuilder.openDeclaration();
        } catch (BusinessException e) {
        	processBusinessException(e);
        } catch (Exception e) {
    		LOGGER.error("Error scanning of bar-code", e);        	
        }
    }

    /**
     * Skips the local lookup: the caller supplies the form definition and the large-form local
     * group, and the result is shown read-only.
     */
    public void openImportedDeclaration(FNO fno, FnoData fnoData, LargeLocalDBGroup localDBGroup, DeclarationType declarationType) {
        try {
            declarationBuilder = new NIImportedDeclarationBuilder(fno, declarationType, EditorMode.REVIEW, showPageListener, fnoData, localDBGroup);
            declarationBuilder.openDeclaration();
        } catch (BusinessException e) {
        	processBusinessException(e);
        } catch (Exception e) {
    		LOGGER.error("Error scanning of bar-code", e);        	
        }
    }

    /**
     * Save listeners are fired once openDeclarationInModalDialog returns, only if a document
     * was saved during that dialog.
     */
    public void openImportedDeclarationInModalDialog(FNO fno, FnoData fnoData, LargeLocalDBGroup localDBGroup, DeclarationType declarationType, 
    		JDialog parentDialog) {
        try {
            declarationBuilder = new NIImportedDeclarationBuilder(fno, declarationType, EditorMode.REVIEW, showPageListener, fnoData, localDBGroup);
            // The listener records the saved document id, which arrives as the event source.
            declarationBuilder.addSaveDeclarationListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    documentId = (Long)e.getSource();
                }
            });
            // The id is cleared after the listener is registered and before the dialog opens, so
            // an id left over from an earlier dialog cannot trigger the save listeners.
            documentId = null;
            declarationBuilder.openDeclarationInModalDialog(parentDialog);
            // A non-null id here means the listener ran during the dialog, which means a document
            // was saved.
            if (documentId != null) {
                fireSaveDeclaration();
            }
        } catch (BusinessException e) {
        	processBusinessException(e);
        } catch (Exception e) {
    		LOGGER.error("Error scanning of bar-code", e);        	
        }
    }

    /**
     * Shows the exception's localized message as an error dialog over the current panel.
     */
    private void processBusinessException(BusinessException e) {
		JOptionPane.showMessageDialog( getPanel(), e.getLocalizedMessage(), DATA_INPUT,
				JOptionPane.ERROR_MESSAGE );
    }

    private FNO getCorrespondingFNO(String code, Integer version) {
        // Looks up the form definition in the local database for the current localization. On a
        // miss the user sees an error, and callers return without creating a builder.
        FNO fno = fnoDomDelegate.getFnoFromLocalDB(code, version, Localizations.getCurrentLocalization());
        if (fno == null) {
        	JOptionPane.showMessageDialog( getPanel(), FNO_NOT_EXISTS,
        			DATA_INPUT, JOptionPane.ERROR_MESSAGE );
        	return null;
        }
        return fno;
    }
    
    public void addShowPageEventListener( ZShowPageEventListener  showPageListener) {
    	this.showPageListener = showPageListener;
    } 

    /**
     * Does nothing when no show-page listener is registered; otherwise it asks the listener to
     * show the action journal page (index 6) with the given data attached.
     */
    public void openFnoActionJournal(String[] sendObject) {
        if ( showPageListener != null ) {
            ZShowPageEvent event = new ZShowPageEvent(this, "action-journal");
            event.setSendObject(sendObject);
            event.setIndex(6);
            showPageListener.showPage(event);
        }
    }

    /**
     * Acts only on the latest builder; builders created earlier are not unlocked here.
     */
    public void unlockCurrentDoc() {
        if (declarationBuilder != null) {
            declarationBuilder.unlockCurrentDocument();
        }
    }
    
    public void addSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.add(listener);
    }

    public void removeSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.remove(listener);
    }

    protected void fireSaveDeclaration() {
        // Dispatches over an array copy, so listeners may add or remove themselves during the loop
        // without affecting this pass. Each event uses the saved document id as its source and 1
        // as its id; ActionEvent rejects a null source, and the only caller checks documentId
        // first.
        ActionListener[] listeners = new ActionListener[saveDeclListeners.size()];
        saveDeclListeners.toArray(listeners);
        for (ActionListener listener : listeners) {
            listener.actionPerformed(new ActionEvent(this.documentId, 1, ""));
        }
    }

}
