/*
 * Plain container of public view references for a news row, with no base class, constructor or
 * binding, so each field stays null until something assigns it.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.widgets.NewsRowInfoView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

public class NewsRowViewHolder {
    public ImageView thumbnail;
    public CustomFontTextView title;
    public CustomFontTextView subtitle;
    public NewsRowInfoView infoView;
    public View container;
    public View lockIndicator;
}
