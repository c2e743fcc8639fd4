// Stand-in for the support library's activity base under its obfuscated name (android.support.v7.a.u): the real support-v4 FragmentActivity.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;

public class u extends FragmentActivity {
}
