/*
 * A singleton that builds the three strategies a declaration save is assembled from. The
 * declaration strategy is chosen per FnoSaveCaseEnum, the client-type strategy from ClientContext,
 * and the form-type strategy from FnoHelper's large-FNO test on the model. Every getter creates a
 * new instance on each call, so no strategy object is reused between saves.
 */
package com.epam.sono.app.helper.fno.save;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

public final class SaveDeclarationStrategyFactory {

    /**
     * Created eagerly when the class is initialised.
     */
    private final static SaveDeclarationStrategyFactory INSTANCE = new SaveDeclarationStrategyFactory();

    private SaveDeclarationStrategyFactory() {
        // private constructor
    }

    public static SaveDeclarationStrategyFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Maps each save case to its own strategy class. A constant without a case throws
     * UnsupportedOperationException naming it, and a null argument makes the enum switch throw
     * NullPointerException.
     */
    public AbstractDeclarationSaveStrategy getSaveStrategy(FnoSaveCaseEnum saveCaseEnum, FnoModel fnoModel) {
        switch (saveCaseEnum) {
            case SAVE_FULLY_FILLED_FNO:
                return new FullyFilledDeclarationSaveStrategy(fnoModel);
            case SAVE_FULLY_FILLED_FNO_WITH_MEDIA:
                return new FullyFilledWithMediaDeclarationSaveStrategy(fnoModel);
            case SAVE_DRAFT:
                return new DraftDeclarationSaveStrategy(fnoModel);
            case SAVE_FNO_IN_UO:
                return new FromUODeclarationSaveStrategy(fnoModel);
            case SAVE_PARTIALLY_FILLED_FNO:
                return new PartiallyFilledDeclarationSaveStrategy(fnoModel);
            case SAVE_SENT_XML_FNO:
                return new SentXmlDeclarationStrategy(fnoModel);
            case SEND_FNO_TO_NK:
                return new ToNKDeclarationSaveStrategy(fnoModel);
            case SEND_FNO_TO_UO:
                return new ToUODeclarationSaveStrategy(fnoModel);
            case SAVE_FNO_FROM_SERVER:
                return new SaveDeclarationFromServerSaveStrategy(fnoModel);
            case SAVE_FROM_BARCODE:
                return new DeclarationFromBarcodeSaveStrategy(fnoModel);
            case COMPLETE_INPUT_OF_NI_DECLARATION:
                return new CompleteInputNIDeclarationStrategy(fnoModel);
            case COMPLETE_INPUT_OF_NI_DECLARATION_FROM_BARCODE:
                return new CompleteInputFromBarcodeNIDeclarationStrategy(fnoModel);
            // SAVE_NO_SIGN and COMPLETE_INPUT_OF_NI_DECLARATION build the same class, differing
            // only in the PDF_NO_SIGN media type passed here.
            case SAVE_NO_SIGN:
                return new CompleteInputNIDeclarationStrategy(fnoModel, MediaTypeEnum.PDF_NO_SIGN); // Same as CompleteInputNI...Strategy
                 // but with another media type
            default:
                throw new UnsupportedOperationException("Passed FnoSaveCaseEnum is not supported: " + saveCaseEnum);
        }
    }
    
    /**
     * Any context that is not NI, not just an NP one, gets NPSaveStrategy.
     */
    public AbstractClientTypeStrategy getClientTypeSaveStrategy() {
        return ClientContext.getInstance().isNI() 
                ? new NISaveStrategy() : new NPSaveStrategy();
    }
    
    /**
     * Large models get LargeFormSaveStrategy and all others SimpleFormSaveStrategy, as decided by
     * FnoHelper.shouldProcessAsLargeFNO.
     */
    public AbstractFormTypeStrategy getFormTypeSaveStrategy(FnoModel fnoModel) {
        return FnoHelper.shouldProcessAsLargeFNO(fnoModel)
                ? new LargeFormSaveStrategy(fnoModel) : new SimpleFormSaveStrategy(fnoModel);
                
    }
}
