/*
 * Shows one news item as a featured card. newInstance stores the NewsModel in the arguments, and
 * onPreCreate reads it back into newsModel. setupContent, isLocked and onClick all read newsModel,
 * so they rely on onPreCreate running first. setupContent fills the subtitle, title and image. A
 * click opens the detail screen for an unlocked item, or otherwise the purchase screen for the
 * item's content group.
 */
package co.ixrinex.android.chanchan.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.chanchan.ui.base.BaseFeaturedFragment;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class FeaturedNewsFragment extends BaseFeaturedFragment
{
    @Bind(R.id.sub_title)
    protected CustomFontTextView subTitle;
    private NewsModel newsModel;

    public static FeaturedNewsFragment newInstance(NewsModel newsModel)
    {
        FeaturedNewsFragment fragment = new FeaturedNewsFragment();
        Bundle arguments = new Bundle();
        // The "newsModel" key must match the one read in onPreCreate.
        arguments.putParcelable("newsModel", newsModel);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_featured_news;
    }

    @Override
    protected void onPreCreate()
    {
        super.onPreCreate();

        newsModel = getArguments().getParcelable("newsModel");
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();

        // A null or empty subtitle hides the view instead of leaving a blank line above the title.
        if (TextUtils.isEmpty(newsModel.subTitle))
            subTitle.setVisibility(View.GONE);
        else
            subTitle.setText(newsModel.subTitle);

        title.setText(newsModel.title);

        ImageLoader.getInstance().displayFlag(newsModel.imageUrl, image);
    }

    @Override
    protected boolean isLocked()
    {
        return newsModel.locked;
    }

    @Override
    public void onClick(View view)
    {
        // The lock state comes from the model; locked items open the purchase screen with request
        // code 2001 and the model's content group id.
        if (!isLocked())
        {
            // user can view the page
            startActivity(NewsDetailActivity.createIntent(baseActivity, newsModel));
        } else
        {
            // user should pay for viewing this news
            startActivityForResult(PackagesListActivity.intentForPurchase(baseActivity, newsModel.contentGroupId.longValue()), 2001);
        }
    }
}
