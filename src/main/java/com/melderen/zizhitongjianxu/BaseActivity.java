package com.melderen.zizhitongjianxu;

import android.app.Activity;

/**
 * Base of the screens that use no fragments.
 */
public class BaseActivity extends Activity {
}
