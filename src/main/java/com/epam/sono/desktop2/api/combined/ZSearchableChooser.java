package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The ZSearchableChooser class is highly customizable component. Allows the
 * user to select one item from a drop-down list, while able to refine list
 * search.
 * 
 * 
 * The chooser supports pairs of object - string, for output data are used
 * objects, and to display - string values.
 */
public class ZSearchableChooser extends ZChoicedField {
	private List<Object> selectedElements = new ArrayList<Object>();
	/**
	 * Maps key to display text. For the list constructors, the key and the text are the same item.
	 * The TreeMap keeps entries in key order and needs mutually comparable, non-null keys.
	 */
	Map<Object, Object> items = new TreeMap<Object, Object>();
	private boolean lenient = false;
	private ChooserFocusListener focusListener = new ChooserFocusListener();
	private boolean showSearchFilter = true;
	private List<ActionListener> changeSelectedItemListeners = new ArrayList<ActionListener>();

	/**
	 * Constructor which creates the basic sample of the named field with
	 * parameters.
	 * 
	 * @param title
	 *            caption of the component
	 * @param items
	 *            all the items in the <code>List</code>
	 */
	public <T> ZSearchableChooser(String title, List<T> items) {
		super(title, items);
		for (T item : items) {
			this.items.put(item, item);
		}
		initialize();
	}

	/**
	 * Constructor which creates the basic sample of the named field with
	 * parameters.
	 * 
	 * @param resourceKey
	 *            key for caption of the component
	 * @param items
	 *            all the items in the <code>List</code>
	 */
	public <K> ZSearchableChooser(ResourceKeyHolder resourceKey, List<K> items) {
		super(resourceKey, items);
		for (K item : items) {
			this.items.put(item, item);
		}
		initialize();

	}

	/**
	 * Constructor which receives a map of items. Each item is displayed as
	 * "key - value".
	 * 
	 * @param title
	 *            caption of the component
	 * @param items
	 *            map of objects and their display texts
	 */
	public <K, V> ZSearchableChooser(String title, Map<K, V> items) {
		// The superclass gets an empty list, because the list window is always filled from items.
		super(title, Collections.emptyList());
		for (Map.Entry<K, V> entry : items.entrySet()) {
			this.items.put(entry.getKey(), getItemTextValue(entry));
		}
		initialize();
	}

	/**
	 * Constructor which receives a map of items. Each item is displayed as
	 * "key - value".
	 * 
	 * @param resourceKey
	 *            key for caption of the component
	 * @param items
	 *            map of objects and their display texts
	 */
	public <K, V> ZSearchableChooser(ResourceKeyHolder resourceKey, Map<K, V> items) {
		super(resourceKey, Collections.emptyList());
		for (Map.Entry<K, V> entry : items.entrySet()) {
			this.items.put(entry.getKey(), getItemTextValue(entry));
		}
		initialize();
	}

	private String getItemTextValue(Map.Entry entry) {
		
		// An empty key gets an empty display text rather than " - value". Otherwise, key "A1" with
		// value "Foo" shows as "A1 - Foo".
		if (entry.getKey().equals("")) {
			return "";
		}

		return String.format("%s - %s", entry.getKey(), entry.getValue());

	}

	@Override
	public void initWindowToChoice(Object[] setOfItems) {
		listWindow = new ZChoicedWindow(setOfItems) {

			@Override
			public void closeListWindow() {
				super.closeListWindow();
				// The focus listener is added while the filtered list is open and removed again
				// here.
				ZSearchableChooser.this.textField.textField().removeFocusListener(ZSearchableChooser.this.focusListener);
				String text = ZSearchableChooser.this.textField.getText();
				
				// If the text is already a display text, it is kept. Otherwise it is tried as a
				// key and replaced with that key's display text. If that fails, the text is
				// cleared unless the chooser is lenient.
				if (!ZSearchableChooser.this.items.containsValue(text)) {
					Object visible;
					try {
						visible = ZSearchableChooser.this.items.get(text);
					} catch (ClassCastException e) {
						// Keys of a type other than text can never match it.
						visible = null;
					}
					
					if (visible != null) {
						ZSearchableChooser.this.showSearchFilter = false;
						ZSearchableChooser.this.textField.setText(visible.toString());
						ZSearchableChooser.this.showSearchFilter = true;
						ZSearchableChooser.this.fireChangeSelectedItemListener();
					} else {
						if (!ZSearchableChooser.this.lenient) {
							ZSearchableChooser.this.textField.setText("");
							ZSearchableChooser.this.fireChangeSelectedItemListener();
						}
					}
				}

				
			}

			@Override
			public void actionSelectedItem() {
				ZSearchableChooser.this.fireChangeSelectedItemListener();
			}
		};
		listWindow.init(textField);

		button.addActionListener(new ActionListener() {
			/**
			 * Show full list of items
			 */
			public void actionPerformed(ActionEvent e) {
				// The button always shows every display text, unfiltered, in key order.
				listWindow.setItems(items.values().toArray());
				listWindow.show(textField.textField().getParent(), true);
			}
		});

	}

	/**
	 * @param lenient
	 *            keep text that matches no item or not. Default false
	 */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void setSelectedItem(Object key) {
		// Turning the filter off stops the document listener from popping up the list while the
		// text is set in code. If no key matches, the text stays and no event fires.
		showSearchFilter = false;
		for (Map.Entry entry : items.entrySet()) {
			if (entry.getKey().equals(key)) {
				textField.setText(entry.getValue().toString());
				fireChangeSelectedItemListener();
			}
		}
		showSearchFilter = true;
	}

	@Override
	public String getText() {
		// Reverse lookup from the shown text to its key as a string. Returns "" when the text
		// matches no display text.
		for (Map.Entry entry : items.entrySet()) {
			if (entry.getValue().toString().equals(textField.getText())) {
				return entry.getKey().toString();
			}
		}
		return "";
	}

	/**
	 * This method initializes some listeners and flags.
	 */
	private void initialize() {
		textField.textField().getDocument().addDocumentListener(new DocumentListener() {
			/**
			 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
			 */
			public void insertUpdate(DocumentEvent e) {
				onTextFieldEdited();
			}

			/**
			 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
			 */
			public void removeUpdate(DocumentEvent e) {
				onTextFieldEdited();
			}

			/**
			 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
			 */
			public void changedUpdate(DocumentEvent e) {
				onTextFieldEdited();
			}
		});
	}

	/**
	 * Method is called on every text field changes
	 */
	private void onTextFieldEdited() {
		// Empty text never opens the filtered list.
		if (showSearchFilter && textField.getText().length() > 0) {
			listWindow.setItems(filterElements(textField.getText()));
			listWindow.show(textField.textField().getParent(), false);

			// Focus goes back to the field so typing continues, and the listener closes the list
			// once focus moves elsewhere.
			textField.textField().removeFocusListener(focusListener);
			textField.textField().addFocusListener(focusListener);
			textField.textField().requestFocus();
		}
	}

	/**
	 * Creates an array with selected items
	 * 
	 * @param text
	 *            Initial letters
	 * @return Filtered list
	 */
	protected Object[] filterElements(String text) {
		// Case-insensitive prefix match on the trimmed input. For example, " ab" matches "Abc -
		// x". The display text itself is not trimmed.
		text = text.trim().toLowerCase();
		selectedElements.clear();
		// The list always starts with a single-space entry, even when nothing matches.
		selectedElements.add(" ");
		for (Map.Entry<Object, Object> entry : items.entrySet()) {
			String entryString = entry.getValue().toString().toLowerCase();
			if (entryString.startsWith(text)) {
				selectedElements.add(entry.getValue());
			}
		}
		return selectedElements.toArray();
	}

	/**
	 * Listener is used to process loss of focus. If the focus is lost for other
	 * objects, the list window closes.
	 */
	private class ChooserFocusListener extends FocusAdapter {
		/**
		 * If a focus is shifted, close a chooser list window.
		 */
		public void focusLost(FocusEvent e) {
			// Temporary focus loss and focus moving into the list itself leave the window open.
			if (!e.isTemporary()
					&& (e.getOppositeComponent() == null || e.getOppositeComponent() != listWindow.list().list())) {
				listWindow.closeListWindow();
			}
		}
	}

	/**
	 * Adds the ActionListener to the internal set.
	 * 
	 * @param actionListener
	 *            listener for choose item
	 */
	public void addChangeSelectedItemListener(ActionListener actionListener) {
		changeSelectedItemListeners.add(actionListener);
	}

	/**
	 * Removes the ActionListener to the internal set.
	 * 
	 * @param actionListener
	 *            listener for choose item
	 */
	public void removeChangeSelectedItemListener(ActionListener actionListener) {
		changeSelectedItemListeners.remove(actionListener);
	}

	/**
	 * Calls listeners after select one item
	 * 
	 */
	protected void fireChangeSelectedItemListener() {
		// Listeners are copied first, so a listener can add or remove listeners while events are
		// being sent. The command string is the key of the shown text.
		ActionListener[] listeners = new ActionListener[changeSelectedItemListeners.size()];
		changeSelectedItemListeners.toArray(listeners);
		for (ActionListener listener : listeners) {
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
		}
	}
}
