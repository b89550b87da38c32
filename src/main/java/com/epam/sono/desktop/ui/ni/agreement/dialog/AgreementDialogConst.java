/*
 * Localized texts for the agreement dialogs, each looked up through GuiBundleHolder once when the
 * interface is initialized and fixed afterwards.
 */
package com.epam.sono.desktop.ui.ni.agreement.dialog;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

public interface AgreementDialogConst {
    String TITLE_KEY_ISSUE = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_TITLE_KEY_ISSUE);
    String COMMENT_KEY_ISSUE = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_COMMENT_KEY_ISSUE);

    String TITLE_KEY_REFUSE = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_TITLE_KEY_REFUSE);
    String COMMENT_KEY_REFUSE = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_COMMENT_KEY_REFUSE);

    String LABEL_RNN = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_LABEL_RNN);
    String LABEL_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTDIALOGCONST_LABEL_NUMBER);

    /**
     * Button texts come from the agreement page key group, not from the dialog keys.
     */
    String BUTTON_YES = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTPAGECONST_BUTTON_YES);
    String BUTTON_NO = GuiBundleHolder.getMessage(DesktopKeyHolder.AGREEMENTPAGECONST_BUTTON_NO);

}
