// Stand-in for Meta Audience Network's MediaView (not a served artifact).
package com.facebook.ads;

public class MediaView {
}
