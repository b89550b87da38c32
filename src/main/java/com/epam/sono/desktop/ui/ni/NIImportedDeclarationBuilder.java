/*
 * Builds an NI declaration from FnoData the caller has already imported. The stored data is
 * returned as is instead of being produced here. The large-form local database group comes from
 * the constructor and is not rebuilt. After the base declaration is built, the resulting
 * NIDeclaration is switched into import-from-XML mode.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.ui.common.fno.DeclarationBuilder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.NIDeclaration;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

public class NIImportedDeclarationBuilder extends DeclarationBuilder {
  private FnoData importedFnoData;
  
  public NIImportedDeclarationBuilder(FNO fno, DeclarationType type,
                                      EditorMode mode, ZShowPageEventListener showPageListener, FnoData fnoData, LargeLocalDBGroup largeLocalDBGroup) {
    super(fno, type, mode, showPageListener);
    this.importedFnoData = fnoData;
    // The group is assigned here because buildLargeLocalDBGroup is left empty, so this constructor
    // value is the group this builder keeps.
    this.largeLocalDBGroup = largeLocalDBGroup;
  }

  @Override
  protected FnoData buildFnoData() throws BusinessException {
    return importedFnoData;
  }
  
  @Override
  protected void buildLargeLocalDBGroup() {
  }

  @Override
  protected void buildDeclaration() {
    // The cast that follows expects the base class to have produced an NIDeclaration; any other
    // declaration type throws ClassCastException.
    super.buildDeclaration();
    ((NIDeclaration)declaration).switchToImportFromXmlMode();    
  }
  
  @Override
  protected void buildDeclaration(boolean modalMode) {
    super.buildDeclaration(modalMode);
    ((NIDeclaration)declaration).switchToImportFromXmlMode();
  }
  
}
