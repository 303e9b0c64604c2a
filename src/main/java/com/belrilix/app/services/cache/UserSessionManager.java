/*
 * Keeps the logged-in user in an eagerly built singleton restored from Hawk's USER_KEY. setUser
 * writes memory and storage and then posts the user on the default EventBus; clearUser removes
 * both without posting.
 */
package com.belrilix.app.services.cache;

import com.orhanobut.hawk.Hawk;
import com.belrilix.app.services.data.model.BasePersonModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户状态管理器
 *
 */
public class UserSessionManager {

    private static UserSessionManager instance = new UserSessionManager();

    private BasePersonModel user;

    public synchronized static UserSessionManager getInstance() {
        return instance;
    }

    private UserSessionManager() {
        Object obj = Hawk.get("USER_KEY");
        // A stored value of any other type leaves user null, so getUser returns null.
        if (obj instanceof BasePersonModel) {
            this.user = (BasePersonModel) obj;
        }
    }

    public void setUser(BasePersonModel user) {
        this.user = user;
        Hawk.put("USER_KEY", this.user);
        EventBus.getDefault().post(user);
    }

    public BasePersonModel getUser() {
        return user;
    }

    public void clearUser() {
        this.user = null;
        Hawk.delete("USER_KEY");
    }
}
