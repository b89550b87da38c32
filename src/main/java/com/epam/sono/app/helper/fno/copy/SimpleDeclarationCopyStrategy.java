package com.epam.sono.app.helper.fno.copy;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * This strategy handles general declarations copying case
 * 
 */
public class SimpleDeclarationCopyStrategy extends AbstractDeclarationCopyStrategy {

  public SimpleDeclarationCopyStrategy(FnoModel fnoModel) {
    super(fnoModel);
  }

  /**
   * Nothing is downloaded here. The model keeps the data created in getInstance, and only its
   * format version is set.
   */
  @Override
  protected void prepareFnoData(Document documentFromServer, Document localDocument,
      CopyDeclarationCallback callback) throws BusinessException {
    // The FNO data of the model is marked with format version 1
    fnoModel.getFnoData().setFormatVersion(1L);
  }

}
