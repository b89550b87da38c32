/*
 * Holds the role list table, with each row stored as an array of name, creation date, account
 * count, id and description. Two maps keyed by role name give the id and the type of each row.
 * getSelectedObject uses the id to fetch the full Role through the administration delegate,
 * logging failures and returning null.
 */
package com.epam.sono.desktop2.modules.administration.roles;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RolesTableModel extends ZAbstractTableModel<Object> {

	private static final long serialVersionUID = -7824345141496767107L;

	private Map<Object, Long> entities = new HashMap<Object, Long>();
	
	private Map<Object, RoleTypeEnum> types = new HashMap<Object, RoleTypeEnum>();
	
	private AdministrationDelegateImpl adminService = new AdministrationDelegateImpl();
	
	private static final Logger LOG = Logger.getLogger(RolesTableModel.class);
	
	public RolesTableModel() {
		// The three header keys name the first cells of each row array; the id and description
		// come after them.
		super(AdministrationKeyHolder.AUDIT_ROLE, AdministrationKeyHolder.ROLELIST_CREATION_DATE, AdministrationKeyHolder.ROLELIST_USERS_AMOUNT);
	}

	public void addRow(Role role) {
		Object[] row = new Object[] {role.getName(), role.getCreationDate(), role.getAccountCount(), role.getId(), role.getDescription()};
		data.add(row);
		// Keyed by role name, so two roles with the same name share one entry and the last one
		// added wins.
		entities.put(row[0], role.getId());
		// Roles without a type get no entry, so getType returns null for them.
		if (role.getType() != null)
			types.put(row[0], role.getType());
	}
	
	public void removeRow(int recordIndex) {
		data.remove(recordIndex);
	}
	
	
	public RoleTypeEnum getType(Object name) {
		return types.get(name);
	}
	
	
	/**
	 * Adds roles displayed in table.
	 * 
	 * @param roles
	 */
	public void addRows(List<Role> roles) {
		// A null or empty list changes nothing and fires no event; otherwise the change event and
		// sort update run once for the whole batch.
		if (roles != null && roles.size() > 0) {
			for (Role r : roles) {
				addRow(r);
			}	
			fireTableDataChanged();
			updateSort();
		}
	}

	
	/**
	 * Gets selected object
	 * 
	 * @param index - index of selected object
	 * @return selected object
	 */
	public Role getSelectedObject(int index) {
		try {
			// Maps the row index to the role name in cell 0, then to the stored id, then fetches
			// the Role; either caught failure is logged and null is returned.
			return adminService.findRoleById(entities.get(data.get(index)[0]));
		} catch (NoObjectException ex) { 
			LOG.error("Could not get role with id = " + entities.get(data.get(index)[0]));
		} catch (BusinessException ex) {
			LOG.error("Exception is occured with role with id " + entities.get(data.get(index)[0]) + "message is: "+ex.getMessage());
		}
		
		return null;
	}
	
	@Override
	public void clear() {
		super.clear();
		// Also drops the name-to-id entries so stale names cannot resolve after the rows are gone.
		entities.clear();
	}
}
