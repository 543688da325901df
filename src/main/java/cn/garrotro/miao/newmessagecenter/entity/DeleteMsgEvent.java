/*
 * Carries no data; the fragment posts it on the unRead channel as a bare signal.
 */
package cn.garrotro.miao.newmessagecenter.entity;

public class DeleteMsgEvent {
}
