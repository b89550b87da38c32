package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.util.exception.LargeLocalDBException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * NI imports signed taxpayer files: the signature is checked and the imported content is kept to
 * be sent as it is; imported large content is saved at once.
 */
public class FNOImportNIStrategy extends FNOImportStrategy {

    @Override
    public boolean needToVerifySignature() {
        return true;
    }

    @Override
    public InputStream copyContentInputStream(InputStream content, File copy) throws IOException {
        File folder = copy.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try {
            Files.copy(content, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            content.close();
        }
        return new FileInputStream(copy);
    }

    @Override
    public void onLargeContentImported(LargeLocalDBGroup group) throws LargeLocalDBException {
        group.save();
        group.setState(LargeLocalDBGroup.SAVED_STATE);
    }
}
