/*
 * Export strategy for NI reports. Content is not signed, the light part is reported as already on
 * the server, and the large part is reused from a temporary file named after the large DB mapping
 * id when such a file exists. getTemporaryExportFile sets the flag that isLargeExportContentExists
 * reports, so it must be called first. After a successful export, the mapping is marked obsolete.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.delegate.LargeLocalDbDelegate;
import com.epam.sono.app.delegate.LargeLocalDbDelegateImpl;
import com.epam.sono.app.helper.fno.xml.FNOImportStrategy;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;

import java.io.File;
import java.io.IOException;

/**
 * Export strategy for NI report that can have large content data.
 *
 */
public class NIFNOExportStrategy extends FNOExportStrategy {

    private LargeLocalDbDelegate localDbDelegate = new LargeLocalDbDelegateImpl();

    /**
     * Flag to define if the temporary file with large content data exists.
     */
    private boolean temporaryExists;

    public NIFNOExportStrategy(boolean manualExport) {
        super(manualExport);
    }

    @Override
    public boolean needToSignExportContent() {
        return false;
    }

    @Override
    public void onExportSuccess(FnoModel model, File exportFile, LargeLocalDBGroup largeDBGroup) {
        super.onExportSuccess(model, exportFile, largeDBGroup);
        // Without a large DB group there is no mapping to mark.
        if (largeDBGroup != null) {
            localDbDelegate.markDBMappingAsObsolete(largeDBGroup.getMapping().getId());
        }
    }

    @Override
    public File getTemporaryExportFile(File exportFile, LargeLocalDBGroup largeDBGroup) throws IOException {
        // largeDBGroup must be non-null here because its mapping id names the file. For mapping id
        // 42, the candidate is the file "42" in the temporary folder.
        File temporary = new File(
                FNOImportStrategy.getPathToTheTemporaryFolder(), largeDBGroup.getMapping().getId().toString());
        temporaryExists = temporary.exists() && temporary.isFile();
        // If there is no such regular file, a fresh empty temp file is created beside the export
        // file and the flag stays false.
        return temporaryExists ? temporary : File.createTempFile("export_tmp_", "", exportFile.getParentFile());
    }

    @Override
    public boolean isLargeExportContentExists() {
        return temporaryExists;
    }

    @Override
    public boolean isLightExportContentExistsOnServer() {
        return true;
    }

}
