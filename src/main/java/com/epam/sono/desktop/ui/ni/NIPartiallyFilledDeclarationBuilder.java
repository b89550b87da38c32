/*
 * Builds an NI declaration for an existing, partly filled document identified by documentId. The
 * loaded data is completed with registration parameters from the server. For the special 300 case,
 * when large form names are registered, the data is converted to the second version layout. The
 * large-form local database group is filled from the document's large rows when no local mapping
 * exists yet; otherwise it comes from newInstanceIfNotExists. Accepted documents are put into the
 * saved state.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LargeLocalDbDelegate;
import com.epam.sono.app.delegate.LargeLocalDbDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.DeclarationBuilder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.util.List;
import java.util.Map;

public class NIPartiallyFilledDeclarationBuilder extends DeclarationBuilder {

  private static final Logger LOGGER = Logger.getLogger(NIPartiallyFilledDeclarationBuilder.class);
  
  public NIPartiallyFilledDeclarationBuilder ( Long documentId, FNO fno,
                                               DeclarationType type,
                                               EditorMode mode, 
                                               ZShowPageEventListener listener) {
    super(documentId, fno, type, mode, listener);
  }

  @Override
  protected FnoData buildFnoData() throws BusinessException {
    // Starts from the base class data for documentId and overwrites its registration parameters
    // with the server copy before any version conversion.
    FnoData fnoData = super.buildFnoData();
    FnoDataHelper.fillRegistrationParametersFromServer(documentId, fnoData);
    if (LargeFormsHelper.specialCase300(fno)) {
      FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
      // The lookup uses the data's own code and version. Conversion happens only when at least one
      // large form name comes back, so a special-case form without registered large forms keeps
      // its current layout.
      List<String> largeFormNames = fnoDOMDelegate.findFormNamesByCodeAndVersion(fnoData.getCode(), fnoData.getVersion(), true);
      if (!largeFormNames.isEmpty()) {
        FnoDataHelper.convertFnoDataToSecondVersion(fnoData);
      }
    }

    return fnoData;
  }

  @Override
  protected void buildLargeLocalDBGroup() throws BusinessException {
    // The status is read outside the try block, so a failure here propagates as BusinessException,
    // while a FnoNotFoundException inside the block is only logged.
    TabDocStatus docStatus = tabDelegate.findDocStatusByDocId(documentId);
    try {
      FnoData fnoData = fnoModel.getFnoData();
      LargeLocalDbDelegate localDbDelegate = new LargeLocalDbDelegateImpl();
      LargeFnoDBMapping mapping = 
              localDbDelegate.getLargeDBMappingByDocumentId(documentId, false);
      // Rows are rebuilt from the document only for the special 300 case with no local mapping for
      // this document; that branch saves into the group the builder already holds instead of
      // creating one.
      if ( LargeFormsHelper.specialCase300(fno) && mapping == null) {
        Map<String, List<RowDataLarge>> largeData = LargeFormsHelper.getLargeRowsFromFnoData(documentId);
        saveLargeRowData(largeData, fnoData);
        largeLocalDBGroup.save();
      } else {
        largeLocalDBGroup =
            LargeLocalDBGroup.newInstanceIfNotExists(fnoData,
                docStatus);
      }
      // accepted declarations are kept in the saved state in the local db
      if (DocStatusEnum.ACCEPTED.getStatusId().equals(docStatus.getId())) {
        largeLocalDBGroup.setState(LargeLocalDBGroup.SAVED_STATE);
      }
    } catch (FnoNotFoundException e) {
      // A missing form is logged and the method returns normally, leaving largeLocalDBGroup as it
      // was and skipping the accepted-state step.
      LOGGER.error(e.getMessage(), e);
    }
  }

}
