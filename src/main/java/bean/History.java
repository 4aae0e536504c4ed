/*
 * Serializable record of ten String fields with matching getters and setters. No value is parsed,
 * trimmed or checked, so each field, the date and birthday included, comes back exactly as its
 * setter received it, and any unset field reads as null.
 */
package bean;

import java.io.Serializable;

public class History implements Serializable {
    private String ID;
    private String UserID;
    private String CX_XM;//姓名
    private String CX_XB;//性别
    private String CX_SR;//生日
    private String CX_ShengJi_MC;//省
    private String CX_ShiJi_MC;//市
    private String CX_QuJi_MC;//区
    /**
     * Stored as raw text like the other fields; its format is whatever the caller passed in.
     */
    private String CX_Date;
    private String LoginName;

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getCX_XM() {
        return CX_XM;
    }

    /**
     * The parameter names match the field names in these setters, so this. is needed to reach the
     * field; without it the assignment would only write the parameter back to itself and the field
     * would stay unchanged.
     */
    public void setCX_XM(String CX_XM) {
        this.CX_XM = CX_XM;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCX_XB() {
        return CX_XB;
    }

    public void setCX_XB(String CX_XB) {
        this.CX_XB = CX_XB;
    }

    public String getCX_SR() {
        return CX_SR;
    }

    public void setCX_SR(String CX_SR) {
        this.CX_SR = CX_SR;
    }

    public String getCX_ShengJi_MC() {
        return CX_ShengJi_MC;
    }

    public void setCX_ShengJi_MC(String CX_ShengJi_MC) {
        this.CX_ShengJi_MC = CX_ShengJi_MC;
    }

    public String getCX_ShiJi_MC() {
        return CX_ShiJi_MC;
    }

    public void setCX_ShiJi_MC(String CX_ShiJi_MC) {
        this.CX_ShiJi_MC = CX_ShiJi_MC;
    }

    public String getCX_QuJi_MC() {
        return CX_QuJi_MC;
    }

    public void setCX_QuJi_MC(String CX_QuJi_MC) {
        this.CX_QuJi_MC = CX_QuJi_MC;
    }

    public String getCX_Date() {
        return CX_Date;
    }

    public void setCX_Date(String CX_Date) {
        this.CX_Date = CX_Date;
    }
}
