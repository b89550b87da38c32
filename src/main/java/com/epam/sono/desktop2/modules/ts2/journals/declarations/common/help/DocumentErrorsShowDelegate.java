/*
 * Contract for showing a declaration's Flk and identification errors in a dialog, with either the
 * dialog's own title or a localized one.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.common.help;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.resources.holders.TSKeyHolder;

public interface DocumentErrorsShowDelegate {

    void showFlkAndIdentificationErrors(DeclarationData document);

    /**
     * The title comes from the given resource key.
     */
    void showFlkAndIdentificationErrors(DeclarationData document, TSKeyHolder titleKeyHolder);
}
