/*
 * Builds column and row ranges for a sheet's table and maps a widget's span to a column or row
 * index. The constructor only stores the sheet, so init must run before getPositionX or
 * getPositionY. init first replaces both lists with the table's own ranges from the field
 * structure. It then widens them with rectangles, immutable fields and labels. addRange places new
 * ranges by comparing starts, so it relies on each list being in ascending order, and lookups
 * return -1 when no range fits.
 */
package com.epam.sono.business.client.mop;

import com.epam.sono.business.client.util.FnoDomCompare;
import com.epam.sono.business.client.util.MopModelBuilder;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class MopSheetGrid {
	
	private Sheet sheet;
	private List<Range> columns;
	private List<Range> rows;

	/**
	 * Y of the first field of the first table row; only rectangles above it add columns.
	 */
	private double tableStart;
	

	public MopSheetGrid(Sheet sheet) {
		this.sheet = sheet;
		this.columns = new ArrayList<Range>();
		this.rows = new ArrayList<Range>();
	}
	
	/**
	 * Order matters: buildGrid must fill columns, rows and tableStart first, because getRectangles
	 * reads the outer table bounds and addColumns compares against tableStart.
	 */
	public void init(List<List<Field>> dataStructure) {
		//генерация данных для построения сетки
		buildGrid(dataStructure);
		List<Widget> rectangles = getRectangles(sheet.getViewItems());
		//графические границы создают дополнительную колоноку, если не учитывать их
		addColumns(rectangles);
		addRows(getImmutableFields(sheet.getFields()));
		addRows(rectangles);
		addRows(getTexts(sheet.getViewItems()));
	}
	
	/**
	 * Closed interval on one axis; both contains checks include the end points, so two ranges that
	 * share an edge both contain that edge.
	 */
	private class Range{
		double start;
		double end;
		
		private Range(double start, double end) {
			this.end = end;
			this.start = start;
		}
		
		public boolean contains(double value) {
			return value >= start && value <= end;			
		}
		
		public boolean contains(Range values) {
			return contains(values.getStart()) && contains(values.getEnd());			
		}
		
		public double getEnd() {
			return end;
		}

		public void setEnd(double end) {
			this.end = end;
		}

		public double getStart() {
			return start;
		}

		public void setStart(double start) {
			this.start = start;
		}
		
	}
	
	/**
	 * Column index for the span x..x+w, or -1 if none fits; getPosition holds the matching rules.
	 */
	public int getPositionX(double x, double w) {
		return getPosition(columns, new Range(x, x + w));
	}
	
	public int getPositionY(double y, double h) {
		return getPosition(rows, new Range(y, y + h));		
	}
	
	/**
	 * Columns come from every field of the first row and rows from the first field of every row,
	 * so the first row must hold every column; an empty structure or empty first row fails at
	 * get(0).
	 */
	private void buildGrid(List<List<Field>> dataStructure) {
		//уникальные колонки при условии что они не имеют альтернативных	
		columns = new ArrayList<Range>();
		
		for (Field field : dataStructure.get(0)) {
			columns.add(new Range(field.getX(), field.getX() + field.getWidth()));
		}
		
		rows = new ArrayList<Range>();
		
		for (List<Field> fields : dataStructure) {
			Field field = fields.get(0);
			rows.add(new Range(field.getY(), field.getY() + field.getHeight()));			
		}	
		
		tableStart = dataStructure.get(0).get(0).getY();
	}

	private List<Widget> getRectangles(Set<ViewItem> viewItemSet) {
		List<Widget> viewItemList = new ArrayList<Widget>();		
		// Outer table bounds run from the first range's start to the last range's end, which holds
		// only while both lists are ordered.
		Range formRangeX = new Range(columns.get(0).getStart(), columns.get(columns.size() - 1).getEnd());
		Range formRangeY = new Range(rows.get(0).getStart(), rows.get(rows.size() - 1).getEnd());
		for (ViewItem viewItem : viewItemSet) {
			if (viewItem instanceof Rectangle) {
				Range xBounds = new Range(viewItem.getX(), viewItem.getX() + viewItem.getWidth());
				Range yBounds = new Range(viewItem.getY(), viewItem.getY() + viewItem.getHeight());

				// A rectangle is kept only if it covers neither the whole table width nor the
				// whole table height; a frame spanning the full width is dropped.
				if(!xBounds.contains(formRangeX) && !yBounds.contains(formRangeY)) {
					viewItemList.add(viewItem);
				}				
			}
		}
		// Sorted with FnoDomCompare, so addColumns can walk the list from its end.
		Collections.sort(viewItemList, new ViewItemComparator());
		return viewItemList;
	}
	
	private List<Widget> getTexts(Set<ViewItem> viewItemSet) {
		List<Widget> viewItemList = new ArrayList<Widget>();
		for (ViewItem viewItem : viewItemSet) {
			if(viewItem instanceof Label) {
				viewItemList.add((Label) viewItem);
			}
		}
		Collections.sort(viewItemList, new ViewItemComparator());
		return viewItemList;
	}
	
	private void addRows(List<Widget> textDataStructure) {
		for(Widget widget : textDataStructure) {
			Range yBounds = new Range(widget.getY(), widget.getY() + widget.getHeight());
			addRange(rows, yBounds);
		}
	}
	
	private void addColumns(List<Widget> textDataStructure) {
		//начиная с конца, чтобы были обработаны границы форм, затем внутренние границы и только потом подписи
		for(int i = textDataStructure.size() - 1; i >= 0; i--) {
			Widget widget = textDataStructure.get(i);
			Range xBounds = new Range(widget.getX(), widget.getX() + widget.getWidth());
			//колонки добавляются только для элементов выше начала таблицы
			if(widget.getY() < tableStart) {
				addRange(columns, xBounds);
			}
		}
	}

	/**
	 * Adds only the part of widgetBounds that no range owns yet, and ignores zero-length spans and
	 * spans getPosition already maps. With [0,10],[20,30]: [15,25] inserts the gap [15,20] at
	 * index 1, [30,40] is appended whole, and [25,40] is ignored because its start lies inside
	 * [20,30]. With an empty list the loop never runs and nothing is added.
	 */
	private void addRange(List<Range> ranges, Range widgetBounds) {
		if (widgetBounds.getStart() == widgetBounds.getEnd()) {
			return;
		}
		if (getPosition(ranges, widgetBounds) > -1) {
			return;
		}

		for (int i = 0; i < ranges.size(); i++) {
			Range curRange = ranges.get(i);
			double rangeStart = curRange.getStart();
			double rangeEnd = curRange.getEnd();

			if(i == ranges.size() - 1 && rangeEnd < widgetBounds.getEnd()) {
				if(rangeEnd < widgetBounds.getStart()) {
					ranges.add(i + 1, widgetBounds);
					return;
				} else {
					ranges.add(i + 1, new Range(rangeEnd, widgetBounds.getEnd()));
					return;
				}
			}
			
			if (rangeStart > widgetBounds.getStart()) {
				if (rangeStart > widgetBounds.getEnd()) {
					ranges.add(i, widgetBounds);
					return;
				} else {
					ranges.add(i, new Range(widgetBounds.getStart(), rangeStart));
					return;
				}
			}
		}
	}

	/**
	 * Two passes run here: first the first range that wholly contains the span, then the first
	 * range holding its start anywhere but on its end edge. With [0,10],[10,20]: [10,15] gives 1
	 * from pass one, [5,25] gives 0 from pass two, and [10,25] skips [0,10] because 10 is its end,
	 * so it gets 1.
	 */
	private int getPosition(List<Range> ranges, Range widgetBounds) {
		int start = -1;
		// A span of exactly 0..0, as from an item with zero position and size, maps to index 0
		// without a search.
		if(widgetBounds.getStart() == 0  && widgetBounds.getEnd() == 0) {
			return 0;
		}
		
		//есть промежуток, полностью охватывающий данный диапазон
		for (int i = 0; i < ranges.size(); i++) {
			Range curRange = ranges.get(i);
			if (curRange.contains(widgetBounds)) {
				return i;
			}
		}
		//начало в промежутке и не конец
		for (int i = 0; i < ranges.size(); i++) {
			Range curRange = ranges.get(i);
			if (curRange.contains(widgetBounds.getStart())) {
				//границы текст поля не касается
				if(curRange.getEnd() != widgetBounds.getStart()) {
					return i;
				}				
			}
		}
		return start;
	}
	
	/**
	 * Keeps fields whose name is in MopModelBuilder.IMMUTABLE_FIELDNAMES, sorted like the other
	 * widget lists before their rows are added.
	 */
	private List<Widget> getImmutableFields(Set<Field> fieldSet) {
		List<Widget> immutableFields = new ArrayList<Widget>();
		for (Field field : fieldSet) {
			if(MopModelBuilder.IMMUTABLE_FIELDNAMES.contains(field.getFieldName())) {
				immutableFields.add(field);
			}
		}
		Collections.sort(immutableFields, new ViewItemComparator());
		return immutableFields;
	}
	
	/**
	 * Orders widgets by delegating to FnoDomCompare.compare.
	 */
	public class ViewItemComparator implements Comparator<Widget> {
		@Override
		public int compare(Widget o1, Widget o2) {
			return FnoDomCompare.compare(o1, o2);
		}
	}	

}
