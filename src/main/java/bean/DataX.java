/*
 * Serializable row of seven independent strings, set and read through plain accessors, with a list
 * of these kept inside PaiPan. Nothing is validated or defaulted, so each getter returns null
 * until its setter has run.
 */
package bean;

import java.io.Serializable;

public class DataX implements Serializable {

    private String Name;//项目名称
    private String LiuNian;
    /**
     * A String field that shares its name with the DaYun class in this package; in expressions
     * such as return DaYun the field wins, so the getter returns this string.
     */
    private String DaYun;
    private String NianZhu;//年柱
    private String YueZhu;
    private String RiZhu;
    private String ShiZhu;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLiuNian() {
        return LiuNian;
    }

    public void setLiuNian(String liuNian) {
        LiuNian = liuNian;
    }

    public String getDaYun() {
        return DaYun;
    }

    public void setDaYun(String daYun) {
        DaYun = daYun;
    }

    public String getNianZhu() {
        return NianZhu;
    }

    public void setNianZhu(String nianZhu) {
        NianZhu = nianZhu;
    }

    public String getYueZhu() {
        return YueZhu;
    }

    public void setYueZhu(String yueZhu) {
        YueZhu = yueZhu;
    }

    public String getRiZhu() {
        return RiZhu;
    }

    public void setRiZhu(String riZhu) {
        RiZhu = riZhu;
    }

    public String getShiZhu() {
        return ShiZhu;
    }

    public void setShiZhu(String shiZhu) {
        ShiZhu = shiZhu;
    }
}
