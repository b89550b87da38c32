/*
 * Agreement dialog for refusing a key, built with the key-refuse title and comment texts.
 */
package com.epam.sono.desktop.ui.ni.agreement.dialog;

import com.epam.sono.app.model.registration.agreement.Agreement;

import java.awt.Component;

public class KeyRefuseDialog extends AgreementDialog {
    public KeyRefuseDialog(final Component parent, final Agreement agreement) {
        super(parent, AgreementDialogConst.TITLE_KEY_REFUSE, AgreementDialogConst.COMMENT_KEY_REFUSE, agreement);
    }
}
