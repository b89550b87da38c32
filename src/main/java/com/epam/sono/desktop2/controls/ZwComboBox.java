/*
 * Wraps a JComboBox at a fixed 160 by 23 size, with optional key and description items. When the
 * combo is built from or filled with a Map, each pair becomes an Entry: the key is its value and
 * the description is what is shown. The map field records these pairs so the indexed getters and
 * setter can translate between the selection and its key. Validation goes to a ComponentValidator,
 * aimed at the editor component when the combo is editable and at the combo itself otherwise.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.api.validation.ComponentValidator;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 
 * This class represents Wrapped JComboBox with the fixed size to make all
 * combos same
 * 
 * 
 */
public class ZwComboBox extends ZwAbstractComponent implements ValidatedComponent {

	private static final Dimension PREF_SIZE = new Dimension(160, 23);

	private JComboBox comboBox;
	private ComponentValidator componentValidator = ComponentValidator.getNewInstance();
	/**
	 * This is non-null only after the Map constructor or addItems(Map). While it is null, the
	 * indexed accessors return null or do nothing.
	 */
	private Map map;

	public ZwComboBox(Object[] items) {
		comboBox = new JComboBox(items);
		setComponent(comboBox);
	}

	public ZwComboBox(Vector<?> items) {
		comboBox = new JComboBox(items);
		setComponent(comboBox);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T, E> ZwComboBox(Map<T, E> map) {
		this.map = new LinkedHashMap();
		// Keys become Entry values and map values become descriptions. A null map gives an empty
		// combo that still counts as indexed.
		Vector<Entry> values = new Vector<Entry>();
		if (map != null) {
			this.map.putAll(map);
			Entry entry;
			// values.add runs in the update clause, after the body has built this step's entry.
			for (Iterator i = map.entrySet().iterator(); i.hasNext(); values.add(entry)) {
				Map.Entry en = (Map.Entry) i.next();
				entry = new Entry(en.getKey(), en.getValue());
			}
		}
		comboBox = new JComboBox(values);
		setComponent(comboBox);
	}

	public void setMinSize(Dimension size) {
		comboBox.setMinimumSize(size);
	}

	@Override
	protected void configure() {
		// Preferred, maximum and minimum are all 160 by 23, so layouts can neither stretch nor
		// shrink the combo. The drop-down shows at most 10 rows before scrolling.
		comboBox.setPreferredSize(PREF_SIZE);
		comboBox.setMaximumSize(PREF_SIZE);
		comboBox.setMinimumSize(PREF_SIZE);
		comboBox.setMaximumRowCount(10);
	}

	public Object getSelectedIndexedDesc() {
		if (map != null && comboBox.getSelectedItem() != null) {
			return ((Entry) comboBox.getSelectedItem()).desc;
		} else {
			return null;
		}
	}

	public Object getSelectedIndexedItem() {
		if (map != null && comboBox.getSelectedItem() != null) {
			return ((Entry) comboBox.getSelectedItem()).value;
		} else {
			return null;
		}
	}

	public void setSelectedIndexedItem(Object key) {
		if (map != null) {
			// Entry equality compares only value, so a fresh Entry matches the stored one. For map
			// {1:"One", 2:"Two"}, key 2 builds Entry(2,"Two"), which equals the listed item, and
			// that item is selected. A null key passes null.
			Entry entry = key != null ? new Entry(key, map.get(key)) : null;
			comboBox.setSelectedItem(entry);
		}
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public void setSelectedItem(Object item) {
		comboBox.setSelectedItem(item);
	}

	public int getSelectedIndex() {
		return comboBox.getSelectedIndex();
	}

	public void setSelectedIndex(int index) {
		comboBox.setSelectedIndex(index);
	}

	public void setFixWidth(int width) {
		// Only the width changes; the height stays 23.
		Dimension newSize = new Dimension(width, PREF_SIZE.height);
		comboBox.setPreferredSize(newSize);
		comboBox.setMaximumSize(newSize);
		comboBox.setMinimumSize(newSize);
	}

	public void setSize(Dimension size) {
		// Unlike setFixWidth, this leaves the minimum size as it is.
		comboBox.setPreferredSize(size);
		comboBox.setMaximumSize(size);
	}

	@Override
	public void switchToDefaultValue() {
		// An empty combo is left unchanged; otherwise the first item is treated as the default.
		if (comboBox != null && comboBox.getItemCount() > 0) {
			comboBox.setSelectedIndex(0);
		}
	}

	public void addActionListener(ActionListener l) {
		comboBox.addActionListener(l);
	}

	public void setEditable(boolean editFlag) {
		comboBox.setEditable(editFlag);
	}

	@Override
	public void setEnabled(boolean b) {
		comboBox.setEnabled(b);
	}

	/**
	 * Add items while holding this component's lock
	 */
	public void addItems(Object items[]) {
		// All bulk methods lock this wrapper, so two of them never interleave their changes to the
		// model.
		synchronized (this) {
			Object[] array = items;
			int i = 0;
			for (int j = array.length; i < j; i++) {
				Object i1 = array[i];
				comboBox.addItem(i1);
			}

		}
	}

	@SuppressWarnings("rawtypes")
	public void addItems(List list) {
		synchronized (this) {
			Object i1;
			for (Iterator i = list.iterator(); i.hasNext(); comboBox.addItem(i1))
				i1 = i.next();

		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T, E> void addItems(Map<T, E> map) {
		synchronized (this) {
			if (this.map == null) {
				this.map = new LinkedHashMap();
			}
			Entry entry;
			// The map put runs after the body, so each entry is added to the combo first and then
			// recorded under its key.
			for (Iterator i = map.entrySet().iterator(); i.hasNext(); this.map.put(entry.value, entry.desc)) {
				Map.Entry en = (Map.Entry) i.next();
				entry = new Entry(en.getKey(), en.getValue());
				comboBox.addItem(entry);
			}

		}
	}

	public void removeAllItems() {
		synchronized (this) {
			comboBox.removeAllItems();
			if (map != null) {
				map.clear();
			}
			// The map is cleared rather than set to null, so the combo stays indexed for later
			// addItems(Map) calls.
			return;
		}
	}

	public JComboBox getComboBox() {
		return comboBox;
	}

	public int getRowCount() {
		// Counts every item in the model, not just the rows the drop-down shows.
		return comboBox.getModel().getSize();
	}

	public void setItemToolTipEnabled(boolean enabled) {
		comboBox.setRenderer(enabled ? new ToolTipComboBoxRenderer() : new BasicComboBoxRenderer());
	}

	@Override
	public void addValidators(Validator... validators) {
		if (comboBox.isEditable()) {
			// When the combo is editable, typing happens in the editor component, so the
			// validators attach there. validate chooses its target by the same test.
			componentValidator.addValidators(this, (JComponent) comboBox.getEditor().getEditorComponent(), validators);	
		} else {
			componentValidator.addValidators(this, comboBox, validators);	
		}
		
	}

	@Override
	public void removeValidators() {
		componentValidator.removeValidators();
	}

	@Override
	public void disableValidators() {
		componentValidator.disableValidators();
	}

	@Override
	public void enableValidators() {
		componentValidator.enableValidators();
	}

	@Override
	public void disableValidators(Validator... validators) {
		componentValidator.disableValidators(validators);
	}

	@Override
	public void disableClassesValidators(Class<? extends Validator>... classValidators) {
		componentValidator.disableClassesValidators(classValidators);
	}

	@Override
	public boolean validate() {
		if (comboBox.isEditable()) {
			return componentValidator.validate((JComponent) comboBox.getEditor().getEditorComponent());
		} else {
			return componentValidator.validate(comboBox);
		}
		
	}
	
	@Override
	public boolean validate(Validator... validators) {
        if (comboBox.isEditable()) {
            return componentValidator.validate((JComponent) comboBox.getEditor().getEditorComponent(), validators);
        } else {
            return componentValidator.validate(comboBox, validators);
        }
	}

	public static class Entry<T> implements Serializable {

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Entry other = (Entry) obj;
			if (value == null) {
				if (other.value != null)
					return false;
			} else if (!value.equals(other.value))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			// The hash uses only value, matching equals, so two entries with the same key but
			// different descriptions are equal.
			return value != null ? value.hashCode() : 0;
		}

		@Override
		public String toString() {
			// A ResourceKeyHolder description is looked up in the GUI bundle each time the item is
			// rendered, so the shown text follows the current locale.
			return desc instanceof ResourceKeyHolder ? GuiBundleHolder.getMessage((ResourceKeyHolder) desc) : (desc != null ? desc.toString() : null);
		}

		private T value;
		private Object desc;
		private static final long serialVersionUID = 8100488849048502551L;

		public Entry(T value, Object desc) {
			this.value = value;
			this.desc = desc;
		}

		public T getValue() {
			return value;
		}

	}

	private static class ToolTipComboBoxRenderer extends BasicComboBoxRenderer {

		private static final long serialVersionUID = -5733023661025947711L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel result = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Index -1 is the closed combo's own display. Only rows in the open list get a
			// tooltip, which repeats their text.
			if (-1 < index) {
				result.setToolTipText(getText());
			}
			return result;
		}

	}
	
	public ComboBoxEditor getEditor() {
		return comboBox.getEditor();
	}

}
