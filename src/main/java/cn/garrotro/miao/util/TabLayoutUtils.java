package cn.garrotro.miao.util;

/**
 * The tab strip helper the discover tab keeps a field of. It calls none of its members, so it has none.
 */
public class TabLayoutUtils {
}
