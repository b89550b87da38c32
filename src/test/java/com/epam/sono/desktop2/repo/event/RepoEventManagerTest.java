package com.epam.sono.desktop2.repo.event;

import org.junit.Test;

/** The designer's File menu sends the create-FNO event, which is no cross-page event, through the manager. */
public class RepoEventManagerTest {

    @Test
    public void sendsCreateFnoEvent() {
        RepoEventManager.getInstance().send(new CreateFNOEvent(new Object(), new ZCreateFnoListener()));
    }
}
