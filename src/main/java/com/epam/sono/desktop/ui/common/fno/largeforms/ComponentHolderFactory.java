/*
 * Wraps each form field in a component holder that a table cell editor can use. Each call renders
 * the field's widget through the renderer for its type, gives it a line border, and picks a holder
 * by field type. Text and numeric fields that point at a guide column become either a dropdown or
 * a text field with a guide button, and the second kind also carries that column's values. A
 * single listener tied to the editor ends cell editing when a wired component reports a change.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.fno.page.AbstractFNOFieldRenderer;
import com.epam.sono.desktop.ui.common.fno.page.FNOFieldRendereringContext;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFno;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ComponentHolderFactory {

	public static final String DATE_FORMAT = "dd.MM.yyyy";

	/**
	 * Each call builds a new factory bound to the given editor; no instance is shared between
	 * editors.
	 */
	public static ComponentHolderFactory getInstance(final CellEditor cellEditor) {
		return new ComponentHolderFactory(cellEditor);
	}

	private FNOFieldRendereringContext renderingContext;
	private final CellEditor cellEditor;
	private GuideToFno referenceHelper = new GuideToFnoImpl();
	/**
	 * One listener instance is shared by every component this factory wires up, so all of them end
	 * editing on the same editor.
	 */
	private StopEditingListener stopEditingListener = new StopEditingListener();

	/**
	 * Only focus loss, un-choosing a field and a property change end editing; the action,
	 * focus-gain and field-chosen callbacks do nothing.
	 */
	private class StopEditingListener implements ActionListener, FocusListener, FieldChooseListener, PropertyChangeListener{

		@Override
		public void actionPerformed(ActionEvent e) {
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void fieldChosen(Field  f, JComponent c) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			cellEditor.stopCellEditing();
		}

		@Override
		public void fieldUnchosen(Field field, JComponent component) {
			cellEditor.stopCellEditing();
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			cellEditor.stopCellEditing();
		}
		
	}

	private ComponentHolderFactory(final CellEditor cellEditor) {
		this.cellEditor = cellEditor;
		renderingContext = FNOFieldRendereringContext.getInstance();
	}

	public ComponentHolder getComponentHolderForField(Field field) {
		FieldType type = field.getType();
		// The casts below rely on the renderer for each type returning the matching Swing
		// component class; a mismatch fails with ClassCastException.
		AbstractFNOFieldRenderer.RenderingResult result = renderingContext.getRenderer(field.getType()).renderWidget(field);
		result.getComponent().setBorder(BorderFactory.createLineBorder(DefaultColors.VALID_BORDER_COLOR));
		if (FieldType.TEXT.equals(type) || FieldType.NUMERIC.equals(type)) {
			InputField inputField = (InputField) field;
			// A reference needs both the guide key and the column key; if either is null the field
			// falls back to a plain text field holder with no panel and no list.
			if (inputField.getReferenceKey() != null && inputField.getReferenceColumnKey() != null) {
				// A simple reference is rendered as a dropdown; otherwise the text field and its
				// guide-opening button are laid out together in one panel.
				if (inputField.isReferenceSimple()) {
					final JComboBox comboBox = (JComboBox) result.getComponent();
					comboBox.addActionListener(stopEditingListener);
					return new ComboBoxHolder(comboBox);
				} else {
					final JTextField textField = (JTextField) result.getComponent();
					final JButton openGuideButton = (JButton) result.getRelatedComponent();
					JPanel panel = createNestingPanel(inputField, textField, openGuideButton);
					
					return new TextFieldHolder((JTextField) result.getComponent(), 
							panel, getReferenceList(inputField));
				}

			}
			return new TextFieldHolder((JTextField) result.getComponent(), null, null);
		} else if (FieldType.DATE.equals(type)) {
			JDateChooser dateChooser = (JDateChooser) result.getComponent();
			// Picking a date fires a property change, which ends editing at once.
			dateChooser.addPropertyChangeListener(stopEditingListener);
			return new DateChooserHolder(dateChooser);
		} else if (FieldType.CHECKBOX.equals(type)) {
			return new CheckBoxHolder((JCheckBox) result.getComponent());
		} else if (FieldType.TCHECKBOX.equals(type)) {
			return new TCheckBoxHolder((JCheckBox) result.getComponent());
		} else if (FieldType.LIST.equals(type)) {
			return new ComboBoxHolder((JComboBox) result.getComponent());
		} else {
			// Six types are handled above: text, numeric, date, checkbox, the T-checkbox variant
			// and list.
			throw new IllegalArgumentException("Can not process field of type " + type);
		}
	}

	/**
	 * Collects the non-null values of the referenced column from every guide row as strings, in
	 * row order. For rows {"A", 1} and {"B", null} with column number 1, the result is ["1"].
	 */
	private List<String> getReferenceList(InputField inputField) {
		List<String> referenceList = new ArrayList<>();
		List<Object[]> guideData = referenceHelper.getGuideData(inputField.getReferenceKey());
		int number = referenceHelper.getGuideColumnNumber(inputField.getReferenceKey(),
				inputField.getReferenceColumnKey());
		// A negative column number means the column was not found, so an empty list is returned
		// without touching the rows.
		if (number < 0) {
			return referenceList;
		}
		Iterator<Object[]> iterator = guideData.iterator();
		while (iterator.hasNext()) {
			Object[] rowData = iterator.next();
			Object cellData = rowData[number];
			if (cellData == null) {
				continue;
			}
			String item = String.valueOf(cellData);
			referenceList.add(item);
		}
		return referenceList;
	}

	/**
	 * Uses absolute placement: the panel is the field's pixel width plus a 20 pixel button strip.
	 * If the width converts to 100 pixels, the panel is 120 wide, the text field spans x 0 to 100
	 * and the button sits at x 100.
	 */
	private JPanel createNestingPanel(InputField field, JTextField component, JButton openGuideButton) {
		JPanel panel = new JPanel();
		panel.setLayout(null);
		int buttonWidth = 20;
		int panelWidth = SizeConverter.toPixels(field.getWidth()) + buttonWidth;
		int panelHeight = SizeConverter.toPixels(field.getHeight());
		panel.setSize(new Dimension(panelWidth, panelHeight));
		openGuideButton.setBounds(panelWidth - buttonWidth, 0, buttonWidth, panelHeight);
		component.setBounds(0, 0, panelWidth - buttonWidth, panelHeight);

		panel.add(component);
		panel.add(openGuideButton);

		return panel;
	}
}
