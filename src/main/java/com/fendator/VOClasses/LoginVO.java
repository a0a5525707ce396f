/*
 * The login answer: a message and one user row whose fields match the arguments of
 * SharedData.setUserData. Their spellings differ between the two, for example Login_id here and
 * LoginID there.
 */
package com.fendator.VOClasses;

/**
 * Answer of GetUserLogin: Object is the user, or null for an unknown login id or password.
 */
public class LoginVO {
    /**
     * Unlike the other answers it has no MessageType, so success rests on whether Object is null.
     */
    String Message;
    LoginVOObject Object;

    public String getMessage() {
        return Message;
    }

    public LoginVOObject getObject() {
        return Object;
    }

    public static class LoginVOObject {
        String UserID, FullName, Login_id, EmailId, Mobile, RoleBit, RoleName, RoleId;

        public String getUserID() {
            return UserID;
        }

        public String getFullName() {
            return FullName;
        }

        public String getLogin_id() {
            return Login_id;
        }

        public String getEmailId() {
            return EmailId;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getRoleBit() {
            return RoleBit;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getRoleId() {
            return RoleId;
        }
    }
}
