/*
 * Provides a generic Swing table model that turns DTOs into rows, one cell per column of a
 * ColumnEnum subclass, and keeps the DTOs themselves in a map keyed by their id. A subclass
 * supplies the column class, settings key, property resolver and a findData query.
 * updateDataBySearchFilter runs the query, clears rows and map together and rebuilds both,
 * remembering the filter so updateByPagingData can rerun it for another page. Rows and DTOs are
 * linked only through the Long id held in the cell at getIdIndex().
 */
package com.epam.sono.desktop2.modules.ts.common.journal;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Selectable;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandCallback;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsManager;
import com.epam.sono.desktop2.modules.ts.ui.navigation.INavigationTableModel;
import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.persistence.entity.search.SearchFilter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonTableModel<DtoType> extends ZAbstractTableModel<String> implements Selectable, INavigationTableModel {

    protected final static Logger LOGGER = Logger.getLogger( AbstractCommandPanel.class );

    public abstract Class<? extends ColumnEnum> getColumnEnumClass();

    public abstract String getSettingsKey();

    public abstract FindDataResult findData(final SearchFilter searchFilter);

    public abstract EntityPropertyValueResolver<DtoType> getPropertyValueResolver();

    protected ColorManager<DtoType> getColorManager(){
        return null;
    }

    /**
     * Fills one cell per column: the color manager's column gets the DTO's color, and every other
     * cell is resolved from the column whose getIndex() equals that position. With no color
     * manager the color index is -1, so it never matches.
     */
    protected Object[] createRow( DtoType dtoType ){
        final Object[] row = new Object[ getColumnCount() ];

        int colorColumnIndex = getColorManager() != null ? getColorManager().getColorColumnIndex() : -1;

        for( int index = 0; index < getColumnCount(); index ++ ){
            if ( index == colorColumnIndex ){
                row[ index ] = getColorManager().getColor(dtoType);
            } else {
                row[index] = getPropertyValueResolver().getValueByColumn(dtoType, getColumnByIndex(index));
            }
        }
        return row;
    }

    protected void cleanData(){
        searchResult.clear();
    }

    /**
     * The cell at this position must hold the DTO id as a Long, because getDtoRowId casts it and
     * updateModel compares it with Long.equals.
     */
    protected int getIdIndex(){
        return 0;
    }

    /**
     * Calls a public no-argument getId() on the DTO's runtime class by reflection and casts the
     * result to Long; every reflective failure is rethrown unchecked.
     */
    protected Long getDtoId ( DtoType dto ){
            try {
                return (Long)dto.getClass().getMethod("getId").invoke(dto);
            }catch( NoSuchMethodException e ){
                throw new RuntimeException( e );
            } catch( IllegalAccessException e ) {
                throw new RuntimeException( e );
            } catch( InvocationTargetException e ) {
                throw new RuntimeException( e );
            }
    }

    private static final long serialVersionUID = -5519696916052958586L;

    private final List<ColumnEnum> columns;
    private final SettingsManager settingsFacade;

    private SearchFilter lastSearchFilter;
    /**
     * Search result - map with key = DTO id
     */
    private Map<Long, DtoType> searchResult = new HashMap<Long, DtoType>();

    private ActionCommandCallback callback;
    
    /**
     * getColumnEnumClass and getSettingsKey are called here, before the subclass's field
     * initializers and constructor body run, so implementations must not rely on subclass instance
     * state.
     */
    public CommonTableModel() {
        super();
            columns = Arrays.asList(ColumnEnum.values( getColumnEnumClass() ));
            setColumnNames(getColumnNames());
        settingsFacade = new SettingsManager(
                "sono_client_ni__ts_settings",
                getSettingsKey(),
                getColumns()
        );
        settingsFacade.loadSettings();
    }


    public PagingData updateDataBySearchFilter( final SearchFilter searchFilter ) {
        lastSearchFilter = searchFilter;
        final FindDataResult result = findData(searchFilter);

        clear();
        addRows(result.dtoList);
        updateSort();

        return result.pagingData;
    }

    /**
     *
     * @param dto
     * @return number of records in model
     */
    public int updateModel( final DtoType dto ){
        // Scans rows in order and replaces only the first row whose id cell equals the DTO's id,
        // updating the stored DTO as well. If no row matches, nothing is replaced, but the change
        // event still fires and the row count is still returned.
        int rowIndex = 0;

        final Long dtoId = getDtoId(dto);

        for( Object[] obj : data ){
            if ( !obj[getIdIndex()].equals(dtoId)) {
                rowIndex ++;
                continue;
            }
            data.set( rowIndex, createRow(dto) );

            if( searchResult.containsKey(dtoId) ){
                searchResult.remove( dtoId );
            }
            searchResult.put(dtoId, dto);
            break;
        }

        fireTableDataChanged();
        return data.size();

    }

    /**
     * A repeated id overwrites the earlier map entry but still adds a second row.
     */
    private void addRows(final Collection<DtoType> dtoTypeCollection) {
        for (final DtoType dto : dtoTypeCollection) {
            searchResult.put(getDtoId(dto), dto);
            addRow(createRow(dto));
        }
    }


    public DtoType getDtoRow(final int rowIndex) {
        // Bounds are checked against the number of stored DTOs; the DTO is then found through the
        // id held in that row's id cell.
        if (rowIndex >= 0 && rowIndex < searchResult.size()) {
            return searchResult.get( getDtoRowId(rowIndex) );
        } else {
            return null;
        }
    }

    public long getDtoRowId(int rowIndex){
        if (rowIndex < 0) {
            return -1;
        }
        return (Long) getValueAt(rowIndex, getIdIndex());
    }

    /**
     * Linear scan comparing each row's id cell with the given id; -1 when no row holds it.
     */
    public int getDtoRowIndexById( long dtoId ){
        for ( int i = 0; i < getRowCount(); i++){
            if ( dtoId == getDtoRowId(i) ){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the map's live values view, in no particular order, not the rows as displayed.
     */
    public Collection<DtoType> getSearchResult() {
        return searchResult.values();
    }

    public String[] getColumnNames() {
        final String[] columnNames = new String[columns.size()];
        for (int index = 0; index < columns.size(); index++) {
            columnNames[index] = columns.get(index).getTitle();
        }
        return columnNames;
    }

    public List<ColumnEnum> getColumns() {
        return columns;
    }

    public List<ColumnEnum> getVisibleColumns() {
        final List<ColumnEnum> columnNames = new ArrayList<ColumnEnum>();
        for (final ColumnEnum column : columns) {
            if (column.isVisible()) {
                LOGGER.debug( "visibleColumn=" + column.getName() );
                columnNames.add(column);
            }
        }
        return columnNames;
    }

    /**
     * Unlike getVisibleColumns, this filters on the system flag, so non-system columns are
     * included even when hidden.
     */
    public List<ColumnEnum> getAllDisplayedColumns() {
        final List<ColumnEnum> columnNames = new ArrayList<ColumnEnum>();
        for (final ColumnEnum column : columns) {
            if (!column.isSystem()) {
                LOGGER.debug("displayedColumn=" + column.getName());
                columnNames.add(column);
            }
        }
        return columnNames;
    }


    /**
     * A column counts as hidden if it is a system column or not visible. Example: columns with
     * indexes 0 (system), 1 (visible) and 2 (not visible) give [0, 2]. Settings are reloaded
     * before the flags are read.
     */
    public int[] getHiddenColumnsIndexes() {
        settingsFacade.loadSettings();
        final List<Integer> indexes = new ArrayList<Integer>();
        for (final ColumnEnum column : columns) {
            if ( !column.isSystem() && column.isVisible()){
                continue;
            }
            indexes.add( column.getIndex());
        }

        final int[] result = new int[indexes.size()];
        for (int index = 0; index < result.length; index++) {
            result[index] = indexes.get( index);
        }
        return result;
    }

    public int[] getColumnWidths() {
        final int[] columnWidths = new int[columns.size()];
        for (int index = 0; index < columns.size(); index++) {
            columnWidths[index] = columns.get(index).getWidth();
        }
        return columnWidths;
    }

    /**
     * Matches on each column's own index, not its list position, and throws when no column has it.
     */
    public ColumnEnum getColumnByIndex(final int index) {
        for (final ColumnEnum column : columns) {
            if (index == column.getIndex()) {
                return column;
            }
        }
        throw new IllegalArgumentException("Couldn't find column");
    }

    /**
     * Inner non-static class, so each instance needs an enclosing model, as inside findData.
     */
    public class FindDataResult{
        public final PagingData pagingData;
        public final Collection<DtoType> dtoList;

        public FindDataResult(final PagingData pagingData, final Collection<DtoType> dtoList) {
            this.pagingData = pagingData;
            this.dtoList = dtoList;
        }
    }

    @Override
    public PagingData updateByPagingData(final PagingData pagingData) {
        // Reuses and mutates the last filter with the new paging data; before any search has run
        // it does nothing and returns null.
        if ( lastSearchFilter != null ){
            lastSearchFilter.setPagingData(pagingData);
            return updateDataBySearchFilter(lastSearchFilter);
        }
        return null;
    }

    @Override
    public int getNumberEntriesDisplayed() {
        return getData().size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public void clear(){
        // Clears the DTO map together with the rows, so that the two stay in step.
        cleanData();
        super.clear();
    }
    
    /**
     * Set callback for action command updates
     * @param callback ActionCommandCallback
     */
    public void setActionCommandCallback(ActionCommandCallback callback) {
        this.callback = callback;
    }

    /**
     * Fire callback action command
     * @param commandName command name
     */
    private void fireActionCommand(final String commandName){
        if (callback != null){
            callback.actionCommandPerformed(commandName);
        }
    }

    /**
     * Sort Table data by column
     */
    @Override
    public void sortByColumn(final int columnNumber, final boolean ascending) {
        // The callback, if one is set, is told before and after the superclass sorts.
        fireActionCommand(CommonConstants.TABLE_MODEL_ACTION_COMMAND_BEFORE_SORT);
        super.sortByColumn(columnNumber, ascending);
        fireActionCommand(CommonConstants.TABLE_MODEL_ACTION_COMMAND_AFTER_SORT);
    }
}
