package com.lanmero.aiqing.robot.network;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The user's session store that the cookie interceptor is provided with.
 */
@Singleton
public class UserStorage {
    @Inject
    public UserStorage() {
    }
}
