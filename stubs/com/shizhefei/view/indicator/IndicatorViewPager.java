// Stand-in for the indicator library's IndicatorViewPager (com.shizhefei.view.indicator): only a field type, no member is used.
package com.shizhefei.view.indicator;

public class IndicatorViewPager {

    public static abstract class IndicatorFragmentPagerAdapter {
    }
}
