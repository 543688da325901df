package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

/**
 * Single flag wrapper; it reads false until it is set.
 */
public class HasUploadInfoVO extends VO {
    /**是否需要更新饮食权限*/
    public boolean hasUploadInfo;
}
