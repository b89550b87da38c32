/*
 * Declares two form-model builders: one takes a Long fnoId and an AttachmentForm and returns a
 * MainForm, the other builds an FNO from a FnoDescriptionDto.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionDto;

public interface FnoModelCreationService extends Service {

    MainForm attachForm(Long fnoId, AttachmentForm attachmentForm);

    FNO createFnoDescription(FnoDescriptionDto fnoDescriptionDto);
}
