/*
 * Keeps a set of widget builders created by initAll, one per widget kind, each built with the
 * skipExtras flag the pool holds at that moment.
 */
package com.epam.sono.business.client.repo.xdp;

import com.epam.sono.business.client.repo.builders.BarCodeBuilder;
import com.epam.sono.business.client.repo.builders.CheckBoxBuilder;
import com.epam.sono.business.client.repo.builders.CircleBuilder;
import com.epam.sono.business.client.repo.builders.DateFieldBuilder;
import com.epam.sono.business.client.repo.builders.LabelBuilder;
import com.epam.sono.business.client.repo.builders.LineBuilder;
import com.epam.sono.business.client.repo.builders.ListFieldBuilder;
import com.epam.sono.business.client.repo.builders.NumericFieldBuilder;
import com.epam.sono.business.client.repo.builders.RadioButtonBuilder;
import com.epam.sono.business.client.repo.builders.RectangleBuilder;
import com.epam.sono.business.client.repo.builders.TCheckBoxBuilder;
import com.epam.sono.business.client.repo.builders.TextFieldBuilder;
import com.epam.sono.business.client.repo.builders.WidgetBuilder;

import java.util.HashSet;

public class WidgetBuilderPool {
	private HashSet<WidgetBuilder> builders;
	/**
	 * True by default. Each builder takes the value that is current when initAll creates it.
	 */
	private boolean skipExtras;

	public WidgetBuilderPool() {
		builders = new HashSet<WidgetBuilder>();
		skipExtras = true;
	}

	/**
	 * Call setSkipExtras before this method, because builders already in the set keep the flag
	 * they were given. Calling initAll again creates new builder instances and adds them to the
	 * set.
	 */
	public void initAll() {
		this.builders.add(new BarCodeBuilder(this.skipExtras));
		this.builders.add(new CheckBoxBuilder(this.skipExtras));
		this.builders.add(new TCheckBoxBuilder(this.skipExtras));
		this.builders.add(new DateFieldBuilder(this.skipExtras));
		this.builders.add(new ListFieldBuilder(this.skipExtras));
		this.builders.add(new NumericFieldBuilder(this.skipExtras));
		this.builders.add(new TextFieldBuilder(this.skipExtras));
		this.builders.add(new RadioButtonBuilder(this.skipExtras));
		this.builders.add(new RectangleBuilder(this.skipExtras));
		this.builders.add(new LabelBuilder(this.skipExtras));
		this.builders.add(new CircleBuilder(this.skipExtras));
		this.builders.add(new LineBuilder(this.skipExtras));
	}

	/**
	 * Affects only builders created by later initAll calls.
	 */
	public void setSkipExtras(boolean skip) {
		this.skipExtras = skip;
	}

	public WidgetBuilder builder(String typeName) {
		return null;
	}

}
