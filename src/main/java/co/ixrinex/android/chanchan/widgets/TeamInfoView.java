/*
 * Shows a team's logo above its name in a vertical, centered layout. The constructor inflates the
 * child views from a layout resource, reads an optional name width from the view's styled
 * attributes and applies it to the name view. setLogo and setName then fill the two children, with
 * the logo fetched through the app's image loader from the given string.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class TeamInfoView extends LinearLayout {

    private ImageView logoView;
    private CustomFontTextView nameView;

    public TeamInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // default values
        float nameDefaultWidth = context.getResources().getDimension(R.dimen.team_name_width);

        TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.TeamInfoView);
        // Index 0 is the first attribute of the TeamInfoView styleable; when the XML omits it, the
        // team_name_width dimension resource is used instead.
        float nameWidth = attrs.getDimension(0, nameDefaultWidth);
        attrs.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_team_info, this, true);

        // get references
        logoView = (ImageView) findViewById(R.id.logo);
        nameView = (CustomFontTextView) findViewById(R.id.name);

        // apply specified parameters
        nameView.getLayoutParams().width = (int) nameWidth;
    }

    public void setLogo(String logo) {
        ImageLoader.getInstance().displayImage(logo, logoView);
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
