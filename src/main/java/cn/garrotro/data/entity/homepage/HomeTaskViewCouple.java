/*
 * Pairs one HomeBoxStarInfoBean with one TaskPlanBean in final fields set once by the constructor,
 * which accepts nulls and keeps the objects it is given.
 */
package cn.garrotro.data.entity.homepage;

public class HomeTaskViewCouple {
    public HomeTaskViewCouple(HomeBoxStarInfoBean homeBoxStarInfoBean, TaskPlanBean taskPlan) {
        this.homeBoxStarInfoBean = homeBoxStarInfoBean;
        this.taskPlan = taskPlan;
    }
    public final HomeBoxStarInfoBean homeBoxStarInfoBean;
    public final TaskPlanBean taskPlan;
}
