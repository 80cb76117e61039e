// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.components;

/**
 * The legend; the app only switches it off, so nothing draws it.
 */
public class Legend extends ComponentBase {
}
