/*
 * Places a banner ad rectangle inside a container, centred horizontally along its top or bottom
 * edge. init must run first. It reads the screen metrics once, marks the device as phone or
 * tablet, and stores the pixel sizes for four layouts in static fields that both constants share.
 * computeRect picks a size by orientation and device class, then positions it.
 */
package com.nativex.monetization.display;

import android.app.Activity;
import android.graphics.Rect;

import com.nativex.monetization.util.ScreenMetrics;
import com.nativex.monetization.manager.ScreenUtils;

public enum BannerPosition
{
    TOP,
    BOTTOM;

    /**
     * This is set before the metrics are read, so later init calls, even with another Activity,
     * leave the cached sizes unchanged.
     */
    private static boolean initialized = false;
    
    private static int phoneWidth;
    private static int phoneHeight;
    private static int landscapeWidth;
    private static int landscapeHeight;
    private static int tabletWidth;
    private static int tabletHeight;
    private static int tabletLandscapeWidth;
    private static int tabletLandscapeHeight;
    
    private static boolean tablet;
    
    public static final void init(Activity activity) {
        if(!initialized) {
            initialized = true;

            ScreenMetrics metrics = ScreenUtils.getScreenMetrics(activity);
            // Only a diagonal strictly above 5.5 inches counts as a tablet. Exactly 5.5 uses the
            // phone sizes.
            tablet = metrics.getDiagonalInches() > 5.5 ? true : false;
            
            // Sizes are given in density-independent units, scaled and truncated. For example,
            // density 1.5 gives a 480 by 75 pixel portrait phone banner.
            phoneWidth = (int) (320 * metrics.getDensity());
            phoneHeight = (int) (50 * metrics.getDensity());
            landscapeWidth = (int) (480 *metrics.getDensity());
            landscapeHeight = (int) (32 * metrics.getDensity());
            tabletWidth = (int) (768 * metrics.getDensity());
            tabletHeight = (int) (66 * metrics.getDensity());
            tabletLandscapeWidth = (int) (1024 *metrics.getDensity());
            tabletLandscapeHeight = (int) (66 * metrics.getDensity());
        }
    }

    @SuppressWarnings("nls")
    public Rect computeRect(int left, int top, int right, int bottom)
    {
        Rect position;

        // The container is landscape only when its width exceeds its height. A square container
        // uses the portrait sizes.
        boolean landscape = (right - left) > (bottom - top) ? true : false;

        int ad_width;
        int ad_height;

        if(landscape) {
            if(tablet) {
                ad_width = tabletLandscapeWidth;
                ad_height = tabletLandscapeHeight;
            } else {
                ad_width = landscapeWidth;
                ad_height = landscapeHeight;
            }
        } else {
            if(tablet) {
                ad_width = tabletWidth;
                ad_height = tabletHeight;
            } else {
                ad_width = phoneWidth;
                ad_height = phoneHeight;
            }
        }
        
        int xoffset = 0;
        // A narrower ad is centred. For example, a width of 1080 and an ad of 480 give an xoffset
        // of 300. Otherwise the ad is clipped to the container width at an offset of 0.
        if(ad_width < right - left) {
            xoffset = ((right - left) - ad_width) / 2;
        } else {
            ad_width = Math.min(right - left, ad_width);
        }

        switch (this) {
        case TOP:
            // Horizontal coordinates are counted from 0 rather than from left, and TOP starts at y
            // 0 rather than at top.
            position = new Rect(xoffset, 0, ad_width + xoffset, ad_height);
            break;

        case BOTTOM:
            position = new Rect(xoffset, bottom - ad_height, ad_width + xoffset, bottom);
            break;

        default:
            position = new Rect(xoffset, 0, ad_width + xoffset, ad_height);
            break;
        }

        return position;
    }

}
