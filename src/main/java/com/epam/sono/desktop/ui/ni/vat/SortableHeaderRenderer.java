/*
 * Header renderer that draws each column title as a new centred, opaque label with a line on its
 * bottom and right. It adds an arrow icon to the column that the shared SortedCondition marks as
 * sorted. The condition is held by reference, so later changes to it show up on the next repaint.
 */
package com.epam.sono.desktop.ui.ni.vat;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon.BevelArrowIcon;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table header renderer with sorting arrows.             
 * 
 *
 */
public class SortableHeaderRenderer extends DefaultTableCellRenderer {
	
    private static final long serialVersionUID = 4763520787881045679L;
    
    /**
     * Border thickness in pixels for the bottom and right lines.
     */
    private static final int ONE = 1;
	private static final int ICON_TEXT_GAP = 3;
	
    private SortedCondition condition;
  
    /**
	 * Constructs class instance
	 * @param condition column sorting data
	 */
	public SortableHeaderRenderer(SortedCondition condition) {
        this.condition = condition;
    }

	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {  
		
		JLabel columnHeader = new JLabel(value.toString(), SwingConstants.CENTER);
		columnHeader.setVerticalAlignment(SwingConstants.TOP);
		columnHeader.setForeground(Color.BLACK);
		columnHeader.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
		columnHeader.setOpaque(true);
		columnHeader.setFont(GuiDecoration.FONT_COMPONENT);
		columnHeader.setIconTextGap(ICON_TEXT_GAP);
	
		//Set border
		MatteBorder outBorder = BorderFactory.createMatteBorder(
				0, 0, ONE, ONE, GuiDecoration.COLOR_BORDER);
		// The outer line covers only the bottom and right; inside it sit 2 pixels of empty space
		// at the top.
		CompoundBorder border = BorderFactory.createCompoundBorder(outBorder, 
				BorderFactory.createEmptyBorder(2,0,0,0));
		columnHeader.setBorder(border);
		
		//Set up arrow on the sorted column
		if (column == table.convertColumnIndexToView(condition.getColumnIndex())) {            
			// Reached when the condition's model column index, converted to a view index, equals
			// this column. Before any click that index is -1 and no column gets the icon. The
			// first argument is 0 for ascending and 1 for descending, and the pressed flag is
			// passed through.
			columnHeader.setIcon(
					new BevelArrowIcon(condition.isAscSort() ? 0 : 
						1, false, condition.isColumnPressed(), 
						5));           
		}
		
		return columnHeader;
	}	
}
