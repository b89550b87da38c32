/*
 * Attaches forms to existing main forms and builds new FNO descriptions. attachForm loads the main
 * form by id, adds the attachment and persists the updated form. createFnoDescription assembles an
 * FNO and its main form from a DTO, reserves a fresh localization message code for the main form
 * title, and registers a document through the tab service. The localization and tab services are
 * looked up on each call through the inherited getService.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionDto;
import com.epam.sono.business.server.api.FnoModelCreationService;
import com.epam.sono.business.server.api.LocalizationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.logging.Logger;

public class FnoModelCreationServiceImpl extends AbstractPersistingService implements FnoModelCreationService {


    private static final Logger LOGGER = Logger.getLogger(FnoModelCreationServiceImpl.class);

    @Override
    public MainForm attachForm(final Long mainFormId, final AttachmentForm att) {

        // att is dereferenced here for logging, so a null attachment fails before the main form is
        // looked up.
        LOGGER.debug("Start to attach form to main form, id=[{}], code=[{}].", mainFormId, att.getCode());
        MainForm mainForm = findEntity(MainForm.class, mainFormId);
        LOGGER.debug("get main form. {}", mainForm);
        mainForm.addAttachmentForm(att);

        persistEntity(mainForm);

        return mainForm;
    }




    @Override
    public FNO createFnoDescription(final FnoDescriptionDto dto) {
        LOGGER.debug(dto.infoFull("Start to create FNO in service."));
        FNO fno = FnoDOMFactory.createFnoWithMainForm();
        fno.setCode(dto.getCode());
        fno.setDocDesc(dto.getFnoNameRus().getMessage());
        // The DTO code goes to both the FNO and its main form.
        fno.getMainForm().defineCode(dto.getCode());

        Long mainFormTitleCode = serviceLocalization().generateMessageCode();
        fno.getMainForm().setTitleCode(mainFormTitleCode);

        fno.getMainForm().setTitle(dto.getMainFormTitleRus().getMessage());
        LOGGER.debug("Set main form title: code=[{}], title=[{}].", fno.getMainForm().getTitleCode(), fno.getMainForm().getTitle());

        // The third createDoc argument is an empty string. The FNO object itself is returned
        // without any persist call in this method.
        serviceTab().createDoc(dto.getCode(), dto.getType().getId(), "");


        return fno;
    }




    private LocalizationService serviceLocalization() {
        return getService(LocalizationService.class);
    }

    private TabService serviceTab() {
        return getService(TabService.class);
    }

}
