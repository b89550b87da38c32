/*
 * Refreshes the guide journal page's change-log table when a change event arrives and the module's
 * current page is a GuidesJournalViewPage. With a class set, it finds the all-guides row whose
 * column 3 table name equals the class's simple name, selects that row and refreshes for it.
 * Without a class, it refreshes for the row the user selected, if any. The page and class come in
 * through the setters before events arrive.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.desktop2.api.ZModulePage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GuideChangeListener implements ChangeListener {
    private ZModulePage modulePage;
    private Class<?> clazz = null;

    @Override
    public void stateChanged(ChangeEvent e) {
        if (modulePage instanceof GuidesJournalViewPage) {
            GuidesJournalViewPage guidesJournalViewPage = (GuidesJournalViewPage) modulePage;
            if (clazz != null) {
                String tableName = null;
                int i = 0;
                // The loop stops only at a matching row, so i ends as the index of the first row
                // whose table name equals the class's simple name.
                while (tableName == null) {
                    if (((String) guidesJournalViewPage.getAllGuidesTableModelValueAt(i, 3)).equals(clazz
                            .getSimpleName())) {
                        tableName = (String) guidesJournalViewPage.getAllGuidesTableModelValueAt(i, 3);
                    } else {
                        i++;
                    }
                }

                guidesJournalViewPage.setSelectedRow(i);
                guidesJournalViewPage.refresh(tableName);
            } else {
                // A selected row of -1 means nothing is selected, so the journal is left as it is.
                if (guidesJournalViewPage.getSelectedRow() >= 0) {
                    String tableName = (String) guidesJournalViewPage.getAllGuidesTableModelValueAt(
                            guidesJournalViewPage.getSelectedRow(), 3);
                    guidesJournalViewPage.refresh(tableName);
                }
            }
        }

    }

    public ZModulePage getModulePage() {
        return modulePage;
    }

    public void setModulePage(ZModulePage modulePage) {
        this.modulePage = modulePage;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

}
