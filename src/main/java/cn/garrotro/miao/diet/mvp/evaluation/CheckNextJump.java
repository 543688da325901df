/*
 * Lets a step screen report whether its required input is complete before moving on.
 */
package cn.garrotro.miao.diet.mvp.evaluation;

public interface CheckNextJump {
    boolean hasFinishSetInfo();
}
