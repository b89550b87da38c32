/*
 * Shows one charge rule as a script. A header row holds the rule name and a back button, a second
 * row holds save, print and check buttons, and below them sit an editable script area and
 * read-only info and error tabs. setRule fills the name and joins the rule's non-empty formula and
 * condition texts into the script area. Clicks go through action: back calls swap on the owning
 * RepoPageCharge, print prints the script area on a new thread, and save or check show a warning
 * dialog.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTab;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ScriptViewerPanel extends ZwPanel {

	private static final Logger log = Logger.getLogger(ScriptViewerPanel.class);
	
	private ZwLabel name;
	private ZwButton back, save, print, check;
	private ZwTextArea	script, info, errors;
	
	private String WARN_MESSAGE;
	private String WARN_TITLE;
	
	private RepoPageCharge page;
	
	/**
	 * Builds all components. Outside callers use the public constructor, which sets page right
	 * afterwards; that is early enough because page is read only when back is clicked.
	 */
	private ScriptViewerPanel() {
		initComponents();
	}
	
	public ScriptViewerPanel(RepoPageCharge page) {
		this();
		this.page = page;
	}
	
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("i18n.charge.rules", new Locale("ru"));
	    WARN_TITLE = bundle.getString("title");
	    WARN_MESSAGE = bundle.getString("warnmessage");
	    Dimension maximum = new Dimension(24, 24);
	    
	    setLayout(new BoxLayout(getJComponent(), BoxLayout.PAGE_AXIS));
	    
	    ZwLabel label = ComponentFactory.label(bundle.getString("view.script"));
	    name = ComponentFactory.label("");
	    back = ComponentFactory.button(bundle.getString("back"), "/back.png");
	    back.setFixSize(new Dimension(96, 24));
	    // The three icon buttons get a null caption cast to ResourceKeyHolder, so they show only
	    // their icons at the shared 24x24 size.
	    save = ComponentFactory.button((ResourceKeyHolder) null, "/page_save.png");
	    save.setFixSize(maximum);
	    print = ComponentFactory.button((ResourceKeyHolder) null, "/printer.png");
	    print.setFixSize(maximum);
	    check = ComponentFactory.button((ResourceKeyHolder) null, "/check-16x16.png");
	    check.setFixSize(maximum);
	    script = ComponentFactory.textArea();
	    script.setRows(20);
	    info = ComponentFactory.textArea();
	    info.setRows(10);
	    info.setEditable(false);
	    errors = ComponentFactory.textArea();
	    errors.setEditable(false);
	    errors.setRows(10);
	    
	    ZwPanel toolbar = ContainerFactory.panel();
	    toolbar.setLayout(new BoxLayout(toolbar.getJComponent(), BoxLayout.X_AXIS));
	    toolbar.add(label);
	    toolbar.add(name);
	    // The glue takes the free width, pushing the back button to the right edge while the label
	    // and the name stay on the left.
	    toolbar.getJComponent().add(Box.createHorizontalGlue());
	    toolbar.add(back);
	    add(toolbar);
	    
	    toolbar = ContainerFactory.panel();
	    toolbar.setLayout(new BoxLayout(toolbar.getJComponent(), BoxLayout.X_AXIS));
	    toolbar.add(save);
	    toolbar.add(print);
	    toolbar.add(check);
	    toolbar.getJComponent().add(Box.createHorizontalGlue());
	    add(toolbar);
	    
	    ZwScrollPane sp = ContainerFactory.scrollPane(script);
	    add(sp);
	    
	    ZwTabbedPane tabbed = ContainerFactory.panelTabbed(true);
	    sp = ContainerFactory.scrollPane(info);
	    ZwTab tab = ComponentFactory.tabWithPanel(bundle.getString("info"), sp);
	    tabbed.addTab(tab);
	    sp = ContainerFactory.scrollPane(errors);
	    tab = ComponentFactory.tabWithPanel(bundle.getString("errors"), sp);
	    tabbed.addTab(tab);
	    add(tabbed);
	    
	    ActionListener listener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				action(e);
			}
	    	
	    };
	    
	    back.addActionListener(listener);
	    save.addActionListener(listener);
	    print.addActionListener(listener);
	    check.addActionListener(listener);
	}
	
	private void action(ActionEvent e) {
		// Events carry the underlying Swing component as their source. The source is therefore
		// compared with each wrapper's getJComponent, not with the wrapper itself.
		JComponent comp = (JComponent) e.getSource();
		if (comp.equals(back.getJComponent()))
			page.swap();
		else if (comp.equals(print.getJComponent())) {
			print();
		} else {
			JOptionPane.showMessageDialog(null, WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
		}
	}
	
	private void print() {
		// Prints the script area as a single page. Only page index 0 exists, and it is drawn by
		// painting the component itself at the origin of the page's imageable area.
		class ScriptPrint implements Printable, Runnable {

			@Override
			public int print(Graphics g, PageFormat pf, int page)
					throws PrinterException {
				if (page > 0)
					return Printable.NO_SUCH_PAGE;
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(pf.getImageableX(), pf.getImageableY());
				script.getJComponent().paint(g2);
				return Printable.PAGE_EXISTS;
			}

			@Override
			public void run() {
				// printDialog blocks until the user answers. If the dialog is cancelled nothing is
				// printed, and any exception during printing is only logged.
				PrinterJob printJob = PrinterJob.getPrinterJob();
				printJob.setPrintable(this);
				if (printJob.printDialog()) {
					try {
						printJob.print();
					} catch (Exception e) {
						log.error("Print script", e);
					}
				}
			}
			
		}
		// The dialog and the print job run on a new thread rather than the event dispatch thread,
		// so the window is not blocked while the dialog is open.
		new Thread(new ScriptPrint()).start();
	}
	
	/**
	 * Joins, in this order, the formula, condition, RNN formula, RNN condition and each KBK's
	 * condition, skipping null or empty texts and ending each with a newline; KBK formulas are
	 * left out. Example: formula "a", condition null, RNN formula "", RNN condition "b" and no
	 * KBKs give "a\nb\n", which is trimmed to "a\nb". getKbk must return a list, because it is
	 * iterated without a null check.
	 */
	public void setRule(Rule rule) {
		name.setText(rule.getName());
		StringBuffer sb = new StringBuffer();
		String str = rule.getFormula();
		if (str != null && str.length() != 0) {
			sb.append(str).append('\n');
		}
		str = rule.getCondition();
		if (str != null && str.length() != 0) {
			sb.append(str).append('\n');
		}
		str = rule.getRnnFormula();
		if (str != null && str.length() != 0) {
			sb.append(str).append('\n');
		}
		str = rule.getRnnCondition();
		if (str != null && str.length() != 0) {
			sb.append(str).append('\n');
		}
		List<Kbk> list = rule.getKbk();
		for (Kbk kbk : list) {
			str = kbk.getCondition();
			if (str != null && str.length() != 0) {
				sb.append(str).append('\n');
			}
		}
		// trim removes the final newline, along with any leading whitespace of the first text and
		// trailing whitespace of the last.
		script.setText(sb.toString().trim());
	}

}
