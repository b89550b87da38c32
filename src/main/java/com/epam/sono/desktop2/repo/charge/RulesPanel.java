/*
 * Builds and drives a Swing editor tab for the charge rules of one fno. The tab has a list of
 * rules, a form for the selected rule's fields, a nested list of kbk entries with formula and
 * condition, and a panel of insertable functions with HTML descriptions. Rules are held in
 * rulesModel and the selected rule's kbk entries in kbksModel. The listeners route into a few
 * dispatchers (action, select, focus, updaterule, updatekbk), and each compares the event source
 * with every control's wrapped Swing component. Edits are written straight into the Rule and Kbk
 * objects held by the models, and nothing is persisted until saverules sends the whole list
 * through RuleDelegate. setFnoId or loadRulesForRevision must run before the rule toolbar is
 * enabled, and a rule must be selected before the editor fields accept input.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoGuidesDelegate;
import com.epam.sono.app.delegate.FnoGuidesDelegateImpl;
import com.epam.sono.app.delegate.RuleDelegate;
import com.epam.sono.app.delegate.RuleDelegateImpl;
import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodata.charge.Kbk;
import com.epam.sono.business.entity.fnodata.charge.Rule;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Rules tab.
 */
public class RulesPanel extends ZwBorderedPanel {

    /**
     * Used only in the catch blocks of the two dialog-opening methods, where it records the
     * failure under ERR_MESSAGE.
     */
    private final static Logger log = Logger.getLogger(RulesPanel.class);

    /**
     * First number appended to generated rule and kbk names. setFnoId and loadRulesForRevision
     * reset both counters to it, so the first rule added after a load is named RULE_NAME followed
     * by 1.
     */
    private static int COUNT_START = 1;

    /**
     * Pixel gap inserted by strut between the stacked rows of the editor column and the function
     * column.
     */
    private static int STRUT = 4;

    // left
    private ZwButton newrule;

    private ZwButton deleterule;

    private ZwButton viewrule;

    private ZwButton loadRulesByRevision;

    /**
     * Its selection decides which Rule the editor reads and writes. getRule, setRule, updaterule
     * and the kbk methods all use its selected index, and -1 means no rule.
     */
    private ZwList ruleslist;

    private ZwTextField name;

    /**
     * When checked, the rule targets the single form named in tfFormName. When unchecked,
     * updaterule stores a null form name.
     */
    private ZwCheckbox cbxFormScope;

    private ZwTextField tfFormName;

    private ZwTextArea chargeformula;

    private ZwTextArea chargecond;

    private ZwCheckbox rnncalc;

    private ZwTextField rnnformula;

    private ZwTextArea rnncond;

    private ZwCheckbox knoFlag;

    /**
     * The selected item's position in chargeTypeItems is the integer stored on the rule as its
     * charge type.
     */
    private ZwComboBox chargeTypeCombo;
    
    private ZwCheckbox cbxChargeListFlag;
    
    private ZwTextField knoFormula;

    private ZwTextArea knoCondition;

    private ZwButton newkbk;

    private ZwButton deletekbk;

    /**
     * Shows only the kbk entries of the selected rule. Its positions must follow the order of that
     * rule's kbk list, because deletekbk removes the same index from both.
     */
    private ZwList kbkslist;

    private ZwTextField formulakbk;

    private ZwButton addkbk;

    private ZwTextArea condkbk;

    private ZwButton saverules;

    private ZwButton cancelrules;

    // right
    private ZwList functionslist;

    private ZwButton addfield;

    private ZwButton addfunc;

    private ZwTextField taxYear;

    private ZwButton taxYearRef;

    private ZwButton taxYearView;

    private ZwTextField nextTaxYear;

    private ZwButton nextTaxYearRef;

    private ZwButton nextTaxYearView;

    private ZwTextField taxRecordYear;

    private ZwButton taxRecordYearRef;

    private ZwButton taxRecordYearView;

    private ZwTextField nextTaxRecordYear;

    private ZwButton nextTaxRecordYearRef;

    private ZwButton nextTaxRecordYearView;

    /**
     * Read-only HTML pane showing the description of the function picked in functionslist.
     */
    private JEditorPane formuladesc;

    /**
     * Filled by getFuncs with each function key and its description text from the desc bundle.
     * select looks up the chosen key here.
     */
    private HashMap<String, String> map;

    /**
     * Localized texts are read once from the rules bundle in initComponents. ERR_MESSAGE is both
     * logged and shown when a dialog fails to load its data.
     */
    private String ERR_MESSAGE;

    private String WARN_MESSAGE;

    private String WARN_TITLE;

    private String RULE_NAME;

    private String KBK_NAME;

    // mvc
    private RuleDelegate ruleDelegate;

    private FnoGuidesDelegate fnoGuidesDelegate;

    private FnoDOMDelegate fnoDomDelegate;

    // data
    private int count;

    private int kbkCount;

    private ZDefaultListModel rulesModel;

    private ZDefaultListModel kbksModel;

    /**
     * Identifier of the fno being edited. It stays null until setFnoId, which is why cancel and
     * the add-field action check it.
     */
    private Long fnoid;

    /**
     * Last focused formula or condition editor, where addfield and addfunc insert text. It keeps
     * its value when focus moves to a field that focus does not track.
     */
    private ZwTextComponent textComponent;

    /**
     * Sorted function keys from getFuncs. The index selected in functionslist is looked up in this
     * model.
     */
    private ZDefaultListModel funcs;

    /**
     * Set by the public constructor. The view action passes the selected rule to viewer and then
     * calls page.swap.
     */
    private RepoPageCharge page;

    private ScriptViewerPanel viewer;

    private FieldsDialog fieldsDialog;

    private TaxYearDialog taxYearDialog;

    /**
     * Read-only payment date field that the next setPaymentDate call fills. The action handler
     * sets it before opening the tax year dialog.
     */
    private ZwTextField curfield;

    private ResourceBundle bundle;

    /**
     * Texts for the bundle keys increase, decrease and payment, in that order. A stored charge
     * type of 0, 1 or 2 maps back to the item at that index.
     */
    private String[] chargeTypeItems;

    private static ValidatorFactory vFactory = ValidatorFactory.getInstance();

    /**
     * One shared not-empty validator instance is attached to each conditionally required field.
     * Every such field starts with its validators disabled, and they are switched on only while
     * that field's section applies.
     */
    private Validator notEmptyValidator;

    /**
     * Creates new form RulesPanel
     */
    private RulesPanel() {

        // initComponents runs before the delegates below exist. This works only because its
        // cleanEditor call finds no selected rule and so never reaches a delegate.
        initComponents();

        count = COUNT_START;
        kbkCount = COUNT_START;

        // Each server call made in this class goes through one of these three delegates.
        ruleDelegate = new RuleDelegateImpl();
        fnoGuidesDelegate = new FnoGuidesDelegateImpl();
        fnoDomDelegate = new FnoDOMDelegateImpl();
    }

    public RulesPanel(RepoPageCharge page, ScriptViewerPanel viewer) {

        // Reuses the private constructor to build the controls and delegates, then keeps the page
        // and viewer used by the view action.
        this();

        this.page = page;
        this.viewer = viewer;
    }

    private void initComponents() {

        // Labels and messages come from the i18n.charge.rules bundle with a fixed Russian locale,
        // whatever the default locale is.
        bundle = ResourceBundle.getBundle("i18n.charge.rules", new Locale("ru"));

        ERR_MESSAGE = bundle.getString("get.ref.error");
        WARN_TITLE = bundle.getString("title");
        WARN_MESSAGE = bundle.getString("warnmessage");
        RULE_NAME = bundle.getString("rule.name");
        KBK_NAME = bundle.getString("kbk.name");

        // top
        Dimension maximum = new Dimension(24, 24);

        // The icon toolbar buttons are created without a resource key, only with an icon path, and
        // share a 24 by 24 preferred size.
        newrule = ComponentFactory.button((ResourceKeyHolder) null, "/document-16x16.png");
        newrule.setPreferredSize(maximum);

        deleterule = ComponentFactory.button((ResourceKeyHolder) null, "/cross.png");
        deleterule.setPreferredSize(maximum);

        viewrule = ComponentFactory.button((ResourceKeyHolder) null, "/find_2.png");
        viewrule.setPreferredSize(maximum);

        loadRulesByRevision = ComponentFactory.button(bundle.getString("label.revision.button"));
        loadRulesByRevision.setPreferredSize(new Dimension(200, 24));

        ruleslist = ComponentFactory.list();
        ruleslist.list().setVisibleRowCount(4);

        rulesModel = new ZDefaultListModel();
        ruleslist.setModel(rulesModel);

        ZwLabel label1 = ComponentFactory.label(bundle.getString("label.name"));
        name = ComponentFactory.textField();

        ZwLabel label2 = ComponentFactory.label(bundle.getString("label.charge.formula"));

        cbxFormScope = ComponentFactory.checkBox(bundle.getString("label.form.check"), false);

        ZwLabel lblFormName = ComponentFactory.label(bundle.getString("label.form.name"));
        tfFormName = ComponentFactory.textField();
        // The form name is required only while cbxFormScope is checked. Disabling right after
        // adding keeps the field unflagged until updateFormState or setEditor switches the
        // validator on.
        notEmptyValidator = vFactory.getNotEmptyValidator(true);
        tfFormName.addValidators(notEmptyValidator);
        tfFormName.disableValidators();

        chargeformula = ComponentFactory.textArea();
        chargeformula.setRows(2);

        ZwLabel label3 = ComponentFactory.label(bundle.getString("label.charge.cond"));

        chargecond = ComponentFactory.textArea();
        chargecond.setRows(4);

        ZwLabel label4 = ComponentFactory.label(bundle.getString("label.tax.date"));

        rnncalc = ComponentFactory.checkBox(bundle.getString("label.rnn.check"), false);

        ZwLabel label8 = ComponentFactory.label(bundle.getString("label.rnn.formula"));
        rnnformula = ComponentFactory.textField();
        // The rnn formula and condition are required only while rnncalc is checked, and rnnstate
        // switches their validators.
        rnnformula.addValidators(notEmptyValidator);
        rnnformula.disableValidators();

        ZwLabel label9 = ComponentFactory.label(bundle.getString("label.rnn.cond"));
        rnncond = ComponentFactory.textArea();
        rnncond.setRows(2);
        rnncond.addValidators(notEmptyValidator);
        rnncond.disableValidators();

        ZwLabel lblKNOCalc = ComponentFactory.label(bundle.getString("label.kno.calc"));
        knoFlag = ComponentFactory.checkBox(bundle.getString("label.kno.check"), false);

        ZwLabel lblChargeType = ComponentFactory.label(bundle.getString("label.chargetype"));

        // The order of this array fixes the stored charge type: increase is 0, decrease is 1,
        // payment is 2.
        chargeTypeItems = new String[] { bundle.getString("combo.chargetype.increase"), bundle.getString("combo.chargetype.decrease"),
                bundle.getString("combo.chargetype.payment") };
        chargeTypeCombo = ComponentFactory.comboBox(chargeTypeItems);

        cbxChargeListFlag = ComponentFactory.checkBox(bundle.getString("label.chargelist.check"), false);

        ZwLabel lblKNOFormula = ComponentFactory.label(bundle.getString("label.kno.formula"));
        knoFormula = ComponentFactory.textField();
        // The kno formula and condition are required only while knoFlag is checked, and
        // updateKnoState switches their validators.
        knoFormula.addValidators(notEmptyValidator);
        knoFormula.disableValidators();

        ZwLabel lblKNOCondition = ComponentFactory.label(bundle.getString("label.kno.condition"));
        knoCondition = ComponentFactory.textArea();
        knoCondition.setRows(2);
        knoCondition.addValidators(notEmptyValidator);
        knoCondition.disableValidators();

        // middle
        newkbk = ComponentFactory.button((ResourceKeyHolder) null, "/document-16x16.png");
        newkbk.setPreferredSize(maximum);

        deletekbk = ComponentFactory.button((ResourceKeyHolder) null, "/cross.png");
        deletekbk.setPreferredSize(maximum);

        ZwLabel label10 = ComponentFactory.label(bundle.getString("label.kbk"));

        kbkslist = ComponentFactory.list();
        kbkslist.list().setVisibleRowCount(3);

        kbksModel = new ZDefaultListModel();
        kbkslist.setModel(kbksModel);

        ZwLabel label11 = ComponentFactory.label(bundle.getString("label.kbk.formula"));

        formulakbk = ComponentFactory.textField();
        // Blank-label button fixed to the icon button size and placed beside the kbk formula
        // field. The action dispatcher takes no action for it.
        addkbk = ComponentFactory.button(" ");
        addkbk.setFixSize(maximum);

        ZwLabel label12 = ComponentFactory.label(bundle.getString("label.kbk.cond"));

        condkbk = ComponentFactory.textArea();
        condkbk.setRows(3);

        // The kbk formula and condition become required only while a kbk entry is selected. select
        // and updatekbk switch these validators.
        formulakbk.addValidators(notEmptyValidator);
        condkbk.addValidators(notEmptyValidator);
        formulakbk.disableValidators();
        condkbk.disableValidators();

        // bottom
        saverules = ComponentFactory.button(bundle.getString("save"));
        cancelrules = ComponentFactory.button(bundle.getString("cancel"));

        saverules.setFixWidth(120);
        cancelrules.setFixWidth(120);

        // functions
        ZwLabel label13 = ComponentFactory.label(bundle.getString("label.func.list"));

        functionslist = ComponentFactory.list();
        functionslist.list().setVisibleRowCount(10);

        // getFuncs also fills map, so the description lookup in select depends on this call having
        // run.
        funcs = new ZDefaultListModel(getFuncs());
        functionslist.setModel(funcs);

        addfield = ComponentFactory.button(bundle.getString("add.field"));
        addfunc = ComponentFactory.button(bundle.getString("add.func"));

        ZwLabel label14 = ComponentFactory.label(bundle.getString("label.func.desc"));

        // Rendered as HTML and read-only. It starts with the text under the dummy.html key until a
        // function is selected.
        formuladesc = new JEditorPane();
        formuladesc.setEditable(false);
        formuladesc.setContentType("text/html");
        formuladesc.setText(bundle.getString("dummy.html"));

        // pay date
        ZwLabel label15 = ComponentFactory.label(bundle.getString("label.tax.year"));
        taxYear = ComponentFactory.textField();
        taxYear.setEditable(false);

        // The C buttons open the tax year dialog with nothing preselected. The view buttons open
        // it preselected with the date already stored on the rule.
        taxYearRef = ComponentFactory.button("C");
        taxYearView = ComponentFactory.button(bundle.getString("view"));

        ZwLabel label16 = ComponentFactory.label(bundle.getString("label.next.tax.year"));
        nextTaxYear = ComponentFactory.textField();
        nextTaxYear.setEditable(false);

        nextTaxYearRef = ComponentFactory.button("C");
        nextTaxYearView = ComponentFactory.button(bundle.getString("view"));

        ZwLabel label17 = ComponentFactory.label(bundle.getString("label.tax.record.date"));

        ZwLabel label18 = ComponentFactory.label(bundle.getString("label.tax.year"));
        taxRecordYear = ComponentFactory.textField();
        taxRecordYear.setEditable(false);

        taxRecordYearRef = ComponentFactory.button("C");
        taxRecordYearView = ComponentFactory.button(bundle.getString("view"));

        ZwLabel label19 = ComponentFactory.label(bundle.getString("label.next.tax.year"));
        nextTaxRecordYear = ComponentFactory.textField();
        nextTaxRecordYear.setEditable(false);

        nextTaxRecordYearRef = ComponentFactory.button("C");
        nextTaxRecordYearView = ComponentFactory.button(bundle.getString("view"));

        // misc
        ZwLabel label20 = ComponentFactory.label(bundle.getString("label.rnn.calc"));

        // listeners
        ActionListener aListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                action(e);
            }
        };

        newrule.addActionListener(aListener);
        deleterule.addActionListener(aListener);
        viewrule.addActionListener(aListener);

        loadRulesByRevision.addActionListener(aListener);

        ((JCheckBox) rnncalc.getJComponent()).addActionListener(aListener);
        ((JCheckBox) knoFlag.getJComponent()).addActionListener(aListener);
        ((JCheckBox) cbxFormScope.getJComponent()).addActionListener(aListener);

        chargeTypeCombo.getComboBox().addActionListener(aListener);

        ((JCheckBox) cbxChargeListFlag.getJComponent()).addActionListener(aListener);

        newkbk.addActionListener(aListener);
        deletekbk.addActionListener(aListener);
        addkbk.addActionListener(aListener);

        saverules.addActionListener(aListener);
        cancelrules.addActionListener(aListener);

        addfield.addActionListener(aListener);
        addfunc.addActionListener(aListener);

        taxYearRef.addActionListener(aListener);
        taxYearView.addActionListener(aListener);
        nextTaxYearRef.addActionListener(aListener);
        nextTaxYearView.addActionListener(aListener);
        taxRecordYearRef.addActionListener(aListener);
        taxRecordYearView.addActionListener(aListener);
        nextTaxRecordYearRef.addActionListener(aListener);
        nextTaxRecordYearView.addActionListener(aListener);

        // Gaining focus on these editors sets textComponent, the target for inserted fields and
        // functions. name, tfFormName and formulakbk are not registered, so they never become the
        // target.
        FocusListener fListener = new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                focus(e);
            }
        };

        chargeformula.getJComponent().addFocusListener(fListener);
        chargecond.getJComponent().addFocusListener(fListener);
        rnnformula.getJComponent().addFocusListener(fListener);
        rnncond.getJComponent().addFocusListener(fListener);
        knoFormula.getJComponent().addFocusListener(fListener);
        knoCondition.getJComponent().addFocusListener(fListener);
        condkbk.getJComponent().addFocusListener(fListener);

        // Leaving the form name field empty unchecks the form scope again, as done in
        // fireFocusLostFormName.
        tfFormName.getJComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                fireFocusLostFormName();
            }
        });

        chargeformula.getJComponent().addFocusListener(fListener);

        // Shared by the rules, kbk and functions lists, and select dispatches on the source.
        ListSelectionListener sListener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                select(e);
            }
        };

        ((JList) ruleslist.getJComponent()).addListSelectionListener(sListener);
        ((JList) kbkslist.getJComponent()).addListSelectionListener(sListener);
        ((JList) functionslist.getJComponent()).addListSelectionListener(sListener);

        // Caret updates fire on typing as well as on caret moves, so each change in these fields
        // is copied into the selected rule as it happens.
        CaretListener eListener = new CaretListener() {

            public void caretUpdate(CaretEvent e) {
                updaterule(e.getSource());
            }
        };

        // tfFormName is not in this list. Its text reaches the rule only through updateFormState
        // and fireFocusLostFormName.
        name.addCaretListener(eListener);
        chargeformula.addCaretListener(eListener);
        chargecond.addCaretListener(eListener);
        rnnformula.addCaretListener(eListener);
        rnncond.addCaretListener(eListener);
        knoFormula.addCaretListener(eListener);
        knoCondition.addCaretListener(eListener);

        // Edits in the kbk formula and condition fields are copied into the selected Kbk by
        // updatekbk.
        CaretListener kListener = new CaretListener() {

            public void caretUpdate(CaretEvent e) {
                updatekbk(e.getSource());
            }
        };

        formulakbk.addCaretListener(kListener);
        condkbk.addCaretListener(kListener);

        // screen
        ZwPanel toolbar = ContainerFactory.panel();
        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        toolbar.add(newrule);
        toolbar.add(deleterule);
        toolbar.add(viewrule);
        toolbar.add(loadRulesByRevision);
        toolbar.setFixSize(new Dimension(1024, 26));

        addNorth(toolbar);

        Dimension dimension = new Dimension(200, 16);

        ZwBox mbox;
        ZwBox box;
        // The left column stacks, top to bottom: the rules list, the rule editor with its kbk
        // section, and the save and cancel row.
        ZwBox lbox = ContainerFactory.box(false, false); // левая панель

        box = ContainerFactory.box(false, false);
        box.setTitle(bundle.getString("title"));

        ZwScrollPane sp = ContainerFactory.scrollPane(ruleslist);
        box.add(sp);

        lbox.add(box);

        // центральная панель
        mbox = ContainerFactory.box(false, false);
        mbox.setTitle(bundle.getString("border1"));

        // имя
        box = ContainerFactory.box(true, false);
        label1.setFixSize(dimension);
        box.add(label1);
        box.add(name);
        mbox.add(box);

        mbox.strut(STRUT);

        // флаг - вид расчета (мульти-форменочный или форменочный)
        box = ContainerFactory.box(true, false);
        box.add(cbxFormScope);
        mbox.add(box);

        mbox.strut(STRUT);

        // Форма - назначение начислений
        box = ContainerFactory.box(true, false);
        lblFormName.setFixSize(dimension);
        box.add(lblFormName);
        box.add(tfFormName);
        mbox.add(box);

        mbox.strut(STRUT);

        // Признак вида начисления (увеличение, уменьшение, оплата)
        box = ContainerFactory.box(true, false);
        lblChargeType.setFixSize(dimension);
        box.add(lblChargeType);
        box.add(chargeTypeCombo);
        mbox.add(box);

        mbox.strut(STRUT);

        // Флаг передавать в целом списке начислений
        box = ContainerFactory.box(true, false);
        box.add(cbxChargeListFlag);
        mbox.add(box);

        mbox.strut(STRUT);

        // формула
        box = ContainerFactory.box(true, false);
        label2.setFixSize(dimension);
        box.add(label2);
        sp = ContainerFactory.scrollPane(chargeformula);
        box.add(sp);
        mbox.add(box);

        mbox.strut(STRUT);

        // условие
        box = ContainerFactory.box(true, false);
        label3.setFixSize(dimension);
        box.add(label3);
        sp = ContainerFactory.scrollPane(chargecond);
        box.add(sp);
        mbox.add(box);

        mbox.strut(STRUT);

        // дата
        box = ContainerFactory.box(true, false);
        box.add(label4);
        mbox.add(box);

        mbox.strut(STRUT);

        // классификатор - год
        box = ContainerFactory.box(true, false);
        label15.setFixSize(dimension);
        box.add(label15);
        box.add(taxYear);
        box.add(taxYearRef);
        box.add(taxYearView);
        box.add(ContainerFactory.box(true, true));
        mbox.add(box);

        mbox.strut(STRUT);

        // классификатор - след. год
        box = ContainerFactory.box(true, false);
        label16.setFixSize(dimension);
        box.add(label16);
        box.add(nextTaxYear);
        box.add(nextTaxYearRef);
        box.add(nextTaxYearView);
        box.add(ContainerFactory.box(true, true));
        mbox.add(box);

        mbox.strut(STRUT);

        // начисление ДЕЗ
        box = ContainerFactory.box(true, false);
        box.add(label17);
        mbox.add(box);

        mbox.strut(STRUT);

        // классификатор - год
        box = ContainerFactory.box(true, false);
        label18.setFixSize(dimension);
        box.add(label18);
        box.add(taxRecordYear);
        box.add(taxRecordYearRef);
        box.add(taxRecordYearView);
        box.add(ContainerFactory.box(true, true));
        mbox.add(box);

        mbox.strut(STRUT);

        // классификатор - след. год
        box = ContainerFactory.box(true, false);
        label19.setFixSize(dimension);
        box.add(label19);
        box.add(nextTaxRecordYear);
        box.add(nextTaxRecordYearRef);
        box.add(nextTaxRecordYearView);
        box.add(ContainerFactory.box(true, true));
        mbox.add(box);

        // рнн
        mbox.strut(STRUT);

        box = ContainerFactory.box(true, false);
        box.add(label20);
        mbox.add(box);

        mbox.strut(STRUT);

        box = ContainerFactory.box(true, false);
        box.add(rnncalc);
        mbox.add(box);

        mbox.strut(STRUT);

        // формула рнн
        box = ContainerFactory.box(true, false);
        label8.setFixSize(dimension);
        box.add(label8);
        box.add(rnnformula);
        mbox.add(box);

        mbox.strut(STRUT);

        // условие расчета рнн
        box = ContainerFactory.box(true, false);
        label9.setFixSize(dimension);
        box.add(label9);
        sp = ContainerFactory.scrollPane(rnncond);
        box.add(sp);
        mbox.add(box);

        mbox.strut(STRUT);

        // кно
        box = ContainerFactory.box(true, false);
        box.add(lblKNOCalc);
        mbox.add(box);

        mbox.strut(STRUT);

        box = ContainerFactory.box(true, false);
        box.add(knoFlag);
        mbox.add(box);

        mbox.strut(STRUT);

        // формула кно
        box = ContainerFactory.box(true, false);
        lblKNOFormula.setFixSize(dimension);
        box.add(lblKNOFormula);
        box.add(knoFormula);
        mbox.add(box);

        mbox.strut(STRUT);

        // условие расчета кно
        box = ContainerFactory.box(true, false);
        lblKNOCondition.setFixSize(dimension);
        box.add(lblKNOCondition);
        sp = ContainerFactory.scrollPane(knoCondition);
        box.add(sp);
        mbox.add(box);

        // кбк
        mbox.strut(STRUT);

        // The toolbar variable is reused here for the kbk new and delete buttons inside the editor
        // column.
        toolbar = ContainerFactory.panel();
        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        toolbar.add(newkbk);
        toolbar.add(deletekbk);
        mbox.add(toolbar);

        mbox.strut(STRUT);

        // список кбк
        box = ContainerFactory.box(true, false);
        label10.setFixSize(dimension);
        box.add(label10);
        sp = ContainerFactory.scrollPane(kbkslist);
        box.add(sp);
        mbox.add(box);

        mbox.strut(STRUT);

        // формула кбк
        box = ContainerFactory.box(true, false);
        label11.setFixSize(dimension);
        box.add(label11);
        box.add(formulakbk);
        box.strut(STRUT);
        box.add(addkbk);
        mbox.add(box);

        // условие для кбк
        mbox.strut(STRUT);

        box = ContainerFactory.box(true, false);
        label12.setFixSize(dimension);
        box.add(label12);
        sp = ContainerFactory.scrollPane(condkbk);
        box.add(sp);
        mbox.add(box);

        lbox.add(mbox);

        // нижняя панель
        ZwPanel bottom = ContainerFactory.panel();
        bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));

        bottom.add(saverules);
        bottom.add(cancelrules);

        lbox.add(bottom);

        // правая панель
        ZwBox rbox = ContainerFactory.box(false, false); // функции заполнения
        rbox.setTitle(bundle.getString("border2"));

        rbox.add(label13);

        sp = ContainerFactory.scrollPane(functionslist);
        rbox.add(sp);

        rbox.strut(STRUT);

        box = ContainerFactory.box(true, false);
        box.add(addfield);
        box.strut(STRUT);
        box.add(addfunc);
        rbox.add(box);

        // wraps the description pane as a Zw component
        final class ZwDummy extends ZwAbstractComponent {
        }

        rbox.strut(STRUT);

        rbox.add(label14);

        ZwDummy dummy = new ZwDummy();
        dummy.setComponent(formuladesc);
        ZwScrollPane sp2 = ContainerFactory.scrollPane(dummy);
        rbox.add(sp2);

        rbox.setFixSize(new Dimension(320, 728));

        // разделитель экрана
        ZwSplitPane splitPane = ContainerFactory.splitPaneHorizontal(lbox, rbox);
        splitPane.setDividerLocation(500);

        // добавляем разделитель
        addCenter(splitPane);

        // по умолчанию недоступно
        newrule.setEnabled(false);
        deleterule.setEnabled(false);
        viewrule.setEnabled(false);
        loadRulesByRevision.setEnabled(false);

        // Puts the editor into its empty, disabled state before any rule is selected.
        cleanEditor();

        // Both dialogs are created once with this panel as owner and reused on every opening. The
        // revision dialog, by contrast, is built fresh each time.
        fieldsDialog = new FieldsDialog(this, bundle.getString("add.field"));
        taxYearDialog = new TaxYearDialog(this, bundle.getString("add.taxdate"));
    }

    //==========================================================================

    /**
     * The current fno identifier.
     *
     * @param fnoid fno identifier
     */
    public void setFnoId(Long fnoid) {

        // Reloads the rules of the given fno from the server, dropping any unsaved edits held in
        // the models. The counters restart, so new default names begin again at 1.
        this.fnoid = fnoid;
        count = COUNT_START;
        kbkCount = COUNT_START;
        rulesModel.removeAllElements();
        kbksModel.removeAllElements();
        // A null or empty result leaves the list empty.
        List<Rule> rules = ruleDelegate.findRulesByFnoId(fnoid);
        if (rules != null && rules.size() > 0) {
            rulesModel.addElements(rules);
        }
        // From here on the toolbar buttons act on this fno.
        newrule.setEnabled(true);
        deleterule.setEnabled(true);
        viewrule.setEnabled(true);
        loadRulesByRevision.setEnabled(true);
    }

    /**
     * Загружает правила из фно для заданной ревизии.
     *
     * @param code ревизии
     * @param version версии ревизии
     * @param revisionNumber номер ревизии
     * @param clear true если необходимо очистить информацию в UI, false если
     * необходимо добавить к уже имеющейся информации из UI
     */
    public void loadRulesForRevision(String code, Integer version, Integer revisionNumber, boolean clear) {
        // With clear false, the revision's rules are appended after those already listed.
        count = COUNT_START;
        kbkCount = COUNT_START;
        if (clear) {
            rulesModel.removeAllElements();
            kbksModel.removeAllElements();
        }

        // Resolves the fno id of the chosen revision. The rules are read from that fno, not from
        // the one being edited.
        Long foundFnoId = fnoDomDelegate.getFnoIdByCodeVersionAndRevision(code, version, revisionNumber);

        List<Rule> rules = ruleDelegate.findRulesByFnoId(foundFnoId);

        if (rules != null && rules.size() > 0) {
            Iterator<Rule> ruleIterator = rules.iterator();
            while (ruleIterator.hasNext()) {
                Rule rule = ruleIterator.next();
                // Clearing the rule and kbk ids detaches the copies from the source revision's
                // records, and setting the fno id attaches them to the fno being edited. Nothing
                // is stored until saverules. Each loaded rule must have a non-null kbk list, since
                // it is iterated directly.
                rule.setId(null);
                rule.setFnoId(this.fnoid);

                Iterator<Kbk> iterator = rule.getKbk().iterator();
                while (iterator.hasNext()) {
                    Kbk kbk = iterator.next();
                    kbk.setId(null);
                }
            }
            rulesModel.addElements(rules);
        }
        newrule.setEnabled(true);
        deleterule.setEnabled(true);
        viewrule.setEnabled(true);
        loadRulesByRevision.setEnabled(true);
    }

    // rule
    private List<String> getFuncs() {
        ResourceBundle desc = ResourceBundle.getBundle("i18n.charge.desc", new Locale("ru"));
        List<String> list = new ArrayList<String>();
        map = new HashMap<String, String>();

        String key;
        Enumeration<String> e = desc.getKeys();
        while (e.hasMoreElements()) {
            key = e.nextElement();
            list.add(key);
            map.put(key, desc.getString(key));
        }

        Collections.sort(list);

        return list;
    }

    /**
     * Appends a rule bound to the current fno with a generated name and an empty kbk list; the
     * empty list is needed because setEditor calls size on it. Example: with count 3 the name is
     * RULE_NAME followed by 3, and count becomes 4. The new rule is not selected.
     */
    private void addrule() {
        Rule rule = new Rule();
        rule.setFnoId(fnoid);
        rule.setName(new StringBuffer(RULE_NAME).append(count).toString());
        rule.setKbk(new ArrayList<Kbk>());
        rulesModel.addElement(rule);
        count++;
    }

    /**
     * Removes the selected rule from the model only; the change is persisted by a later saverules.
     * Nothing happens when no rule is selected.
     */
    private void delrule() {
        int index = ruleslist.getSelectedIndex();
        if (index != -1) {

            rulesModel.removeElementAt(index);
        }
    }

    /**
     * Returns the Rule object held by the model at the selected index, or null when nothing is
     * selected.
     */
    private Rule getRule() {
        int index = ruleslist.getSelectedIndex();
        if (index == -1) {
            return null;
        }
        Rule rule = (Rule) rulesModel.getElementAt(index);

        return rule;
    }

    /**
     * Stores the rule at the selected index. updaterule calls it after every field change; the
     * call is ignored when nothing is selected.
     */
    private void setRule(Rule rule) {
        int index = ruleslist.getSelectedIndex();
        if (index != -1) {
            rulesModel.setElementAt(rule, index);
        }
    }

    /**
     * Copies the value of the one control named by comp into the selected rule, then stores the
     * rule back. comp must be the wrapped Swing component, as the caret events and the state
     * methods pass. With no rule selected nothing is written, which lets cleanEditor clear the
     * fields without touching any rule. Example: typing in chargecond sets the rule's condition to
     * the field's full current text.
     */
    private void updaterule(Object comp) {
        Rule rule = getRule();
        if (rule == null) {
            return;
        }

        if (comp.equals(name.getJComponent())) {
            rule.setName(name.getText());
        } else if (comp.equals(chargeformula.getJComponent())) {
            rule.setFormula(chargeformula.getText());
        } else if (comp.equals(chargecond.getJComponent())) {
            rule.setCondition(chargecond.getText());
        } else if (comp.equals(rnncalc.getJComponent())) {
            rule.setRnn(rnncalc.isSelected());
        } else if (comp.equals(rnnformula.getJComponent())) {
            rule.setRnnFormula(rnnformula.getText());
        } else if (comp.equals(rnncond.getJComponent())) {
            rule.setRnnCondition(rnncond.getText());
        } else if (comp.equals(knoFlag.getJComponent())) {
            rule.setKno(knoFlag.isSelected());
        } else if (comp.equals(knoFormula.getJComponent())) {
            rule.setKnoFormula(knoFormula.getText());
        } else if (comp.equals(knoCondition.getJComponent())) {
            rule.setKnoCondition(knoCondition.getText());
        } else if (comp.equals(chargeTypeCombo.getJComponent())) {
            rule.setChargeType(convertChargeType());
        } else if (comp.equals(tfFormName.getJComponent())) {
            // The form name is kept only while the form scope box is checked; otherwise null is
            // stored, so unchecking the scope removes the form binding from the rule.
            rule.setFormName(cbxFormScope.isSelected() ? tfFormName.getText() : null);
        } else if (comp.equals(cbxChargeListFlag.getJComponent())) {
            rule.setChargeList(cbxChargeListFlag.isSelected());
        }

        setRule(rule);
    }

    /**
     * Finds the selected combo item by text among chargeTypeItems and returns its index, so
     * picking the second item yields 1. Returns -1 when no item matches.
     */
    private Integer convertChargeType() {
        for (int i = 0; i < chargeTypeItems.length; i++) {
            if (chargeTypeCombo.getSelectedItem().toString().equals(chargeTypeItems[i])) {
                return i;
            }
        }
        return -1;
    }

    // kbk
    private void updatekbk(Object comp) {
        // Without a kbk selection this only switches the kbk validators off, so the empty kbk
        // fields are not flagged, and nothing is copied.
        int index = kbkslist.getSelectedIndex();
        if (index == -1) {

            formulakbk.disableValidators();
            condkbk.disableValidators();

            return;
        }

        // Validators go on as soon as a kbk entry is being edited, so an emptied formula or
        // condition is flagged.
        formulakbk.enableValidators();
        condkbk.enableValidators();

        Kbk kbk = (Kbk) kbksModel.getElementAt(index);
        if (comp.equals(formulakbk.getJComponent())) {
            kbk.setFormula(formulakbk.getText());
        } else if (comp.equals(condkbk.getJComponent())) {
            kbk.setCondition(condkbk.getText());
        }
        kbksModel.setElementAt(kbk, index);
    }

    /**
     * Adds a kbk entry to the selected rule, creating the list when it is missing, then rebuilds
     * kbksModel from that list so model and list keep the same order. Example: with kbkCount 2 the
     * formula starts as KBK_NAME followed by 2, and kbkCount becomes 3. Nothing happens when no
     * rule is selected.
     */
    private void addkbk() {
        int index = ruleslist.getSelectedIndex();
        if (index == -1) {
            return;
        }
        Rule rule = (Rule) rulesModel.getElementAt(index);
        List<Kbk> list = rule.getKbk();
        if (list == null) {
            list = new ArrayList<Kbk>();
            rule.setKbk(list);
        }

        Kbk kbk = new Kbk();
        kbk.setRule(rule);
        kbk.setFormula(new StringBuffer(KBK_NAME).append(kbkCount).toString());
        kbkCount++;
        list.add(kbk);

        kbksModel.removeAllElements();
        kbksModel.addElements(list);
    }

    /**
     * Removes the selected kbk from the model and the entry at the same position from the selected
     * rule's list. This relies on the model holding the rule's list in the same order, as addkbk
     * and setEditor build it. When no rule is selected, only the model entry is removed.
     */
    private void deletekbk() {
        int indexKbk = kbkslist.getSelectedIndex();
        if (indexKbk == -1) {
            return;
        }

        kbksModel.removeElementAt(indexKbk);

        int indexRule = ruleslist.getSelectedIndex();
        if (indexRule == -1) {
            return;
        }

        Rule rule = (Rule) rulesModel.getElementAt(indexRule);
        List<Kbk> list = rule.getKbk();
        list.remove(indexKbk);
    }

    // rnn
    private void rnnstate(boolean state) {
        rnnformula.setEnabled(state);
        rnnformula.setEditable(state);

        rnncond.setEnabled(state);
        rnncond.setEditable(state);

        if (state) {

            rnnformula.enableValidators();
            rnncond.enableValidators();

        } else {

            rnnformula.disableValidators();
            rnncond.disableValidators();

            // Unchecking rnncalc therefore empties the rnn formula and condition shown in the
            // editor.
            rnnformula.setText(null);
            rnncond.setText(null);
        }

        int index = ruleslist.getSelectedIndex();
        if (index != -1) {
            Rule rule = (Rule) rulesModel.getElementAt(index);
            rule.setRnn(rnncalc.isSelected());
            updaterule(rnncalc.getJComponent());
            rulesModel.setElementAt(rule, index);
        }
    }

    // kno
    private void updateKnoState(boolean state) {

        knoFormula.setEnabled(state);
        knoFormula.setEditable(state);

        knoCondition.setEnabled(state);
        knoCondition.setEditable(state);

        if (state) {

            knoFormula.enableValidators();
            knoCondition.enableValidators();

        } else {

            knoFormula.disableValidators();
            knoCondition.disableValidators();

            knoFormula.setText(null);
            knoCondition.setText(null);
        }

        int index = ruleslist.getSelectedIndex();
        if (index != -1) {
            Rule rule = (Rule) rulesModel.getElementAt(index);
            rule.setKno(knoFlag.isSelected());
            updaterule(knoFlag.getJComponent());
            rulesModel.setElementAt(rule, index);
        }
    }

    // charge type
    private void updateChargeType() {
        // Routes through updaterule, which stores the index found by convertChargeType.
        updaterule(chargeTypeCombo.getJComponent());
    }

    // form name

    /**
     * Обновить компоненты для названия формы, скоуп начислений
     *
     * @param state true если Форма - назначение начислений, false если
     * Мульти-формное.
     */
    private void updateFormState(boolean state) {

        tfFormName.setEnabled(state);
        tfFormName.setEditable(state);

        if (state) {
            tfFormName.getJComponent().requestFocus();
            tfFormName.enableValidators();
        } else {
            tfFormName.disableValidators();
            tfFormName.setText(null);
        }
        updaterule(tfFormName.getJComponent());
    }

    // fire lost focus param
    private void fireFocusLostFormName() {
        // Runs each time the form name field loses focus. A null or empty name shows an error,
        // unchecks the scope and disables the field.
        if (tfFormName.getText() == null || tfFormName.getText().equals("")) {
            JOptionPane.showMessageDialog(null,
                    CommonBundleHolder.getMessage(AppKeyHolder.RULES_PANEL_FILL_REQUIRED_FIELD),
                    CommonBundleHolder.getMessage(AppKeyHolder.RULES_PANEL_MESSAGE),
                    JOptionPane.ERROR_MESSAGE);
            cbxFormScope.setChecked(false);
            updateFormState(false);
        }
        // In every case the current form name is then copied to the selected rule, which stores
        // null when the scope is unchecked.
        updaterule(tfFormName.getJComponent());
    }

    //======================================================================================================

    private void saverules() {

        int size = rulesModel.getSize();

        // With no rules left, nothing is saved; the only server call deletes the stored rules of
        // the fno.
        if (size <= 0) {

            ruleDelegate.deleteRulesByFnoId(fnoid);
        } else {

            List<Rule> rules = new ArrayList<Rule>();
            List<String> errorRuleNames = new ArrayList<String>();
            for (int i = 0; i < size; i++) {

                Rule rule = (Rule) rulesModel.getElementAt(i);

                if (!checkRuleRequiredFields(rule)) {
                    errorRuleNames.add(rule.getName());
                } else {
                    rules.add(rule);
                }
            }
            if (errorRuleNames.isEmpty()) {
                ruleDelegate.saveRules(fnoid, rules);
            } else {
                String errorMessage = CommonBundleHolder.getMessage(AppKeyHolder.RULES_PANEL_CORRECT_ERRORS) + "\n";
                for (String ruleName : errorRuleNames) {
                    errorMessage += ruleName + "\n";
                }
                JOptionPane.showMessageDialog(null, errorMessage,
                        CommonBundleHolder.getMessage(AppKeyHolder.RULES_PANEL_ERROR), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Проверка обязательных полей правила.
     *
     * @param rule проверяемое правило
     * @return <code>true</code> если все обязательные поля заполнены, иначе
     * <code>false</code>
     */
    private boolean checkRuleRequiredFields(Rule rule) {
        boolean correct = true;

        List<String> requiredFields = new LinkedList<String>();

        if (rule.isRnn()) {
            requiredFields.add(rule.getRnnFormula());
            requiredFields.add(rule.getRnnCondition());
        }
        if (rule.isKno()) {
            requiredFields.add(rule.getKnoFormula());
            requiredFields.add(rule.getKnoCondition());
        }
        List<Kbk> kbkList = rule.getKbk();
        if (kbkList != null && !kbkList.isEmpty()) {
            for (Kbk kbk : kbkList) {
                requiredFields.add(kbk.getCondition());
                requiredFields.add(kbk.getFormula());
            }
        }

        for (String reqField : requiredFields) {
            // Only null or the exact empty string fails, so a value of just spaces passes.
            if (reqField == null || "".equals(reqField)) {
                correct = false;
                break;
            }
        }

        return correct;
    }

    /**
     * Discards unsaved changes by reloading the rules of the current fno from the server. Before
     * any fno is set it does nothing.
     */
    private void cancel() {
        if (fnoid != null) {
            setFnoId(fnoid);
        }
    }

    // functions
    void addfield(String str) {
        // Inserts a page field reference into the last focused editor: a field name X becomes
        // @page.X, replacing the selection or going in at the caret. When no editor has had focus
        // yet, nothing happens.
        if (textComponent != null) {
            String field = new StringBuffer("@page.").append(str).toString();
            if (textComponent.getSelectionStart() != -1) {
                textComponent.replaceSelection(field);
            } else {
                int pos = textComponent.getCaretPosition();
                textComponent.insert(field, pos);
            }
        }
    }

    /**
     * Takes the chosen payment date for the field named by curfield, shows its full id there and
     * stores it in the matching rule property. It expects curfield set and a rule selected; the
     * ref and view buttons that set curfield are enabled only by setEditor.
     */
    void setPaymentDate(PaymentDate pdate) {
        curfield.setText(pdate.getFullId());

        Rule rule = getRule();
        // curfield is compared with equals against each of the four date fields to pick the rule
        // property it stands for.
        if (taxYear.equals(curfield)) {
            rule.setTaxYear(pdate);
        } else if (nextTaxYear.equals(curfield)) {
            rule.setNextTaxYear(pdate);
        } else if (taxRecordYear.equals(curfield)) {
            rule.setTaxRecordYear(pdate);
        } else if (nextTaxRecordYear.equals(curfield)) {
            rule.setNextTaxRecordYear(pdate);
        }
    }

    // calc functions
    private void addfunc() {
        // Inserts a call to the function selected in functionslist into the last focused editor:
        // key X becomes @function.X(). It needs both a focused editor and a selected function.
        int index = functionslist.getSelectedIndex();
        if (textComponent != null && index != -1) {
            String func = new StringBuffer("@function.").append(funcs.getElementAt(index).toString()).append("()").toString();
            if (textComponent.getSelectionStart() != -1) {
                textComponent.replaceSelection(func);
            } else {
                int pos = textComponent.getCaretPosition();
                textComponent.insert(func, pos);
            }
        }
    }

    //======================================================================================================

    private void cleanEditor() {
        // Empties every editor control and disables it. It runs at startup and whenever the rules
        // list loses its selection.
        name.setText(null);
        cbxFormScope.setEnabled(false);
        cbxFormScope.setChecked(false);
        tfFormName.disableValidators();
        tfFormName.setText(null);
        chargeformula.setText(null);
        chargecond.setText(null);
        rnncalc.setChecked(false);
        // rnnstate and updateKnoState with false also clear and disable those sections. With no
        // rule selected they write nothing to any rule.
        rnnstate(false);
        knoFlag.setChecked(false);
        updateKnoState(false);
        // Resets the combo to the first item, the increase type.
        chargeTypeCombo.setSelectedIndex(0);
        cbxChargeListFlag.setChecked(false);
        kbksModel.removeAllElements();
        formulakbk.setText(null);
        condkbk.setText(null);

        name.setEnabled(false);
        tfFormName.setEnabled(false);
        tfFormName.setEditable(false);
        chargeformula.setEnabled(false);
        chargecond.setEnabled(false);
        rnncalc.setEnabled(false);
        knoFlag.setEnabled(false);
        chargeTypeCombo.setEnabled(false);
        cbxChargeListFlag.setEnabled(false);
        newkbk.setEnabled(false);
        formulakbk.disableValidators();
        condkbk.disableValidators();
        deletekbk.setEnabled(false);
        kbkslist.setEnabled(false);
        formulakbk.setEnabled(false);
        addkbk.setEnabled(false);
        condkbk.setEnabled(false);

        name.setEditable(false);
        chargeformula.setEditable(false);
        chargecond.setEditable(false);
        formulakbk.setEditable(false);
        condkbk.setEditable(false);

        taxYearRef.setEnabled(false);
        taxYearView.setEnabled(false);
        nextTaxYearRef.setEnabled(false);
        nextTaxYearView.setEnabled(false);
        taxRecordYearRef.setEnabled(false);
        taxRecordYearView.setEnabled(false);
        nextTaxRecordYearRef.setEnabled(false);
        nextTaxRecordYearView.setEnabled(false);
    }

    /**
     * Loads a rule into all editor controls and enables them. The checkbox states are set first,
     * then rnnstate and updateKnoState apply them; the rnn and kno texts are filled only after
     * those calls, because disabling clears the fields. The rule must carry a non-null kbk list
     * and a charge type from 0 to 2 that indexes chargeTypeItems.
     */
    private void setEditor(Rule rule) {
        name.setText(rule.getName());
        cbxFormScope.setChecked(rule.getFormName() != null);
        chargeformula.setText(rule.getFormula());
        chargecond.setText(rule.getCondition());
        rnncalc.setChecked(rule.isRnn());
        knoFlag.setChecked(rule.isKno());
        // A stored charge type of 1 selects the second item.
        chargeTypeCombo.setSelectedItem(chargeTypeItems[rule.getChargeType()]);
        cbxChargeListFlag.setChecked(rule.isChargeList());

        rnnstate(rnncalc.isSelected());
        if (rnncalc.isSelected()) {
            rnnformula.setText(rule.getRnnFormula());
            rnncond.setText(rule.getRnnCondition());
        } else {
            rnnformula.setText(null);
            rnncond.setText(null);
        }

        updateKnoState(knoFlag.isSelected());
        if (knoFlag.isSelected()) {
            knoFormula.setText(rule.getKnoFormula());
            knoCondition.setText(rule.getKnoCondition());
        } else {
            knoFormula.setText(null);
            knoCondition.setText(null);
        }

        // The kbk editors start empty and are filled when an entry is picked in kbkslist.
        kbksModel.removeAllElements();
        List<Kbk> list = rule.getKbk();
        if (list.size() > 0) {
            kbksModel.addElements(list);
        }

        formulakbk.setText(null);
        condkbk.setText(null);

        // доступность
        name.setEnabled(true);

        cbxFormScope.setEnabled(true);
        // The form name field is editable and validated only for a rule bound to a form, that is,
        // one with a non-null form name.
        if (cbxFormScope.isSelected()) {
            tfFormName.setEditable(true);
            tfFormName.setEnabled(true);
            tfFormName.setText(rule.getFormName());
            tfFormName.enableValidators();
        } else {
            tfFormName.setEditable(false);
            tfFormName.setEnabled(false);
            tfFormName.disableValidators();
            tfFormName.setText(null);
        }

        chargeformula.setEnabled(true);
        chargecond.setEnabled(true);
        rnncalc.setEnabled(true);
        knoFlag.setEnabled(true);
        chargeTypeCombo.setEnabled(true);
        cbxChargeListFlag.setEnabled(true);
        newkbk.setEnabled(true);
        deletekbk.setEnabled(true);
        kbkslist.setEnabled(true);
        formulakbk.setEnabled(true);
        addkbk.setEnabled(true);
        condkbk.setEnabled(true);

        // Each date field shows the payment date's full id, or empty text when the rule has none.
        PaymentDate pdate = rule.getTaxYear();
        if (pdate != null) {
            taxYear.setText(pdate.getFullId());
        } else {
            taxYear.setText("");
        }

        pdate = rule.getNextTaxYear();
        if (pdate != null) {
            nextTaxYear.setText(pdate.getFullId());
        } else {
            nextTaxYear.setText("");
        }

        pdate = rule.getTaxRecordYear();
        if (pdate != null) {
            taxRecordYear.setText(pdate.getFullId());
        } else {
            taxRecordYear.setText("");
        }

        pdate = rule.getNextTaxRecordYear();
        if (pdate != null) {
            nextTaxRecordYear.setText(pdate.getFullId());
        } else {
            nextTaxRecordYear.setText("");
        }

        // Name and charge fields become editable, while the kbk fields stay read-only until a kbk
        // entry is selected.
        name.setEditable(true);
        chargeformula.setEditable(true);
        chargecond.setEditable(true);

        taxYearRef.setEnabled(true);
        taxYearView.setEnabled(true);
        nextTaxYearRef.setEnabled(true);
        nextTaxYearView.setEnabled(true);
        taxRecordYearRef.setEnabled(true);
        taxRecordYearView.setEnabled(true);
        nextTaxRecordYearRef.setEnabled(true);
        nextTaxRecordYearView.setEnabled(true);
    }

    // events
    private void select(ListSelectionEvent e) {
        // Routes list selection events by source. In the rules list a selection loads the rule
        // into the editor, and no selection clears it. In the kbk list the entry is shown and its
        // fields made editable and required, or cleared. In the functions list the description
        // comes from map, and a cleared selection keeps the last one.
        JComponent comp = (JComponent) e.getSource();
        if (comp.equals(ruleslist.getJComponent())) {

            int index = ruleslist.getSelectedIndex();
            if (index != -1) {
                setEditor((Rule) rulesModel.getElementAt(index));
            } else {
                cleanEditor();
            }
        } else if (comp.equals(kbkslist.getJComponent())) {

            int index = kbkslist.getSelectedIndex();
            if (index != -1) {
                Kbk kbk = (Kbk) kbksModel.getElementAt(index);
                formulakbk.setText(kbk.getFormula());
                condkbk.setText(kbk.getCondition());

                formulakbk.setEditable(true);
                condkbk.setEditable(true);

                formulakbk.enableValidators();
                condkbk.enableValidators();

            } else {
                formulakbk.setEditable(false);
                condkbk.setEditable(false);

                formulakbk.setText(null);
                condkbk.setText(null);

                formulakbk.disableValidators();
                condkbk.disableValidators();
            }
        } else if (comp.equals(functionslist.getJComponent())) {
            int index = functionslist.getSelectedIndex();
            if (index != -1) {
                String func = funcs.getElementAt(index).toString();
                formuladesc.setText(map.get(func));
            }
        }
    }

    private void action(ActionEvent e) {
        // Single handler for every action source: each branch compares the event source with one
        // control's wrapped Swing component.
        JComponent comp = (JComponent) e.getSource();
        if (comp.equals(newrule.getJComponent())) {

            addrule();
        } else if (comp.equals(deleterule.getJComponent())) {
            delrule();
        } else if (comp.equals(viewrule.getJComponent())) {
            // Hands the selected rule to the script viewer, then asks the page to swap; nothing
            // happens without a selection.
            int index = ruleslist.getSelectedIndex();
            if (index != -1) {
                Rule rule = (Rule) rulesModel.getElementAt(index);
                viewer.setRule(rule);
                page.swap();
            }
        } else if (comp.equals(loadRulesByRevision.getJComponent())) {
            showloadFromRevisionDialog();
        } else if (comp.equals(rnncalc.getJComponent())) {
            rnnstate(rnncalc.isSelected());
        } else if (comp.equals(knoFlag.getJComponent())) {
            updateKnoState(knoFlag.isSelected());
        } else if (comp.equals(chargeTypeCombo.getJComponent())) {
            updateChargeType();
        } else if (comp.equals(cbxChargeListFlag.getJComponent())) {
            updaterule(cbxChargeListFlag.getJComponent());
        } else if (comp.equals(cbxFormScope.getJComponent())) {
            updateFormState(cbxFormScope.isSelected());
        } else if (comp.equals(newkbk.getJComponent())) {
            addkbk();
        } else if (comp.equals(deletekbk.getJComponent())) {
            deletekbk();
        } else if (comp.equals(saverules.getJComponent())) {
            saverules();
        } else if (comp.equals(cancelrules.getJComponent())) {
            cancel();
        } else if (comp.equals(addfunc.getJComponent())) {
            addfunc();
        } else if (comp.equals(addfield.getJComponent())) {
            // Opens the field chooser only after an editor has had focus and an fno is set,
            // loading the fno's fields each time.
            if (textComponent != null && fnoid != null) {
                fieldsDialog.setFields(ruleDelegate.getFnoFieldsByFnoId(fnoid));
                fieldsDialog.setVisible(true);
            }
        } else if (comp.equals(taxYearRef.getJComponent())) {
            // The ref buttons set curfield and open the dialog with nothing preselected. Each view
            // button does so only when the rule already holds that date, preselecting it.
            curfield = taxYear;
            showTaxYearDialog(null);
        } else if (comp.equals(taxYearView.getJComponent())) {
            Rule rule = getRule();
            if (rule.getTaxYear() != null) {
                curfield = taxYear;
                showTaxYearDialog(rule.getTaxYear());
            }
        } else if (comp.equals(nextTaxYearRef.getJComponent())) {
            curfield = nextTaxYear;
            showTaxYearDialog(null);
        } else if (comp.equals(nextTaxYearView.getJComponent())) {
            Rule rule = getRule();
            if (rule.getNextTaxYear() != null) {
                curfield = nextTaxYear;
                showTaxYearDialog(rule.getNextTaxYear());
            }
        } else if (comp.equals(taxRecordYearRef.getJComponent())) {
            curfield = taxRecordYear;
            showTaxYearDialog(null);
        } else if (comp.equals(taxRecordYearView.getJComponent())) {
            Rule rule = getRule();
            if (rule.getTaxRecordYear() != null) {
                curfield = taxRecordYear;
                showTaxYearDialog(rule.getTaxRecordYear());
            }
        } else if (comp.equals(nextTaxRecordYearRef.getJComponent())) {
            curfield = nextTaxRecordYear;
            showTaxYearDialog(null);
        } else if (comp.equals(nextTaxRecordYearView.getJComponent())) {
            Rule rule = getRule();
            if (rule.getNextTaxRecordYear() != null) {
                curfield = nextTaxRecordYear;
                showTaxYearDialog(rule.getNextTaxRecordYear());
            }
        } else if (comp.equals(addkbk.getJComponent())) {
            // do nothing here
        } else {
            // Any source not matched above gets the generic warning.
            JOptionPane.showMessageDialog(null, WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }

    private void focus(FocusEvent e) {
        // Records the focused editor as textComponent for addfield and addfunc. The source is cast
        // to JTextComponent because only text editors carry fListener.
        JTextComponent comp = (JTextComponent) e.getSource();
        if (comp.equals(chargeformula.getJComponent())) {
            textComponent = chargeformula;
        } else if (comp.equals(chargecond.getJComponent())) {
            textComponent = chargecond;
        } else if (comp.equals(rnnformula.getJComponent())) {
            textComponent = rnnformula;
        } else if (comp.equals(rnncond.getJComponent())) {
            textComponent = rnncond;
        } else if (comp.equals(knoFormula.getJComponent())) {
            textComponent = knoFormula;
        } else if (comp.equals(knoCondition.getJComponent())) {
            textComponent = knoCondition;
        } else if (comp.equals(condkbk.getJComponent())) {
            textComponent = condkbk;
        }
    }

    // dialogs
    private void showTaxYearDialog(PaymentDate pdate) {
        // Loads the payment dates for the fno's main form code, version and the calendar year of
        // its start date, fills the reused dialog and shows it. A missing code, version or start
        // date raises BusinessException; that or any other failure is logged and shown as a
        // warning, and the dialog does not open.
        try {
            FNOView view = ruleDelegate.getFnoViewByFnoId(fnoid);

            if (view.getMainFormCode() == null) {
                throw new BusinessException("MainFormCode := null");
            }
            String code = view.getMainFormCode();

            if (view.getVersion() == null) {
                throw new BusinessException("Version := null");
            }
            Integer version = view.getVersion();

            if (view.getStartDate() == null) {
                throw new BusinessException("StartDate := null");
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(view.getStartDate());
            // Only the calendar year of the start date is passed on, not the full date.
            Integer year = new Integer(calendar.get(Calendar.YEAR));

            List<PaymentDate> list = fnoGuidesDelegate.getPaymentDatesByParams(code, version, year);
            taxYearDialog.setList(list);

            // With pdate given, the dialog opens with that date selected; with null, nothing is
            // preselected.
            if (pdate != null) {
                taxYearDialog.setPaymentDate(pdate);
            }

            taxYearDialog.setVisible(true);

        } catch (Exception e) {
            log.error(ERR_MESSAGE, e);
            JOptionPane.showMessageDialog(null, ERR_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }

    private void showloadFromRevisionDialog() {
        // Builds a new revision picker for the current fno on each call. Any failure while
        // building or filling it is logged and reported with the same warning as the tax year
        // dialog.
        try {
            SelectRevisionDialog selectRevisionDialog = new SelectRevisionDialog(this, bundle.getString("label.revision.title"));
            selectRevisionDialog.initData(fnoid);
            selectRevisionDialog.setVisible(true);
        } catch (Exception e) {
            log.error(ERR_MESSAGE, e);
            JOptionPane.showMessageDialog(null, ERR_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
        }
    }
}
