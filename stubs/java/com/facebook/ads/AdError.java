// Stand-in for the ad service's SDK, which is not served: no ads are fetched or shown.
package com.facebook.ads;

public class AdError {
}
