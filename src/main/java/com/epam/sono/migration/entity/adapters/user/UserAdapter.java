/*
 * Converts between the XML wrapper UserInfo and the UserCommon type hierarchy for JAXB. marshal
 * copies every field and also records the runtime class name of the user. unmarshal reads that
 * name back through instantiateUser to create an instance of the same subclass, then copies the
 * same fields onto it, so both directions must list the same fields.
 */
package com.epam.sono.migration.entity.adapters.user;

import com.epam.sono.migration.entity.users.UserCommon;
import com.epam.sono.migration.entity.users.wrapper.UserInfo;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.log4j.Logger;

public class UserAdapter extends XmlAdapter<UserInfo, UserCommon> {
    private static final Logger LOGGER = Logger.getLogger(UserAdapter.class);

    @Override
    public UserCommon unmarshal(UserInfo userInfo) throws Exception {
        UserCommon user = instantiateUser(userInfo);
        user.setBlockFlag(userInfo.getBlockFlag());
        user.setDeleteFlag(userInfo.getDeleteFlag());
        user.setId(userInfo.getId());
        user.setTaxCode(userInfo.getTaxCode());
        user.setUserCode(userInfo.getUserCode());
        user.setUserName(userInfo.getUserName());
        user.setUserPassword(userInfo.getUserPassword());

        return user;
    }

    @Override
    public UserInfo marshal(UserCommon user) throws Exception {
        UserInfo userInfo = new UserInfo();
        userInfo.setBlockFlag(user.getBlockFlag());
        userInfo.setDeleteFlag(user.getDeleteFlag());
        userInfo.setId(user.getId());
        userInfo.setTaxCode(user.getTaxCode());
        userInfo.setUserCode(user.getUserCode());
        userInfo.setUserName(user.getUserName());
        userInfo.setUserPassword(user.getUserPassword());
        // Storing the concrete class name is what lets unmarshal rebuild the same subclass rather
        // than the base type.
        userInfo.setUserClass(user.getClass().getName());

        return userInfo;
    }

    // Creates the concrete user type named in the XML; returns null if that fails.
    private UserCommon instantiateUser(UserInfo userInfo) {
        UserCommon user = null;
        try {
            // Passing false loads the class without running its static initializers. asSubclass
            // throws ClassCastException when the named class is not a UserCommon, which the catch
            // below logs like any other failure.
            Class<? extends UserCommon> userClass = Class
                    .forName(userInfo.getUserClass(), false, UserAdapter.class.getClassLoader())
                    .asSubclass(UserCommon.class);
            // Needs an accessible no-argument constructor on the named class, otherwise the catch
            // below is taken.
            user = userClass.newInstance();
        } catch (Exception e) {
            LOGGER.error("Creating user failed for class name: " + userInfo.getUserClass(), e);
        }

        return user;
    }
}
