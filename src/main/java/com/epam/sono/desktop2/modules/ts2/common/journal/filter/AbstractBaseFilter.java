/*
 * Base for journal search filters. It holds a list of filter parameters, saved settings for them,
 * and extra key/value filters set by code. It builds a two-column grid of label and control pairs
 * for the visible parameters, and validates or resets only those visible parameters. Subclasses
 * supply the parameters and turn them into a `SearchFilter`.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal.filter;

import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.journal.filter.AbstractFilterParameter;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsManager;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SpringLayout;

public abstract class AbstractBaseFilter {
	public static final Logger LOGGER = Logger.getLogger(AbstractBaseFilter.class);
	public static ValidatorFactory VALIDATOR_FACTORY = ValidatorFactory.getInstance();
	private final SettingsManager settingsFacade;
	/**
	 * Values stored by code, not shown as controls. They are cleared by `resetFilter`.
	 */
	private Map<String, Object> customFilters = new HashMap<String, Object>();

	public abstract String getSettingsKey();

	public abstract List<? extends AbstractFilterParameter> getFilterParameters();

	public abstract SearchFilter getSearchFilter();

	/**
	 * Hidden parameters keep their values, and all custom values are dropped.
	 */
	public void resetFilter() {
		for (AbstractFilterParameter filter : getFilterParameters()) {
			if (filter.isVisible()) {
				filter.switchToDefaultValue();
			}
		}

		customFilters.clear();
	}

	/**
	 * Every visible parameter adds its errors to one dialog, which is shown once if any were
	 * added. The result is false exactly when errors exist.
	 */
	public boolean filterIsValid() {

		ErrorMessageDialog errorDialog = new ErrorMessageDialog();

		for (AbstractFilterParameter filter : getFilterParameters()) {
			if (filter.isVisible()) {
				filter.validate(errorDialog);
			}
		}

		if (errorDialog.hasErrors()) {
			errorDialog.show();
		}

		return !errorDialog.hasErrors();
	}

	/**
	 * `getSettingsKey` and `getFilterParameters` are called here before subclass fields are set,
	 * so they must not rely on subclass instance state.
	 */
	public AbstractBaseFilter() {
		settingsFacade = new SettingsManager("sono_client_ni__ts_settings",
				getSettingsKey(), getFilterParameters());
		settingsFacade.loadSettings();
	}

	public ZwJComponentHolder getFilterPanel() {
		// Settings are reloaded so the visibility flags used below come from the saved settings.
		settingsFacade.loadSettings();
		ZwPanel filterPanel = ContainerFactory.panelNoLayoutMgr();

		SpringLayout layout = new SpringLayout();
		filterPanel.setLayout(layout);

		int filterCount = 0;
		for (AbstractFilterParameter param : getFilterParameters()) {
			if (!param.isVisible()) {
				continue;
			}
			ZwLabel label = new ZwLabel(param.getTitle());

			// narrower labels on small screens
			int width = getScreenSizeWidth() > 1150
					? 250
					: 200;

			label.setFixWidth(width);
			label.setTooltipResKey(param.getFieldKeyHolder());
			filterPanel.add(label);
			// `getFilterControl` resets the control to its default, so building the panel clears
			// entered values.
			filterPanel.add(param.getFilterControl());
			filterCount++;
		}

		// Each grid row holds two label/control pairs. An odd count gets an empty pair: three
		// visible filters become four cells pairs, giving two rows of four components.
		if (filterCount % 2 != 0) {
			filterCount++;
			filterPanel.add(new ZwLabel());
			filterPanel.add(new ZwLabel());
		}

		int rowCount = filterCount / 2;
		LOGGER.debug("rowCount=" + rowCount + ", filterCount=" + filterCount);

		// Arguments are rows, 4 columns (label, control, label, control), a 5-pixel initial offset
		// and 5-pixel padding on both axes.
		SpringUtilities.makeCompactGrid(filterPanel.getJComponent(), rowCount,
				4, 5, 5, 5, 5);
		return filterPanel;
	}

	private int getScreenSizeWidth()
	{
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		return (int) size.getWidth();
	}

	public void addCustomFilterValue(String filterKey, Object filterValue) {
		customFilters.put(filterKey, filterValue);
	}

	/**
	 * Delegates to the three-argument overload, keeping the stored value.
	 */
	public <T> T getCustomFilterValue(String filterKey, T defaultValue) {
		return  getCustomFilterValue(filterKey, defaultValue, false);
	}

	@SuppressWarnings("unchecked")
	public <T> T getCustomFilterValue(String filterKey, T defaultValue, boolean removeCustomFilterValue) {
		T result;

		if (customFilters.containsKey(filterKey)) {
			result = (T) customFilters.get(filterKey);

			if (removeCustomFilterValue) {
				customFilters.remove(filterKey);
			}
		} else {
			result = defaultValue;
		}

		return result;
	}
}
