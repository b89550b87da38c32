package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Radio button group with an optional map from button position (0-based, in adding order) to the
 * option object it stands for.
 */
public class ZNamedRadio extends ZLabeledComponent {

	private ZwRadioGroup group;
	/**
	 * Map in which the keys are the position of the radio
	 */
	private Map<Integer, Object> data;

	/**
	 * Constructor which creates an empty named radio button.
	 * 
	 * @param title
	 * @param horizontalLayout
	 *            specifies orientation of the named Radio buttons component.
	 *            When horizontalLayout is set to true, radio buttons lines are
	 *            laid out horizontally, otherwise vertically.
	 */
	public ZNamedRadio(String title, boolean horizontalLayout) {
		// The group must exist before any option button is added.
		group = new ZwRadioGroup();
		init(title, null, false, horizontalLayout, null);
	}

	/**
	 * Constructor which creates an empty named radio button.
	 * 
	 * @param resourceKey
	 *            resource key for title.
	 * @param horizontalLayout
	 *            specifies orientation of the named Radio buttons component.
	 *            When horizontalLayout is set to true, radio buttons lines are
	 *            laid out horizontally, otherwise vertically.
	 */
	public ZNamedRadio(ResourceKeyHolder resourceKey, boolean horizontalLayout) {
		this((String) null, horizontalLayout);
		// The title is resolved from the key after construction, so it follows locale refresh.
		setResKeyAndRefreshLocale(resourceKey);
	}

	/**
	 * Constructor which creates named radio button with specified buttons. Data
	 * Map is used for obtains the selected object by key of selected radio
	 * button.
	 * 
	 * @param title
	 *            title label
	 * @param horizontalLayout
	 *            specifies orientation of the named Radio buttons component.
	 *            When horizontalLayout is set to true, radio buttons lines are
	 *            laid out horizontally, otherwise vertically.
	 * @param elements
	 *            Map in which the keys are the options of the radio and values
	 *            are the names of radio buttons.
	 */
	public ZNamedRadio(String title, boolean horizontalLayout, Map<?, String> elements) {
		this(title, horizontalLayout);
		data = new HashMap<Integer, Object>();
		// Positions are numbered in the map's iteration order and match the order the buttons are
		// added. For example, the first entry becomes button 0 and maps back to its key.
		int id = 0;
		for (Map.Entry<?, String> en : elements.entrySet()) {
			addOptionButton(en.getValue());
			data.put(id++, en.getKey());
		}
	}

	/**
	 * Constructor which provides to add named radio button.
	 * 
	 * @param title
	 *            name of options button.
	 * @return
	 */
	public ZwRadioButton addOptionButton(String title) {
		// Buttons added after construction get no entry in data, so getSelectedItem returns null
		// for them.
		ZwRadioButton button = ComponentFactory.radioButton(title);
		group.add(button);
		addComponent(button);
		return button;
	}

	/**
	 * Constructor which provides to add named radio button.
	 * 
	 * @param resourceKey
	 *            resource key for title.
	 * @return
	 */
	public ZwRadioButton addOptionButton(ResourceKeyHolder resourceKey) {
		ZwRadioButton button = ComponentFactory.radioButton(resourceKey);
		group.add(button);
		addComponent(button);
		return button;
	}

	/**
	 * Set state of button in the position with specified index.
	 * 
	 * @param index
	 *            position of the option button on the numbers sequence
	 * 
	 * @param isSelected
	 *            specifies the state of the button.
	 */
	public void setSelected(int index, boolean isSelected) {
		// An index outside the range of buttons changes nothing.
		int id = 0;
		for (Enumeration<ZwRadioButton> elements = group.getElements(); elements.hasMoreElements();) {
			ZwRadioButton radioButton = elements.nextElement();
			if (id++ == index) {
				radioButton.setSelected(isSelected);
				break;
			}
		}
	}

	/**
	 * Returns the position index of selected radio button, or -1 if none is
	 * selected.
	 * 
	 * @return
	 */
	public int getSelectedIndex() {
		// Only the first selected button in group order is reported.
		int index = -1;
		int position = -1;
		for (Enumeration<ZwRadioButton> elements = group.getElements(); elements.hasMoreElements();) {
			position++;
			ZwRadioButton radioButton = elements.nextElement();
			if (radioButton.isSelected()) {
				index = position;
				break;
			}
		}
		return index;
	}

	/**
	 * Set the selected item and selects it by querying the data Map. The value
	 * argument can be null.
	 * 
	 * @param anObject
	 */
	public void setSelectedItem(Object anObject) {
		if (data != null) {
			for (Map.Entry<Integer, Object> en : data.entrySet()) {
				// A null argument matches only a null value. Every matching entry is selected in
				// turn, and when nothing matches the selection is left unchanged.
				if (anObject != null ? anObject.equals(en.getValue()) : en.getValue() == null) {
					setSelected(en.getKey(), true);
				}
			}
		}
	}

	/**
	 * Returns the selected item using index of selected radio button as key in
	 * a data Map.
	 */
	public Object getSelectedItem() {
		// Returns null when the component was built without an elements map or when no button is
		// selected.
		if (data != null) {
			int id = getSelectedIndex();
			return id != -1 ? data.get(id) : null;
		} else {
			return null;
		}
	}

	/**
	 * Adds an ActionListener.
	 * 
	 * @param l
	 */
	public void addActionListener(ActionListener l) {
		// Only buttons that already exist get the listener. Buttons added later do not.
		for (Enumeration<ZwRadioButton> elements = group.getElements(); elements.hasMoreElements();) {
			elements.nextElement().addActionListener(l);
		}
	}
}
