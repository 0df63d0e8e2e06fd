package com.wellebex.register;

import com.wellebex.TestSupport;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

/** Registration tests: a full login (token and user), as the login screen leaves it. */
final class RegTestSupport {
    private RegTestSupport() {
    }

    /**
     * The phone is "1380000000" plus the last digit of usId, so "10001" gives 13800000001.
     */
    static void login(StubServer server, String usId) {
        TestSupport.login(server, usId);
        UserInfoEntity user = new UserInfoEntity();
        user.setUsId(usId);
        user.setPhoneNo("1380000000" + usId.charAt(usId.length() - 1));
        WellebexUserManager.setUserInfo(user);
    }
}
