/*
 * Status code and message returned after personal information is submitted, both set by the
 * constructor.
 */
package cn.garrotro.domain.model;

/**
 * 个人信息收集返回状态
 */

public class NewUserInfoColectionVO extends VO{
    public int status;
    public String msg;

    public NewUserInfoColectionVO(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

}
