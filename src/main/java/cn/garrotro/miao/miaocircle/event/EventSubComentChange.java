/*
 * Carries an int id together with a CommentVos.ListBean, both public fields set once by the
 * constructor.
 */
package cn.garrotro.miao.miaocircle.event;

import cn.garrotro.domain.model.circle.CommentVos;

public class EventSubComentChange {
    public int id;
    public CommentVos.ListBean listBean;

    public EventSubComentChange(int id, CommentVos.ListBean listBean) {
        this.id = id;
        this.listBean = listBean;
    }
}
