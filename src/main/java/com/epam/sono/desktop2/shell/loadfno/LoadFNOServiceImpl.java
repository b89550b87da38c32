package com.epam.sono.desktop2.shell.loadfno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoTransferDelegate;
import com.epam.sono.app.delegate.FnoTransferDelegateImpl;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is used for loading FNO into HyperSONO.
 */
public final class LoadFNOServiceImpl {

    private static LoadFNOServiceImpl service;

    private FnoTransferDelegate transferDelegate;

    /**
     * Created lazily on first call and reused afterwards.
     */
    public static LoadFNOServiceImpl getInstance() {
        if (service == null) {
            service = new LoadFNOServiceImpl();
        }

        return service;
    }

    private LoadFNOServiceImpl() {
        this.transferDelegate = new FnoTransferDelegateImpl();
    }

    /**
     * Loading FNO content through the transfer delegate
     * @param file FNO content that will be loaded
     * @return contentId
     * @throws IOException if the file cannot be read
     */
    public Long loadFnoContent(File file, boolean autoPublish) throws IOException {
        // A null id comes back when the server fails to process the content. LoadFnoThread reports
        // that case separately.
        return transferDelegate.loadFnoContent(getFnoContent(file, autoPublish));
    }

    /**
     * Asks the transfer delegate to shut down the database.
     */
    public void shutdownDB() {
        transferDelegate.shutdownDB();
    }

    /**
     * FileNotFoundException from opening the file propagates as an IOException subtype. The stream
     * is closed on every path.
     */
    private FnoContent getFnoContent(File file, boolean autoPublish) throws IOException {
        InputStream is = null;
        FnoContent fnoContent = null;

        try {
            is = new FileInputStream(file);
            // Get the size of the file
            long length = file.length();
            // A byte array cannot hold more than Integer.MAX_VALUE bytes. LoadFnoThread catches
            // IndexOutOfBoundsException to report a file that is too large.
            if (length > Integer.MAX_VALUE) {
                // File is too large
                throw new IndexOutOfBoundsException();
            }
            // Create the byte array to hold the data
            byte[] bytes = new byte[(int) length];

            // Read for every file, so each load uses the online mode current at that moment.
            final boolean serverMode = ClientContext.getInstance().isLFOnline();
            fnoContent = new FnoContent(bytes, file.getName(), serverMode, autoPublish);

            // Read in the bytes
            byte[] packed = fnoContent.getPackedFno();
            int offset = 0;
            int numRead;
            while (offset < packed.length
                    && (numRead = is.read(packed, offset, packed.length - offset)) >= 0) {
                offset += numRead;
            }
            if (offset < packed.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
        } finally {
            // Close the input stream
            FileUtil.safeClose(is, "is");
        }

        return fnoContent;
    }
}
