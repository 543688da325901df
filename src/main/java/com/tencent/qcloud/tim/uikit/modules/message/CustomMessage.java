/*
 * Plain data holder for a custom chat message: reply and quoted text, a display title, type and
 * show flags, send time, a share image and URL, plus the session, the message it wraps and
 * optional payload objects. Two pairs of accessors are aliases: getText and setText use the same
 * field as getReplyMessage and setReplyMessage, and getQuotationText and setQuotationText the same
 * field as getOriginalMessage and setOriginalMessage, so setting through either name changes what
 * both return.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import cn.garrotro.data.entity.im.ImAiQaSmartReplyOneDataVo;
import cn.garrotro.data.entity.im.QuestionDetailVO;
import cn.garrotro.data.entity.im.SysActionMsgToAiVo;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 自定义消息（数据类）
 */

public class CustomMessage {

    private String replyMessage;//回复的文本数据
    private String originalMessage;//原始消息的文本数据
    
    /**
     * Defaults to a fixed quote-message label, so every instance reports that title unless
     * setTitle is called, even when the message is not a quote.
     */
    private String title = "引用消息";
    
    /**
     * Plain int with no check against the CUSTOM_MSG codes in IMConstant; any value is stored as
     * given, and an unset instance reads 0, which none of those codes use.
     */
    private int type;
    private int showFlag;
    /**
     * Stored as given with no unit conversion; an unset instance reads 0.
     */
    private long sendTime;
    private String shareImg;
    private String url;
    private ChatInfo chatInfo;//会话信息
    /**
     * The setter assigns the passed reference without copying it, so later changes to that
     * MessageInfo show through here.
     */
    private MessageInfo msgInfo;//消息数据
    private ImAiQaSmartReplyOneDataVo imAiQaSmartReplyOneDataVo;
    private QuestionDetailVO questionDetailVO;
    private SysActionMsgToAiVo sysActionMsgToAiVo;

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public ImAiQaSmartReplyOneDataVo getImAiQaSmartReplyOneDataVo() {
        return imAiQaSmartReplyOneDataVo;
    }

    public MessageInfo getMsgInfo() {
        return msgInfo;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public QuestionDetailVO getQuestionDetailVO() {
        return questionDetailVO;
    }

    public String getQuotationText() {
        return originalMessage;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public SysActionMsgToAiVo getSysActionMsgToAiVo() {
        return sysActionMsgToAiVo;
    }

    public String getText() {
        return replyMessage;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setImAiQaSmartReplyOneDataVo(ImAiQaSmartReplyOneDataVo imAiQaSmartReplyOneDataVo) {
        this.imAiQaSmartReplyOneDataVo = imAiQaSmartReplyOneDataVo;
    }

    public void setMsgInfo(MessageInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public void setQuestionDetailVO(QuestionDetailVO questionDetailVO) {
        this.questionDetailVO = questionDetailVO;
    }

    public void setQuotationText(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setSysActionMsgToAiVo(SysActionMsgToAiVo sysActionMsgToAiVo) {
        this.sysActionMsgToAiVo = sysActionMsgToAiVo;
    }

    public void setText(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CustomMessage{chatInfo=" + chatInfo + "msgInfo=" + msgInfo + ", replyMessage='" + replyMessage
                + "', originalMessage='" + originalMessage + "', title='" + title + "', showFlag=" + showFlag
                + ", type=" + type + ", sendTime=" + sendTime + ", shareImg='" + shareImg + "', url='" + url
                + "', imAiQaSmartReplyOneDataVo=" + imAiQaSmartReplyOneDataVo + ", questionDetailVO=" + questionDetailVO
                + ", sysActionMsgToAiVo=" + sysActionMsgToAiVo + "}";
    }
}
