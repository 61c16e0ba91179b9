// Stand-in for Vungle SDK: play options (none are used).
package com.vungle.warren;

public class AdConfig {
}
