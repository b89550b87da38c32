/*
 * List model holding Rule entries for a Swing list. Its add and remove methods fire the matching
 * interval events so the view updates. Each new rule is named with a bundle message followed by a
 * running number.
 */
package com.epam.sono.desktop.ui.repdesigner.rules;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

public class RuleListModel extends AbstractListModel {

	private static final long serialVersionUID = 2386057790551127332L;

	/**
	 * The counter only grows, so numbers are never reused. After adding rules 1 and 2 and removing
	 * the first, the next rule is named with 3.
	 */
	private int count = 0;

	private List<Rule> list = new ArrayList<Rule>();

	public Object getElementAt(int index) {
		return list.get(index);
	}

	public int getSize() {
		return list.size();
	}

	public void addRule() {
		count++;
		Rule rule = new Rule();
		rule.setName(GuiBundleHolder
				.getMessage(DesktopKeyHolder.RULELISTMODEL_RULE) + count);
		// The old size is the index the new rule takes, so it is captured before the add.
		int index = list.size();
		if (list.add(rule))
			fireIntervalAdded(this, index, index);
	}

	public void removeRule(int index) {
		if (index >= 0 && index < list.size()) {
			list.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	/**
	 * toString returns the name, so a default list renderer shows the rule's name.
	 */
	protected class Rule {

		private boolean auto;

		private String name;

		private String formula;

		public boolean isAuto() {
			return auto;
		}

		public void setAuto(boolean auto) {
			this.auto = auto;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFormula() {
			return formula;
		}

		public void setFormula(String formula) {
			this.formula = formula;
		}

		public String toString() {
			return name;
		}

	}

}
