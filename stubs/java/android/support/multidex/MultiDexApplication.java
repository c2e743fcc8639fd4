// Stand-in for the multidex Application base (android.support.multidex.MultiDexApplication): a plain Application (the JVM host needs no multidex).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library class, this does not install secondary dex files in attachBaseContext.
 */
public class MultiDexApplication extends Application {
}
