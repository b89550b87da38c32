/*
 * Copies a large declaration by downloading its content through the callback into the model. It
 * then stores the marshalled FNO data as the local document's text. The local DB group from the
 * import is kept so the later save step can hand it to the save strategy.
 */
package com.epam.sono.app.helper.fno.copy;

import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.UnsupportedEncodingException;

/**
 * This strategy handles seems-large declarations copying case
 * 
 */
public class LargeDeclarationCopyStrategy extends AbstractDeclarationCopyStrategy {

  public LargeDeclarationCopyStrategy(FnoModel fnoModel) {
    super(fnoModel);
  }

  @Override
  protected void prepareFnoData(Document documentFromServer, Document localDocument,
      CopyDeclarationCallback callback) throws BusinessException {
    // Downloading the declaration content through the callback
    AbstractFNOImporter.ImportResult result = callback.downloadDeclarationContent(documentFromServer, fnoModel);
    // The model must hold the downloaded data before the base class saves it.
    fnoModel.setFnoData(result.getFnoData());

    // The marshalled FNO data is stored as the document data
    byte[] fnoDataBytes = dataDelegate.marshalFnoData(result.getFnoData()).toByteArray();
    try {
      // The marshalled bytes are decoded as UTF-8; a missing charset is rethrown as a business
      // error, so the copy is reported as failed.
      localDocument.setDocData(new String(fnoDataBytes, "UTF-8"));
    } catch (UnsupportedEncodingException ex) {
      throw new BusinessException("Failed to marshall imported FNO data", ex);
    }
    // This group is read by saveDocumentInLocalDB, so it has to be set here before the save runs.
    this.largeDBGroup = result.getLocalDBGroup();
  }

}
