/*
 * One tutorial page. newInstance stores the page index in the arguments bundle under
 * "FRAGMENT_INDEX", onCreate reads it back, and onCreateView picks the matching text and image for
 * indexes 0 to 3. Because the index lives in the arguments, a fragment that the system recreates
 * keeps the same page.
 */
package net.dalnebex.havana.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalnebex.tinhvan.mola.R;

public class TutorialFragment extends Fragment {
    private int index;

    public static TutorialFragment newInstance(int index) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_INDEX", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the index
     * must come through newInstance.
     */
    public TutorialFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, index stays 0 and the first page is shown.
        if (getArguments() != null) {
            index = getArguments().getInt("FRAGMENT_INDEX");
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view =  inflater.inflate(net.dalnebex.tinhvan.mola.R.layout.tutorial_fragment,
                container, false);
        ImageView introImage =  (ImageView)view.findViewById(net.dalnebex.tinhvan.mola.R.id.tutorial_fragment_intro_image);
        TextView introText = (TextView)view.findViewById(R.id.tutorial_fragment_intro_text);


        // An index outside 0 to 3 matches no branch, and the page keeps the text and image as
        // inflated from the layout.
        if (index == 0) {
            introText.setText(getString(net.dalnebex.tinhvan.mola.R.string.tutorial_text_01));
            introImage.setImageResource(net.dalnebex.tinhvan.mola.R.drawable.adpocket_intro_01);
            introImage.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            introText.setText(getString(net.dalnebex.tinhvan.mola.R.string.tutorial_text_02));
            introImage.setImageResource(net.dalnebex.tinhvan.mola.R.drawable.adpocket_intro_02);
            introImage.setVisibility(View.VISIBLE);
        } else if (index == 2) {

            introText.setText(getString(net.dalnebex.tinhvan.mola.R.string.tutorial_text_03));
            introImage.setImageResource(net.dalnebex.tinhvan.mola.R.drawable.adpocket_intro_03);
            introImage.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            introText.setText(getString(net.dalnebex.tinhvan.mola.R.string.tutorial_text_04));
            introImage.setImageResource(net.dalnebex.tinhvan.mola.R.drawable.adpocket_intro_04);
            introImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
