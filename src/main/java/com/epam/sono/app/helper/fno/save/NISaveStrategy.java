/*
 * Supplies the save behaviour for CLIENT_NI senders: saves wake up uploading, saved content is
 * reused, and documents are unlocked through the data delegate. After a save, updateFnoModel loads
 * the stored FnoData for the document and copies its database ids onto the in-memory model. It
 * walks down through forms, sheet groups, sheets, rows and fields. Forms are paired by name plus
 * occurrence count, sheet groups, sheets and rows by position, and fields by name. Local nodes
 * keep their own content and only receive ids.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NISaveStrategy extends AbstractClientTypeStrategy {

    @Override
    public SenderTypeEnum getDocumentSenderType() {
        return SenderTypeEnum.CLIENT_NI;
    }

    @Override
    public boolean needToWakeUpUploading() {
        return true;
    }

    @Override
    public boolean needToUseSavedFNOContent() {
        return true;
    }

    @Override
    public void updateFnoModel(FnoModel model, Long documentId) {
        // The method declares no checked exceptions, so the BusinessException from the lookup is
        // wrapped in NestableException, which must therefore be unchecked.
        try {
            FnoData fnoData = fnoDataDelegate.findFnoDataByDocId(documentId, false);
            mergeFnoDataIds(model.getFnoData(), fnoData);
        } catch (BusinessException busEx) {
            throw new NestableException(busEx);
        }
    }

    @Override
    public void unlockDoc(Long documentId) {
        fnoDataDelegate.unlockDoc(documentId);
    }

    /**
     * The top-level id and document id are copied first, then each server form is paired with a
     * local one. Example: server forms A, B, A give counters A:0, B:0, A:1, so the second A is
     * paired with the local form that FnoDataHelper returns for name A and number 1.
     */
    private void mergeFnoDataIds(FnoData localFnoData, FnoData serverFnoData) {
        localFnoData.setId(serverFnoData.getId());
        localFnoData.setDocumentId(serverFnoData.getDocumentId());
        // Forms with the same name are matched by their occurrence number
        Map<String, Integer> formNamesFromServerAndMultiplicity = new HashMap<>();
        for (FormData serverFormData : serverFnoData.getFormDatas()) {
            String formName = serverFormData.getName();
            Integer multiplicityNumber = formNamesFromServerAndMultiplicity.get(formName);
            if (multiplicityNumber == null) {
                formNamesFromServerAndMultiplicity.put(formName, 0);
                multiplicityNumber = 0;
            } else {
                formNamesFromServerAndMultiplicity.put(formName, ++multiplicityNumber);
            }
            FormData localFormData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(localFnoData, formName, multiplicityNumber);
            mergeFormDataIds(serverFormData, localFormData);
            
        }
        
    }

    /**
     * Pairing is by iteration position: the n-th server sheet group gives its id to the n-th local
     * one. Extra server groups are skipped once the local iterator runs out, and extra local
     * groups keep their current ids.
     */
    private void mergeFormDataIds(FormData serverFormData, FormData localFormData) {
        localFormData.setId(serverFormData.getId());
        Iterator<SheetGroupData> localSheetGroupDataIt = localFormData.getSheetGroupDatas().iterator();
        for (SheetGroupData serverSheetGroupData : serverFormData.getSheetGroupDatas()) {
            if (localSheetGroupDataIt.hasNext()) {
                SheetGroupData localSheetGroupData = localSheetGroupDataIt.next();
                mergeSheetGroupDataIds(serverSheetGroupData, localSheetGroupData);
            }
        }
    }

    private void mergeSheetGroupDataIds(SheetGroupData serverSheetGroupData, SheetGroupData localSheetGroupData) {
        localSheetGroupData.setId(serverSheetGroupData.getId());
        Iterator<SheetData> localSheetDataIt = localSheetGroupData.getSheetDatas().iterator();
        for (SheetData serverSheetData : serverSheetGroupData.getSheetDatas()) {
            if (localSheetDataIt.hasNext()) {
                SheetData localSheetData = localSheetDataIt.next();
                mergeSheetDataIds(serverSheetData, localSheetData);
            }
        }
    }

    /**
     * Sheet fields are merged by name before rows. Rows are paired by position, like sheet groups,
     * and only when the server sheet has a row collection.
     */
    private void mergeSheetDataIds(SheetData serverSheetData, SheetData localSheetData) {
        localSheetData.setId(serverSheetData.getId());
        mergeFieldDataIds(serverSheetData.getFieldDatas(), localSheetData.getFieldDatas());
        if (serverSheetData.getRowDatas() != null) {
            Iterator<RowData> localRowDataIt = localSheetData.getRowDatas().iterator();
            for (RowData serverRowData : serverSheetData.getRowDatas()) {
                if (localRowDataIt.hasNext()) {
                    RowData localRowData = localRowDataIt.next();
                    localRowData.setId(serverRowData.getId());
                    mergeFieldDataIds(serverRowData.getFieldDatas(), localRowData.getFieldDatas());
                }
            }
        }
    }

    /**
     * The map is keyed on local field names, so if two local fields share a name only the one
     * iterated last receives the id. Server fields with no local match are ignored.
     */
    private void mergeFieldDataIds(Set<FieldData> serverFieldDatas, Set<FieldData> localFielsDatas) {
        Map<String, FieldData> localFieldDataMap = new HashMap<>();
        for (FieldData localFieldData : localFielsDatas) {
            localFieldDataMap.put(localFieldData.getName(),  localFieldData);
        }
        for (FieldData serverFieldData : serverFieldDatas) {
            FieldData localFieldData = localFieldDataMap.get(serverFieldData.getName());
            if (localFieldData != null) {
                localFieldData.setId(serverFieldData.getId());
            }
        }
    }
    
}
