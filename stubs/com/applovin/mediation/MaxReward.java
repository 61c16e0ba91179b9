// Stand-in for AppLovin MAX SDK: the reward of a rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
}
