/*
 * Holds a delete-mode visibility flag and whether a deletion succeeded; the one-argument
 * constructor leaves isDeleteSuccess false.
 */
package cn.garrotro.miao.newmessagecenter.entity;

public class DeleteStatus {

    public boolean isShow;

    public boolean  isDeleteSuccess;


    public DeleteStatus(boolean isShow) {
        this.isShow = isShow;

    }

    public DeleteStatus(boolean isShow,boolean isDeleteSuccess) {
        this.isShow = isShow;
        this.isDeleteSuccess = isDeleteSuccess;

    }


}
