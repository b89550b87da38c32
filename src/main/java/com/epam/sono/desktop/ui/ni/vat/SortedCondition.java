package com.epam.sono.desktop.ui.ni.vat;

/**
 * Used with SortedTableComparator to specify sorting conditions.              
 *
 *
 */
public class SortedCondition {
    /**
     * -1 means no column has been chosen yet, so no header shows an arrow.
     */
    private static final int UNCERTAIN_VALUE = -1;
    private boolean columnPressed = false;
    private boolean ascSort = true;
    private int columnIndex = UNCERTAIN_VALUE;
    
    //Previous sort conditions
    private boolean prevHappyAscSort = true;
    /**
     * The prevHappy fields are only stored and returned here; click neither reads nor updates
     * them.
     */
    private int prevHappyColumnIndex = 0;


	/**
	 * Returns state of "Sort by column" button
	 * @return state of "Sort by column" button
	 */
	public boolean isColumnPressed() {
		return columnPressed;
	}
	
	/**
	 * Sets state of "Sort by column" button
	 * @param columnPressed state of "Sort by column" button
	 */
	public void setColumnPressed(boolean columnPressed) {
		this.columnPressed = columnPressed;
	}
	
	/**
	 * Returns Asc sorting flag. When true, Asc sorting is used
	 * @return Asc sorting flag
	 */
	public boolean isAscSort() {
		return ascSort;
	}
	
	/**
	 * Returns currently selected column index 
	 * @return currently selected column index 
	 */
	public int getColumnIndex() {
		return columnIndex;
	}
    
	/**
	 * Returns previous Asc/Desc flag 
	 * @return previous Asc/Desc flag 
	 */
    public boolean isPrevHappyAscSort() {
        return prevHappyAscSort;
    }

	/**
	 * Sets previous Asc/Desc flag 
	 * @param prevHappyAscSort previous Asc/Desc flag 
	 */
    public void setPrevHappyAscSort(boolean prevHappyAscSort) {
        this.prevHappyAscSort = prevHappyAscSort;
    }

	/**
	 * Returns index of previously selected column
	 * @return index of previously selected column
	 */
    public int getPrevHappyColumnIndex() {
        return prevHappyColumnIndex;
    }

	/**
	 * Sets index of previously selected column
	 * @param prevHappyColumnIndex index of previously selected column
	 */
    public void setPrevHappyColumnIndex(int prevHappyColumnIndex) {
        this.prevHappyColumnIndex = prevHappyColumnIndex;
    }

	/**
	 * Selects the column for sorting: a new column is sorted Asc,
	 * the same column toggles Asc/Desc
	 * @param colIndex clicked column index
	 */
	public void click(int colIndex) {
		if (this.columnIndex != colIndex) { 
			columnIndex = colIndex;
			ascSort = true;
		} else {
			ascSort = !ascSort;
		}
	}
}
