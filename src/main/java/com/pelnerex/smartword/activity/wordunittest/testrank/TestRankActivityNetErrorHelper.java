/*
 * Switches a rank screen between its data view and a network error panel. init must run first,
 * because it binds the views under the provider's root view, sets the error image and sets the
 * title bar. On a failure, occur shows a toast when data already exists, or otherwise swaps in the
 * error panel; showDataView reverses that swap. The reload button calls back into the provider.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.TitleBarTools;

public class TestRankActivityNetErrorHelper
{
    private final INetWordErrorViewProvider netWordErrorViewProvider;
    @BindView(R.id.network_broken_image)
    ImageView netWordBrokenImage;
    @BindView(R.id.date_view_container)
    View dateViewContainer;
    @BindView(R.id.error_view_container)
    FrameLayout netErrorViewContainer;

    public TestRankActivityNetErrorHelper(INetWordErrorViewProvider netWordErrorViewProvider)
    {
        this.netWordErrorViewProvider = netWordErrorViewProvider;
    }

    /**
     * Must be called before occur or showDataView, since both use the fields bound here.
     */
    public void init()
    {
        ButterKnife.bind(this, netWordErrorViewProvider.getRootView());
        replaceErrorView();
        titleViewRefresh();
    }

    private void replaceErrorView() {
        netWordBrokenImage.setImageResource(R.drawable.ic_network_broken_page_white);
    }

    private void titleViewRefresh()
    {
        CharSequence title = netWordErrorViewProvider.getTitleText();
        TitleBarTools.setTranslateTitleBar(netWordErrorViewProvider.getBaseActivity(), title);
    }

    @OnClick(R.id.reload_btn)
    public void reloadData()
    {
        netWordErrorViewProvider.reloadData();
    }

    /**
     * When data exists, the old content stays visible and only a toast appears. Otherwise the
     * error panel is shown and the data container is hidden.
     */
    public void occur()
    {
        netWordErrorViewProvider.getViewHelper().showHaveDataView();

        if (netWordErrorViewProvider.haveExistedCourses())
        {
            netWordErrorViewProvider.getViewHelper().toast(R.string.network_error_tips);
        }
        else
        {
            setNetErrorContainerVisibility(true);
            setDataViewContainer(false);
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the container keeps its layout space while the
     * error panel is shown.
     */
    private void setDataViewContainer(boolean visible)
    {
        if (visible)
        {
            dateViewContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            dateViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides with GONE, so the error panel takes no layout space while data is shown.
     */
    private void setNetErrorContainerVisibility(boolean visible)
    {
        if (visible)
        {
            netErrorViewContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            netErrorViewContainer.setVisibility(View.GONE);
        }
    }

    public void showDataView()
    {
        netWordErrorViewProvider.getViewHelper().showHaveDataView();

        setNetErrorContainerVisibility(false);
        setDataViewContainer(true);
    }
}
