package net.velsaro.app.bean;

/**
 * A circle a post goes to: its id and name.
 */
public class Category {

    private int id;
    private String name = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
