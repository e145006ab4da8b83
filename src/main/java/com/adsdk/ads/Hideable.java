/*
 * Declares one operation, hide, for objects that can be taken out of view.
 */
package com.adsdk.ads;

public interface Hideable {

    void hide();

}
