/*
 * Serializable holder for three independent strings with getters and setters; nothing is checked,
 * so an unset field reads as null.
 */
package bean;

import java.io.Serializable;

public class DiQu implements Serializable {

    private String Sheng;
    private String Shi;
    private String Qu;

    public String getSheng() {
        return Sheng;
    }

    public void setSheng(String sheng) {
        Sheng = sheng;
    }

    public String getQu() {
        return Qu;
    }

    public void setQu(String qu) {
        Qu = qu;
    }

    public String getShi() {
        return Shi;
    }

    public void setShi(String shi) {
        Shi = shi;
    }
}
