/*
 * Header bar view that inflates the top_banner layout into itself and keeps references to its
 * title, back button and sub-menu text. Both constructors store the context and run the same
 * setup, so the setters can be called right after construction. The back button is made visible
 * only in setBackClickListener, which falls back to finishing the host activity when given null.
 */
package net.dalnebex.havana.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalnebex.tinhvan.mola.R;

public class TopView extends LinearLayout {

    Context context;
    TextView titleView;
    ImageView backButton;
    TextView subMenuView;

    public TopView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){

        // Inflated without a parent and then added, so findViewById on this view reaches the
        // banner's children.
        addView(inflate(context, R.layout.top_banner, null));
        titleView = (TextView) findViewById(R.id.top_banner_title);
        backButton = (ImageView) findViewById(R.id.top_banner_back);
        subMenuView = (TextView) findViewById(R.id.top_banner_sub_menu);
    }

    public void setBackClickListener(View.OnClickListener listener){

        backButton.setVisibility(VISIBLE);
        if(listener == null){
            backButton.setOnClickListener(new BackButtonListener(this));
        }
        else{
            backButton.setOnClickListener(listener);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setSubMenuClickListener(View.OnClickListener listener){
        subMenuView.setOnClickListener(listener);
    }

    public void setSubMenuText(String text){
        subMenuView.setText(text);
    }
}
