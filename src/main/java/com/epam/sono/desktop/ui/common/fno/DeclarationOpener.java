package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationEvent;
import com.epam.sono.desktop.ui.common.fno.event.DeclarationOpenerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for openers. isDeclarationOpen tests declarationBuilder, not the declaration field.
 */
public abstract class DeclarationOpener {

    private List<DeclarationOpenerListener> listeners = new ArrayList<>();

    protected CDeclaration declaration;
    protected DeclarationBuilder declarationBuilder;

    /**
     * Opens a new declaration by provided {@link FNO}.
     *
     * @param fno the instance of FNO.
     * @return an instance of declaration created.
     */
    public abstract CDeclaration openByFno(FNO fno);

    /**
     * Gets an instance of declaration held by this opener.
     *
     * @return the held declaration.
     */
    public CDeclaration getDeclaration() {
        return declaration;
    }

    /**
     * Registers specified declaration opener listener to process appropriate events.
     *
     * @param l the instance of listener to add.
     */
    public void addDeclarationOpenerListener(DeclarationOpenerListener l) {
        // Null is rejected at registration, so the notification loop never meets a null listener.
        if (l == null) {
            throw new NullPointerException("Provided listener is null");
        }
        listeners.add(l);
    }

    protected void createNewDeclaration(DeclarationType type) {
        // beforeCreate receives the previous declaration, possibly null, before it is replaced.
        DeclarationEvent event = new DeclarationEvent(declaration);
        for (DeclarationOpenerListener listener : listeners) {
            listener.beforeCreate(event);
        }
        declaration = DeclarationFactory.getInstance().createCDeclaration(type);
    }

    /**
     * The model gets the fno and freshly filled data only; no data is loaded and no editor mode is
     * set.
     */
    protected FnoModel initFnoModelFromFno(FNO fno) {
        FnoModel dataModel = new FnoModel();
        dataModel.setFno(fno);
        dataModel.createFilledFnoData();
        return dataModel;
    }

    public boolean isDeclarationOpen() {
        return declarationBuilder != null;
    }

}
