// Stand-in for NavigationTabBar (com.gigamole.navigationtabbar.ntb), which no registry serves: a
// row of equal tabs (colour, icon, title, badge) that moves the linked ViewPager to a tapped tab
// and highlights the pager's page.
package com.gigamole.navigationtabbar.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int index;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        for (Model model : models) {
            model.bar = this;
        }
        invalidate();
    }

    /** Passes the linked pager's page changes on; linked once, however often the pager is set. */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            NavigationTabBar.this.index = position;
            invalidate();
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /** Links the tabs and the pager, and shows page index. */
    public void setViewPager(ViewPager viewPager, int index) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        this.index = index;
        viewPager.setCurrentItem(index);
        invalidate();
    }

    /** Hears the linked pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && viewPager != null && !models.isEmpty()) {
            int tab = (int) (event.getX() * models.size() / getWidth());
            viewPager.setCurrentItem(Math.max(0, Math.min(models.size() - 1, tab)));
        }
        return true;
    }

    /**
     * Every tab is painted at once as a flat rectangle, with the current one opaque and the others
     * dimmed, and its icon, title and badge on top. The library instead slides an animated pointer
     * behind the current tab and animates the icons when the tab changes, which this stub never
     * does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (models.isEmpty()) {
            return;
        }
        float width = (float) getWidth() / models.size();
        float textHeight = paint.getTextSize();
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float left = i * width;
            paint.setColor(model.color);
            // The current tab is full colour, the others are dimmed.
            paint.setAlpha(i == index ? 255 : 110);
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
            int iconSize = (int) Math.max(0, Math.min(width, getHeight() - 2 * textHeight) * 0.6f);
            if (model.icon != null) {
                int iconLeft = (int) (left + (width - iconSize) / 2);
                model.icon.setBounds(iconLeft, (int) (textHeight / 2), iconLeft + iconSize, (int) (textHeight / 2) + iconSize);
                model.icon.draw(canvas);
            }
            paint.setColor(Color.WHITE);
            canvas.drawText(model.title, left + width / 2, getHeight() - textHeight / 2, paint);
            if (model.badgeShown && model.badgeTitle != null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(left + width - textHeight, textHeight, textHeight * 0.8f, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(model.badgeTitle, left + width - textHeight, textHeight * 1.35f, paint);
            }
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private final String title;
        private final String badgeTitle;
        private boolean badgeShown;
        private NavigationTabBar bar;

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title == null ? "" : builder.title;
            badgeTitle = builder.badgeTitle;
        }

        /**
         * The badge shows in full at the next draw, whereas the library animates it in.
         */
        public void showBadge() {
            badgeShown = true;
            if (bar != null) {
                bar.invalidate();
            }
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title;
            private String badgeTitle;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /** Null means no badge. */
            public Builder badgeTitle(String badgeTitle) {
                this.badgeTitle = badgeTitle;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
