// Stand-in for the AdMob mediation adapter class (Google Play services ads, not on these machines):
// only named as the key of an ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
