/*
 * Builds form-model objects with FnoDOMFactory, fills them from transfer objects, and draws new
 * message codes for titles and descriptions from a LocalizationFacade. attachForm creates an
 * attachment form and hands it to a FnoModelCreationFacade. createFnoDescription only builds and
 * returns an FNO, with no facade call. Each facade is looked up lazily from ServiceLocator by name
 * and cached in its field on first use.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionDto;
import com.epam.sono.business.entity.fnodom.transfer.FormHeaderDto;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoModelCreationFacade;
import com.epam.sono.facade.api.LocalizationFacade;
import com.epam.sono.facade.api.TabFacade;

import java.io.File;

/**
 * Implementation of FnoModelCreationDelegate.
 */
public class FnoModelCreationDelegateImpl implements FnoModelCreationDelegate {


    private static final Logger LOGGER = Logger.getLogger(FnoModelCreationDelegateImpl.class);
    private LocalizationFacade localizationFacade;
    private TabFacade tabFacade;
    private FnoModelCreationFacade creationFacade;


    @Override
    public MainForm attachForm(Long fnoId, FormHeaderDto header) {
        AttachmentForm att = FnoDOMFactory.createAttachmentForm();
        att.setSheetGroup(FnoDOMFactory.createSheetGroup());
        att.defineCode(header.getCode());
        // Title and description each get their own generateMessageCode call, and each code is
        // stored before the text it belongs to is set.
        Long titleCode = localizationFacade().generateMessageCode();
        att.setTitleCode(titleCode);
        Long descriptonCode = localizationFacade().generateMessageCode();
        att.setDescriptonCode(descriptonCode);
        att.setTitle(header.getTitle());
        att.setDescripton(header.getDescription());
        // The facade's return value, not att, goes back to the caller.
        return fnoModelCreationFacade().attachForm(fnoId, att);
    }

    @Override
    public FNO createFnoDescription(FnoDescriptionDto fnoDescription, File xdpPath) {
        LOGGER.debug(fnoDescription.infoFull("Start to create FNO"));
        FNO fno = FnoDOMFactory.createFnoWithMainForm();
        fno.setCode(fnoDescription.getCode());
        // getFnoNameRus() must not return null, or getMessage() throws NullPointerException; the
        // same holds for getMainFormTitleRus() below.
        fno.setDocDesc(fnoDescription.getFnoNameRus().getMessage());
        // The main form takes the same code as the FNO itself.
        fno.getMainForm().defineCode(fnoDescription.getCode());

        // Only the main form title draws a generated code here; no description code is drawn,
        // unlike in attachForm.
        Long mainFormTitleCode = localizationFacade().generateMessageCode();
        fno.getMainForm().setTitleCode(mainFormTitleCode);
        fno.getMainForm().setTitle(fnoDescription.getMainFormTitleRus().getMessage());
        LOGGER.debug("Set main form title: code=[{}], title=[{}].", fno.getMainForm().getTitleCode(), fno.getMainForm().getTitle());


        // The three flags are copied as given from the transfer object.
        fno.setMopFlag(fnoDescription.getMop());
        fno.setVatFlag(fnoDescription.getVat());
        fno.setAssuranceFlag(fnoDescription.getAssurance());
        // Returned without being stored; no facade other than LocalizationFacade is called in this
        // method.
        return fno;
    }


    /**
     * Locates the service on first use and reuses the cached field afterwards;
     * fnoModelCreationFacade and tabFacade follow the same pattern.
     */
    private LocalizationFacade localizationFacade() {
        if (localizationFacade == null) {
            localizationFacade = ServiceLocator.getInstance().getService("LocalizationFacade", LocalizationFacade.class);
        }
        return localizationFacade;
    }

    private FnoModelCreationFacade fnoModelCreationFacade() {
        if (creationFacade == null) {
            creationFacade = ServiceLocator.getInstance().getService("FnoModelCreationFacade", FnoModelCreationFacade.class);
        }
        return creationFacade;
    }

    private TabFacade tabFacade() {
        if (tabFacade == null) {
            tabFacade = ServiceLocator.getInstance().getService("TabFacade", TabFacade.class);
        }
        return tabFacade;
    }
}
