/*
 * Default TopView back handler: finishes the view's context as an Activity; any other context type
 * makes the cast throw.
 */
package net.dalnebex.havana.view;

import android.app.Activity;
import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final TopView topView;

    BackButtonListener(TopView topView){
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        ((Activity) topView.context).finish();
    }
}
