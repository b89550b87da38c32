/*
 * Pairs a text field with a "..." button of fixed 30-pixel width that opens a ZChoicedWindow of
 * items near the field. With a list, the result is whatever the field holds. With a map, the
 * window shows the map's values and getText returns the key at the selected position. Resource-key
 * constructors build with a null title, then set the key and refresh the locale.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text field with a button which open list of elements (to use for choice).
 *
 */
public class ZChoicedField extends ZLabeledComponent {
	private static final int BUTTON_FIX_WIDTH = 30;
	protected ZwTextField textField = null;
	protected ZwButton button = null;
	protected ZChoicedWindow listWindow = null;
	/**
	 * Maps list position to original map key; filled only by the map constructors, and its
	 * presence switches getText to key lookup.
	 */
	protected Map<Object, Object> keyItemsMap;

	public ZChoicedField(String title) {
		textField = ComponentFactory.textField();
		button = ComponentFactory.button("...");
		button.setFixWidth(BUTTON_FIX_WIDTH);
		init(title, textField, false, true, null);
		addComponent(button);
	}

	public ZChoicedField(ResourceKeyHolder resourceKey) {
		this((String) null);
		setResKey(resourceKey);
		refreshLocale();
	}

	public <T> ZChoicedField(String title, List<T> items) {
		this(title);
		initWindowToChoice(items.toArray(new Object[items.size()]));
	}

	public <T> ZChoicedField(ResourceKeyHolder resourceKey, List<T> items) {
		this((String) null, items);
		setResKey(resourceKey);
		refreshLocale();
	}

	public <T1, T2> ZChoicedField(String title, Map<T1, T2> items) {
		this(title);
		int keyIndex = 0;
		keyItemsMap = new LinkedHashMap<>();
		// entrySet and values of the same unchanged map iterate in the same order, so position i
		// here matches item i in the window; {"a"="Alpha", "b"="Beta"} gives {0="a", 1="b"} and
		// shows Alpha, Beta.
		for (Map.Entry<T1, T2> t1T2Entry : items.entrySet()) {
			keyItemsMap.put(keyIndex++, t1T2Entry.getKey());
		}

		initWindowToChoice(items.values().toArray(new Object[items.size()]));
	}

	public <T1, T2> ZChoicedField(ResourceKeyHolder resourceKey, Map<T1, T2> items) {
		this((String) null, items);
		setResKey(resourceKey);
		refreshLocale();
	}

	public void initWindowToChoice(Object[] items) {
		listWindow = new ZChoicedWindow(items);
		listWindow.init(textField);
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Opens the window relative to the text field's parent container.
				listWindow.show(textField.textField().getParent(), true);
			}
		});
	}

	public ZwTextField choice() {
		return textField;
	}

	public ZwButton button() {
		return button;
	}

	public String getText() {
		if (keyItemsMap != null) {
			// In the example above, selecting Beta (index 1) returns "b"; an index with no entry
			// returns null.
			Object key = keyItemsMap.get(listWindow.getSelectedIndex());
			return key == null ? null : key.toString();
		}
		return textField.getText();
	}

	public void setText(String text) {
		textField.setText(text);
	}

	public void addActionListener(ActionListener listener) {
		button.addActionListener(listener);
	}

	@Override
	public void switchToDefaultValue() {
		// defaultValue is cast to String and used both as the window's default and as the field
		// text.
		listWindow.setListDefValue((String) defaultValue);
		textField.setText((String) defaultValue);
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}
}
