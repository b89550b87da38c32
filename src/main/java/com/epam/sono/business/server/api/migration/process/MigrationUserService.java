package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.migration.entity.users.UserCommon;

public interface MigrationUserService extends Service {

    /**
     * The source code is passed separately from the UserCommon source record.
     */
    AccountLite process(UserCommon userCommon, String sourceCode);
}
