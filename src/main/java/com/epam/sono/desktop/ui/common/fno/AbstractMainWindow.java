/*
 * Loads a document's form data and pushes it into the shared FnoModel, with editability taken from
 * the editor mode. The two-argument fill fetches the data and then hands it to the three-argument
 * fill. A subclass must set dataModel, and usually declaration, before fill runs, because fill
 * dereferences dataModel.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

public abstract class AbstractMainWindow {

	protected FnoModel dataModel;
	
	protected static final String CAN_NOT_EDIT_FORM =
		GuiBundleHolder.getMessage(DesktopKeyHolder.ABSTRACTMAINWINDOW_CAN_NOT_EDIT_FORM);

	public static final String DATA_INPUT =
		GuiBundleHolder.getMessage(DesktopKeyHolder.ABSTRACTMAINWINDOW_DATA_INPUT);
	
	protected CDeclaration declaration;

	public CDeclaration getDeclaration() {
		return declaration;
	}
	
	/**
	 * Builds a new delegate on every call. Data is requested as editable in every mode except
	 * REVIEW.
	 */
	public FnoData getFnoData(Long docId, EditorMode mode) throws BusinessException {
		FnoData result = null;
		FnoDataDelegate delegate = new FnoDataDelegateImpl();
		// Enum compareTo returns 0 only for the same constant, so this is true for every mode
		// other than REVIEW.
		boolean isEditable = mode.compareTo(EditorMode.REVIEW) != 0;
		result = delegate.findFnoDataByDocId(docId, isEditable);
		return result;
	}

	public void fill(Long docId, EditorMode mode) throws BusinessException {
		FnoData fnoData = getFnoData(docId, mode);
		fill(docId, mode, fnoData);
	}

	public void fill(Long docId, EditorMode mode, FnoData fnoData) {
		dataModel.setFnoData(fnoData);
		dataModel.setEditable(mode);
		// The action buttons are shown outside REVIEW mode and hidden in it. Only these
		// declaration kinds are touched; for any other declaration the buttons are left as they
		// are.
		if (declaration instanceof NPDeclaration ||
		    declaration instanceof NIDeclaration ||
		    declaration instanceof NICorrectDeclaration ) {
			((NPDeclaration) declaration).setButtonsVisible(
					!mode.equals(EditorMode.REVIEW));
		}
	}
	
}
