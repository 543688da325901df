package cn.garrotro.miao.healthycampaign;

import cn.garrotro.miao.R;

/**
 * The campaign's resource ids that its beans and views read, gathered in one place.
 */
public final class CampaignResources {

    private CampaignResources() {
    }

    public static final class Drawables {
        public static final int star_home_pieces_gray = R.drawable.star_home_pieces_gray;

        private Drawables() {
        }
    }

    public static final class Styleable {
        public static final int[] ArcLayout = R.styleable.ArcLayout;
        public static final int ArcLayout_radius = R.styleable.ArcLayout_radius;
        public static final int ArcLayout_visiableCount = R.styleable.ArcLayout_visiableCount;

        private Styleable() {
        }
    }
}
