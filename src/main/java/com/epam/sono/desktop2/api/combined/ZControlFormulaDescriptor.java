/*
 * Builds a formula-editing panel from three stacked parts: a titled text area beside a column of
 * three small buttons, two titled text areas under a border that also draws a disabled code field
 * in its top row, and a read-only two-column table. The constructor builds each part and adds it
 * to the vertical box `content`, so everything exists as soon as the object does and `init` has
 * nothing left to do. The parts go into `content`, not into the inherited panel, and are reached
 * through `content()`. All displayed texts are fixed literals or messages looked up once.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class ZControlFormulaDescriptor extends ZCombinedComponent {

	private static final long serialVersionUID = 448731447839571296L;

	
	/**
	 * Separate from the inherited `componentPanel`; nothing here adds it there, so callers must
	 * place `content()` themselves.
	 */
	Box content = Box.createVerticalBox();
	
	/**
	 * Assigned in `errorTable`, which the constructor calls, so it is set once construction
	 * finishes.
	 */
	JTable table;
	
	private static final Dimension AREA_SIZE = new Dimension(305,40);
	private static final Dimension BUTTON_SIZE = new Dimension(20,20);
	private static final Dimension DESC_SIZE = new Dimension(384,63);
	
	private static final Font FONT_TITLE_SMALL = new Font("Ms San Serif", Font.PLAIN, 10);
	private static final Font FONT_TITLE = new Font("Ms San Serif", Font.ITALIC, 11);
	private static final Font FONT_BUTTON = new Font("Ms San Serif", Font.PLAIN, 12);
	
	/**
	 * Static finals are resolved once, when the class is loaded, and are not read again
	 * afterwards.
	 */
	private static final String TITLE_DESC_FORMULA = CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_TITLE_DESC_FORMULA);
	private static final String TITLE_CHECK_MSG =  CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_TITLE_CHECK_MSG);
	private static final String HEADER_CODE = CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_HEADER_CODE);
	private static final String HEADER_DESC = CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_HEADER_DESC);
	private static final String LBL_ADD_FIELD = "+ " + CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_LBL_ADD_FIELD);
	private static final String LBL_ADD_FUNC = "+ " + CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_LBL_ADD_FUNC);
	/**
	 * Unlike the other two labels, this one is a literal and has no "+ " prefix.
	 */
	private static final String LBL_CHECH_FORMULA = "check";
	
	private static final String TIP_ADD_FIELD =  CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_TIP_ADD_FIELD);
	private static final String TIP_ADD_FUNC =  CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_TIP_ADD_FUNC);
	private static final String TIP_CHECH_FORMULA =  CommonBundleHolder.getMessage(AppKeyHolder.Z_CONTROL_FORMULA_DESCRIPTOR_TIP_CHECH_FORMULA);
	
	
	/**
	 * A vertical box stacks children in the order they are added, so this order is the
	 * top-to-bottom order on screen.
	 */
	public ZControlFormulaDescriptor() {
		content.add(formulaDescriptionBox());
		content.add(checkMessageBox());
		content.add(errorTable());
	}
	
	
	@Override
	public void init() {

	}
	
	public Box content(){
		return content;
	}
	
	/**
	 * The disabled code field is never added as a child; only `CheckMessageBorder` draws it. It
	 * therefore shows up but gets no mouse or keyboard input.
	 */
	private Box checkMessageBox(){
		Box box = Box.createVerticalBox();
		JTextArea ruArea = new JTextArea("rus");
		JTextArea kzArea = new JTextArea("kz");
		box.add(fixArea(ruArea,
				CommonBundleHolder.getMessage(AppKeyHolder.Z_LOCALIZATION_VIEWER_TITLE_RUS)));
		box.add(Box.createVerticalStrut(5));
		box.add(fixArea(kzArea, 
				CommonBundleHolder.getMessage(AppKeyHolder.Z_LOCALIZATION_VIEWER_TITLE_KAZ)));
		JTextField code = new JTextField("123435");
		code.setEnabled(false);
		Border titleBorder = 
				BorderFactory.createTitledBorder(null,TITLE_CHECK_MSG,  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, FONT_TITLE);
		CheckMessageBorder checkMessageBorder = new CheckMessageBorder(code, box, titleBorder);
		box.setBorder(checkMessageBorder);
		
		return box;
	}
	
	  /**
	   * Wraps another border and draws a component in the top band of the bordered area, widening
	   * that band so the component fits.
	   */
	  private  class CheckMessageBorder implements Border {

		    Component comp;
		    JComponent container;
		    Rectangle rect;
		    Border border;

		    public CheckMessageBorder(Component comp, JComponent container,
		      Border border) {
		      this.comp = comp;
		      this.container = container;
		      this.border = border;
		    }

		    /**
		     * Returns the insets of the wrapped border, with the top inset
		     * enlarged to fit the embedded component.
		     *
		     * @param c the component for which this border insets value applies
		     * @return the insets of this border.
		     */
		    public Insets getBorderInsets(Component c) {
		      // The top inset becomes the larger of the wrapped border's top inset and the
		      // component's preferred height. For example, a wrapped top of 16 and a field height
		      // of 20 give 20.
		      Dimension size = comp.getPreferredSize();
		      Insets insets = border.getBorderInsets(c);
		      insets.top = Math.max(insets.top, size.height);
		      return insets;
		    }

		    /**
		     * Return whether the border is opaque.
		     *
		     * @return <b>true</b> if the border is opaque.
		     */
		    public boolean isBorderOpaque() {
		      return true;
		    }

		    /**
		     * Paint the Border.
		     * @param c, the Component for which this border is being painted
		     * @param g, the paint graphics
		     * @param x, the x position of the painted border
		     * @param y, the y position of the painted border
		     * @param width, the width of the painted border
		     * @param height, the height of the painted border
		     */
		    public void paintBorder(Component c, Graphics g, int x, int y,
		      int width, int height) {
		      Insets borderInsets = border.getBorderInsets(c);
		      Insets insets = getBorderInsets(c);
		      // The wrapped border is moved down by half the extra top space so its line runs
		      // through the drawn component. With insets 20 and 16, it moves down by 2 and is
		      // drawn 2 pixels shorter.
		      int temp = (insets.top - borderInsets.top) / 2;
		      border.paintBorder(c, g, x, y + temp, width, height - temp);
		      Dimension size = comp.getPreferredSize();
		      // The component sits 76 pixels left of the right edge, at y 0. On a 300-pixel-wide
		      // box it starts at x 224.
		      int offsetV = c.getWidth() - 76;
		      rect = new Rectangle(offsetV, 0, size.width, size.height);
		      // The cast needs the bordered component to be a Container. That holds for the Box
		      // this border is installed on.
		      SwingUtilities.paintComponent(g, comp, (Container) c, rect);
		    }
		  }
	
	/**
	 * Wraps a text area in a scroll pane whose vertical bar is always shown, caps the pane at
	 * `AREA_SIZE` and gives it a titled black line border in the small font.
	 */
	private JScrollPane fixArea(JTextArea area, String title){
		//добавляем к тексту скроллбар
		JScrollPane scroll = new JScrollPane(area);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// BoxLayout ignores `setSize` but never grows a child past its maximum size, so the
		// maximum size is what limits the pane to 305x40.
		scroll.setSize(AREA_SIZE);
		scroll.setMaximumSize(AREA_SIZE);
		Border lineBorder = BorderFactory.createLineBorder(Color.black);
		
		Border titleBorder = 
				BorderFactory.createTitledBorder(lineBorder, title, TitledBorder.LEFT, TitledBorder.DEFAULT_JUSTIFICATION, FONT_TITLE_SMALL);
		scroll.setBorder(titleBorder);
		return scroll;
	}
	
	/**
	 * Model for error table
	 */
	private class ErrorModel extends DefaultTableModel{
		private static final long serialVersionUID = -4342144511235512190L;
		/**
		 * Returning false for every cell makes the table read-only, which a plain
		 * `DefaultTableModel` is not.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
	
	/**
	 * Генерация таблицы с данными ошибок
	 */
	private Box errorTable(){
		Box box = Box.createVerticalBox();
		//модель данных таблицы
		ErrorModel dtm = new ErrorModel();
		// Each array has two entries, so adding the first column to the empty model grows it to
		// two rows.
		String[] codeContent = {"1234567", "7654321"};
		String[] descContent = {"rus_desc","kz_desc"};
		//создаем таблицу
		table = new JTable();
		// The model is set before the columns are added. The table then builds its columns from
		// the model as each one arrives.
		table.setModel(dtm);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// добавляем колонки
		dtm.addColumn(HEADER_CODE, codeContent);
		dtm.addColumn(HEADER_DESC, descContent);
		//добавляем таблицу
		box.add(table.getTableHeader());
		box.add(table);
		box.setBorder(BorderFactory.createLineBorder(Color.black));
		
		return box;
	}
	
	
	/**
	 * ТЕкстовая область с описанием формулы и кнопками
	 * - добавить поле
	 * - добавить функцию
	 * - проверить формулу
	 */
	@SuppressWarnings("serial")
	private Box formulaDescriptionBox(){
		
		Box box = Box.createHorizontalBox();
		JTextArea area = new JTextArea();
		//добавляем к тексту скроллбар
		JScrollPane scroll = new JScrollPane(area);
		
		// Caps the description pane at 384x63 so the horizontal box cannot stretch it further.
		scroll.setMaximumSize(DESC_SIZE);
		box.add(scroll);
		//стили для кнопок
		Box buttonBox = Box.createVerticalBox();
		
		buttonBox.add(button(LBL_ADD_FIELD, TIP_ADD_FIELD));
		buttonBox.add(button(LBL_ADD_FUNC, TIP_ADD_FUNC));
		buttonBox.add(button(LBL_CHECH_FORMULA, TIP_CHECH_FORMULA));
		buttonBox.setBorder(BorderFactory.createLineBorder(Color.black));
		box.add(buttonBox);
		box.setBorder(BorderFactory.createTitledBorder(null, TITLE_DESC_FORMULA, TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,FONT_TITLE));
		return box;
	}
	
	/**
	 * Генарация кнопки (требуется 3)
	 */
	private JButton button(String lbl, String tip){
		JButton button = new JButton(lbl);
		button.setToolTipText(tip);
		
		// Preferred, current and maximum sizes are all 20x20. This stops the vertical box from
		// widening the buttons to the width of the column.
		button.setPreferredSize(BUTTON_SIZE);
		button.setSize(BUTTON_SIZE);
		button.setMaximumSize(BUTTON_SIZE);
		button.setFont(FONT_BUTTON);
		button.setBackground(Color.GRAY);
		return button;
	}
	

}
