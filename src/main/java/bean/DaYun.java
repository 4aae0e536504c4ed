/*
 * Serializable holder for three strings and a list of DaYunData rows, read and written only
 * through its getters and setters.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class DaYun implements Serializable {

    private String qiYunNian;
    private String qiYunYue;
    /**
     * The field starts with a capital Q, so its setter assigns it without this; the property is
     * still reached as getQiYunNianQuan and setQiYunNianQuan.
     */
    private String QiYunNianQuan;
    private List<DaYunData> daYunDatas;

    public List<DaYunData> getDaYunDatas() {
        return daYunDatas;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getDaYunDatas.
     */
    public void setDaYunDatas(List<DaYunData> daYunDatas) {
        this.daYunDatas = daYunDatas;
    }

    public String getQiYunYue() {
        return qiYunYue;
    }

    public void setQiYunYue(String qiYunYue) {
        this.qiYunYue = qiYunYue;
    }

    public String getQiYunNianQuan() {
        return QiYunNianQuan;
    }

    public void setQiYunNianQuan(String qiYunNianQuan) {
        QiYunNianQuan = qiYunNianQuan;
    }

    public String getQiYunNian() {
        return qiYunNian;
    }

    public void setQiYunNian(String qiYunNian) {
        this.qiYunNian = qiYunNian;
    }
}
