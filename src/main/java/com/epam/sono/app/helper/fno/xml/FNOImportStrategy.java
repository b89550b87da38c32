package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LargeLocalDBException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Client-specific steps of the FNO import; {@link FNOImportStrategyFactory} picks the one for the
 * current client.
 */
public abstract class FNOImportStrategy {

    private static final String TEMP_DIR = "temp";

    private static final String LAST_IMPORTED_XML = "last_imported_fno.xml";

    /**
     * @return the client's temporary folder, ending with a separator (beside the large DB
     *         directory)
     */
    public static String getPathToTheTemporaryFolder() {
        return ".." + File.separator + TEMP_DIR + File.separator;
    }

    /**
     * @return the file that keeps the content of the last imported XML
     */
    public static File getPathToTheLastImportedXMLContent() {
        return new File(getPathToTheTemporaryFolder(), LAST_IMPORTED_XML);
    }

    /**
     * @return true if the signature of an imported file must be verified
     */
    public abstract boolean needToVerifySignature();

    /**
     * Gives the import content to read; a strategy may keep a copy of it in the given file.
     */
    public abstract InputStream copyContentInputStream(InputStream content, File copy) throws IOException;

    public LargeLocalDBGroup initializeLargeLocalDBGroup(FnoData fnoData) throws FnoNotFoundException {
        return LargeLocalDBGroup.newInstanceIfNotExists(fnoData, null);
    }

    /**
     * Called once the large content has been written into the group.
     */
    public abstract void onLargeContentImported(LargeLocalDBGroup group) throws LargeLocalDBException;
}
