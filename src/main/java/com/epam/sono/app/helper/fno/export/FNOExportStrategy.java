package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;

import java.io.File;
import java.io.IOException;

/**
 * Abstract strategy for the FNO export. Contains base flows of export algorithm. Concrete type of
 * client must provide concrete implementation of strategy. This strategy defines the way of export
 * for the fno.
 *
 */
public abstract class FNOExportStrategy {

    /**
     * Marks auto-exported files until the export succeeds.
     */
    private static final String TEMPORARY_SUFFIX = ".tmp";

    /**
     * Defines manual export process.
     */
    private boolean manualExport;

    /**
     * Creates strategy for the concrete type of export
     *
     * @param manualExport
     *            <code>true</code> for manual export, <code>false</code> for auto export
     */
    public FNOExportStrategy(boolean manualExport) {
        super();
        this.manualExport = manualExport;
    }

    /**
     * @return true if content of the export file must be signed of false otherwise
     */
    public abstract boolean needToSignExportContent();

    /**
     * Returns temporary export file where the body of large content file will be stored. The
     * temporary file will be removed when export will be completed.
     *
     * @param exportFile
     *            owner export file
     * @param largeDBGroup
     *            large local database group
     * @return temporary export file where the body of large content file will be stored.
     * @throws IOException
     *             if an error occurs.
     */
    public abstract File getTemporaryExportFile(File exportFile,
            LargeLocalDBGroup largeDBGroup) throws IOException;

    /**
     * Checks if temporary file for large form exists.
     *
     * @return <code>true</code> if temporary file for large form exists; <code>false</code> if not.
     */
    public abstract boolean isLargeExportContentExists();

    /**
     * Check if we need to export only light part
     *
     * @return <code>true</code> if we need to export only light part, <code>false</code> otherwise
     */
    public abstract boolean isLightExportContentExistsOnServer();

    /**
     * Returns a value of {@link #manualExport} property.
     *
     * @return a value of {@link #manualExport} property.
     */
    public boolean isManualExport() {
        return manualExport;
    }

    /**
     * Sets whether the signature should be used. Ignored by default.
     *
     * @param useSignature
     *            <code>true</code> if the signature should be used
     */
    public void useSignature(boolean useSignature) {
    }

    /**
     * Renames the exported file. For manual export the file isn't marked with temporary suffix and
     * for that cases name will be left as is (unchanged). For auto export process the temporary
     * suffix for exported file will be removed.
     *
     * @param model
     *            exported FNO model
     * @param exportFile
     *            exported FNO file
     * @param largeDBGroup
     *            large local database group
     */
    public void onExportSuccess(FnoModel model, File exportFile,
            LargeLocalDBGroup largeDBGroup) {
        String exportFileName = exportFile.getName();
        // Only auto exports whose name ends with the suffix are renamed. For example,
        // "report.xml.tmp" becomes "report.xml" in the same directory. The result of renameTo is
        // not checked.
        if (!manualExport && exportFileName.endsWith(TEMPORARY_SUFFIX)) {
            String newName = exportFileName.substring(0, exportFileName.length()
                    - TEMPORARY_SUFFIX.length());
            exportFile.renameTo(new File(exportFile.getParent(), newName));
        }
    }
}
