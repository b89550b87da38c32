/*
 * Loads rows for the given class from the GuidesDelegate into a GuidesViewTableModel and shows
 * them in a single-selection table, with an editor per column chosen from the column pattern map.
 * The constructor only stores its arguments, so init must run before the table-based methods,
 * because the table and the panels are created there. Rows carry a string flag in their first
 * cell: fillModel and refresh keep only rows flagged "false" unless deleted rows are requested.
 * reloadModel either appends the delegate's inactive rows or strips every row whose flag is
 * neither "false" nor "".
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.editors.DateChooserEditor;
import com.epam.sono.desktop2.core.table.editors.TextFieldEditor;
import com.epam.sono.desktop2.core.table.renderers.CheckBoxRenderer;
import com.epam.sono.desktop2.core.table.renderers.DateChooserRenderer;
import com.epam.sono.desktop2.core.table.renderers.GuideRenderer;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ZGuideViewer extends ZCombinedComponent
{

	private ZwPanel                        topPanel;
	private ZwPanel                        bottomPanel;
	private ZwPanel                        scrollPanel;
	private ZwTable table;
	private GuidesViewTableModel  model;
	private GuidesDelegate		delegate;
	/**
	 * Keys are column indexes; the value "checkbox" or "date" picks a fixed editor, and any other
	 * value is used as a regular expression for a text editor.
	 */
	private TreeMap<Integer, String> columnsPatterns;
	private Class<?> clazz;
	private boolean isNP;
	private static final Dimension TABLE_SIZE= new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	private static final String CHECKBOX="checkbox";
	private static final String DATE="date";

	public Class<?> getClazz()
	{
		return clazz;
	}

	public void setClazz(final Class<?> clazz)
	{
		this.clazz = clazz;
	}

	public GuidesDelegate getDelegate()
	{
		return delegate;
	}

	public GuidesViewTableModel getModel()
	{
		return model;
	}

	public ZwTable getTable()
	{
		return table;
	}

	public TableCellRenderer getRenderer()
	{
		return table.getTableRenderer();
	}

	/**
	 * The model is cast to GuidesViewTableModel, so any other ZAbstractTableModel subtype fails
	 * here with a ClassCastException.
	 */
	public ZGuideViewer(final ZAbstractTableModel model, final GuidesDelegate delegate, final TreeMap<Integer, String> columnsPatterns, final Class<?> clazz, final boolean isNP)
	{
		this.model = (GuidesViewTableModel) model;
		this.delegate = delegate;
		this.columnsPatterns = columnsPatterns;
		this.isNP = isNP;
		this.clazz = clazz;
	}

	@Override
	public void init()
	{
		// The model is filled before the table exists, so the table shows the rows as soon as it
		// gets the model.
		fillModel(false);

		initUIContainers();

		table = ComponentFactory.table();
		table.setModel(model);
		table.setTableRenderer(new GuideRenderer());
		// -1 means that no row is selected.
		model.setSelectedRow(-1);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (columnsPatterns != null)
		{
			Iterator it = columnsPatterns.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String info = (String) entry.getValue();
				// An index that is not a valid column of the table makes getColumn throw, which
				// aborts init.
				TableColumn column = table.getColumnModel().getColumn((Integer) entry.getKey());
				if(info.equals(CHECKBOX)){
					column.setCellEditor(new DefaultCellEditor
							(new JCheckBox()));
					column.setCellRenderer(new CheckBoxRenderer());
				}else if(info.equals(DATE)){
					column.setCellEditor(new DateChooserEditor());
					column.setCellRenderer(new DateChooserRenderer());
				}else{
					// A value that is not a valid regular expression makes init fail with a
					// PatternSyntaxException.
					Pattern pattern = Pattern.compile(info);
					column.setCellEditor(new TextFieldEditor(pattern));
				}
			}
		}
		ZwScrollPane scroll = ComponentFactory.scrollTable(table);
		scrollPanel.add(scroll);
		componentPanel.add(topPanel);
		componentPanel.add(scrollPanel);
		componentPanel.add(bottomPanel);
	}

	private void initUIContainers()
	{
		componentPanel = ContainerFactory.box(false);
		setComponent(componentPanel.getJComponent());

		topPanel  = ContainerFactory.box(true);
		bottomPanel  = ContainerFactory.box(true);
		scrollPanel = ContainerFactory.panelOneCell();
		scrollPanel.getJComponent().setMaximumSize(TABLE_SIZE);
	}

	public void changeModel(ZAbstractTableModel model){
		this.table.setModel(model);
	}

	public int getRowCount()
	{
		return table.getRowCount();
	}


	public int getColumnCount()
	{
		return getModel().getColumnCount();
	}

	@Override
	public ZwPanel panel()
	{
		// A new horizontal wrapper is made on each call, and componentPanel is moved into it.
		ZwPanel wrap = ContainerFactory.box(true);
		wrap.add(componentPanel);
		return wrap;
	}

	public void refresh(boolean deleted)
	{
		fillModel(deleted);
		// The model is set on the table again so that it shows the refilled rows.
		table.setModel(model);
	}

	private void fillModel(boolean deleted)
	{
		model.clear();
		List<Object[]> values = delegate.getGuide( isNP, clazz);
		for (Object[] row : values)
		{
			if (deleted)
			{
				model.addRow(row);
			}
			else
			{
				// The flag cell is cast to String. For example, rows flagged "false" and "true"
				// give one row when deleted is false and two rows when it is true.
				if (((String) row[0]).equals("false"))
				{
					model.addRow(row);
				}
			}
		}
	}

	public void reloadModel(boolean addDeleted)
	{
		updateModel(addDeleted);
		table.setModel(model);
	}

	private void updateModel(boolean addDeleted)
	{
		if (addDeleted)
		{
			// Inactive rows are appended to the current rows without clearing them, so two calls
			// in a row add them twice.
			List<Object[]> values = delegate.getInActiveGuide(isNP, clazz);
			for (Object[] row : values)
			{
				model.addRow(row);
			}
		}
		else
		{
			// i only advances when a row is kept, because removeRow shifts the later rows up. For
			// flags true, true, false: index 0 is removed twice, the row flagged "false" is kept,
			// and the loop ends at i=1.
			int i=0;
			while (i < model.getRowCount())
			{
				Object obj = model.getRow(i)[0];
				if(obj.equals("false") || obj.equals(""))
				{
					i++;
					continue;
				}
				else
				{
					model.removeRow(i);
				}
			}
		}
	}

	public void repaintMainPanel()
	{
		topPanel.repaint();
		topPanel.revalidate();
		bottomPanel.repaint();
		bottomPanel.revalidate();
		scrollPanel.repaint();
		scrollPanel.revalidate();
	}
}
