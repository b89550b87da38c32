/*
 * Generates a storno registry for a single document identified by its registration number, after
 * logging in with the login and password given on the command line. The document status found by
 * that number decides the storno type: recalled documents get STORNO_RECALL and every other status
 * STORNO_CORRECTION. A failed login returns from main instead of calling System.exit, and a
 * Finished line is printed whether or not a registry was generated.
 */
package com.epam.sono.desktop.ui.util;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.InisChargeInteractionDelegate;
import com.epam.sono.app.delegate.InisChargeInteractionDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.security.exception.AccountBlockedException;
import com.epam.sono.app.security.exception.FailedPasswordException;
import com.epam.sono.app.security.exception.IpAddressBlockedException;
import com.epam.sono.app.security.exception.PasswordExpiredException;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;

import javax.security.auth.login.FailedLoginException;

public class RunStornoGenerating {



    public static void main(String[] args) {
        // Any count other than exactly three arguments prints the usage text and ends without
        // logging in.
        if (args.length == 3) {
            ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NI);
            boolean loggedIn = false;
            try{
                // log in
                SecurityContext.getInstance().login(args[0]
                        , args[1]
                        , false);
                loggedIn = true;
            } catch (FailedLoginException e) {
                System.out.println("Login failed. Check username/password.");
            } catch (FailedPasswordException e) {
                System.out.println("Can't login " + e.getMessage());
            } catch (AccountBlockedException e) {
                System.out.println("Can't login. Account is blocked.");
            } catch (PasswordExpiredException e) {
                System.out.println("Can't login. Password expired");
            } catch (IpAddressBlockedException e) {
                System.out.println("Can't login. IP address blocked");
            }
            if (!loggedIn) {
                // Returning here ends main before either delegate is created.
                return;
            }
            InisChargeInteractionDelegate delegate = new InisChargeInteractionDelegateImpl();
            FnoDataDelegate fdDelegate = new FnoDataDelegateImpl();
            TabDocStatus status;
            String regnumber = args[2];
            System.out.println("Starting storno for Document with RegNum=" + regnumber);
            try{
                // The lookup is by registration number, and the same string is then passed to
                // generateStornoRegistry, so both calls must accept the same format.
                status = fdDelegate.findDocStatusIdByRegNumber(regnumber);
                if (status!=null) {
                    System.out.println("Document found, status is " + status.getId());
                    // A document whose status id equals the RECALLED status id takes the recall
                    // branch; any other id, including unrelated statuses, takes the correction
                    // branch.
                    if (status.getId().equals(DocStatusEnum.RECALLED.getStatusId())) {
                        System.out.println("storno mode = RECALL");
                        delegate.generateStornoRegistry(regnumber, StornoRegistryTypeEnum.STORNO_RECALL);
                        System.out.println("Done");
                    } else {
                        System.out.println("storno mode = CORRECTION");
                        delegate.generateStornoRegistry(regnumber, StornoRegistryTypeEnum.STORNO_CORRECTION);
                        System.out.println("Done");
                    }
                } else {
                    System.out.println("Document not found, status is null");
                }
            }catch (NoInitialIDFoundException e){
                // The exception's message is printed without a prefix, and execution falls through
                // to the Finished line.
                System.out.println(e.getMessage());
            }
            System.out.println("Finished");
        } else {
            System.out.println("Too few parameters! Usage: \n run_storno_generating.bat <login> <password> <register_number>");
        }
    }

}
