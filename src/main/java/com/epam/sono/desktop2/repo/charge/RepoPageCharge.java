/*
 * Module page that shows either a graphical rules editor or a viewer of generated scripts,
 * switching between them on request. When another page sends an FNO id, it loads that id into the
 * editor and shows the editor. The viewer is created first because the editor is built with a
 * reference to it.
 */
package com.epam.sono.desktop2.repo.charge;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.CrossPageEventListener;

import java.awt.GridLayout;

public class RepoPageCharge extends ZAbstractModulePage implements CrossPageEventListener<CrossPageEvent<Long>> {

    private final static String PAGE_NAME = "Правила разноски";

    private static final Logger log = Logger.getLogger(RepoPageCharge.class);


    /**
     * graphical editor for rules
     */
    private RulesPanel editor;
    /**
     * viewer for generated scripts
     */
    private ScriptViewerPanel viewer;

    private ZwJComponentHolder current;

    public RepoPageCharge(){
        startPagePanel = ContainerFactory.panel();
        startPagePanel.setLayout(new GridLayout(1, 1));
    }


    @Override
    public void init() throws ZCannotInitModulePageException {
        viewer = new ScriptViewerPanel(this);
        editor = new RulesPanel(this, viewer);
        // The editor is the initial content, and swap relies on current being set here.
        current = editor;
        setAsContent(editor);
    }

    @Override
    public String name() {
        return PAGE_NAME;
    }

    @Override
    public int getPageId() {
        return 4;
    }

    @Override
    public void perform(CrossPageEvent<Long> event) {
        Long id = event.getSentObject();
        log.debug("fnoid:{}", new Object[]{id});
        // The received id goes to the editor, which is then shown no matter which panel was
        // visible.
        editor.setFnoId(id);
        setAsContent(editor);
        refresh();
    }

    /**
     * Меняет отображение панели с редактора на просмотр скриптов или на оборот
     */
    public void swap() {
        // The test is against the editor, so anything else flips back to it and the editor flips
        // to the viewer.
        current = current.equals(editor) ? viewer : editor;
        setAsContent(current);
        refresh();
    }
}
