/*
 * Shows a swipeable intro in a ViewPager, with pages built by an inner adapter from three array
 * resources that the subclass supplies, linked to a circle indicator and animated by an inner page
 * transformer. setupContent wires the pager, indicator, scroll listener and go button. The
 * listener shows the go button only on the last page, and tapping it calls onIntroFinished and
 * then closes the activity. Both inner classes read the activity's resources, and the transformer
 * also obeys the animationDisabled flag, which is kept across instance-state saves.
 */
package co.ixrinex.android.libraries.ui;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * This class is used to display a start page (intro).
 */
public abstract class IntroActivity extends BaseActivity implements View.OnClickListener {

    private IntroPagerAdapter adapter;
    /**
     * When true, the alpha and translation helpers do nothing, so pages slide plainly without the
     * fade and text motion.
     */
    private boolean animationDisabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void setupContent() {
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);

        // The page count comes from the images array, and titles and descriptions are read at the
        // same positions.
        adapter = new IntroPagerAdapter(getImagesArrayId(), getTitlesArrayId(), getDescriptionsArrayId());
        pager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        pager.setPageTransformer(true, new IntroPageTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                View go = findViewById(R.id.button_go);
                // position is the index of the leftmost visible page. With 4 pages the button
                // shows only while position is 3, so it appears when resting on the last page and
                // hides as soon as the previous page comes into view.
                go.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.landing_backgrond);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        findViewById(R.id.button_go).setOnClickListener(this);
    }

    @Override
    protected void cleanup() {

    }

    @Override
    public void onClick(View v) {
        // The subclass callback runs before finish, while the activity is still alive.
        onIntroFinished();
        finish();
    }

    /**
     * Keeps each page's background in place while its title and description slide and fade.
     * position is the page's offset from the centre in page widths: 0 is centred, -1 is one page
     * left and 1 is one page right. Pages further away are left untouched.
     */
    public class IntroPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            int pageWidth = view.getWidth();
            View imageView = view.findViewById(R.id.landing_img_slide);
            View description = view.findViewById(R.id.intro_desc);
            View title = view.findViewById(R.id.intro_title);

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.

            } else if (position <= 0) { // [-1,0]
                // Translating by -position*width cancels the pager's own scroll. At position -0.5
                // on a 1000px page, the page is shifted +500px and stays put, while the texts are
                // shifted -500px and drawn at alpha 0.5, so they leave at swipe speed and fade
                // out.
                setTranslationXCompat(view, -position * pageWidth);

                if (description != null) {
                    setTranslationXCompat(description, pageWidth * position);
                    setTranslationXCompat(title, pageWidth * position);
                    setAlphaCompat(description, position + 1);
                    setAlphaCompat(title, position + 1);
                }
                if (imageView != null) {
                    setAlphaCompat(imageView, position + 1);
                }
            } else if (position <= 1) { // (0,1]
                // This is the mirror case for the incoming page. At position 0.25 on a 1000px
                // page, the page is shifted -250px, the texts +250px, and the alpha is 0.75,
                // rising to 1 as the page centres.
                setTranslationXCompat(view, -position * pageWidth);

                if (description != null) {
                    setTranslationXCompat(description, pageWidth * position);
                    setTranslationXCompat(title, pageWidth * position);
                    setAlphaCompat(description, 1 - position);
                    setAlphaCompat(title, 1 - position);
                }
                if (imageView != null) {
                    setAlphaCompat(imageView, 1 - position);
                }
            }
        }
    }

    /**
     * Alpha and translation properties exist only from Honeycomb on. Older devices and the
     * disabled flag both skip the call and keep the pager's plain slide.
     */
    private void setAlphaCompat(View view, float v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !animationDisabled) {
            view.setAlpha(v);
        }
    }

    private void setTranslationXCompat(View view, float v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !animationDisabled) {
            view.setTranslationX(v);
        }
    }

    public class IntroPagerAdapter extends PagerAdapter {
        private int imagesArrayId;
        private int titlesArrayId;
        private int descriptionsArrayId;

        public IntroPagerAdapter(int imgArraysId, int titlesArraysId, int descriptionArraysId) {
            super();
            this.imagesArrayId = imgArraysId;
            this.titlesArrayId = titlesArraysId;
            this.descriptionsArrayId = descriptionArraysId;
        }

        @Override
        public int getCount() {
            // The images array is read on every call, and its length is the page count. The title
            // and description arrays need at least that many entries, or the array index in
            // instantiateItem throws.
            return getResources().getIntArray(imagesArrayId).length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The typed array is recycled right after the drawable is taken from it, and the
            // drawable itself stays in use.
            TypedArray typedArray = getResources().obtainTypedArray(imagesArrayId);
            Drawable drawable = typedArray.getDrawable(position);
            typedArray.recycle();
            String title = getResources().getStringArray(titlesArrayId)[position];
            String description = getResources().getStringArray(descriptionsArrayId)[position];

            final View view = getLayoutInflater().inflate(R.layout.intro_viewpager_item, container, false);

            ImageView icon = (ImageView) view.findViewById(R.id.landing_img_slide);
            CustomFontTextView titleView = (CustomFontTextView) view.findViewById(R.id.intro_title);
            CustomFontTextView descriptionView = (CustomFontTextView) view.findViewById(R.id.intro_desc);

            icon.setImageDrawable(drawable);
            titleView.setText(title);
            descriptionView.setText(description);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which is also the key object, so the
            // page layout's root must be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("SliderAnimationSavingState", animationDisabled);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads back the flag that onSaveInstanceState stored under the same key, with
            // animations on when the key is absent.
            animationDisabled = savedInstanceState.getBoolean("SliderAnimationSavingState", false);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Subclasses supply the ids of the title, description and image arrays, all three indexed by
     * page position.
     */
    protected abstract int getTitlesArrayId();

    protected abstract int getDescriptionsArrayId();

    protected abstract int getImagesArrayId();

    protected abstract void onIntroFinished();

}
