/*
 * Serializable aggregate that keeps a set of strings, a list of DataX rows and one DaYun object
 * together. DataX, DaYun and DaYunData all implement Serializable, so the whole object graph can
 * go through Java serialization as long as the lists passed in are serializable List
 * implementations. The accessors store and return references directly, with no copying or checks.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class PaiPan implements Serializable {

    private String Sex;
    private String XM;
    private String ShiChen;
    /**
     * YL and YangLi are separate fields with separate accessors; setting one never changes the
     * other.
     */
    private String YL;//阳历
    private String YangLi;//阳历
    private String NongLi; //农历
    private String ZTYS;
    private String SC;
    private String XBBM;//性别
    /**
     * Held by reference, so setDataList and getDataList share one list object.
     */
    private List<DataX> DataList;
    private DaYun Dayun;


    public String getSC() {
        return SC;
    }

    public void setSC(String SC) {
        this.SC = SC;
    }

    public String getZTYS() {
        return ZTYS;
    }

    public void setZTYS(String ZTYS) {
        this.ZTYS = ZTYS;
    }

    public String getNongLi() {
        return NongLi;
    }

    public void setNongLi(String nongLi) {
        NongLi = nongLi;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getShiChen() {
        return ShiChen;
    }

    public void setShiChen(String shiChen) {
        ShiChen = shiChen;
    }

    public String getYL() {
        return YL;
    }

    public void setYL(String YL) {
        this.YL = YL;
    }

    public String getYangLi() {
        return YangLi;
    }

    public void setYangLi(String yangLi) {
        YangLi = yangLi;
    }

    public String getXBBM() {
        return XBBM;
    }

    public void setXBBM(String XBBM) {
        this.XBBM = XBBM;
    }

    public List<DataX> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataX> dataList) {
        DataList = dataList;
    }

    public DaYun getDayun() {
        return Dayun;
    }

    public void setDayun(DaYun dayun) {
        Dayun = dayun;
    }
}
