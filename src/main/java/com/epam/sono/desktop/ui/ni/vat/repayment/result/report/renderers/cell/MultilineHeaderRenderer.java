package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.SortableRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon.BevelArrowIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is an extension of <code>DefaultTableCellRenderer</code>
 * that renders multiline html formatted text 
 * and supports sorting icons
 *
 */
public class MultilineHeaderRenderer extends DefaultTableCellRenderer implements SortableRenderer {
	
	private static final long serialVersionUID = -1603169238118963159L;
	
	/**  Default horizontal alignment of our titles */
	private static final int DEFAULT_HORIZONTAL_ALIGNMENT = JLabel.LEFT;
	
	/** Space between a title and the sorting icon */
	private static final int ICON_TEXT_GAP = 3;
	
	/** The constant which describes the difference between
	 * the preferred title height and the preferred header height. */
	private static final int VERTICAL_AMENDMENT = 6;
	
	/**
	 * This constant is sent as the row number to
	 * <code>getTableCellRendererComponent</code>. We send it so because the
	 * header component is not associated with any row. The same constant
	 * is used in <code>JTableHeader</code>.
	 *
	 */
	private static final int HEADER_INDEX = -1;
	
	/** No sorting direction */
	private static final int UNCERTAIN_VALUE = -1;
	
	private static final String HTML_TAG= "<html>";
	
	/** Horizontal alignment of the titles: left, center or right.
	 * Any of them supports multiline headers representation
	 * in comparison with standard JTableHeader */
	private int horizontalAlignment;
	
	/** If false, the font of the table header is used */
	private boolean isBold;
	
	/** Size of our component. The width is set to the width of the header,
	 * the height is set to the minimal height which can represent
	 * correctly all titles of the table*/
	private Dimension size;
	
	/** The index of the pressed column.
	 * At the same time only one column can be pressed. To mean that no one
	 * column is pressed one should set up -1 */
	private int pushedColumn = -1;
	
	/** The state. In what order the sorting is going (0 - ascending,
	 * 1 - descending). The table can be sorted by only one column at the same time. */
	private Hashtable<Integer,Integer> state = new Hashtable<Integer,Integer>();
	
	public MultilineHeaderRenderer(JTable table) {
		this(table, DEFAULT_HORIZONTAL_ALIGNMENT);
	}
	
	public MultilineHeaderRenderer(JTable table, int horizontalAlignment) {
		this(table, horizontalAlignment, true);
	}
	
	public MultilineHeaderRenderer(JTable table, int horizontalAlignment, boolean isBold) {
		this.isBold = isBold;
		this.horizontalAlignment = horizontalAlignment;
		size = determinePreferredHeaderSize(table);
	}
	
	/**
	 * A null title falls back to the default renderer. Other titles become a new JLabel on each
	 * call, aligned line by line through HTML.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
												int row, int column) {
		if (value == null) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		
		String text = alignHtmlText(value.toString(), horizontalAlignment);
		JLabel columnHeader = new JLabel(text);
		
		// Take the colors and the font from the table header
		
		// Set foreground
		JTableHeader tableHeader = table.getTableHeader();
		columnHeader.setForeground(tableHeader.getForeground());
		// Set background
		columnHeader.setBackground(tableHeader.getBackground());
		// Set font
		if (!isBold) {
			// When bold, the label keeps its own default font instead of the header's font.
			columnHeader.setFont(tableHeader.getFont());
		}
		CompoundBorder border = BorderFactory.createCompoundBorder(
				UIManager.getBorder("TableHeader.cellBorder"),
				BorderFactory.createEmptyBorder(2,0,0,1));
		columnHeader.setBorder(border);
		
		columnHeader.setHorizontalAlignment(horizontalAlignment);
		columnHeader.setVerticalAlignment(SwingConstants.TOP);
		// Every title gets the same size, computed once in the constructor. Later changes to
		// columns or titles do not change it.
		columnHeader.setPreferredSize(size);
		
		int direction = UNCERTAIN_VALUE;
		boolean isPressed = column == pushedColumn;
		// Only the column stored in state gets an arrow: 0 means ascending, anything else
		// descending. Being pressed changes only how the arrow is drawn.
		Object obj = state.get(new Integer(column));
		if (obj != null) {
			direction = ((Integer)obj).intValue() == 0 ? 0
				: 1;
		} else {
			direction = UNCERTAIN_VALUE;
		}
		if (direction != UNCERTAIN_VALUE) {
			columnHeader.setIcon(new BevelArrowIcon(direction, false, isPressed));
		} else {
			columnHeader.setIcon(null);
		}
		columnHeader.setIconTextGap(ICON_TEXT_GAP);
		
		return columnHeader;
	}
	
	/**
	 * LEFT returns the text unchanged. RIGHT and CENTER wrap it in a paragraph, e.g. "A" centered
	 * becomes "<html><p align=center>A</p>". Any other value, LEADING and TRAILING included,
	 * throws.
	 */
	private static String alignHtmlText(String text, int horizontalAlignment) {
		boolean paste = false;
		String strAlign = "";
		switch (horizontalAlignment) {
		case SwingConstants.LEFT:
			break;
		case SwingConstants.RIGHT:
			strAlign = "right";
			paste = true;
			break;
		case SwingConstants.CENTER:
			strAlign = "center";
			paste = true;
			break;
		default:
			throw new IllegalArgumentException("Illegal horizontal alignment");
		}
		if (paste) {
			if (text.startsWith(HTML_TAG)) {
				// replaceFirst takes a regex, but "<html>" contains no special characters, so only
				// the literal leading tag is removed before the text is wrapped again.
				text = text.replaceFirst(HTML_TAG, "");
			}
			text = new StringBuilder(HTML_TAG).append("<p align=").append(strAlign).append(">").append(text).append("</p>").toString();
		}
		return text;
	}
	
	/**
	 * This method finds tallest renderer in the columns header and suggests
	 * size of the given table header to save remaining space of the screen.
	 * Actually it creates a component of a renderer for each column header
	 * of the table, checks its height and guesses the minimal table header
	 * height which can represent the complete information of the each column
	 * header. 
	 * @param table A <i>JTable</i> to find header of.
	 * @return A <i>Dimension</i> instance
	 * that holds width and height of the <i>JTableHeader</i>
	 * of the given table.
	 */
	public static Dimension determinePreferredHeaderSize(JTable table) {
		int max = 0;
		int tempVal = 0;
		// Determine preferred height
		int columnIndex = 0;
		JTableHeader header = table.getTableHeader();
		TableColumnModel model = table.getColumnModel();
		
		// Every header value must be non-null, since toString is called on it. Row -1 is passed
		// the same way JTableHeader does.
		for (Enumeration<TableColumn> columns = model.getColumns(); columns.hasMoreElements();) {
			TableColumn column = columns.nextElement();
			TableCellRenderer renderer = column.getHeaderRenderer();
			if (renderer == null) {
				renderer = header.getDefaultRenderer();
			}
			
			Dimension size = renderer.getTableCellRendererComponent(
						table, column.getHeaderValue().toString(),
						false,      // Not selected
						false,      // Has no focus
						HEADER_INDEX, // Header row
						columnIndex).getPreferredSize();
				
			tempVal = size.height;
			max = Math.max(max, tempVal);
			columnIndex++;
		}
		
		// max stays 0 when there are no columns, and the header's own preferred size is used.
		if (max > 0) {
			// For example, a tallest title of 30 pixels gives a header height of 36.
			return new Dimension(header.getPreferredSize().width, max + VERTICAL_AMENDMENT);
			// The constant depends on the L&F, but as PLAF provides no means
			// to obtain the header size, we use a hardcode here which is
			// enough for most cases.
		} else {
			return header.getPreferredSize();
		}
	}
	
	/**
	 * -1 means no column is pressed.
	 */
	public int getPressedColumn() {
		return pushedColumn;
	}
	
	public void setPressedColumn(int columnIndex) {
		pushedColumn = columnIndex;
	}
	
	/**
	 * A negative index leaves the state unchanged. Setting a column clears any other, so only one
	 * sort column is kept: 0 for ascending, 1 for descending.
	 */
	public void setSelectedColumn(int columnIndex, boolean isAscent) {
		if (columnIndex < 0) {
			return;
		}
		Integer value = isAscent ? new Integer(0) : new Integer(1);
		state.clear(); // Supporting the only sorting column yet
		state.put(new Integer(columnIndex), value);
	}

	/**
	 * Returns -1 for an unsorted column, otherwise 0 or 1.
	 */
	public int getState(int columnIndex) {
		int result;
		Object obj = state.get(new Integer(columnIndex));
		if (obj == null) {
			result = UNCERTAIN_VALUE;
		} else {
			result = ((Integer)obj).intValue() == 0 ? 0 : 1;
		}
		return result;
	}
	
	public void clearState() {
		state.clear();
	}
}
