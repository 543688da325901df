/*
 * One block of a post's content: a type code and a payload that holds text or a URL. toString
 * yields the payload only for text blocks.
 */
package cn.garrotro.domain.model.circle;

import java.io.Serializable;

/**
 * 健圈：内容 type=0 文字类型 type=1 代表图片 type=2 视频 url：类型 返回获取到的url
 */

public class PostContentVO implements Serializable {
    /**
     * 内容类型 0 :文字内容  1: 图片内容 2: 视频内容
     */
    public int type;
    /**
     * 内容详情
     */
    public String contnet;

    public PostContentVO() {

    }

    public String getContnet() {
        return contnet;
    }

    public int getType() {
        return type;
    }

    public void setContnet(String contnet) {
        this.contnet = contnet;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns contnet for type 0 and an empty string for any other type, so joining the blocks'
     * toString output gives only the post's text; a type 0 block with null contnet returns null.
     */
    @Override
    public String toString() {
        if (type == 0) {
            return contnet;
        } else {
            return "";
        }
    }

    public PostContentVO(int type, String contnet) {
        this.type = type;
        this.contnet = contnet;
    }
}
