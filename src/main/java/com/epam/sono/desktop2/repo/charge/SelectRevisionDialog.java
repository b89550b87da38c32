/*
 * Modal dialog that lets the user pick a form version and one of its revisions, then passes the
 * choice to the owning RulesPanel. initData must run before the dialog is used. It looks up the
 * main form code and current version for an FNO id, fills the version combo, fills the revision
 * combo for that version and selects that version. Revision lists are fetched per version through
 * the DOM delegate and cached until the next initData. One listener handles Cancel, version
 * changes (which refill the revisions) and OK, which calls loadRulesForRevision with the code,
 * version, revision and clear flag.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.RuleDelegate;
import com.epam.sono.app.delegate.RuleDelegateImpl;
import com.epam.sono.business.entity.fnodata.charge.FNOView;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class SelectRevisionDialog extends ZwDialog {

	private ZwButton ok;
	private ZwButton cancel;
	private RulesPanel rulesPanel;
	private ZwComboBox revisionNumbers;
	private ZwComboBox versionNumbers;
	private ZwCheckbox clearCurrent;
	/**
	 * Main form code set by initData; initDataRevisions and the OK handler both read it, so
	 * initData must run before either.
	 */
	private String code;
	private ActionListener listener;
	/**
	 * Keeps the shared listener from being added to the version combo again on later initData
	 * calls.
	 */
	private boolean versionListenerAdded;

	private RuleDelegate ruleDelegate = new RuleDelegateImpl();
	private FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();
	
	/**
	 * Revision numbers as strings, keyed by version number; the entries belong to the current code
	 * only.
	 */
	private Map<Integer, String[]> revisionsCache = new HashMap<>();
	
	public SelectRevisionDialog(RulesPanel rulesPanel, String title) {
		super(SonoClientNP.getApplicationFrame(), title, true);
		
		this.rulesPanel = rulesPanel;
		
		initComponents();
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				"i18n.charge.rules", new Locale(
						"ru"));

		// Checked by default; its state reaches loadRulesForRevision as the last argument.
		clearCurrent = ComponentFactory.checkBox(bundle.getString("label.revision.clear"), true);
		
		ZwLabel labelRev = ComponentFactory.label(bundle.getString("label.revision.label"));
		ZwLabel labelVer = ComponentFactory.label(bundle.getString("label.version.label"));
		
		revisionNumbers = ComponentFactory.comboBox(new String[0]);
		versionNumbers = ComponentFactory.comboBox(new String[0]);
		ok = ComponentFactory.button(bundle.getString("label.revision.ok"), null);
		cancel = ComponentFactory.button(bundle.getString("cancel"), null);
		
		ZwPanel panel = ContainerFactory.panel();
		
		panel.setLayout(new BorderLayout());
		
		ZwPanel center = ContainerFactory.panel();
		
		center.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		center.add(labelVer);
		center.add(versionNumbers);
		
		center.add(labelRev);
		center.add(revisionNumbers);
		
		ZwPanel bottom = ContainerFactory.panel();
		
		bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(ok);
		bottom.add(cancel);

		panel.getJComponent().add(clearCurrent.getJComponent(), BorderLayout.NORTH);
		panel.getJComponent().add(center.getJComponent(), BorderLayout.CENTER);
		panel.getJComponent().add(bottom.getJComponent(), BorderLayout.SOUTH);
		
		add(panel);
		
		setSize(new Dimension(300, 170));
		
		// One listener serves the version combo, OK and Cancel. The selected version is parsed for
		// OK and version events, so the version combo must hold numeric strings.
		listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComponent comp = (JComponent)e.getSource();
				
				// Cancel closes the dialog without loading anything.
				if (comp.equals(cancel.getJComponent())) {
					setVisible(false);
					return;
				}
				// An emptied version combo has nothing to refresh.
				if (comp.equals(versionNumbers.getJComponent()) && versionNumbers.getSelectedItem() == null) {
					return;
				}
				
				// Used by both remaining branches; the combo holds strings such as "3", which
				// parse to 3.
				Integer selectedVersion = Integer.parseInt((String)versionNumbers.getSelectedItem());
				
				if (comp.equals(versionNumbers.getJComponent())) {
					initDataRevisions(selectedVersion);
					return;
				}
				else if (comp.equals(ok.getJComponent())) {
					// The revision combo holds the number strings built in initDataRevisions.
					Integer selectedRevision = Integer.parseInt((String)revisionNumbers.getSelectedItem());
					rulesPanel.loadRulesForRevision(code, selectedVersion, selectedRevision, clearCurrent.isSelected());
				}
				// Reached by OK after the load.
				setVisible(false);
			};
		};
		
		// The version combo is not wired here; initData attaches the same listener after its first
		// fill.
		ok.addActionListener(listener);
		cancel.addActionListener(listener);
	}

	public void initData(Long fnoid) throws BusinessException {
		
		// A new FNO id may have a different code, so revisions cached for the old code are
		// dropped.
		revisionsCache.clear();
		
		// Both the code and the version are required: the code selects versions and revisions, and
		// the version picks the initial selection.
		FNOView view = ruleDelegate.getFnoViewByFnoId(fnoid);
		if (view.getMainFormCode() == null) {
			throw new BusinessException("MainFormCode := null");
		}
		if (view.getVersion() == null) {
			throw new BusinessException("Version := null");
		}
		this.code = view.getMainFormCode();
		
		List<String> verStrings = new ArrayList<>(); 
		List<TabDocVersion> tabDocVersions = fnoDomDelegate.findVersions(code);
		
		for (TabDocVersion version : tabDocVersions) {
			// Stored in toString form so that setSelectedItem below, which uses the same form,
			// matches an entry.
			verStrings.add(version.getVersion().toString());
		}
		
		String[] versions = verStrings.toArray(new String[0]);
				
		versionNumbers.removeAllItems();
		// Items are added only when there are any; no versions leaves the combo empty.
		if (versions.length != 0){
			versionNumbers.addItems(versions);
		}
		// Revisions for the FNO's own version are loaded directly rather than through the
		// listener.
		initDataRevisions(view.getVersion());
		
		versionNumbers.setSelectedItem(view.getVersion().toString());
		
		// Attached once, after the first fill and selection, so on the first call the calls above
		// cannot trigger a reload through this listener.
		if (!versionListenerAdded) {
			versionNumbers.addActionListener(listener);
			versionListenerAdded = true;
		}
	}

	private void initDataRevisions(Integer version) {
		// A cache hit skips the delegate; switching from version 2 to 3 and back to 2 queries the
		// delegate once for each version.
		String[] revs = revisionsCache.get(version);
		if (revs == null) {
			List<Revision> revisions = fnoDomDelegate.findFnoRevisions(code, version);
			List<String> revStrings = new ArrayList<>(); 
			for (Revision revision : revisions) {
				revStrings.add(revision.getNumber().toString());
			}
			
			revs = revStrings.toArray(new String[0]);
			revisionsCache.put(version, revs);
		}
		
		// Replaces the previous revision list; with no revisions the combo stays empty.
		revisionNumbers.removeAllItems();
		if (revs.length != 0){
			revisionNumbers.addItems(revs);
		}
	}
	
}
