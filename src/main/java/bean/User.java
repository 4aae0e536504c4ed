/*
 * Serializable account record of nine String fields with matching getters and setters and no
 * validation. Every value is kept as text, flags and dates included.
 */
package bean;

import java.io.Serializable;

public class User implements Serializable {

    private String ID;
    private String LoginName;
    private String LoginPWD;
    private String Tel;
    private String RoleID;
    private String RegDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getLoginPWD() {
        return LoginPWD;
    }

    public void setLoginPWD(String loginPWD) {
        LoginPWD = loginPWD;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public String getRegDevID() {
        return RegDevID;
    }

    public void setRegDevID(String regDevID) {
        RegDevID = regDevID;
    }

    /**
     * Returns a String, not a boolean, so callers have to compare text rather than test a flag.
     */
    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    /**
     * These three fields are declared after the methods that use them; Java allows this because
     * the order of field declarations has no effect on method bodies.
     */
    private String LastLoginDate;

    private String RegDevID;

    private String IsEnable;




}
