package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.model.fno.FnoModel;

/**
 * The SAXHandler for handling an FNO document model with both simple and large forms and save it into local database
 *
 */
public class MixedFnoContentHandler extends SimpleFnoContentHandler {

    private LargeFnoContentHandler largeHandler;

    /**
     * Constructs a MixedFnoContentHandler for the given FNO model
     *
     * @param model The FnoModel that this handler will save
     * @throws InvalidImportSourceException
     *             if the InputStream specified in the model can not be opened
     */
    public MixedFnoContentHandler(FnoModel model, LargeFnoContentHandler largeHandler) throws InvalidImportSourceException {
        super(model);
        this.largeHandler = largeHandler;
    }

    @Override
    protected void preProcessElement(FnoElement element) {
        // Each element goes to the simple handler first, then to the large handler, which acts
        // only inside forms listed as large.
        super.preProcessElement(element);

        largeHandler.preProcessElement(element);
    }

    @Override
    protected void postProcessElement(FnoElement element) {
        super.postProcessElement(element);

        largeHandler.postProcessElement(element);
    }
}
