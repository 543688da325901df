package cn.garrotro.miao.image.banner;

import java.io.Serializable;

/**
 * 轮播图条目的基类（如 bean.MainBanner），可随 Intent 传递
 */
public class BaseBanner implements Serializable {
}
