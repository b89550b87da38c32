/*
 * Shows the list of loaded reference files beside a read-only area holding the formatted protocol
 * of the selected file. Each successful load is formatted once and stored in the shared store
 * under a key, and the key's string form is added to the list model. Selecting a row looks the
 * stored text up by that string. Adding an entry selects the new last row and also shows its text
 * directly.
 */
package com.epam.sono.desktop2.modules.ts.references;

import com.epam.sono.business.util.containers.Pair;
import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.references.model.LoadedReferencesStore;
import com.epam.sono.desktop2.modules.ts.references.protocol.ProtocolFormatter;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReferenceLoadResultPanel extends ZwPanel {

    /**
     * The list shows four rows before the scroll pane starts scrolling.
     */
    private static final int LOADED_REFERENCES_LIST_VISIBLE_ROWS_COUNT = 4;

    private ProtocolFormatter<ReferenceLoadProtocol> protocolFormatter;
    private ZwList loadedReferencesList;
    private ZDefaultListModel loadedReferencesModel;
    private ZwTextArea infoTextArea;
    private LoadedReferencesStore loadedReferencesStore;

    public ReferenceLoadResultPanel(LoadedReferencesStore loadedReferencesStore, ProtocolFormatter<ReferenceLoadProtocol> protocolFormatter) {
        setLayout(new BorderLayout());
        this.loadedReferencesStore = loadedReferencesStore;
        this.protocolFormatter = protocolFormatter;
        initComponents();
        initListeners();
    }

    private void initComponents() {
        ZwBox listBox = ContainerFactory.box(false, false);
        ZwLabel labelList = ComponentFactory.label(TSKeyHolder.REFERENCE_LOAD_PAGE_LIST_LABEL);
        labelList.setFixWidth(260);
        listBox.add(labelList);
        ZwBox infoBox = ContainerFactory.box(false, false);
        infoBox.add(ComponentFactory.label(TSKeyHolder.REFERENCE_LOAD_PAGE_PROTOCOL_LABEL));
        loadedReferencesList = ComponentFactory.list();
        JList jList = loadedReferencesList.list();
        jList.setVisibleRowCount(LOADED_REFERENCES_LIST_VISIBLE_ROWS_COUNT);
        loadedReferencesModel = new ZDefaultListModel();
        loadedReferencesList.setModel(loadedReferencesModel);
        ZwScrollPane loadedReferencesScrollPane = new ZwScrollPane(loadedReferencesList);
        listBox.add(loadedReferencesScrollPane);
        infoTextArea = ComponentFactory.textArea();
        infoTextArea.setEditable(false);
        ZwScrollPane infoScrollPane = new ZwScrollPane(infoTextArea);
        infoBox.add(infoScrollPane);

        // The list column goes at the line start (the left in left-to-right layouts), and the
        // protocol text fills the rest.
        add(listBox, BorderLayout.BEFORE_LINE_BEGINS);
        add(infoBox, BorderLayout.CENTER);
    }

    private void initListeners() {

        loadedReferencesList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // When the selection is cleared, String.valueOf yields the text "null", and that
                // text is still passed to the store lookup.
                String selectedValue = String.valueOf(loadedReferencesList.list().getSelectedValue());
                showProtocolContent(loadedReferencesStore.getLoadedReferenceProtocolByKeyStringValue(selectedValue));
            }
        });
    }

    public void addSuccessLoadedReference(String fileName, ReferenceLoadProtocol protocol) {
        String formattedProtocolContent = protocolFormatter.formatProtocolContent(protocol);

        // The store returns the key it filed the text under. Its toString is what the list shows
        // and what the selection lookup must match.
        Pair<String, Integer> addedSotoReferenceKey = loadedReferencesStore.addSuccessLoadedReference(fileName, formattedProtocolContent);
        loadedReferencesModel.addElement(addedSotoReferenceKey.toString());
        int lastItemIndex = loadedReferencesModel.getSize() - 1;
        // Selecting the new last row fires the selection listener, which looks the same text up by
        // key before the next line sets it directly.
        loadedReferencesList.list().setSelectedIndex(lastItemIndex);
        showProtocolContent(formattedProtocolContent);
    }

    private void showProtocolContent(String protocolContent) {
        infoTextArea.setText(protocolContent);
    }

}
