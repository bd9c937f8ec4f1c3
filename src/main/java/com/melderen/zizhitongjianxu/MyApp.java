/*
 * Application subclass that adds nothing to the platform default.
 */
package com.melderen.zizhitongjianxu;

import android.app.Application;

public class MyApp extends Application {
}
