package com.epam.sono.desktop2.modules.ts.journals.declarations.common.help;

import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.DeclarationBase;

/**
 *
 * Обьект делегат для отображения ошибок в журналах.
 *
 */
public interface DocumentErrorsShowDelegate {

    /**
     * Отображает окно с ошибками ФЛК и идентификации по документу.
     *
     * @param document
     */
    public void showFlkAndIdentificationErrors(DeclarationBase document);

    /**
     * Отображает окно с ошибками ФЛК и идентификации по документу с заданным заголовком.
     *
     * @param document
     * @param titleKeyHolder
     */
    public void showFlkAndIdentificationErrors(DeclarationBase document, TSKeyHolder titleKeyHolder);
}
