/*
 * Shows the points just awarded for signing up, for inviting friends, or both, read from the
 * SIGNUP_POINT and MGM_POINT intent extras. It adds a cause line and a summed total, and the OK
 * button closes it.
 */
package net.dalnebex.havana.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.dalnebex.tinhvan.mola.R;

public class RewardPointPopupActivity extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_point_popup);

        View mgmPointLayout = findViewById(R.id.reward_mgm_point_layout);
        View signupPointLayout = findViewById(R.id.reward_signup_point_layout);
        TextView mgmPointText = (TextView)findViewById(R.id.reward_mgm_point_text);
        TextView signupPointText = (TextView)findViewById(R.id.reward_signup_point_text);
        TextView rewardCauseText = (TextView)findViewById(R.id.reward_cause_text);
        TextView totalPointText = (TextView)findViewById(R.id.reward_total_point);

        int totalPoint = 0;
        boolean signupReward = false;
        boolean mgmReward = false;

        String signupPoint = getIntent().getStringExtra("SIGNUP_POINT");
        // A missing or empty extra hides the whole row with GONE. Otherwise the row shows "+", the
        // amount and the point unit. The MGM extra below follows the same rule.
        if(signupPoint != null && signupPoint.length() > 0) {
            signupPointText.setText("+" + signupPoint + " " + getString(R.string.point_unit));
            signupPointText.setVisibility(View.VISIBLE);

            signupReward = true;
        } else {
            signupPointLayout.setVisibility(View.GONE);
        }

        String mgmPoint = getIntent().getStringExtra("MGM_POINT");
        if(mgmPoint != null && mgmPoint.length() > 0) {
            mgmPointText.setText("+" + mgmPoint + " " + getString(R.string.point_unit));
            mgmPointText.setVisibility(View.VISIBLE);

            mgmReward = true;
        } else {
            mgmPointLayout.setVisibility(View.GONE);
        }

        // The cause and total follow which rewards are present. With both, the cause is the
        // sign-in text, " & " and the invitation text, and "500" plus "300" gives +800. With one,
        // only its own text and amount are used. With none, the cause is empty and the total is
        // +0.
        String rewardCause = "";
        if(signupReward) {
            rewardCause = getString(R.string.reward_point_popup_sign_in);
            // The extras must be decimal integers, since Integer.parseInt throws
            // NumberFormatException otherwise.
            totalPoint = Integer.parseInt(signupPoint);
            if(mgmReward) {
                rewardCause = rewardCause + " & " + getString(R.string.reward_point_popup_friends_invitation);
                totalPoint = totalPoint + Integer.parseInt(mgmPoint);
            }
        } else if(mgmReward) {
            rewardCause = getString(R.string.reward_point_popup_friends_invitation);
            totalPoint = Integer.parseInt(mgmPoint);
        }

        rewardCauseText.setText(rewardCause);
        totalPointText.setText("+" + totalPoint + " " + getString(R.string.point_unit));

        findViewById(R.id.ok).setOnClickListener(new ClosePopupClickListener(this));

    }
}
