package com.epam.sono.app.helper.fno.copy.draft;

import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * The {@code LocalDeclarationDraftCopyStrategy} class provides a routine for the copying of declaration content before saving it as a draft 
 * from local DB
 * 
 */
public class LocalDeclarationDraftCopyStrategy extends AbstractDeclarationDraftCopyStrategy {

    private static TabDelegate tabDelegate = new TabDelegateImpl();

    protected LocalDeclarationDraftCopyStrategy() {
    }

    @Override
    protected void prepareFnoData(Document srcDocument, CopyDraftDeclarationCallback callback)
            throws BusinessException, FnoNotFoundException, UnsupportedEncodingException {
        //For the local DB get the FnoData from the document XML
        byte[] xmlBytes = srcDocument.getDocData().getBytes("UTF-8");
        InputStream serverIs = new ByteArrayInputStream(xmlBytes);
        FnoData fnoData = dataDelegate.unmarshalFnoData(serverIs);

        fnoData.setDocumentId(srcDocument.getId());
        fnoModel.setFnoData(fnoData);

        TabDocStatus versionStatus = tabDelegate.findDocStatusByDocId(srcDocument.getId());
        LargeLocalDBGroup srcDBGroup = LargeLocalDBGroup.existingInstance(fnoData, versionStatus);
        // The source group must be obtained first, while the document id is still set. Clearing
        // the id afterwards makes the destination group separate from the source document's group.
        fnoData.setDocumentId(null); //to use the LargeLocalDBGroup with the declaration not related to any tax document
        largeDBGroup = LargeLocalDBGroup.newInstanceIfNotExists(fnoData, versionStatus);

        LargeLocalDB[] srcLocalDBs = srcDBGroup.getAllLargeLocalDBs();
        LargeLocalDB[] destLocalDBs = largeDBGroup.getAllLargeLocalDBs();

        // The two arrays are paired by index, so both groups must list their large DBs in the same
        // order and count. Source DBs that do not exist are skipped.
        for (int i = 0; i < srcLocalDBs.length; i++) {
            LargeLocalDB srcDb = srcLocalDBs[i];
            LargeLocalDB destDb = destLocalDBs[i];
            if (srcDb.exists()) {
                srcDb.copyTo(destDb);
            }
        }
    }

}
