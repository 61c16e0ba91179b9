// Stand-in for the indicator library's pager indicator (minified com.shizhefei.view.indicator.c_2): only a field type, no member is used.
package com.shizhefei.view.indicator;

public class c_2 {

    public static class c_3 {
    }
}
