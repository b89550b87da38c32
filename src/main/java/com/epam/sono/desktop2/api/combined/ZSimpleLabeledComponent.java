package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;

/**
 * Any labeled component (pair of text label and component).<br>
 * Implementation of ZLabeledComponent
 */
public class ZSimpleLabeledComponent extends ZLabeledComponent {

	/**
	 * Default constructor.
	 * 
	 * @param title
	 * @param body
	 */
	public ZSimpleLabeledComponent(String title, ZwAbstractComponent body) {
		// Defaults: no glue, horizontal layout and the default strut.
		this(title, body, false, true, null);
	}

	/**
	 * Another one constructor which is called for initialization.
	 * 
	 * @param title
	 *            name of the component
	 * 
	 * @param body
	 *            represents the inside object to this component
	 *            <code>ZComposedPanel</code>
	 * @param isGlue
	 *            Enable\disable glue.
	 * @param horizontalLayout
	 *            Enable\disable horizontal layout of the field component
	 * @param strutValue
	 *            for adjusting the distances between field lines.<br>
	 *            Use value <code>null</code> for default strut.
	 */
	public ZSimpleLabeledComponent(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout,
			Integer strutValue) {
		init(title, body, isGlue, horizontalLayout, strutValue);
	}

	/**
	 * Default constructor.
	 * 
	 * @param titleKey
	 * @param body
	 */
	public ZSimpleLabeledComponent(ResourceKeyHolder titleKey, ZwAbstractComponent body) {
		this(titleKey, body, false, true, null);
	}

	/**
	 * Another one constructor which is called for initialization.
	 * 
	 * @param titleKey
	 *            key for name of the component
	 * 
	 * @param body
	 *            represents the inside object to this component
	 *            <code>ZComposedPanel</code>
	 * @param isGlue
	 *            Enable\disable glue.
	 * @param horizontalLayout
	 *            Enable\disable horizontal layout of the field component
	 * @param strutValue
	 *            for adjusting the distances between field lines.<br>
	 *            Use value <code>null</code> for default strut.
	 */
	public ZSimpleLabeledComponent(ResourceKeyHolder titleKey, ZwAbstractComponent body, boolean isGlue,
			boolean horizontalLayout, Integer strutValue) {
		// Built with an empty title, which is then set from the resource key so the label follows
		// locale refresh.
		init("", body, isGlue, horizontalLayout, strutValue);
		setResKeyAndRefreshLocale(titleKey);
	}
}
