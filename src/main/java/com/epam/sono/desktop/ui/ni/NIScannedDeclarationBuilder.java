/*
 * Builds an NI declaration from data read off a barcode. A freshly filled FnoData is created for
 * the form, merged with the scanned data and completed with account info. After the base
 * declaration is built, all fields are validated and the declaration is flagged as created from a
 * barcode.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoDataMerger;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.ui.common.fno.DeclarationBuilder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

public class NIScannedDeclarationBuilder extends DeclarationBuilder {

  protected FnoData scannedFnoData;
  
  public NIScannedDeclarationBuilder (FNO fno, DeclarationType type,
                                      EditorMode mode, 
                                      ZShowPageEventListener listener,
                                      FnoData data) {
    super(fno, type, mode, listener);
    scannedFnoData = data;
  }

  @Override
  protected void buildDeclaration() {
    super.buildDeclaration();
    validateDeclaration();
    ((NIDeclaration) declaration).setDeclCreatedFromBarcode(Boolean.TRUE);
  }

  /**
   * Kept as a separate protected step so NIScannedDeclarationRefresher can revalidate an existing
   * declaration without rebuilding it.
   */
  protected void validateDeclaration() {
    ((NIDeclaration) declaration).validateAll(null);
  }

  @Override
  protected FnoData buildFnoData() throws BusinessException {
    FnoModel model = new FnoModel();
    model.setFno(fno);
    FnoData filledFnoData = model.createFilledFnoData();
    // The template data goes first and the scanned data second, so scanned values are merged into
    // a newly filled form rather than into any open declaration.
    FnoData mergedFnoData = FnoDataMerger.mergeFnoData(filledFnoData, scannedFnoData,true, true);
    FnoDataHelper.fillFnoDataWithAccountInfo(mergedFnoData);
    return mergedFnoData;
  }
}
