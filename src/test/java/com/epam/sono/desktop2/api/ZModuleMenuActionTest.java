package com.epam.sono.desktop2.api;

import static org.junit.Assert.assertEquals;

import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.repo.event.ZRepoEvent;

import javax.swing.JMenuItem;

import org.junit.Test;

/** A menu item built with a repository event and then given a page shower shows its page once per press. */
public class ZModuleMenuActionTest {

    @Test
    public void pressShowsThePageOnce() {
        ZModuleMenuAction action = new ZModuleMenuAction("item", new ZRepoEvent(this));
        final int[] shown = {0};
        action.addShowPageListener(new ZShowPageEventListener() {
            public void showPage(ZShowPageEvent event) {
                shown[0]++;
            }
        });
        ((JMenuItem) action.getJComponent()).doClick(0);
        assertEquals(1, shown[0]);
    }
}
