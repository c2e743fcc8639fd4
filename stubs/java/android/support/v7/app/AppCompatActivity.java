// Stand-in for appcompat's activity base (android.support.v7.app.AppCompatActivity): the real support-v4 FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike appcompat's class, this has no support action bar or delegate methods.
 */
public class AppCompatActivity extends FragmentActivity {
}
