// Stand-in for MPAndroidChart (not served): the chart's description text; it is empty here, so only the switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
