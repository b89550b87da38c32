/*
 * Reapplies scanned barcode data to a declaration that is already open instead of creating a new
 * one. The user is asked whether only empty cells should be filled, and the scanned data is merged
 * into the current declaration's data accordingly. The result goes into the existing model, then
 * dynamic tree components are reinitialised and everything is revalidated without rebuilding the
 * declaration.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.helper.fno.FnoDataMerger;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import javax.swing.JOptionPane;

public class NIScannedDeclarationRefresher  extends NIScannedDeclarationBuilder {

  private static final String ONLY_EMPTY_CELLS =
          GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_ONLY_EMPTY_CELLS );
  private static final String FNO_FILLING =
          GuiBundleHolder.getMessage( DesktopKeyHolder.NIDECLARATIONOPENER_FNO_FILLING );

  public NIScannedDeclarationRefresher (FNO fno, DeclarationType type,
                                      EditorMode mode,
                                      ZShowPageEventListener listener, FnoData fnoData) {
    super(fno, type, mode, listener, fnoData);
  }

  @Override
  protected FnoData buildFnoData() throws BusinessException {
    int res = JOptionPane.showConfirmDialog(declarationPanel,
            ONLY_EMPTY_CELLS,
            FNO_FILLING,
            JOptionPane.YES_NO_OPTION);
    // showConfirmDialog returns 1 for NO, so refilledFields is true only when the user answers no;
    // yes (0) or closing the dialog (-1) gives false.
    boolean refilledFields = res == 1;
    FnoData oldData = declaration.getFnoModel().getFnoData();
    return FnoDataMerger.mergeFnoData(oldData, scannedFnoData, false, refilledFields);
  }

  @Override
  protected void checkOldDeclaration() throws OperationCancelledException {
    // A refresher must have an open declaration to read from and update, so without one it fails
    // at once instead of checking or closing an old declaration.
    if ( declaration == null ) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  protected void buildFnoModel(FnoData fnoData) {
    // Only the data is replaced in the existing model, so the declaration and its tree keep the
    // same model object.
    fnoModel.setFnoData(fnoData);
  }

  @Override
  protected void buildDeclaration() {
    declaration.getFnoTree().initDynamicComponents();
    validateDeclaration();
  }
}
