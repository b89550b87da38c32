/*
 * Sorted view over another TableModel. An array of Row entries maps each view row to a base row
 * index, and every read, write and editability check goes through that mapping. Sorting reorders
 * only the mapping by the values of one base column, while the base model's data stay in place.
 * Direction is a multiplier of 1 or -1, and null placement is a separate setting. setBase must run
 * before any row access, since it builds the mapping.
 */
package com.epam.sono.desktop2.api.table;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class ZSortableTableModel extends AbstractTableModel implements Sortable {
    private static final long serialVersionUID = -7717288118361788144L;

    private TableModel base;
    private Integer sortedColumn;
    /**
     * Sized to the base row count when setBase runs, so base rows added or removed later are not
     * seen until setBase is called again.
     */
    private Row[] rows;
    private NULLS nullRegim = NULLS.NULLS_LAST;
    private ORDER order = ORDER.ASC;


    @Override
    public int getRowCount() {
        return rows.length;
    }

    @Override
    public int getColumnCount() {
        return base.getColumnCount();
    }

    @Override
    public Object getValueAt( int rowIndex, int columnIndex ) {
        if( rows[ rowIndex ] != null ) {
            return base.getValueAt( rows[ rowIndex ].getPosition(), columnIndex );
        }
        return base.getValueAt( rowIndex, columnIndex );
    }


    @Override
    public void setValueAt( Object aValue, int rowIndex, int columnIndex ) {
        if( rows[ rowIndex ] != null ) {
            base.setValueAt( aValue, rows[ rowIndex ].getPosition(), columnIndex );
        }
        else {
            base.setValueAt( aValue, rowIndex, columnIndex );
        }
    }

    @Override
    public String getColumnName( int columnIndex ) {
        return base.getColumnName( columnIndex );
    }

    @Override
    public Class<?> getColumnClass( int columnIndex ) {
        return base.getColumnClass( columnIndex );
    }

    @Override
    public boolean isCellEditable( int rowIndex, int columnIndex ) {
        if( rows[ rowIndex ] != null ) {
            return base.isCellEditable( rows[ rowIndex ].getPosition(), columnIndex );
        }
        return base.isCellEditable( rowIndex, columnIndex );
    }

    private class Row implements Comparable< Row > {
        private Integer position;

        @SuppressWarnings( { "unchecked", "rawtypes" } )
        @Override
        public int compareTo( Row row ) {
            // Applies the direction to the raw comparison. The null cases below already apply it
            // once, so they come out the same in both directions.
            return getOrder().order( this.compare( row ) );
        }

        @SuppressWarnings( { "unchecked", "rawtypes" } )
        private int compare( Row row ) {
            Object thisValue = base.getValueAt( position, sortedColumn );
            Object otherValue = base.getValueAt( row.getPosition(), sortedColumn );

            // Null is never an instance, so a pair with a null falls through to the checks below.
            // A Comparable paired with a non-Comparable value is compared by toString.
            if( thisValue instanceof Comparable && otherValue instanceof Comparable ) {
                return ( ( Comparable )thisValue ).compareTo( otherValue );
            }

            if( thisValue != null ) {
                if( otherValue != null ) {
                    return thisValue.toString().compareTo( otherValue.toString() );
                }
                // Example with NULLS_LAST and DESC: this gives -1 times -1 = 1, and compareTo
                // multiplies by -1 again to get -1. So the non-null value still sorts before the
                // null, as it does with ASC.
                return getOrder().order( nullRegim == NULLS.NULLS_LAST ? -1 : 1 );
            }

            if( otherValue != null ) {
                return getOrder().order( nullRegim == NULLS.NULLS_LAST ? 1 : -1 );
            }

            return 0;
        }

        public Integer getPosition() {
            return position;
        }


        public void setPosition( Integer position ) {
            this.position = position;
        }
    }

    public void sort() {
        // Needs a base and a chosen column; otherwise nothing is sorted and no event fires.
        if( base != null && sortedColumn != null && base.getColumnCount() >= sortedColumn ) {
            Arrays.sort( rows );
            fireTableDataChanged();
        }
    }


    public Integer getSortedColumn() {
        return sortedColumn;
    }


    public void setSortedColumn( Integer sortedColumn ) {
        this.sortedColumn = sortedColumn;
    }


    public TableModel getBase() {
        return base;
    }


    public void setBase( TableModel base ) {
        this.base = base;
        this.rows = new Row[ base.getRowCount() ];
        for( int index = 0; index < rows.length; index++ ) {
            rows[ index ] = new Row();
            rows[ index ].setPosition( index );
        }
    }

    public enum NULLS {
        NULLS_FIRST, NULLS_LAST;
    }

    public NULLS getNullRegim() {
        return nullRegim;
    }

    public void setNullRegim( NULLS nullRegim ) {
        this.nullRegim = nullRegim;
    }

    /**
     * Direction as a sign: order multiplies a comparison result by 1 for ascending or -1 for
     * descending.
     */
    public static class ORDER {
        private int order;

        public ORDER( int aOrder ) {
            order = aOrder;
        }

        public int order( int value ) {
            return value * order;
        }

        public static final ORDER ASC = new ORDER( 1 );
        public static final ORDER DESC = new ORDER( -1 );
    }

    public ORDER getOrder() {
        return order;
    }

    public void setOrder( ORDER aOrder ) {
        this.order = aOrder;
    }

    public void revertOrder() {
        // Compares by identity, so any ORDER other than the ASC constant, including a new
        // ORDER(1), becomes ASC.
        if( order == ORDER.ASC ) {
            order = ORDER.DESC;
        }
        else {
            order = ORDER.ASC;
        }
    }



    @Override
    public void sortByColumn( int columnIndex, boolean sortAscending ) {
        // Null placement is left as set by setNullRegim.
        setSortedColumn( columnIndex );
        if( sortAscending ) {
            order = ORDER.ASC;
        } else {
            order = ORDER.DESC;
        }
        this.sort();
    }

}
