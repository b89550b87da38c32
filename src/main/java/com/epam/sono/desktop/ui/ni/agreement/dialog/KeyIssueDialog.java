/*
 * Agreement dialog for issuing a key, built with the key-issue title and comment texts.
 */
package com.epam.sono.desktop.ui.ni.agreement.dialog;

import com.epam.sono.app.model.registration.agreement.Agreement;

import java.awt.Component;

public class KeyIssueDialog extends AgreementDialog {
    public KeyIssueDialog(final Component parent, final Agreement agreement) {
        super(parent, AgreementDialogConst.TITLE_KEY_ISSUE, AgreementDialogConst.COMMENT_KEY_ISSUE, agreement);
    }
}
