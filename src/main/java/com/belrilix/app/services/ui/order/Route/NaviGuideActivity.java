/*
 * An activity declaring no members, so it keeps Activity's default behaviour.
 */
package com.belrilix.app.services.ui.order.Route;

import android.app.Activity;

public class NaviGuideActivity extends Activity {
}
