package com.epam.sono.desktop2.core.table.renderers;

/**
 * Shows the dates of a column edited with a date chooser in the chooser's dd.MM.yyyy form.
 */
public class DateChooserRenderer extends DateCellRenderer {

    private static final long serialVersionUID = 1L;
}
