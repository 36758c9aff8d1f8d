/*
 * A conversation-list screen on BaseFragment that supplies its layout id and a search frame wired
 * to a click handler through ButterKnife.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseFragment;

import org.welvelio.android.sahar.R;

/**
 * mSearch and onViewClicked are filled in and hooked up by ConversationListFragment_ViewBinding.
 */
public class ConversationListFragment extends BaseFragment {

    @BindView(R.id.Search)
    FrameLayout mSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_message__conversationlist;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(View view) {

    }

    @OnClick({R.id.Search})
    public void onViewClicked() {
    }
}
