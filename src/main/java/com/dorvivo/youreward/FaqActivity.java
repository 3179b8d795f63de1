/*
 * Static help screen that fills twenty-nine question and answer TextViews with text in the user's
 * stored language. onCreate installs the toolbar with an up arrow and binds every view by id. It
 * then tests the language code from SharedClass and sets each view from one of three sets: the
 * unsuffixed strings for "en", a set named with ch for "ch", or one named with ma for "ma". Any
 * other code leaves the layout's own text. The up arrow goes through onOptionsItemSelected to the
 * default back handling, which closes the screen.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvivo.youreward.SharedData.SharedClass;

public class FaqActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    /**
     * whatReward and whatREward are different views: whatREward is bound to R.id.whatReward and
     * whatReward to R.id.whatRewardOp. Every field must be bound in onCreate before the language
     * block, or its setText call throws.
     */
    TextView cashApp,whatPoint,in_app,howDoes,inviteFrnd,whyInvite,frndRef,whatReward,dozenCard,worldwide,howIRedeem,
            rewSuchAs,howLongREw,fraud,sendingAccessive,postingref,spamming,
            ifAcc,whyAccREstrict,noUCan,multipleAcc,linkAcc,
            howUse,alwaysRead,importantTips,inOrder,howCome,onceYou,whatREward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById; until then the lookups return null.
        setContentView(R.layout.activity_faq);
        mToolbar = findViewById(R.id.toolbar_faq);
        // setSupportActionBar comes first so getSupportActionBar returns this toolbar for the two
        // calls that follow.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden, so only the up arrow shows in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Every id must exist in activity_faq; a missing one gives null here and a
        // NullPointerException at its setText below.
        whatREward = findViewById(R.id.whatReward);
        cashApp = findViewById(R.id.cash_app);
        whatPoint = findViewById(R.id.whatPOints);
        in_app = findViewById(R.id.in_app);
        howDoes = findViewById(R.id.howDoes);
        inviteFrnd = findViewById(R.id.inviteFrnd);
        whyInvite = findViewById(R.id.whyInvite);
        frndRef = findViewById(R.id.friendReferral);
        whatReward = findViewById(R.id.whatRewardOp);
        dozenCard = findViewById(R.id.dozenCard);
        worldwide = findViewById(R.id.worlwide);
        howIRedeem = findViewById(R.id.howIredeem);
        rewSuchAs = findViewById(R.id.rewardSuchas);
        howLongREw = findViewById(R.id.howLongReward);
        onceYou = findViewById(R.id.onceYou);
        howCome = findViewById(R.id.howCome);
        inOrder = findViewById(R.id.inOrder);
        importantTips = findViewById(R.id.importantTips);
        alwaysRead = findViewById(R.id.alwaysRead);
        howUse = findViewById(R.id.howUse);
        linkAcc = findViewById(R.id.linkAcc);
        multipleAcc = findViewById(R.id.multipleAcc);
        noUCan = findViewById(R.id.nouCan);
        whyAccREstrict = findViewById(R.id.whyAccRestrict);
        ifAcc = findViewById(R.id.ifAcc);
        spamming = findViewById(R.id.spamming);
        postingref = findViewById(R.id.postingRef);
        sendingAccessive = findViewById(R.id.sendingAccessive);
        fraud = findViewById(R.id.fraud);

        // The code is read from SharedClass again for each test and must not be null, since equals
        // is called on it. The first matching branch sets all twenty-nine views.
        if (SharedClass.getLanguage(this).equals("en")) {
            // Each view gets exactly one string, and the three branches set the same views in the
            // same order. Adding a question therefore takes a view, a field, a binding and one
            // line in each branch.
            whatREward.setText(getResources().getString(R.string.what_is_you_reward));
            cashApp.setText(getResources().getString(R.string.what_is_youreward));
            whatPoint.setText(getResources().getString(R.string.whatareyourpoints));
            in_app.setText(getResources().getString(R.string.What_Are_the_Coins));
            // The pairing of view to string is fixed by these lines, not by the field names:
            // howDoes takes referral_invite, and inviteFrnd takes you_invite_friend_or_others.
            howDoes.setText(getResources().getString(R.string.referral_invite));
            inviteFrnd.setText(getResources().getString(R.string.you_invite_friend_or_others));
            whyInvite.setText(getResources().getString(R.string.why_should_i_invite));
            frndRef.setText(getResources().getString(R.string.WhyShouldIInviteReferFriendsWhatAretheRewards));
            whatReward.setText(getResources().getString(R.string.what_reward_options));
            dozenCard.setText(getResources().getString(R.string.we_support_dozens_of_gift_card));
            worldwide.setText(getResources().getString(R.string.worldwide));
            howIRedeem.setText(getResources().getString(R.string.how_can_i_redeem_a_reward));
            rewSuchAs.setText(getResources().getString(R.string.reward_such_as));
            howLongREw.setText(getResources().getString(R.string.how_long_does_it_take_to_receive_a_reward));
            onceYou.setText(getResources().getString(R.string.once_you_));
            howCome.setText(getResources().getString(R.string.howCome));
            inOrder.setText(getResources().getString(R.string.inOrder));
            importantTips.setText(getResources().getString(R.string.important_tips));
            alwaysRead.setText(getResources().getString(R.string.alwaysRead));
            howUse.setText(getResources().getString(R.string.howUse));
            linkAcc.setText(getResources().getString(R.string.linkAcc));
            multipleAcc.setText(getResources().getString(R.string.multipleAcc));
            noUCan.setText(getResources().getString(R.string.nouCan));
            whyAccREstrict.setText(getResources().getString(R.string.whyAccREstrict));
            ifAcc.setText(getResources().getString(R.string.ifAcc));
            spamming.setText(getResources().getString(R.string.spamming));
            postingref.setText(getResources().getString(R.string.postingrefferal));
            sendingAccessive.setText(getResources().getString(R.string.sendingaccessive));
            fraud.setText(getResources().getString(R.string.fraudilentuse));

        }
        else if (SharedClass.getLanguage(this).equals("ch"))
        {
            // Several "ch" strings use a different base name from their "en" counterparts, such as
            // invitefriendch for inviteFrnd and caniusemultiplech for multipleAcc. Their names
            // cannot be found by adding the suffix to the "en" name.
            whatREward.setText(getResources().getString(R.string.what_is_you_rewardch));
            cashApp.setText(getResources().getString(R.string.what_is_yourewardch));
            whatPoint.setText(getResources().getString(R.string.whatareyourpointsch));
            in_app.setText(getResources().getString(R.string.What_Are_the_Coinsch));
            howDoes.setText(getResources().getString(R.string.referral_invitech));
            inviteFrnd.setText(getResources().getString(R.string.invitefriendch));
            whyInvite.setText(getResources().getString(R.string.Why_Should_I_Invite_Friendsch));
            frndRef.setText(getResources().getString(R.string.WhyShouldIInviteReferFriendsWhatAretheRewardsch));
            whatReward.setText(getResources().getString(R.string.what_reward_optionsch));
            dozenCard.setText(getResources().getString(R.string.wesupportdozenofch));
            worldwide.setText(getResources().getString(R.string.worldwidech));
            howIRedeem.setText(getResources().getString(R.string.how_can_i_redeem_a_rewardch));
            rewSuchAs.setText(getResources().getString(R.string.reward_such_asch));
            howLongREw.setText(getResources().getString(R.string.how_long_does_it_take_to_receive_a_rewardch));
            onceYou.setText(getResources().getString(R.string.once_you_ch));
            howCome.setText(getResources().getString(R.string.howComech));
            inOrder.setText(getResources().getString(R.string.inOrderch));
            importantTips.setText(getResources().getString(R.string.important_tipsch));
            // alwaysRead and howUse switch here to the base names alwaysreadoffer and howcaniuse
            // instead of the "en" names.
            alwaysRead.setText(getResources().getString(R.string.alwaysreadofferch));
            howUse.setText(getResources().getString(R.string.howcaniusech));
            linkAcc.setText(getResources().getString(R.string.linkAccch));
            multipleAcc.setText(getResources().getString(R.string.caniusemultiplech));
            noUCan.setText(getResources().getString(R.string.nouCanch));
            whyAccREstrict.setText(getResources().getString(R.string.whyismyaccch));
            ifAcc.setText(getResources().getString(R.string.ifyouraccwasch));
            spamming.setText(getResources().getString(R.string.spammingch));
            postingref.setText(getResources().getString(R.string.postingrefferalch));
            sendingAccessive.setText(getResources().getString(R.string.sendingaccessivech));
            fraud.setText(getResources().getString(R.string.fraudilentusech));
        }
        else if (SharedClass.getLanguage(this).equals("ma"))
        {
            // This branch uses the same base names as the "ch" branch with the ma suffix, such as
            // whyismyaccma and ifyouraccwasma. A renamed "ch" string needs its "ma" line checked
            // as well.
            whatREward.setText(getResources().getString(R.string.what_is_you_rewardma));
            cashApp.setText(getResources().getString(R.string.what_is_yourewardma));
            whatPoint.setText(getResources().getString(R.string.whatareyourpointsma));
            in_app.setText(getResources().getString(R.string.What_Are_the_Coinsma));
            howDoes.setText(getResources().getString(R.string.referral_invitema));
            inviteFrnd.setText(getResources().getString(R.string.invitefriendma));
            whyInvite.setText(getResources().getString(R.string.Why_Should_I_Invite_Friendsma));
            frndRef.setText(getResources().getString(R.string.WhyShouldIInviteReferFriendsWhatAretheRewardsma));
            whatReward.setText(getResources().getString(R.string.what_reward_optionsma));
            dozenCard.setText(getResources().getString(R.string.wesupportdozenofma));
            worldwide.setText(getResources().getString(R.string.worldwidema));
            howIRedeem.setText(getResources().getString(R.string.how_can_i_redeem_a_rewardma));
            rewSuchAs.setText(getResources().getString(R.string.reward_such_asma));
            howLongREw.setText(getResources().getString(R.string.how_long_does_it_take_to_receive_a_rewardma));
            onceYou.setText(getResources().getString(R.string.once_you_ma));
            howCome.setText(getResources().getString(R.string.howComema));
            inOrder.setText(getResources().getString(R.string.inOrderma));
            importantTips.setText(getResources().getString(R.string.important_tipsma));
            alwaysRead.setText(getResources().getString(R.string.alwaysreadofferma));
            howUse.setText(getResources().getString(R.string.howcaniusema));
            linkAcc.setText(getResources().getString(R.string.linkAccma));
            multipleAcc.setText(getResources().getString(R.string.caniusemultiplema));
            noUCan.setText(getResources().getString(R.string.nouCanma));
            whyAccREstrict.setText(getResources().getString(R.string.whyismyaccma));
            ifAcc.setText(getResources().getString(R.string.ifyouraccwasma));
            spamming.setText(getResources().getString(R.string.spammingma));
            postingref.setText(getResources().getString(R.string.postingrefferalma));
            sendingAccessive.setText(getResources().getString(R.string.sendingaccessivema));
            fraud.setText(getResources().getString(R.string.fraudilentusema));
        }

    }

    /**
     * Only the toolbar up arrow is handled here; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            // Handled as a back press, so the up arrow and the system back key close the screen in
            // the same way.
            onBackPressed();

            // Returning true marks the item consumed so no further handling runs.
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // Only calls the default, which finishes this activity.
        super.onBackPressed();
    }
}
