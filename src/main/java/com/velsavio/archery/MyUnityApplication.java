/*
 * Application class that inherits multidex support and adds no behavior of its own.
 */
package com.velsavio.archery;

import android.support.multidex.MultiDexApplication;

public class MyUnityApplication extends MultiDexApplication {

}
