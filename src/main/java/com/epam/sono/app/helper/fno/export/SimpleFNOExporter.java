/*
 * Exports an FNO report as one XML file without large parts. When the strategy says the light
 * content already exists on the server, it is fetched as a stored document through the data
 * delegate; otherwise it is serialized from the model. It is then signed with the taxpayer
 * profile's key if the strategy asks for it. Finally it is written to the export file through a
 * progress-counting stream, with interruption checked between fetching, signing and writing.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterOutputStream;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

/**
 * The FNO exporter that is responsible to proceed the simple cases without storing large parts of the report.
 *
 */
public class SimpleFNOExporter extends AbstractFNOExporter {

    private static final String EXPORT_MESSAGE = "Экспорт ФНО в {0}...";

    /**
     * Delegate for the Export certex adapter.
     */
    private ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();

    /**
     * Delegate for work with fno document.
     */
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    public SimpleFNOExporter(FnoModel fnoModel, File exportFile, FNOExportStrategy strategy,
            FnoExportCallback callback) {
        super(fnoModel, exportFile, strategy, callback);
    }

    @Override
    protected FNOExportResult initializeExportResult() {
        // Each call to getLightContentStream opens a new FileOutputStream on the export file,
        // which truncates it, and that stream is reported as one to close. No large stream or
        // large content is offered.
        return new FNOExportResult() {

            @Override
            public OutputStream getLightContentStream() throws Exception {
                return new FileOutputStream(exportFile);
            }

            @Override
            public OutputStream getLargeContentStream() throws Exception {
                return null;
            }

            @Override
            public boolean largeContentExists() {
                return false;
            }

            @Override
            public boolean needToCloseLightStream() {
                return true;
            }

        };
    }

    @Override
    protected void processLigthContent(OutputStream lightStream) throws Exception {
        callback.receiveMessage(MessageFormat.format(EXPORT_MESSAGE, exportFile.getName()));

        checkInterrupted();

        byte[] documentContent;
        // Stored document text is encoded as UTF-8 bytes before it is signed or written.
        if (strategy.isLightExportContentExistsOnServer()) {
            Document document = fnoDataDelegate.findDocumentById(fnoModel.getFnoData().getDocumentId());
            documentContent = document.getDocData().getBytes("UTF-8");
        } else {
            documentContent = FnoHelper.fnodatToXML(fnoModel.getFnoData());
        }

        checkInterrupted();

        if (strategy.needToSignExportContent()) {
            TaxPayerProfile taxpayerProfile = callback.getTaxPayerProfile();
            // Signing needs the profile's key, so a missing profile fails the export with
            // KeyStoreInvalidException rather than writing unsigned content.
            if (taxpayerProfile == null) {
                throw new KeyStoreInvalidException("Tax payer profile is null, so it is not possible to get key for data signing.");
            }
            // The signed bytes replace the unsigned ones, so the length used for progress below is
            // the signed length.
            documentContent = certexDelegate.signXMLDSIG(documentContent, taxpayerProfile);
        }

        checkInterrupted();

        // The whole array is written in one call, and the progress total passed to the counter is
        // the array's length.
        ProgressCounterOutputStream out = new ProgressCounterOutputStream(lightStream, documentContent.length, progressCallback);
        out.write(documentContent);
    }

    @Override
    protected void processLargeContent(OutputStream largeStream, LargeLocalDBGroup largeDBGroup) throws Exception {

    }

}
