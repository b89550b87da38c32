package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Контроллер сохранения и регистрации проекта декларации.
 */
public class FnoRegistrationBean {
    private FnoData fnoData;
    private String rnn;
    private Document document;

    /**
     * One static delegate is shared by all instances.
     */
    private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();

    /**
     * Регистрация формы со статусом заполнения "зарегистрирован".
     *
     * @throws BusinessException возбуждается при наличии ошибок при регистрации.
     */
    public void register() throws BusinessException {
        make(DocFillingStatusEnum.REGISTERED);
    }

    /**
     * Проверяет РНН, сохраняет данные формы и перечитывает сохранённый документ.
     *
     * @throws BusinessException возбуждается при наличии ошибок при сохранении.
     * @param fillingStatus статус заполнения, который будет присвоен документу.
     */
    public void make(DocFillingStatusEnum fillingStatus) throws BusinessException {
        String rnn = getRnn();
        // Does nothing when fnoData is null or the RNN is null or blank, and document then keeps
        // its previous value.
        if (getFnoData() != null && rnn != null && rnn.trim().length() > 0) {
            // Checked before saving, so an exception here leaves nothing saved.
            dataDelegate.checkRnn(rnn);
            // Saved as SENT from CLIENT_NI on PAPER media, with the given filling status.
            Long id = dataDelegate.saveFnoData(fnoData, DocStatusEnum.SENT.getStatusId(),
                    fillingStatus, SenderTypeEnum.CLIENT_NI.getSenderId(), MediaTypeEnum.PAPER
                    .getMediaTypeId(), false);
            // Both the document and fnoData are reread by the new id, so the caller's object is
            // replaced with the saved state.
            document = dataDelegate.findDocumentById(id);
            // refresh
            fnoData = dataDelegate.findFnoDataByDocId(id, true);
        }
    }


    public FnoData getFnoData() {
        return fnoData;
    }

    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public Document getDocument() {
        return document;
    }
}
