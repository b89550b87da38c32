/*
 * Export strategy for NP reports. The content is built locally and never reported as having large
 * parts, and it is signed unless signing is turned off through useSignature. Each call to
 * getTemporaryExportFile creates a new empty temp file next to the export file.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;

import java.io.File;
import java.io.IOException;

/**
 * Export strategy for NP report.
 *
 */
public class NPFNOExportStrategy extends FNOExportStrategy {

    /**
     * Defaults to true, so signing applies until useSignature(false) is called.
     */
    private boolean useSignature = true;

    public NPFNOExportStrategy(boolean manualExport) {
        super(manualExport);
    }

    @Override
    public boolean needToSignExportContent() {
        return useSignature;
    }

    @Override
    public void useSignature(boolean useSignature) {
        this.useSignature = useSignature;
    }

    @Override
    public File getTemporaryExportFile(File exportFile, LargeLocalDBGroup largeDBGroup) throws IOException {
        return File.createTempFile("export_tmp_", "", exportFile.getParentFile());
    }

    @Override
    public boolean isLargeExportContentExists() {
        return false;
    }

    @Override
    public boolean isLightExportContentExistsOnServer() {
        return false;
    }
}
