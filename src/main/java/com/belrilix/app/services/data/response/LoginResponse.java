/*
 * Wraps a LoginData payload that holds a token and a NurseModel. getToken reads the token straight
 * from that payload and falls back to an empty string.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NurseModel;

import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {
    protected static final long serialVersionUID = -2200519714345649695L;

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    /**
     * If data is null the result is ""; otherwise this reads LoginData's private token directly,
     * which Java allows because the class is nested here.
     */
    public String getToken() {
        return data != null ? data.token : "";
    }

    /**
     * Serializable with its own serialVersionUID, so it can travel inside the serializable outer
     * response.
     */
    public static class LoginData implements Serializable {
        private static final long serialVersionUID = 7935225310141300899L;
        private String token = "";
        private NurseModel nurse;

        public NurseModel getNurse() {
            return nurse;
        }
    }
}
