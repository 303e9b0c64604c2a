/*
 * Holds one socket command as a command id, an integer status, a message text and a nested body
 * naming a room, a user type and a user id, with plain getters and setters for each. Both the
 * outer and nested classes implement Serializable, so a whole command, body included, can be
 * serialized as one object.
 */
package com.belrilix.app.services.socket;

import java.io.Serializable;

public class SocketModel implements Serializable {

    /**
     * cmdId : 1
     * cmdStatus : 1
     * cmdMsg : 请求建立长链接
     * cmdBody : {"roomId":"1","userType":1,"userId":"123456"}
     */
    String cmdId;
    /**
     * Primitive int, so an unset status reads as 0 rather than null.
     */
    int cmdStatus;
    String cmdMsg;
    /**
     * Public as well as exposed through the getter; it may be null, which toString prints as the
     * text null.
     */
    public cmdBody cmdBody;

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdStatus() {
        return cmdStatus;
    }

    public void setCmdStatus(int cmdStatus) {
        this.cmdStatus = cmdStatus;
    }

    public String getCmdMsg() {
        return cmdMsg;
    }

    public void setCmdMsg(String cmdMsg) {
        this.cmdMsg = cmdMsg;
    }

    public SocketModel.cmdBody getCmdBody() {
        return cmdBody;
    }

    public void setCmdBody(SocketModel.cmdBody cmdBody) {
        this.cmdBody = cmdBody;
    }


    @Override
    public String toString() {
        return "SocketModel{" +
                "cmdId='" + cmdId + '\'' +
                ", cmdStatus=" + cmdStatus +
                ", cmdMsg='" + cmdMsg + '\'' +
                ", cmdBody=" + cmdBody +
                '}';
    }

    /**
     * Static nested type sharing its name with the field above; it must stay Serializable, or
     * serializing a SocketModel with a non-null body throws NotSerializableException.
     */
    public static class cmdBody implements Serializable {
        /**
         * roomId : 1
         * userType : 1
         * userId : 123456
         */
        String roomId;
        int userType;
        String userId;

        @Override
        public String toString() {
            return "cmdBody{" +
                    "roomId='" + roomId + '\'' +
                    ", userType=" + userType +
                    ", userId='" + userId + '\'' +
                    '}';
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
