/*
 * Serializable value object for one banner entry: an image, an id, two integer type codes and a
 * URL, all public and set together by the constructor.
 */
package cn.garrotro.domain.model;

import java.io.Serializable;

/**
 * 公共广告绑定VO
 */

public class CommonBannerListVO  implements Serializable{
    public String image;
    public int id;
    public int child_type;
    public int jump_type;
    public String url;

    public CommonBannerListVO(String image, int id, int child_type, int jump_type, String url) {
        this.image = image;
        this.id = id;
        this.child_type = child_type;
        this.jump_type = jump_type;
        this.url = url;
    }
}
