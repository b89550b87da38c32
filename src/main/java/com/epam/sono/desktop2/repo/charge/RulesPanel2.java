/*
 * Builds a Swing editor for charge rules. A toolbar sits above a split pane. The left side holds a
 * rules list and a bordered form with the name, the charge formula and condition, tax dates with
 * their formulas, RNN settings, and a KBK list with its formula and condition, followed by save
 * and cancel buttons. The right side lists named functions above an HTML description pane.
 * initComponents builds every widget from the Russian-locale "i18n.charge.rules" bundle and fills
 * the function list through getFuncs. Button clicks end in actionPerformed, and selecting a
 * function shows its description.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.desktop.ui.common.factory.ButtonComponentFactory;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RulesPanel2 extends JPanel implements ActionListener {

	private static final long serialVersionUID = -6181863461719160504L;
	private JButton newrule;
    private JButton deleterule;
    private JButton viewJButton;
    private JList ruleslist;
    
    private JTextField name;
    private JTextArea chargeformula;
    private JTextArea chargecond;
    
    private JDateChooser taxdate;
    private JCheckBox checkBox;
    private JTextField taxdateformula;
    private JDateChooser taxdatel;
    private JTextField taxdatelformula;
    private JCheckBox rnncalc;
    private JTextField rnnformula;
    private JTextArea rnncond;
    
    private JButton newkbk;
    private JButton deletekbk;
    private JList kbklist;
    private JTextField formulakbk;
    private JButton addkbk;
    private JTextArea condkbk;
    
    private JButton saverules;
    private JButton cancelrules;
    
    private JList functionslist;
    
    private JButton addfield;
    private JButton addfunc;
    private JEditorPane formuladesc;
    
    /**
     * Maps each function name to its description text. getFuncs builds it from the
     * "i18n.charge.desc" bundle and the function list's selection listener reads it; it is null
     * until getFuncs runs.
     */
    private HashMap<String, String> map;
    
    /**
     * Text and title of the warning dialog shown by actionPerformed; both are read from the rules
     * bundle in initComponents.
     */
    private String WARN_MESSAGE;
    private String WARN_TITLE;
    
    private List<Rule> original;
    
    public RulesPanel2() {
    	initComponents();
    }
    
    private void initComponents() {
    	// The bundle is always loaded for Russian, whatever the default locale is. getString
    	// throws MissingResourceException for an absent key, so every key used below must exist in
    	// this bundle.
    	ResourceBundle bundle = ResourceBundle.getBundle("i18n.charge.rules", new Locale("ru"));
    	WARN_TITLE = bundle.getString("title");
    	WARN_MESSAGE = bundle.getString("warnmessage");
    	ButtonComponentFactory factory = ComponentFactory.getButtonComponentFactory();
    	// Shared 24x24 preferred size, so the icon buttons in both toolbars stay square and the
    	// same size.
    	Dimension maximum = new Dimension(24, 24);
        setLayout(new BorderLayout());
        
        JPanel main = new JPanel();
        main.setLayout(new BorderLayout());
        
        newrule = factory.createButton("document-16x16.png");
        newrule.setToolTipText(bundle.getString("tooltip.add"));
        newrule.setPreferredSize(maximum);
        // Each icon button registers this panel as its listener, so its clicks arrive in
        // actionPerformed.
        newrule.addActionListener(this);
        deleterule = factory.createButton("cross.png");
        deleterule.setToolTipText(bundle.getString("tooltip.del"));
        deleterule.setPreferredSize(maximum);
        deleterule.addActionListener(this);
        viewJButton = factory.createButton("find_2.png");
        viewJButton.setToolTipText(bundle.getString("tooltip.view"));
        viewJButton.setPreferredSize(maximum);
        viewJButton.addActionListener(this);
        ruleslist = new JList();
        ruleslist.setVisibleRowCount(4);
        
        JLabel label1 = new JLabel(bundle.getString("label.name"));
        name = new JTextField();
        JLabel label2 = new JLabel(bundle.getString("label.charge.formula"));
        chargeformula = new JTextArea();
        chargeformula.setRows(2);
        JLabel label3 = new JLabel(bundle.getString("label.charge.cond"));
        chargecond = new JTextArea();
        chargecond.setRows(4);
        JLabel label4 = new JLabel(bundle.getString("label.taxdate"));
        taxdate = new JDateChooser();
        checkBox = new JCheckBox(bundle.getString("checkbox"));
        JLabel label5 = new JLabel(bundle.getString("label.taxdate.formula"));
        taxdateformula = new JTextField();
        JLabel label6 = new JLabel(bundle.getString("label.taxdate.l"));
        taxdatel = new JDateChooser();
        JLabel label7 = new JLabel(bundle.getString("label.taxdate.formula.l"));
        taxdatelformula = new JTextField();
        rnncalc = new JCheckBox(bundle.getString("label.rnn.calc"));
        JLabel label8 = new JLabel(bundle.getString("label.rnn.formula"));
        rnnformula = new JTextField();
        JLabel label9 = new JLabel(bundle.getString("label.rnn.cond"));
        rnncond = new JTextArea();
        rnncond.setRows(2);
        
        newkbk = factory.createButton("document-16x16.png");
        newkbk.setToolTipText(bundle.getString("tooltip.add"));
        newkbk.setPreferredSize(maximum);
        newkbk.addActionListener(this);
        deletekbk = factory.createButton("cross.png");
        deletekbk.setToolTipText(bundle.getString("tooltip.del"));
        deletekbk.setPreferredSize(maximum);
        deletekbk.addActionListener(this);
        JLabel label10 = new JLabel(bundle.getString("label.kbk"));
    	kbklist = new JList();
        kbklist.setVisibleRowCount(3);
        JLabel label11 = new JLabel(bundle.getString("label.kbk.formula"));
        formulakbk = new JTextField();
        addkbk = new JButton(" ");
        addkbk.setToolTipText(bundle.getString("tooltip.addkbk"));
        addkbk.setPreferredSize(maximum);
        addkbk.addActionListener(this);
        JLabel label12 = new JLabel(bundle.getString("label.kbk.cond"));
        condkbk = new JTextArea();
        condkbk.setRows(3);
        
        saverules = new JButton(bundle.getString("save"));
        // Save gets its own anonymous listener instead of this panel, so its clicks never reach
        // actionPerformed and run an empty handler.
        saverules.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
        cancelrules = new JButton(bundle.getString("cancel"));
        cancelrules.addActionListener(this);
        
        JLabel label13 = new JLabel(bundle.getString("label.func.list"));
        functionslist = new JList();
        functionslist.setVisibleRowCount(10);
        // getFuncs runs here, before the selection listener is added, so map is already filled
        // when any selection reads it.
        functionslist.setListData(getFuncs());
        functionslist.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Looks up the selected function name in map. formuladesc is assigned further down
				// in this method, but a selection can only happen once the panel is shown, so the
				// field is set by then.
				JList src = (JList) e.getSource();
				String desc = map.get(src.getSelectedValue());
				formuladesc.setText(desc);
			}
		});
        addfield = new JButton(bundle.getString("add.field"));
        addfield.addActionListener(this);
        addfunc = new JButton(bundle.getString("add.func")) ;
        addfunc.addActionListener(this);
        JLabel label14 = new JLabel(bundle.getString("label.func.desc"));
        formuladesc = new JEditorPane();
        formuladesc.setEditable(false);
        formuladesc.setContentType("text/html");
        
        JPanel toolbar = new JPanel();
        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        toolbar.add(newrule);
        toolbar.add(deleterule);
        toolbar.add(viewJButton);
        add(toolbar, BorderLayout.NORTH); 

        Insets insets = new Insets(2, 2, 2, 2);
        
        JPanel lpanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        lpanel.setLayout(gbl);
        // Template constraints for the left column: weightx 1.0 with HORIZONTAL fill stretches
        // every row to the panel's width, and only gridy changes per row until the bottom row.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0);
        JLabel label = new JLabel(bundle.getString("title"));
        c.gridy = 0;
        lpanel.add(label, c);
        JScrollPane sp = new JScrollPane(ruleslist);
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        sp.setPreferredSize(new java.awt.Dimension(200, 80));
        c.gridy = 1;
        lpanel.add(sp, c);
        
        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(bundle.getString("border1")));
        GridBagLayout layout = new GridBagLayout();
        // Five columns: column 0 holds the labels, column 1 has a 100-pixel minimum width for the
        // date choosers, and full-width fields span columns 1 to 4 with gridwidth 4.
        layout.columnWidths = new int[]{0, 100, 0, 0, 0};
	    // Column 3 is the only column with a nonzero weight, and the component weights are all
	    // 0.0, so GridBagLayout gives all extra horizontal space to column 3; any positive value
	    // gives the same result.
	    layout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0001, 0.0};
	    panel.setLayout(layout);
	    // cbc is reused for every cell and keeps its last values, so each block sets gridx, gridy
	    // and gridwidth again. Skipping the gridwidth reset would make the next cell span as many
	    // columns as the previous one.
	    GridBagConstraints cbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0);
	    cbc.gridx = 0;
        cbc.gridy = 0;
        panel.add(label1, cbc);
        cbc.gridx = 1;
	    cbc.gridy = 0;
	    cbc.gridwidth = 4;
	    panel.add(name, cbc);
	    cbc.gridx = 0;
        cbc.gridy = 1;
        cbc.gridwidth = 1;
	    panel.add(label2, cbc);
	    sp = new JScrollPane(chargeformula);
	    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    cbc.gridx = 1;
	    cbc.gridy = 1;
	    cbc.gridwidth = 4;
	    panel.add(sp, cbc);
	    cbc.gridx = 0;
        cbc.gridy = 2;
        cbc.gridwidth = 1;
        panel.add(label3, cbc);
        sp = new JScrollPane(chargecond);
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        cbc.gridx = 1;
        cbc.gridy = 2;
        cbc.gridwidth = 4;
        panel.add(sp, cbc);
        cbc.gridx = 0;
        cbc.gridy = 3;
        cbc.gridwidth = 1;
        panel.add(label4, cbc);
        cbc.gridx = 1;
	    cbc.gridy = 3;
	    cbc.gridwidth = 1;
	    panel.add(taxdate, cbc);
	    cbc.gridx = 2;
	    cbc.gridy = 3;
	    cbc.gridwidth = 3;
	    checkBox.setSize(-1, 0);
	    panel.add(checkBox, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 4;
	    cbc.gridwidth = 1;
	    panel.add(label5, cbc);
	    cbc.gridx = 1;
	    cbc.gridy = 4;
	    cbc.gridwidth = 4;
	    panel.add(taxdateformula, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 5;
	    cbc.gridwidth = 1;
	    panel.add(label6, cbc);
	    cbc.gridx = 1;
	    cbc.gridy = 5;
	    cbc.gridwidth = 1;
	    panel.add(taxdatel, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 6;
	    cbc.gridwidth = 1;
	    panel.add(label7, cbc);
	    cbc.gridx = 1;
	    cbc.gridy = 6;
	    cbc.gridwidth = 4;
	    panel.add(taxdatelformula, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 7;
	    cbc.gridwidth = 1;
	    // The RNN checkbox takes only column 0 of its row; its formula and condition follow on
	    // their own rows.
	    panel.add(rnncalc, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 8;
	    cbc.gridwidth = 1;
	    panel.add(label8, cbc);
	    cbc.gridx = 1;
	    cbc.gridy = 8;
	    cbc.gridwidth = 4;
	    panel.add(rnnformula, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 9;
	    cbc.gridwidth = 1;
	    panel.add(label9, cbc);
	    sp = new JScrollPane(rnncond);
	    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    cbc.gridx = 1;
	    cbc.gridy = 9;
	    cbc.gridwidth = 4;
	    panel.add(sp, cbc);
	    JPanel kbktoolbar = new JPanel();
	    kbktoolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	    kbktoolbar.add(newkbk);
	    kbktoolbar.add(deletekbk);
	    // The KBK toolbar spans all five columns. The KBK list below it spans three, and the
	    // formula row splits into a three-column field plus the add button in column 4.
	    cbc.gridx = 0;
	    cbc.gridy = 10;
	    cbc.gridwidth = 5;
	    panel.add(kbktoolbar, cbc);
	    cbc.gridx = 0;
	    cbc.gridy = 11;
	    cbc.gridwidth = 1;
	    panel.add(label10, cbc);
	    sp = new JScrollPane(kbklist);
	    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    cbc.gridx = 0;
	    cbc.gridy = 12;
	    cbc.gridwidth = 3;
	    panel.add(sp, cbc);
	    cbc.gridx = 0; 
	    cbc.gridy = 13;
	    cbc.gridwidth = 1;
	    panel.add(label11, cbc);
	    cbc.gridx = 1; 
	    cbc.gridy = 13;
	    cbc.gridwidth=3;
	    panel.add(formulakbk, cbc);
	    cbc.gridx = 4; 
	    cbc.gridy = 13;
	    cbc.gridwidth=1;
	    panel.add(addkbk, cbc);
	    cbc.gridx = 0; 
	    cbc.gridy = 14;
	    cbc.gridwidth=1;
	    panel.add(label12, cbc);
	    sp = new JScrollPane(condkbk);
	    sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    cbc.gridx = 1; 
	    cbc.gridy = 14;
	    cbc.gridwidth=4;
	    panel.add(sp, cbc);
        
        c.gridy = 2;
	    lpanel.add(panel, c);
	    JPanel bottom = new JPanel();
	    bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    bottom.add(saverules);
	    bottom.add(cancelrules);
	    c.gridy = 3;
	    // The bottom row is the only row with vertical weight, so it absorbs all extra height.
	    // PAGE_END then anchors the save and cancel buttons at the bottom of the left side.
	    c.weighty = 1;
	    c.anchor = GridBagConstraints.PAGE_END;
	    lpanel.add(bottom, c);
        
        JPanel rpanel = new JPanel();
        rpanel.setBorder(new TitledBorder(bundle.getString("border2")));
        GridBagLayout gbl1 = new GridBagLayout();
        rpanel.setLayout(gbl1);
        GridBagConstraints c1 = new GridBagConstraints();
        c1.insets = insets;
        
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.gridx = 0;
        c1.gridy = 0;
        c1.gridwidth = 2;
        c1.weightx = 0;
        c1.weighty = 0.0;
        rpanel.add(label13, c1);
        JScrollPane sp1 = new JScrollPane(functionslist);
        sp1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Preferred and minimum sizes are both 200x200, so the function list keeps that size even
        // when the split pane gives the right side less room than it prefers.
        sp1.setPreferredSize(new Dimension(200, 200));
        sp1.setMinimumSize(new Dimension(200, 200));
        c1.fill = GridBagConstraints.BOTH;
        c1.gridx = 0;
        c1.gridy = 1;
        c1.gridwidth = 2;
        c1.weightx = 0;
        c1.weighty = 0.0;
        // Constraints on the right side are set with setConstraints before add. GridBagLayout
        // stores a copy of the constraints, so c1 can be changed for the next cell.
        gbl1.setConstraints(sp1, c1);
        rpanel.add(sp1);
        c1.fill = GridBagConstraints.HORIZONTAL;
        c1.gridx = 0;
        c1.gridy = 2;
        c1.gridwidth = 1;
        c1.weightx = 0.5;
        c1.weighty = 0.0;
        gbl1.setConstraints(addfield, c1);
        rpanel.add(addfield);
        c1.gridx = 1;
        c1.gridy = 2;
        c1.gridwidth = 1;
        c1.weightx = 0.5;
        c1.weighty = 0.0;
        gbl1.setConstraints(addfunc, c1);
        rpanel.add(addfunc);
        c1.gridx = 0;
        c1.gridy = 3;
        c1.gridwidth = 2;
        c1.weightx = 0.0;
        c1.weighty = 0.0;
        gbl1.setConstraints(label14, c1);
        rpanel.add(label14);
        sp1 = new JScrollPane(formuladesc);
        sp1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        sp1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        c1.fill = GridBagConstraints.BOTH;
        c1.gridx = 0;
        c1.gridy = 4;
        c1.gridwidth = 2;
        c1.weightx = 0.0;
        // The description pane is the only cell here with vertical weight, so it takes all the
        // extra height of the right panel.
        c1.weighty = 0.0001;
        gbl1.setConstraints(sp1, c1);
        rpanel.add(sp1);
	    
        // lpanel and rpanel sit side by side. The whole split pane is then wrapped in a scroll
        // pane, so the tall form stays reachable in a small window.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, lpanel, rpanel);
	    main.add(splitPane, BorderLayout.CENTER);
	    
	    JScrollPane mainScroll = new JScrollPane(main);
	    
	    add(mainScroll, BorderLayout.CENTER);
	    
    }
    
    /**
     * Reads every key of the Russian "i18n.charge.desc" bundle, fills a new map with key-to-text
     * pairs, and returns the keys in natural String order. For example, keys "sum" and "abs" come
     * back as {"abs", "sum"}. It is called once, from initComponents.
     */
    private String[] getFuncs() {
    	ResourceBundle desc = ResourceBundle.getBundle("i18n.charge.desc", new java.util.Locale("ru"));
    	List<String> list = new ArrayList<String>();
    	map = new HashMap<String, String>();
    	Enumeration<String> e = desc.getKeys();
    	while (e.hasMoreElements()) {
    		String key = e.nextElement();
    		list.add(key);
    		map.put(key, desc.getString(key));
    	}
    	// Sorting fixes the list order, because the bundle's key enumeration has no defined order.
    	Collections.sort(list);
    	return list.toArray(new String[list.size()]);
    }
    
    public void setFnoId(Long fnoid) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	Object o = e.getSource();
    	if (o.equals(saverules) || o.equals(cancelrules)) {
    		
    	} else JOptionPane.showMessageDialog(null, WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Builds a standalone frame that holds one RulesPanel2. EXIT_ON_CLOSE ends the JVM when the
     * frame closes, and pack sizes the frame to the panel's preferred size before it is shown.
     */
    private static void createAndShowGUI() {
    	 //Create and set up the window.
        JFrame frame = new JFrame("Test UI");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new RulesPanel2());
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
    	// Swing components are meant to be created on the event dispatch thread, so the frame is
    	// built through invokeLater rather than on the main thread.
    	javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
