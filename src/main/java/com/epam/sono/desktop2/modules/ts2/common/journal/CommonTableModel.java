/*
 * Holds the rows of a paged search journal table and a map from each row's id to the DTO it was
 * built from. `updateDataBySearchFilter` asks the subclass's `findData` for a page of DTOs, then
 * clears both stores, rebuilds one row per DTO and re-sorts. Paging reuses the last filter with
 * new paging data. Row lookups go through the id stored in the id column of each row. Column
 * metadata comes from the subclass's column enum, and the settings manager loads saved column
 * settings before hidden columns are read.
 */
package com.epam.sono.desktop2.modules.ts2.common.journal;

import com.epam.sono.business.server.impl.ts2.restclient.dto.PagingData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Selectable;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.AbstractCommandPanel;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts.common.listeners.command.ActionCommandCallback;
import com.epam.sono.desktop2.modules.ts.common.settings.SettingsManager;
import com.epam.sono.desktop2.modules.ts2.ui.navigation.INavigationTableModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * `DtoType` must expose a public no-argument `getId()` returning `Long`, because ids are read by
 * reflection.
 */
public abstract class CommonTableModel<DtoType> extends ZAbstractTableModel<String> implements Selectable, INavigationTableModel {
	private static final long serialVersionUID = -5519696916052958586L;
	protected static final Logger LOGGER = Logger.getLogger(AbstractCommandPanel.class);
	
	private final List<ColumnEnum> columns;
	private final SettingsManager settingsFacade;
	private SearchFilter lastSearchFilter;
	/**
	 * Keyed by DTO id, so two DTOs with the same id in one result keep only the later DTO, while
	 * both still get a row.
	 */
	private Map<Long, DtoType> searchResult = new HashMap<Long, DtoType>();
	private ActionCommandCallback callback;
	
	public abstract Class<? extends ColumnEnum> getColumnEnumClass();
	public abstract String getSettingsKey();
	public abstract EntityPropertyValueResolver<DtoType> getPropertyValueResolver();
	
	protected ColorManager<DtoType> getColorManager(){
		return null;
	}
	
	/**
	 * Builds one row with a cell per column. The color column gets the color manager's value, and
	 * every other cell is resolved by the column whose `getIndex()` equals the position. With five
	 * columns and color index 2, cell 2 holds the color and cells 0, 1, 3 and 4 hold resolver
	 * values.
	 */
	protected Object[] createRow(DtoType dto){
		Object[] values = new Object[getColumnCount()];
		// With no color manager the index is -1, which matches no position, so every cell goes
		// through the resolver.
		int colorColumnIndex = getColorManager()!=null?getColorManager().getColorColumnIndex():-1;
		for(int columnIndex=0; columnIndex<getColumnCount(); columnIndex++){
			if(columnIndex==colorColumnIndex)
				values[columnIndex] = getColorManager().getColor(dto);
			else
				values[columnIndex] = getPropertyValueResolver().getValueByColumn(dto, getColumnByIndex(columnIndex));
		}

		return values;
	}

	protected void cleanData(){
		searchResult.clear();
	}

	/**
	 * The abstract `getColumnEnumClass` and `getSettingsKey` run here, before subclass fields are
	 * initialized, so they must not depend on subclass instance state.
	 */
	public CommonTableModel(){
		columns = Arrays.asList(ColumnEnum.values(getColumnEnumClass()));
		setColumnNames(getColumnNames());
		settingsFacade =  new SettingsManager("sono_client_ni__ts_settings", getSettingsKey(), getColumns());
		settingsFacade.loadSettings();
	}

	/**
	 * The filter is kept for later paging calls, and the paging data returned is whatever
	 * `findData` reported.
	 */
	public PagingData updateDataBySearchFilter(SearchFilter searchFilter) {
		lastSearchFilter = searchFilter;

		FindDataResult result = findData(searchFilter);

		// `clear` also empties the DTO map, so rows and map are rebuilt from the same result.
		clear();
		addRows(result.dtoList);
		updateSort();

		return result.pagingData;
	}

	public abstract FindDataResult findData(SearchFilter searchFilter);

	public class FindDataResult {
		public PagingData pagingData = null;
		public final Collection<DtoType> dtoList;

		public FindDataResult(PagingData pagingData, Collection<DtoType> dtoList) {
			this.pagingData = pagingData;
			this.dtoList = dtoList;
		}

	}

	/**
	 * Position of the cell that holds the DTO id. `getDtoRowId` casts that cell to `Long`.
	 */
	protected int getIdIndex(){
		return 0;
	}
	
	/**
	 * Any reflective failure is rethrown unchecked. A `getId` returning a non-`Long` throws
	 * `ClassCastException`, and a null id is returned as null.
	 */
	protected Long getDtoId(DtoType dto) {
		Long id = null;
		Class<?> cltr = dto.getClass();
		java.lang.reflect.Method method =null;
		try {
			method = cltr.getMethod("getId");
			id = (Long)method.invoke(dto);

		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return id;
	}
	
	/**
	 * Replaces the first row whose id cell equals the DTO's id and stores the new DTO under that
	 * id. If no row matches, nothing changes, but listeners are still notified. The row count is
	 * returned either way.
	 */
	public int updateModel(DtoType dto){
		Long dtoId = getDtoId(dto);
		int rowIndex = 0;

		for(Object[] obj:data){
			if(obj[getIdIndex()].equals(dtoId)) {
				data.set(rowIndex, createRow(dto));
				// update dto
				if (searchResult.containsKey(dtoId)) {
					searchResult.remove(dtoId);
				}
				searchResult.put(dtoId, dto);

				break;
			}
			rowIndex++;
		}

		fireTableDataChanged();
		return data.size();
	}

	/**
	 * Each DTO is stored in the map before its row is added.
	 */
	private void addRows(Collection<DtoType> dtoTypeCollection){
		for(DtoType dto : dtoTypeCollection){
			searchResult.put(getDtoId(dto), dto);
			addRow(createRow(dto));
		}
	}

	/**
	 * The bound is the map size, not the row count. The DTO is found through the id read from the
	 * row.
	 */
	public DtoType getDtoRow(int rowIndex) {
		if(rowIndex>=0 && rowIndex<searchResult.size()){
			return searchResult.get(getDtoRowId(rowIndex));
		}

		return null;
	}

	/**
	 * A negative index yields -1 rather than reading the table.
	 */
	public long getDtoRowId(int rowIndex) {
		if(rowIndex<0){
			return -1l;
		}
		Object fromTable = getValueAt(rowIndex, getIdIndex());
		return ((Long)fromTable).longValue();
	}
	
	/**
	 * This is a linear scan that returns -1 when no row carries the id.
	 */
	public int getDtoRowIndexById(long dtoId){
		for(int i=0; i<getRowCount(); i++){
			if(dtoId==getDtoRowId(i)){
				return i;
			}
		}
		return -1;
	}

	public Collection<DtoType> getSearchResult() {
		return searchResult.values();
	}

	
	public String[] getColumnNames() {
		String[] headers = new String[columns.size()];
		for (int i=0; i<columns.size(); ++i){
			headers[i] = columns.get(i).getTitle();
		}
		return headers;
	}

	
	public List<ColumnEnum> getColumns(){		
		return columns;
	}
	
	public List<ColumnEnum> getVisibleColumns(){		
		List<ColumnEnum> columnNames = new ArrayList<ColumnEnum>();
		
		for(ColumnEnum column:columns){
			if(column.isVisible()){
				LOGGER.debug("visibleColumn=" + column.getName());
				columnNames.add(column);
			}
		}
		
		return columnNames;
	}
	
	public List<ColumnEnum> getAllDisplayedColumns(){		
		List<ColumnEnum> columnNames = new ArrayList<ColumnEnum>();
		
		for(ColumnEnum column:columns){
			if(!column.isSystem()){
				LOGGER.debug("displayedColumn=" + column.getName());
				columnNames.add(column);
			}
		}
		
		return columnNames;
	}

	/**
	 * Settings are reloaded before the flags are read. System columns and non-visible columns are
	 * both reported. For example, columns with index 0 system, index 1 visible and index 2 hidden
	 * give [0, 2].
	 */
	public int[] getHiddenColumnsIndexes(){
		settingsFacade.loadSettings();
		List<Integer> indexes = new ArrayList<Integer>();

		for(ColumnEnum column:columns){
			if(column.isSystem() ||(!column.isSystem() && !column.isVisible())){
				indexes.add(column.getIndex());
			}

		}

		int[] result = new int[indexes.size()];

		for(int i = 0; i<result.length; i++){
			result[i] = indexes.get(i);
		}

		return result;
	}

	public int[] getColumnWidths(){
		int[] columnNames = new int[columns.size()];

		for(int i = 0; i<columns.size(); i++){
			columnNames[i] = columns.get(i).getWidth();
		}

		return columnNames;
	}
	
	/**
	 * Matches on the column's own index, not its list position, and throws when none matches.
	 */
	public ColumnEnum getColumnByIndex(int index){
		for(ColumnEnum column:columns){
			if(index==column.getIndex()){
				return column;
			}
		}
		
		throw new IllegalArgumentException("Couldn't find column");
	}

	/**
	 * Mutates the last filter's paging data and reruns the search. Before any search it returns
	 * null.
	 */
	public PagingData updateByPagingData(PagingData pagingData) {
		if(lastSearchFilter!=null){
			lastSearchFilter.setPagingData(pagingData);			
			return updateDataBySearchFilter(lastSearchFilter);
		}
		return null;
	}
	
	public int getNumberEntriesDisplayed() {
		return getData().size();
	}

	public int getColumnCount() {
		return columns.size();
	}
	
	@Override
	public void clear() {
		// Empties the DTO map before the superclass clears the rows.
		cleanData();
		super.clear();
	}

	public void setActionCommandCallback(ActionCommandCallback callback) {
		this.callback = callback;
	}

	private void fireActionCommand(String command) {
		if (callback != null) {
			callback.actionCommandPerformed(command);
		}
	}

	/**
	 * A registered callback receives `BEFORE_SORT` and `AFTER_SORT` around the sort. Without one
	 * the sort runs alone.
	 */
	@Override
	public void sortByColumn(int column, boolean asc) {
		fireActionCommand("BEFORE_SORT");
		super.sortByColumn(column,asc);
		fireActionCommand("AFTER_SORT");
	}
}
