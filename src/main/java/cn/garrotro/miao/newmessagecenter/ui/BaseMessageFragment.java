package cn.garrotro.miao.newmessagecenter.ui;

import cn.garrotro.miao.base.BaseFragment;

/**
 * Defaults for message tabs: no rows, and edit-mode toggles ignored unless overridden.
 */
public abstract class BaseMessageFragment extends BaseFragment {

    public int getDatasNum() {
        return 0;
    }

    public void updateDeleteStatus(boolean isOpen) {
    }

    /** Tabs that build their views in onCreateView set nothing up here. */
    public void initView() {
    }
}
