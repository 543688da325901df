/*
 * Holds one score fixed at construction, with no setter, so a HealthData never changes after it is
 * made.
 */
package net.velsaro.app.bean;

import java.io.Serializable;

/**
 * The user's health summary: its score.
 */
public class HealthData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int score;

    public HealthData(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
