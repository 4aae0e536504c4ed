/*
 * Plain holder for three row strings, a fourth string, and a selection flag. It does not implement
 * Serializable, and it offers the same isCheck and setCheck pair as LiuNian and DaYunData.
 */
package bean;

public class LiuYue {
    private String GanZhiYue; //干支月
    /**
     * Kept exactly as given; no date parsing happens in this class.
     */
    private String JieQiRiQi;//节气日期
    private String JieQiMingChen;//节气名称

    private String ShiShenJianChen;//十神简称

    //是否选中
    private boolean IsCheck;

    /**
     * Returns false until setCheck(true) has been called.
     */
    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }

    public String getShiShenJianChen() {
        return ShiShenJianChen;
    }

    public void setShiShenJianChen(String shiShenJianChen) {
        ShiShenJianChen = shiShenJianChen;
    }

    public String getGanZhiYue() {
        return GanZhiYue;
    }

    public void setGanZhiYue(String ganZhiYue) {
        GanZhiYue = ganZhiYue;
    }

    public String getJieQiRiQi() {
        return JieQiRiQi;
    }

    public void setJieQiRiQi(String jieQiRiQi) {
        JieQiRiQi = jieQiRiQi;
    }

    public String getJieQiMingChen() {
        return JieQiMingChen;
    }

    public void setJieQiMingChen(String jieQiMingChen) {
        JieQiMingChen = jieQiMingChen;
    }
}
