package com.epam.sono.app.util.sync.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.locator.TestServiceLocators;
import com.epam.sono.business.client.security.certex.ClientCertexAdapterService;
import com.epam.sono.business.entity.fnodata.application.PostponementNotification;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** NP's notification sync, on the local and server facades of this test (its own JVM). */
public class NotificationSyncServiceImplTest {

    private final List<String> savedConfirmations = new ArrayList<>();

    private Object facades(boolean local, String name, Object[] args, Class<?> returned) {
        switch (name) {
            case "getServerDate": return new Date();
            case "getNotificationsForSync":
                PostponementNotification notification = new PostponementNotification();
                notification.setId(9L);
                notification.setNotificationType("POSTPONEMENT_NOTIFICATION");
                List<Notification> forDocs = new ArrayList<>();
                forDocs.add(notification);
                return new List[] {new ArrayList<Notification>(), forDocs, new ArrayList<Long>()};
            case "saveNotificationOffline":
                savedConfirmations.add(((Notification) args[0]).getUserConfirmation());
                return null;
            case "sendDeliveryConfirmation": return true;
            default: return List.class.isAssignableFrom(returned) ? new ArrayList<>() : null;
        }
    }

    private void install(String locator, boolean local) throws Exception {
        InvocationHandler handler = (proxy, method, args) -> facades(local, method.getName(), args, method.getReturnType());
        TestServiceLocators.install(locator, handler);
    }

    @Test
    public void newNotificationIsStoredWithItsDeliveryConfirmation() throws Exception {
        File dir = Files.createTempDirectory("keystores").toFile();
        String key = new File(dir, "np.p12").getPath();
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "np", "-keyalg", "RSA",
                "-dname", "CN=np, SERIALNUMBER=IIN123456789012", "-keystore", key, "-storetype", "PKCS12", "-storepass", "secret")
                .start().waitFor());
        TaxPayerProfile profile = new TaxPayerProfile();
        profile.setId(1L);
        profile.setTaxPayerType(TaxPayerTypeEnum.NATURAL_PERSON);
        profile.setBin("123456789012");
        profile.setPathToNcaRsaSignKey(key);
        profile.setNcaRsaSignKeyPassword("secret");
        ClientContext.getInstance().setTaxPayerProfile(profile);
        ClientContext.getInstance().getProfileContext(profile).setSignKeyStoreEntry(new ClientCertexAdapterService().loadNcaUserKeyForSign(profile));
        install("LocalServiceLocator", true);
        install("EJBServiceLocator", false);

        NotificationSyncServiceImpl.getInstance().sync(false);

        assertEquals(1, savedConfirmations.size());
        assertNotNull(savedConfirmations.get(0));
    }
}
