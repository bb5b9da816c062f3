/*
 * Plain container of public view references for a video row, with thumbnail, icon, title, info
 * view and lock indicator and no binding, so each field is null until assigned.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.widgets.VideoImageView;
import co.ixrinex.android.chanchan.widgets.VideoRowInfoView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

public class VideoRowViewHolder {
    public VideoImageView thumbnail;
    public ImageView icon;
    public CustomFontTextView title;
    public VideoRowInfoView infoView;
    public View container;
    public View lockIndicator;
}
