/*
 * Mutable profile bean: int sex, a String birthday in whatever form the caller supplies, int
 * height in cm and float weight in kg. Nothing is validated; for example, 172 cm and 65.5 kg
 * become setHeight(172) and setWeight(65.5f).
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 用户资料：性别、生日、身高（cm）、体重（kg）
 */
public class User {
    private int sex;
    private String birthday;
    private int height;
    private float weight;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
