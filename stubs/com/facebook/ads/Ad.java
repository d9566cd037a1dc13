// Stand-in for the Facebook Audience Network SDK interface of this name: a marker for any loaded ad.
package com.facebook.ads;

public interface Ad {
}
