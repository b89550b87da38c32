/*
 * Base for a journal filter: it owns a list of filter parameters, keeps their settings through a
 * SettingsManager, builds a Swing panel for the visible ones, validates them and holds a side map
 * of custom values. The constructor creates and loads the settings, so getSettingsKey and
 * getFilterParameters are invoked before any subclass constructor body has run. getFilterPanel
 * reloads settings, then lays out each visible parameter as a label and control pair in a
 * four-column SpringLayout grid. resetFilter and filterIsValid both skip hidden parameters, and
 * resetFilter also empties the custom values.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.filter;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsManager;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.soto.persistence.entity.search.SearchFilter;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SpringLayout;

public abstract class AbstractBaseFilter {
    public final static Logger LOGGER = Logger.getLogger(AbstractBaseFilter.class);
    public static ValidatorFactory VALIDATOR_FACTORY = ValidatorFactory.getInstance();
    private final SettingsManager settingsFacade;
    /**
     * Extra values keyed by filter code, kept outside the parameter list; they are cleared only by
     * resetFilter or by a read that asks for removal.
     */
    private Map<String, Object> customFilters = new HashMap<String, Object>();

    public abstract List<? extends AbstractFilterParameter> getFilterParameters();

    public abstract SearchFilter getSearchFilter();

    public abstract String getSettingsKey();

    /**
     * Hidden parameters keep their current values; only visible ones are switched back to
     * defaults.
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
     * Errors from every visible parameter go into one dialog, so the user sees all problems at
     * once; the result is true only when none were added.
     */
    public boolean filterIsValid() {
        final ErrorMessageDialog errorDialog = new ErrorMessageDialog();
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
     * The settings store name is fixed; the key and the parameter list come from the subclass, and
     * the settings are loaded at once.
     */
    public AbstractBaseFilter() {
        settingsFacade = new SettingsManager(
                "sono_client_ni__ts_settings", getSettingsKey(), getFilterParameters()
        );
        settingsFacade.loadSettings();
    }

    public ZwJComponentHolder getFilterPanel() {
        // Settings are loaded again on every call, before the loop below reads each parameter's
        // visibility.
        settingsFacade.loadSettings();
        final ZwPanel filterPanel = ContainerFactory.panelNoLayoutMgr();
        filterPanel.setLayout(new SpringLayout());

        int filterCount = 0;
        for (AbstractFilterParameter param : getFilterParameters()) {
            //Add the label and the filterType to the filtersPanel
            if (!param.isVisible()) {
                continue;
            }
            final ZwLabel label = new ZwLabel(param.getTitle());

            // Label width follows screen width: 1280 pixels gives 250, while 1024 gives 200, and
            // exactly 1150 still gives 200.
            int width = getScreenSizeWidth() > 1150 ? 250 : 200;
            label.setFixWidth(width);
            label.setTooltipResKey(param.getFieldKeyHolder());
            filterPanel.add(label);
            // getFilterControl switches the control to its default value, so each rebuild of the
            // panel resets what was entered.
            filterPanel.add(param.getFilterControl());
            filterCount++;
        }

        // Each filter fills two cells and each row holds two filters, so an odd count is padded
        // with two empty labels: 5 filters give 10 cells, padded to 12, filterCount becomes 6 and
        // rowCount 3.
        if (filterCount % 2 != 0) {
            filterCount++;
            filterPanel.add(new ZwLabel());
            filterPanel.add(new ZwLabel());
        }

        int rowCount = filterCount / 2;
        LOGGER.debug("rowCount=" + rowCount + ", filterCount=" + filterCount);
        //Lay out the panel.
        SpringUtilities.makeCompactGrid(filterPanel.getJComponent(),
                rowCount, 4,
                5, 5,        //initX, initY
                5, 5);       //xPad, yPad

        return filterPanel;
    }

    private int getScreenSizeWidth() {
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

        return (int) size.getWidth();
    }

    /**
     * Used for adding custom filter value
     *
     * @param filterKey   filter code
     * @param filterValue specified value
     */
    public void addCustomFilterValue(final String filterKey, final Object filterValue) {
        // A later call with the same key overwrites the earlier value.
        customFilters.put(filterKey, filterValue);
    }

    /**
     * Reads the value and leaves it in place.
     */
    public <T> T getCustomFilterValue(final String filterKey, final T defaultValue) {
        return getCustomFilterValue(filterKey, defaultValue, false);
    }

    public <T> T getCustomFilterValue(final String filterKey, final T defaultValue, boolean removeCustomFilterValue) {
        T result;
        // containsKey rather than a null check means a key stored with null returns null, not
        // defaultValue.
        if (customFilters.containsKey(filterKey)) {
            // The cast is unchecked, so a value of another type fails with ClassCastException only
            // where the caller uses it as T.
            result = (T) customFilters.get(filterKey);
            // With removal the value is consumed once, and the next read returns defaultValue.
            if (removeCustomFilterValue) {
                customFilters.remove(filterKey);
            }
        } else {
            result = defaultValue;
        }

        return result;
    }

}
