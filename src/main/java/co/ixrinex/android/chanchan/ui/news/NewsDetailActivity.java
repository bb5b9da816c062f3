package co.ixrinex.android.chanchan.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import co.ixrinex.android.chanchan.helpers.DateFormatter;
import co.ixrinex.android.chanchan.models.NewsModel;
import co.ixrinex.android.libraries.ui.BaseActivity;

import com.varzesh3.chandchand.R;

public class NewsDetailActivity extends BaseActivity
{
    private NewsModel newsModel;
    @Bind(R.id.web_view)
    protected WebView webView;
    @Bind(R.id.loading_indicator)
    protected ProgressBar loadingIndicator;

    public static Intent createIntent(Context context, NewsModel model)
    {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("selectedNews", model);
        return intent;
    }

    @Override
    protected void readIntentExtras(Bundle intentExtras)
    {
        // The key must match the one used in createIntent.
        newsModel = getIntent().getParcelableExtra("selectedNews");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void setupContent()
    {
        webView.clearCache(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.mainBackground));

        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html>\n<head>\n" +
                "<link type=\"text/css\" href=\"app_style.css\" rel=\"stylesheet\"/>\n" +
                "</head>\n");
        // The subtitle paragraph is added only when the subtitle is non-empty.
        htmlBuilder.append(!TextUtils.isEmpty(newsModel.subTitle)
                ? "<body>\n<p style=\"font-family: MyFont; font-size: 13px; color:#A6A6A6; font-weight: bold; line-height: 100%;\">" + newsModel.subTitle + "</p>\n"
                : "");
        htmlBuilder.append("<p style=\"font-family: MyFont; font-size: 18px; color:#F8B912; font-weight: bold; line-height: 100%;\">");
        htmlBuilder.append(newsModel.title).append("</p>\n");
        htmlBuilder.append("<div>\n");
        // The view count is put through the view_count string resource and floated right in 40%
        // width, with the formatted update date floated left in the other 60%.
        htmlBuilder.append("<div style=\"width: 40%; float: right;\">\n").append(getString(R.string.view_count, newsModel.viewCount)).append("\n").append("</div>\n");
        htmlBuilder.append("<div style=\"width: 60%; float: left; text-align:left;\">\n").append(DateFormatter.getInstance().formatNewsDate(this, newsModel.lastUpdate)).append("\n").append("</div>\n");
        htmlBuilder.append("</div>\n");
        // The image URL and the article text are placed after the header as they are, without
        // escaping.
        htmlBuilder.append("<img src=\"").append(newsModel.imageUrl).append("\">\n").append(newsModel.text).append("</body>\n").append("</html>");

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // The client is set before loadDataWithBaseURL, so onPageFinished fires for this load and
        // hides the indicator.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                loadingIndicator.setVisibility(View.GONE);
            }
        });
        webView.loadDataWithBaseURL("file:///android_asset/", htmlBuilder.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void cleanup()
    {

    }

    @Override
    protected boolean shouldTrackScreen()
    {
        return true;
    }
}
