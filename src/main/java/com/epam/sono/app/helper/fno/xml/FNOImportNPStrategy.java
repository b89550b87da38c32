package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.largeforms.LargeLocalDBGroup;

import java.io.File;
import java.io.InputStream;

/**
 * NP imports its own declarations as editable drafts: no signature check, no kept copy, and large
 * content stays in the temporary databases until the draft is saved.
 */
public class FNOImportNPStrategy extends FNOImportStrategy {

    @Override
    public boolean needToVerifySignature() {
        return false;
    }

    @Override
    public InputStream copyContentInputStream(InputStream content, File copy) {
        return content;
    }

    @Override
    public void onLargeContentImported(LargeLocalDBGroup group) {
    }
}
