/*
 * Lays out a label, a spacer and then the body and any added items, in one box that becomes this
 * component's Swing component. Subclasses must call init in their constructor before anything
 * else, since label and content are null until then. The title is kept so it can be re-applied to
 * the label.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A title label followed by one or more components in a box; the title follows the resource key on locale refresh.
 */
public abstract class ZLabeledComponent extends ZwAbstractComponent {

	private ZwLabel label;
	private String title;
	private ZwAbstractComponent body;
	private ZwBox content;
	/**
	 * Only items passed to addComponent are listed, so refreshLocale reaches them; glue and struts
	 * are not listed.
	 */
	private List<ZwAbstractComponent> components = new ArrayList<>();

	protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
		this.title = title;
		label = ComponentFactory.label(title);
		this.body = body;
		content = ContainerFactory.box(horizontalLayout, false);
		content.setAlignmentY(0.5f);
		content.add(label);
		setComponent(content.getJComponent());
		// Glue wins over strutValue; with neither, the box's default strut is used.
		if (isGlue) {
			content.glue();
		} else if (strutValue != null) {
			content.strut(strutValue);
		} else {
			content.strut();
		}
		// A null body is allowed, which leaves only the label and the spacer in the box.
		if (body != null) {
			addComponent(body);
		}
	}

	public void addGlue() {
		content.glue();
	}

	public void addComponent(ZwAbstractComponent item) {
		components.add(item);
		content.add(item);
	}

	public ZwLabel label() {
		return label;
	}

	public ZwAbstractComponent body() {
		return body;
	}

	public void setBoldLabel() {
		label.setFont(GuiDecoration.FONT_COMPONENT_BOLD);
	}

	public void setAsteriskVisible(boolean visible) {
		label.setAsteriskVisible(visible);
		// The stored title is set again after the asterisk is toggled, so the label's text is
		// rebuilt.
		label.setTitle(title);
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		label.setTitle(title);
	}

	@Override
	public void refreshLocale() {
		super.refreshLocale();
		for (ZwAbstractComponent item : components) {
			item.refreshLocale();
		}
	}

	@Override
	public void switchToDefaultValue() {
		// Delegates to the box rather than to the body.
		content.switchToDefaultValue();
	}
}
