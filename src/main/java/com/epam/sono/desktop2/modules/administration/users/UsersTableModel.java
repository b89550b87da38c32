/*
 * Table model that lists user accounts. Each account becomes a nine-cell row of display values,
 * and the account object is kept by login so that a selected row can be mapped back to its entity.
 * Lookup maps for positions, departments and tax organs, supplied to the constructor, turn the
 * account's ids into names.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Модель таблицы для вывода учетных записей пользователей.
 */
public class UsersTableModel extends ZAbstractTableModel<Object> {

    private static final long serialVersionUID = -1106731855689793359L;
    public static final int TAX_ORGAN_CODE_LENGTH = 4;

    /**
     * Keyed by login, the first cell of every row; two accounts with the same login share one
     * entry, and the later one wins.
     */
    private Map<Object, Account> entities = new HashMap<Object, Account>();
    private Map<Long, String> positions; // Справочник должностей.
    private Map<Long, String> departments; // Справочник подразделений.
    private Map<Long, String> taxOrgs; // Справочник налоговых органов.

    // Конструктор.
    public UsersTableModel(ResourceKeyHolder[] columnResKeys, Map<Long, String> positions, Map<Long, String> departments, Map<Long, String> taxOrgs) {
        super(columnResKeys);
        this.positions = positions;
        this.departments = departments;
        this.taxOrgs = taxOrgs;
    }

    // Добавляет строку в таблицу.
    public void addRow(Account account) {
        // The array position of each value is its column index.
        Object[] row = new Object[9];
        row[0] = account.getLogin();
        row[1] = account.getLastName();
        row[2] = account.getFirstName();
        row[3] = account.getSecondName();
        // Keeps only the first four characters of the tax organ name. The id must be present in
        // taxOrgs with a name at least that long, or this line throws.
        row[4] = taxOrgs.get(account.getTaxDepartmentId()).substring(0, TAX_ORGAN_CODE_LENGTH);
        row[5] = positions.get(account.getPositionId());
        row[6] = departments.get(account.getSubdivisionId());
        row[7] = getStatusAccount(account.getInactiveFlag(), account.getBlocked());
        row[8] = account.getIpAddress();
        addRow(row);
        // The row reaches the superclass data before the account is recorded by login.
        entities.put(row[0], account);
    }

    // Добавление нескольких строк в таблицу.
    public void addRows(List<Account> accounts) {
        if ((accounts != null) && (accounts.size() > 0)) {
            for (Account account : accounts) {
                addRow(account);
            }
            // Fires one change event after the whole batch; a null or empty list fires nothing.
            fireTableDataChanged();
        }
    }

    public Account getSelectedObject(int index) {
        // The index refers to the model's row list, and the row's first cell, the login, finds the
        // account.
        return entities.get(data.get(index)[0]);
    }

    @Override
    public void clear() {
        // Empties both the rows and the login map, so accounts from before the clear can no longer
        // be found.
        super.clear();
        entities.clear();
    }

    /**
     * Deleted wins over blocked, and blocked over active. For example, inactive true with blocked
     * true gives DELETED; inactive false with blocked true gives BLOCKED.
     */
    private ResourceKeyHolder getStatusAccount(boolean isNotActive, boolean isBlocked) {
        ResourceKeyHolder status = AdministrationKeyHolder.ADMINISTRATIONUTILS_ACTIVE;
        if (isBlocked) {
            status = AdministrationKeyHolder.ADMINISTRATIONUTILS_BLOCKED;
        }
        if (isNotActive) {
            status = AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETED;
        }
        return status;
    }
}
