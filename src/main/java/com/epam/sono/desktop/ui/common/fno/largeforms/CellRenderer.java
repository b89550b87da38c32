/*
 * Renders FieldDataLarge cells by passing a display string to the wrapped renderer, then setting
 * colors, a border and a size. Numeric fields show commas in place of dots. The background is the
 * selected-row color or white; attentioned values, which fail validation, override this with gray
 * and white text. The size comes from the field of the column, and the component sits at WEST of a
 * panel so it keeps its preferred width.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer. It paints background and foreground depending on cell is selected or not.
 * 
 */
public class CellRenderer implements TableCellRenderer {
    /** Default cell renderer. */
    private TableCellRenderer wrappedRenderer;
    /**
     * Used two ways: searched by name to find the field type, and indexed by column for the size.
     */
    private List<Field> fields;

    /**
     * Constructor
     * 
     * @param wrappedRenderer default cell renderer.
     * @param fields fields shown in the table columns
     */
    public CellRenderer( TableCellRenderer wrappedRenderer, List<Field> fields ) {
        this.wrappedRenderer = wrappedRenderer;
        this.fields = fields;
    }

    @Override
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
        FieldDataLarge fieldData = ( FieldDataLarge ) value;
        Field field = null;
        // init field to render value
        for( Field f : fields ) {
            if( fieldData.getName().equals( f.getFieldName() ) ) {
                field = f;
                break;
            }
        }
        String data = null;
        // Only numeric fields with non-null data are changed; for example, "12.5" is shown as
        // "12,5".
        if( field != null && field.getType().equals( FieldType.NUMERIC ) && fieldData.getData() != null ) {
            data = fieldData.getData().replace( '.', ',' );
        } else {
            data = fieldData.getData();
        }
        Component component = wrappedRenderer.getTableCellRendererComponent( table, data, isSelected, hasFocus, row, column );
        component.setBackground( isSelected ? DefaultColors.SELECTED_ROW_COLOR : Color.WHITE );
        // Clears any white foreground left from an earlier attentioned cell if the wrapped
        // renderer reuses its component.
        component.setForeground( null );
        if( ( ( FieldDataLarge ) value ).isValueAttentioned() ) {
            component.setBackground( Color.GRAY );
            component.setForeground( Color.WHITE );
        }
        // paint default border and set size
        ( ( JComponent ) component ).setBorder( BorderFactory.createLineBorder( DefaultColors.VALID_BORDER_COLOR ) );
        // The column index must be within fields, so columns must follow the list order.
        Dimension dimension = new Dimension( SizeConverter.toPixels( fields.get( column ).getWidth() ), SizeConverter
                .toPixels( fields.get( column ).getHeight() ) );
        component.setPreferredSize( dimension );
        component.setMaximumSize( dimension );

        JPanel host = new JPanel();
        host.setLayout( new BorderLayout() );

        JPanel panel = new JPanel();
        panel.setLayout( new BorderLayout() );
        // At BorderLayout.WEST the component keeps its preferred width rather than filling the
        // cell.
        panel.add( component, BorderLayout.WEST );
        return panel;
    }
}
