// Stand-in for MPAndroidChart 3.0.x (not served): legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
