package com.epam.sono.desktop2.modules.users;

import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * Local users and their rights: column 0 is the login, every other column a right shown as an editable checkbox.
 */
public class UserListTableModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex == 0 ? String.class : Boolean.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex > 0;
    }
}
