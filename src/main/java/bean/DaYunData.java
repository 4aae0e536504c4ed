/*
 * One serializable row of four strings plus a selection flag. DaYun holds a list of these rows, so
 * this class must implement Serializable for a DaYun to be serialized with its rows.
 */
package bean;

import java.io.Serializable;

public class DaYunData implements Serializable {


    private String NianFen;
    private String NianLing;
    private String GanZhiNian;
    private String ShiShenJianChen;

    //是否选中
    private boolean IsCheck;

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

    public String getNianLing() {
        return NianLing;
    }

    public void setNianLing(String nianLing) {
        NianLing = nianLing;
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
}
