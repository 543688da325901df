package cn.garrotro.miao.module_home.widget.mission;

/**
 * A list adapter that names the section of a position, shown in a {@link FastScroller}'s bubble
 * while the handle is dragged; null for none.
 */
public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
