/*
 * Fills BaseActivity's three hooks with nothing: a null presenter, a no-op init and layout id 0,
 * so request and view work falls to subclasses.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseActivity;
import com.dornebex.base.BasePresenter;
import com.dornebex.base.BaseView;

/**
 * 无presenter的标题栏页面（sh_common_title）：返回键关闭，内容由子类在onCreate里自己填充
 */
public class BaseUserActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {

    @Override
    protected BasePresenter<BaseView> CreatePresenter() {
        return null;
    }

    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutResId() {
        // 不经baseSetContentView，不用
        return 0;
    }
}
