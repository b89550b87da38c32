/*
 * Defines a journal's toolbar buttons as named resource-key items and runs a pressed button's
 * command string against a DTO of the journal's type.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.logic;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.NamedItem;

import java.util.List;

public abstract class AbstractJournalCommandButtonsLogic<DtoType> {

    public abstract List<NamedItem<ResourceKeyHolder>> getJournalButtons();

    public abstract void commandButtonPerformed(DtoType dto, String command);

}
