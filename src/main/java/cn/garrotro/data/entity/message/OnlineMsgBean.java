package cn.garrotro.data.entity.message;

import java.io.Serializable;

/**
 * 在线客服消息
 */
public class OnlineMsgBean implements Serializable {

}
