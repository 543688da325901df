package cn.garrotro.data.entity.messagecenter;

import java.io.Serializable;

/**
 * 各类未读消息数
 */
public class NoReadMsgEntity implements Serializable {

}
