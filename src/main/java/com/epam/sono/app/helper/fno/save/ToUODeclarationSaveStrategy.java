/*
 * Sends a fully filled declaration with media type INTERNET and status WAITING_TO_UO. It follows
 * the same steps as the NK variant, signing the binary data before saving and switching to REVIEW
 * with DECLARATION_SENT_RESULT on success.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;

public class ToUODeclarationSaveStrategy extends ExportDeclarationSaveStrategy {

    public ToUODeclarationSaveStrategy(FnoModel fnoModel) {
        super(fnoModel, DocStatusEnum.WAITING_TO_UO, DocFillingStatusEnum.FULLY, MediaTypeEnum.INTERNET, true);
    }
    
    @Override
    protected void beforeSaving(SaveDeclarationCallback callback) throws BusinessException {
        // Base preparation comes first, so the data that gets signed is what the base class left
        // in fnoBinaryData.
        super.beforeSaving(callback);
        TaxPayerProfile taxPayerProfile = callback.getTaxPayerProfile();
        // Overwriting the field means the save stores the signed form, and a failed signature
        // aborts the save.
        this.fnoBinaryData = this.formTypeStrategy.signFnoData(this.fnoBinaryData, taxPayerProfile); 
    }
    
    @Override
    public void onSaveSucceeded(SaveDeclarationCallback callback) {
        super.onSaveSucceeded(callback);
        fnoModel.setEditable(EditorMode.REVIEW);
        operationResult = AbstractDeclarationSaveStrategy.Result.DECLARATION_SENT_RESULT;
    }

}
