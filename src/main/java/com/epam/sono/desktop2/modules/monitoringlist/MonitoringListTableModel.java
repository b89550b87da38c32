/*
 * Fills a monitoring table's row arrays from MonitoringList entities in several shapes. It can
 * build one row per taxpayer with region and tax-office details, one row per list, a taxpayer's
 * history of lists, or filtered or unfiltered taxpayer rows. Each populate method clears the rows,
 * numbers new ones from 1 and calls updateSort once at the end. Single edits through addRow and
 * setValueAt re-sort at once unless freezeUpdateSort is set, which modifyRow uses while it fills
 * one row cell by cell.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerAddress;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.List;
import java.util.Map;

public class MonitoringListTableModel<ENTITY> extends ZAbstractTableModel<Object> {

	private static final long serialVersionUID = -8362308305060063518L;
	private static final Logger LOG = Logger.getLogger(MonitoringListTableModel.class);

	/**
	 * Column positions inside the nine-cell rows that populateTable creates. Column 0 holds a
	 * blank cell and column 1 holds the running number.
	 */
	private static final int RNN_COLUMN_INDEX = 2;
	private static final int TAXPAYER_NAME_COLUMN_INDEX = 3;
	private static final int TAXPAYER_CATEGORY_COLUMN_INDEX = 4;
	private static final int MONITORING_TYPE_COLUMN_INDEX = 5;
	private static final int ORDER_COLUMN_INDEX = 6;
	private static final int TAXORG_NAME_COLUMN_INDEX = 7;
	private static final int REGION_NAME_COLUMN_INDEX = 8;

	/**
	 * Used only by modifyRow, which makes one address lookup for each identifier a taxpayer has.
	 */
	private RegistryDelegate registryDelegate = new RegistryDelegateImpl();
	/**
	 * While true, setValueAt writes the cell without re-sorting. modifyRow sets it around its cell
	 * writes and clears it afterwards.
	 */
	private boolean freezeUpdateSort;

	public MonitoringListTableModel(ResourceKeyHolder[] colNames) {
		super(colNames);
	}

	/** {@inheritDoc} */
	@Override
	public void addRow(Object[] values) {
		data.add(values);
		updateSort();
	}

	@Override
	public Object[] getRow(int row) {
		return data.get(row);
	}

	/** {@inheritDoc} */
	@Override
	public void clear() {
		data.clear();
	}

	public void removeRow(int row) {
		data.remove(row);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Only column 0 can be edited; every other cell is read-only.
		return column == 0;
	}

	/** {@inheritDoc} */
	@Override
	public void setValueAt(Object value, int row, int column) {
		Object[] valuesArray = data.get(row);
		valuesArray[column] = value;

		if (!freezeUpdateSort) {
			updateSort();
		}
	}

	/**
	 * Each taxpayer of each list gets a row. num - 1 is the row's index because the rows were just
	 * cleared and are appended in order: the third taxpayer overall has num 3 and lands at index
	 * 2. A null list leaves the table empty.
	 */
	public void populateTable(List<MonitoringList> monitoringLists) {
		clear();
		if (monitoringLists != null) {
			int num = 1;
			for (MonitoringList monitoringList : monitoringLists) {
				for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
					data.add(new Object[] { "", num, "", "", "", "", "", "", "" });
					modifyRow(monitoringList, taxPayer, num - 1);
					num++;
				}
			}
		}
		updateSort();
	}

	public void populateByMonitoringList(List<MonitoringList> monitoringLists) {
		clear();
		if (monitoringLists != null) {
			int num = 1;
			for (MonitoringList monitoringList : monitoringLists) {
				data.add(new Object[] { String.valueOf(num), monitoringList.getOrderNumber(), monitoringList.getOrderDate(),
						monitoringList.getStartMonitoringDate(), MonitoringEnumDictionary.getValue(monitoringList.getMonitoringType()),
						MonitoringEnumDictionary.getValue(monitoringList.getMonitoringListStateEnum()), monitoringList.getEndMonitoringDate(),
						monitoringList.getId() });
				num++;
			}
		}
		updateSort();
	}
	
	public void populateHistoryMonitoringList(List<MonitoringList> monitoringLists, String rnn) {
		clear();
		if (monitoringLists != null) {
			int num = 1;
			// The tax office for each list comes from the first taxpayer whose RNN equals rnn. If
			// none matches, the cell stays an empty string. If the match has no active
			// registration, the cell is null.
			for (MonitoringList monitoringList : monitoringLists) {
				String tax = "";
				for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
					if (taxPayer.getRnn().equals(rnn)) {
						tax = getTaxOrgName(taxPayer);
						break;
					}			
				}
				data.add(new Object[] { String.valueOf(num), MonitoringEnumDictionary.getValue(monitoringList.getMonitoringType()),
				monitoringList.getOrderNumber(), monitoringList.getOrderDate(),
				monitoringList.getStartMonitoringDate(),  monitoringList.getStartDate(),  monitoringList.getEndMonitoringDate(), tax,
				MonitoringEnumDictionary.getValue(monitoringList.getMonitoringListStateEnum())});
				
				

				num++;
			}
		}
		updateSort();
	}

	/**
	 * A taxpayer row is kept only when every non-null model parameter matches it. A parameter
	 * value counts once if it equals the list's order date, order number or monitoring type, if it
	 * is contained in the RNN or full name, or if it equals the category. With an order number and
	 * an RNN fragment as parameters, a taxpayer under that order whose RNN has the fragment scores
	 * 2, which equals params.size(), and is added. A score of 1 is skipped. With no parameters
	 * every taxpayer is added.
	 */
	public void populateByTaxPayer(List<MonitoringList> monitoringLists, MonitoringListModel model) {
		clear();
		int num = 1;
		Map<String, Object> params = model.getNotNullParameters();
		for (MonitoringList monitoringList : monitoringLists) {
			for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
				if (!params.isEmpty()) {
					int necessaryToAbilityToAdd = 0;
					for (Object object : params.values()) {
						String name = "";
						if (taxPayer.getMainName() != null) {
							name = taxPayer.getMainName().getFullName();
						}
						TaxPayerCategoryEnum category = taxPayer.getCategory();
						if (monitoringList.getOrderDate().equals(object) || monitoringList.getOrderNumber().equals(object) ||
								monitoringList.getMonitoringType().equals(object) ||
								(taxPayer.getRnn() != null && taxPayer.getRnn().contains(object.toString())) ||
								name.contains(object.toString()) || object.equals(category)) {
							necessaryToAbilityToAdd++;
						}
					}
					if (necessaryToAbilityToAdd == params.size()) {
						data.add(new Object[] { String.valueOf(num), taxPayer.getRnn(), getFullName(taxPayer), checkedCategory(taxPayer),
								monitoringList.getStartDate(), "" });
						num++;
					}
				} else {
					data.add(new Object[] { String.valueOf(num), taxPayer.getRnn(), getFullName(taxPayer), checkedCategory(taxPayer),
							monitoringList.getStartDate(), "" });
					num++;
				}
			}
		}
		updateSort();
	}

	/**
	 * Returns the dictionary text for the category, or null when the taxpayer has no category.
	 */
	private String checkedCategory(TaxPayer taxPayer) {
		String category = null;
		if (taxPayer.getCategory() != null) {
			category = MonitoringEnumDictionary.getValue(taxPayer.getCategory());
		}
		return category;
	}

	/**
	 * Chooses the department's official name when the default locale is Kazakh and the Russian
	 * name otherwise. Returns null when there is no active registration for monitoring.
	 */
	private String getTaxOrgName(TaxPayer taxPayer) {
		InisRegistration inisReg = taxPayer.getActiveRegistrationForMonitoring();
		if (inisReg != null) {
			if (LocaleUtil.defaultLocaleIsKazakh()) {
				return inisReg.getTaxDepartment().getDepartmentOfficalName();
			} else {
				return inisReg.getTaxDepartment().getDepartmentRusName();
			}
		} else {
			return null;
		}
	}

	private String getFullName(TaxPayer taxPayer) {
		String fullName = null;
		if (taxPayer.getMainName() != null) {
			fullName = taxPayer.getMainName().getFullName();
		}
		return fullName;
	}

	/**
	 * Variant for a single list that also fills the tax-office column and applies no filter.
	 */
	public void populateByTaxPayer(MonitoringList monitoringList) {
		clear();
		int num = 1;
		for (TaxPayer taxPayer : monitoringList.getTaxPayers()) {
			data.add(new Object[] { String.valueOf(num), taxPayer.getRnn(), getFullName(taxPayer), checkedCategory(taxPayer),
					monitoringList.getStartDate(), getTaxOrgName(taxPayer) });
			num++;
		}
		updateSort();
	}

	private void modifyRow(MonitoringList list, TaxPayer taxPayer, int rowIndex) {
		TaxPayerAddress address;
		String region = null;
		// Both identifiers are tried in turn. When both are set and the IIN/BIN lookup succeeds,
		// its region replaces the one found by RNN. A NoObjectException is only logged at debug
		// level and keeps the earlier region.
		if (taxPayer.getRnn() != null) {
			try {
				address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(taxPayer.getRnn(), null);
				region = address.getRegion();
			} catch (NoObjectException exception) {
				LOG.debug("findTaxPayerAddressByRNN", exception.getMessage());
			}
		}

		if (taxPayer.getIinBin() != null) {
			try {
				address = registryDelegate.findTaxPayerAddressByRnnOrIinBin(null, taxPayer.getIinBin());
				region = address.getRegion();
			} catch (NoObjectException exception) {
				LOG.debug("findTaxPayerAddressByRNN", exception.getMessage());
			}
		}
		// Sorting is paused so the seven cell writes below don't each re-sort a row that is still
		// half filled.
		freezeUpdateSort = true;
		setValueAt(taxPayer.getRnn(), rowIndex, RNN_COLUMN_INDEX);
		setValueAt(getFullName(taxPayer), rowIndex, TAXPAYER_NAME_COLUMN_INDEX);
		setValueAt(checkedCategory(taxPayer), rowIndex, TAXPAYER_CATEGORY_COLUMN_INDEX);
		setValueAt(MonitoringEnumDictionary.getValue(list.getMonitoringType()), rowIndex, MONITORING_TYPE_COLUMN_INDEX);
		// The order cell joins the order number, the MONITORINGLISTTABLEMODEL_FROM message and the
		// formatted order date, separated by spaces.
		setValueAt(list.getOrderNumber() + " " + GuiBundleHolder.getMessage(MonitoringlistKeyHolder.MONITORINGLISTTABLEMODEL_FROM) + " "
				+ DateFormat.simpleFormat(list.getOrderDate()), rowIndex, ORDER_COLUMN_INDEX);

		setValueAt(getTaxOrgName(taxPayer), rowIndex, TAXORG_NAME_COLUMN_INDEX);
		setValueAt(region, rowIndex, REGION_NAME_COLUMN_INDEX);
		freezeUpdateSort = false;
	}

}
