/*
 * Plain holder for four strings and a selection flag, read and written through accessors. Unlike
 * DaYunData, it does not implement Serializable, so it cannot go through Java object
 * serialization.
 */
package bean;

public class LiuNian {
    private String NianFen; //公历纪年
    private String GanZhiNian;
    private String ShiShenJianChen;//十神简称
    private String XiaoYun;

    //是否选中
    private boolean IsCheck;

    /**
     * The flag is false on construction and changes only through setCheck.
     */
    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

    public String getNianFen() {
        return NianFen;
    }

    public void setNianFen(String nianFen) {
        NianFen = nianFen;
    }

    public String getGanZhiNian() {
        return GanZhiNian;
    }

    public void setGanZhiNian(String ganZhiNian) {
        GanZhiNian = ganZhiNian;
    }

    public String getShiShenJianChen() {
        return ShiShenJianChen;
    }

    public void setShiShenJianChen(String shiShenJianChen) {
        ShiShenJianChen = shiShenJianChen;
    }

    public String getXiaoYun() {
        return XiaoYun;
    }

    public void setXiaoYun(String xiaoYun) {
        XiaoYun = xiaoYun;
    }
}
