package cn.garrotro.data.entity.message;

import java.io.Serializable;

/**
 * 全部未读消息
 */
public class AllUnreadMsgInfo implements Serializable {

}
