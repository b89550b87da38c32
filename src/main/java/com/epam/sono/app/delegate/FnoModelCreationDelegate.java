/*
 * Declares two calls: one builds an FNO from a description transfer object and a File, and the
 * other attaches a form described by a header object to the FNO with the given id and returns a
 * MainForm.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionDto;
import com.epam.sono.business.entity.fnodom.transfer.FormHeaderDto;

import java.io.File;

/**
 * Delegate of FnoModelCreationFacade.
 */
public interface FnoModelCreationDelegate {

    FNO createFnoDescription(FnoDescriptionDto fnoDescription, File xdpPath);

    MainForm attachForm(Long fnoId, FormHeaderDto formHeader);

}
