/*
 * Shows error and yes/no confirmation dialogs whose message and title are resource keys,
 * positioned relative to a given panel.
 */
package com.epam.sono.desktop2.modules.ts.common.messages;

import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.resources.holders.TSKeyHolder;

public interface MessageBoxDemonstrator {

    void showErrorMessageDialog(TSKeyHolder message, TSKeyHolder title, ZwPanel mainComponent);

    boolean showConfirmDialog(TSKeyHolder message, TSKeyHolder title, ZwPanel mainComponent);

}
