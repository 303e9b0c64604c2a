package com.belrilix.app.services.data.model;

import java.io.Serializable;

/**
 * A friend who registered through the user's invitation, and the reward for it.
 */
public class InviteRecordModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String inviteePhone;
    private String rewardName;
    private long regTime;

    public String getInviteePhone() {
        return inviteePhone;
    }

    public String getRewardName() {
        return rewardName;
    }

    public long getRegTime() {
        return regTime;
    }
}
