package com.epam.sono.app.helper.fno.copy;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.save.AbstractDeclarationSaveStrategy;
import com.epam.sono.app.helper.fno.save.SaveDeclarationStrategyFactory;
import com.epam.sono.app.helper.fno.xml.AbstractFNOImporter;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.MissingFnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;

/**
 * The base class which contains the common declaration copying logic
 */
public abstract class AbstractDeclarationCopyStrategy {

  private static final Logger LOGGER = Logger.getLogger(AbstractDeclarationCopyStrategy.class);

  private static FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();

  protected static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();

  protected LargeLocalDBGroup largeDBGroup;

  protected FnoModel fnoModel;

  /**
   * Returs some instance of its implementations in order to copy the source from the server
   * 
   * @param documentFromServer
   *          The document to copy
   * @return intance of AbstractDeclarationCopyStrategy implementation
   * @throws BusinessException
   *           If the original document has no code or version
   * @throws FnoNotFoundException
   *           If no FNO has been found by the document code and version
   */
  public static AbstractDeclarationCopyStrategy getInstance(Document documentFromServer)
      throws BusinessException, FnoNotFoundException {
    // Every link in the chain is checked before it is dereferenced. A null anywhere gives a
    // BusinessException carrying the document ID.
    if (documentFromServer.getDocVersion() == null || documentFromServer.getDocVersion().getDoc() == null
        || documentFromServer.getDocVersion().getVersion() == null
        || documentFromServer.getDocVersion().getDoc().getCode() == null) {

      throw new BusinessException(
          "The original document has no code or version. ID=" + documentFromServer.getId());
    }

    String code = documentFromServer.getDocVersion().getDoc().getCode();
    // The version is unboxed here, which is why a null version is rejected above.
    int version = documentFromServer.getDocVersion().getVersion();
    FNO fno = fnoDomDelegate.getFNO(code, version, null);
    if (fno == null) {
      throw new FnoNotFoundException(code, version);
    }

    // The model is built before the strategy is chosen because the large check and both strategies
    // work on it.
    FnoModel fnoModel = new FnoModel();
    fnoModel.setFno(fno);
    fnoModel.createFilledFnoData();

    return FnoDataHelper.shouldProcessAsLargeDeclarationFromServer(fnoModel, documentFromServer.getId())
        ? new LargeDeclarationCopyStrategy(fnoModel)
        : new SimpleDeclarationCopyStrategy(fnoModel);
  }

  protected AbstractDeclarationCopyStrategy(FnoModel model) {
    this.fnoModel = model;
  }

  /**
   * Copies the document from server to local DB
   * 
   * @param documentFromServer
   *          Document to copy
   * @param callback
   *          Callback used for copying and the related actions
   */
  public final void copyDeclarationFromServer(Document documentFromServer, CopyDeclarationCallback callback) {
    // If the document has been already imported from the server then notifying user
    // and interrupting the copying
    if (dataDelegate.findDocumentIdBySyncServerId(documentFromServer.getId()) != null) {
      callback.onDocumentAlreadyExists();
      return;
    }

    try {
      // The copy goes through local creation, marking, data preparation and saving, in that order.
      // A failure at any step skips the rest.
      Document localDocument = makeLocalCopyOfDocument(documentFromServer);

      // Mark the local copy as imported from the server
      localDocument.setServerImport(true);
      // This must run before saving, because the large strategy sets largeDBGroup here and the
      // save callback passes it on. For the simple strategy the group stays null.
      prepareFnoData(documentFromServer, localDocument, callback);
      saveDocumentInLocalDB(localDocument);

      callback.onCopyingSuccessful();
    } catch (MissingFnoLargeDataException ex) {
      // Missing large data is only logged: the callback receives neither success nor failure.
      LOGGER.warn(
          "The is no corresponded published FNO for the declaration with ID=" + documentFromServer.getId());
    } catch (Exception ex) {
      LOGGER.error("Failed to copy document from the server to local DB id=" + documentFromServer.getId(), ex);
      callback.onCopyingFailed();
    }
  }

  /**
   * Creates a new local copy for document from server
   * 
   * @param documentFromServer
   *          The document from server
   * @return Document
   */
  protected Document makeLocalCopyOfDocument(Document documentFromServer) {
    Document localDocument = dataDelegate.newDocumentByCopyingBaseParams(documentFromServer);
    // The duplicate check at the start of copyDeclarationFromServer looks up local documents by
    // this sync server ID.
    localDocument.setSyncServerId(documentFromServer.getId());
    return localDocument;
  }

  /**
   * Saves document to the local DB
   * 
   * @param localDocument
   *          Document to save
   * @throws BusinessException
   *           In case if DB related exception occures
   */
  protected void saveDocumentInLocalDB(Document localDocument) throws BusinessException {
    AbstractDeclarationSaveStrategy saveStrategy = SaveDeclarationStrategyFactory.getInstance()
        .getSaveStrategy(FnoSaveCaseEnum.SAVE_FNO_FROM_SERVER, fnoModel);

    // The group and document are captured now. Later changes to largeDBGroup are not seen by the
    // callback.
    final LargeLocalDBGroup group = largeDBGroup;
    final Document existingDoc = localDocument;
    saveStrategy.saveOrSendFno(new AbstractDeclarationSaveStrategy.SaveDeclarationCallback() {

      // This save case is given no key store, taxpayer profile or exported file.
      @Override
      public ClientKeyStore requestClientKeyStore() throws KeyStoreInvalidException {
        return null;
      }

      @Override
      public TaxPayerProfile getTaxPayerProfile() {
        return null;
      }

      @Override
      public File exportDeclaration(Long documentId) {
        return null;
      }

      @Override
      public LargeLocalDBGroup getLargeDBGroup() {
        return group;
      }

      @Override
      public Document getExistingDocument() {
        return existingDoc;
      }
    });
  }

  /**
   * This method must fill the FNO data by any means and store it to the prepared localDocument.
   * 
   * @param documentFromServer
   *          The document from the server
   * @param localDocument
   *          The new created copy of documentFromServer. This local docuemnt shold be used as a container of FNO data
   *          to store the data into.
   * @throws BusinessException
   *           On FNO processing failure
   */
  protected abstract void prepareFnoData(Document documentFromServer, Document localDocument,
      CopyDeclarationCallback callback) throws BusinessException;

  /**
   * The callback interface to handle copying specific activities
   * 
   */
  public interface CopyDeclarationCallback {

    /**
     * Must handle the case when copying declaration from the server has been finished successfully
     */
    void onCopyingSuccessful();

    /**
     * Must handle the case when the document being copied from server already has a copy in the client local DB This
     * scenario is called if the document to copy has set its server ID set to some local client document's
     * "syncServerId" field
     */
    void onDocumentAlreadyExists();

    /**
     * Must handle the case when an error happen during the copying process
     */
    void onCopyingFailed();

    /**
     * This method must download the content of the declaration into the provided FNO model and return the import
     * result
     * 
     * @param doc
     *          The metadata of document
     * @param fnoModel
     *          The base FNO to store the new data
     * @return The importing result
     * @throws BusinessException
     *           On content downloading failure
     */
    AbstractFNOImporter.ImportResult downloadDeclarationContent(Document doc, FnoModel fnoModel)
        throws BusinessException;

  }

}
