/*
 * Carries three strings for a medal: an explanation, a name and a picture value, each with a plain
 * getter and setter. As a Serializable object it can pass whole through Java serialization, and
 * unset fields stay null.
 */
package cn.garrotro.data.entity.push;

import java.io.Serializable;

public class MedalInfo implements Serializable{

    private String medalExplain;
    private String medalName;
    private String medalPicture;

    public String getMedalExplain() {
        return medalExplain;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalPicture() {
        return medalPicture;
    }

    public void setMedalExplain(String medalExplain) {
        this.medalExplain = medalExplain;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalPicture(String medalPicture) {
        this.medalPicture = medalPicture;
    }
}
