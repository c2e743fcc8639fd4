// Stand-in for the multidex Application base under its obfuscated name (android.support.c.e_2): a plain Application (the JVM host needs no multidex).
package android.support.c;

import android.app.Application;

public class e_2 extends Application {
}
