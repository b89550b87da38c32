/*
 * Stores the large FNO content through a management delegate. Its export result gives no light or
 * large output streams and reports that large content exists, and the light step writes nothing.
 * The copy step passes the document ID and the temporary file's absolute path to the delegate and
 * keeps the returned content record. If the operation is aborted, that record, when present, is
 * deleted.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.delegate.LargeFnoClientManagementDelegate;
import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.LargeFNOContent;

import java.io.File;
import java.io.OutputStream;

/**
 * Large FNO exporter that stores the created export file in the database server.
 *
 */
public class DatabaseLargeFNOExporter extends AbstractLargeFNOExporter {

    private LargeFnoClientManagementDelegate managementDelegate
        = new LargeFnoClientManagementDelegateImpl();
    /**
     * Stays null until the copy step succeeds, so an abortion before then has no stored content to
     * delete.
     */
    private LargeFNOContent largeFnoContent;

    public DatabaseLargeFNOExporter(FnoModel fnoModel, File exportFile,
            FNOExportStrategy strategy, FnoExportCallback callback) {
        super(fnoModel, exportFile, strategy, callback);
    }

    @Override
    protected FNOExportResult initializeExportResult() {
        // Both stream getters return null, so the copy step below never writes to the largeStream
        // it is given.
        return new FNOExportResult() {

            @Override
            public OutputStream getLightContentStream()
                    throws Exception {
                return null;
            }

            @Override
            public OutputStream getLargeContentStream()
                    throws Exception {
                return null;
            }

            @Override
            public boolean largeContentExists() {
                return true;
            }

            @Override
            public boolean needToCloseLightStream() {
                return false;
            }
        };
    }

    @Override
    protected void processLigthContent(OutputStream lightStream)
            throws Exception {
        // Do nothing

    }

    @Override
    protected void copyLargeContentFormTemporaryToTarget(File temporary,
            OutputStream largeStream) throws Exception {
        checkInterrupted();
        // This must run while the temporary file still exists, because processLargeContent deletes
        // that file in its finally block.
        largeFnoContent = managementDelegate.exportLargeFNOContentFromTemporaryStorage(
                fnoModel.getFnoData().getDocumentId(), temporary.getAbsolutePath());
    }

    @Override
    protected void handleOperationAbortion() {
        super.handleOperationAbortion();
        // Deletes content stored by an earlier successful copy, after the base class has handled
        // the abortion.
        if (largeFnoContent != null) {
            managementDelegate.deleteLargeFNOContent(largeFnoContent.getId());
        }
    }
}
