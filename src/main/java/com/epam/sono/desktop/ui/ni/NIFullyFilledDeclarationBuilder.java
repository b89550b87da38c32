/*
 * Loads a fully filled NI declaration for display, choosing between downloading large-form content
 * from the server and loading regular data through the parent builder. For the special 300 form,
 * it also moves the document's large row data into the local group. Where large-form data is
 * involved, any existing local mapping for the document is deleted first. The group is assigned
 * during buildFnoData rather than in buildLargeLocalDBGroup.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.DeclarationBuilder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.LargeFNODownloadDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.util.List;
import java.util.Map;

/**
 * Builder of the fully filled NI declaration
 */
public class NIFullyFilledDeclarationBuilder extends DeclarationBuilder {

    private static final Logger LOGGER = Logger.getLogger(NIFullyFilledDeclarationBuilder.class);

    public NIFullyFilledDeclarationBuilder(Long documentId, FNO fno, DeclarationType declarationType, EditorMode editorMode, ZShowPageEventListener showPageListener) {
        super(documentId, fno, declarationType, editorMode, showPageListener);
    }

    @Override
    protected FnoData buildFnoData() throws BusinessException {
    	FnoModel model = new FnoModel();
    	model.setFno( fno );
		model.createFilledFnoData();
		FnoData fnoDataFromModel = model.getFnoData();
		// On the server path, the open permission is checked and the old mapping removed, then the
		// download dialog imports the content. A null result becomes a BusinessException;
		// otherwise the imported group is kept and the document id is stamped on the returned
		// data.
		if (FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(model, documentId)) {
			fnoDataDelegate.checkPermissionOpen( documentId );
    		LargeFNODownloadDialog downloadDialog = new LargeFNODownloadDialog(declarationPanel, model, documentId);
        	removeOldLargeDBMapping( fnoDataFromModel );
    		AbstractFNOImporter.ImportResult result = downloadDialog.importLargeFNOContentFromServer();
            if ( result == null ){
			    throw new BusinessException( GuiBundleHolder.getMessage(DialogsKeyHolder.MSG_INCOMPLETE_FNO_DOWNOLOAD) );
            }
            largeLocalDBGroup = result.getLocalDBGroup();
    		FnoData fnoData = result.getFnoData();
    		fnoData.setDocumentId( documentId );
    		return fnoData;
    	} else {
    		FnoData fnoData = super.buildFnoData();
    		if ( LargeFormsHelper.specialCase300( fno ) ) {
    			FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
    			List<String> largeFormNames = fnoDOMDelegate.findFormNamesByCodeAndVersion( 
    					fno.getCode(), fno.getVersion(), true );    	
    			// removeOldLargeDBMapping sets the document id on the model data, and the id is
    			// cleared again before the rows fetched for that document are saved into the
    			// inherited group. The group is then saved and marked SAVED_STATE, and the
    			// returned data is converted.
    			if ( !largeFormNames.isEmpty() ) {
    				removeOldLargeDBMapping( fnoDataFromModel );
     	           	Map<String,List<RowDataLarge>> largeData = LargeFormsHelper.getLargeRowsFromFnoData( 
        	        		documentId );
     	           	fnoDataFromModel.setDocumentId( null );
        	        saveLargeRowData( largeData, fnoDataFromModel );
          			largeLocalDBGroup.save();
          			largeLocalDBGroup.setState( LargeLocalDBGroup.SAVED_STATE );
     			    FnoDataHelper.convertFnoDataToSecondVersion( fnoData );
     			}
    		}
    		return fnoData;
    	}
	}
	
	/**
	 * As a side effect, this sets documentId on the passed data, because the existing group is
	 * found from that data and the document status. Only a group with a mapping is deleted; a
	 * missing form is logged and ignored.
	 */
	private void removeOldLargeDBMapping( FnoData data ) {
    	try {
	    	data.setDocumentId( documentId );
			LargeLocalDBGroup group = LargeLocalDBGroup.existingInstance( data, 
					tabDelegate.findDocStatusByDocId(documentId) );
	    	if ( group != null && group.getMapping() != null ) {
				group.delete();
	    	}
		} catch (FnoNotFoundException e) {
            LOGGER.error(e.getMessage(), e);
		}
	}

    @Override
    protected void buildLargeLocalDBGroup() {
		// build group later
	}

	/**
	 * Uses the inherited model, with the same server check that buildFnoData applies to its own
	 * local model.
	 */
	@Override
	protected boolean shouldOpenAsLargeFNO() throws BusinessException {
		return FnoDataHelper.shouldProcessAsLargeDeclarationFromServer( fnoModel, 
				documentId );
	}
}
