/*
 * Builds a titled box of colored labels, one per legend item, with a strut between neighboring
 * labels. Items come from ColorInfo entries, from LegendItem arguments, or from later
 * addLegendItem calls, and a single ColorInfo entry gives the box a fixed 320 by 40 size.
 */
package com.epam.sono.desktop2.modules.ts.ui.legend;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.util.List;

public class ZLegendBox extends ZwBox {

	private boolean isFirstLegendItem = false;

	public ZLegendBox() {
		super(true, false, TSKeyHolder.LEGEND_TITLE);
	}

	public ZLegendBox(List<ColorInfo> colorInfoList) {
		super(true, false, TSKeyHolder.LEGEND_TITLE);
		if (colorInfoList.size() == 1) {
			setFixSize(new Dimension(320, 40));
		}
		for (ColorInfo info : colorInfoList) {
			addLegendItem(new LegendItem(info));
		}
	}

	public ZLegendBox(LegendItem... legends) {
		super(true, false, TSKeyHolder.LEGEND_TITLE);
		for (LegendItem item : legends) {
			addLegendItem(item);
		}
	}

	public ZLegendBox(boolean showTitle, LegendItem... legends) {
		super(true, false);
		if (showTitle) {
			setTitle(GuiBundleHolder.getMessage(TSKeyHolder.LEGEND_TITLE));
		}
		for (LegendItem item : legends) {
			addLegendItem(item);
		}
	}

	public void addLegendItem(LegendItem legendItem) {
		// The flag stays false until the first item is added, so a strut goes only before the
		// second and later labels.
		if (!isFirstLegendItem) {
			isFirstLegendItem = true;
		} else {
			strut();
		}

		ZwLabel label = new ZwLabel(legendItem.getTitle(), true);
		label.setForeground(legendItem.getColor());
		add(label);
	}

}
