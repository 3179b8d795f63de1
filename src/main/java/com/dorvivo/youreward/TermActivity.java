/*
 * Shows a terms screen whose text views are filled from string resources picked by a stored
 * language code. onCreate sets up the toolbar and binds every TextView field to its id in
 * activity_term. It then compares the code from SharedClass.getLanguage against "en", "ch" and
 * "ma" and gives each view its string from the matching resource set. The three branches set the
 * same views in the same order and differ only in the resource-name suffix. The toolbar Up arrow
 * and the system back action both end in the default back handling.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvivo.youreward.SharedData.SharedClass;

public class TermActivity extends AppCompatActivity {
    /**
     * Installed as the support action bar in onCreate, so its Up arrow reaches
     * onOptionsItemSelected.
     */
    private Toolbar mToolbar;
    /**
     * One package-private field per text block of the layout, all null until onCreate looks them
     * up. From coins onward they come in pairs: the plain-named view gets a string such as
     * privacy1, and its txt-prefixed partner gets the matching data_ string. point1 to point12 are
     * single items.
     */
    TextView txtJustMedia,readTerms,service,txtChangeService,prohibitted,
            point1,point2,point3,point4,point5,point6,point7,point8,
            point9,point10,point11,point12,coins,txtCoins,Privacy,txtPrivacy
            ,Limitation,txtLimitation,password1,txtPassword1,Deleting,txtDeleting,
            Intellectual,txtIntellectual,Account,txtAccount,Links,txtLinks,Gift,txtGift
            ,Disclaimer,txtDisclaimer,INDEMNIFICATION,txtINDEMNIFICATION,LIMITATION,txtLIMITATION,
            Waiver,txtWaiver,CHOICE,txtCHOICE,GiftCard,txtGiftCard,Changes,txtChanges;

    /**
     * Steps run in a fixed order because each needs the one before: layout, then toolbar, then
     * view lookups, then text. findViewById can only find views after setContentView, and setText
     * needs the fields to be non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Android requires of onCreate overrides; leaving it
        // out throws at runtime.
        super.onCreate(savedInstanceState);
        // Inflates activity_term; every findViewById below searches this view tree.
        setContentView(R.layout.activity_term);
        mToolbar = findViewById(R.id.toolbar_term);
        // getSupportActionBar on the next two lines returns the bar installed here.
        setSupportActionBar(mToolbar);
        // Shows the Up arrow; tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the activity title so the toolbar carries no title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Each lookup binds a field to the view with the same id in activity_term. An id absent
        // from that layout leaves its field null, and the later setText on that field would throw.
        txtJustMedia =findViewById(R.id.txtJustMedia);
        readTerms =findViewById(R.id.readTerms);
        service =findViewById(R.id.service);
        txtChangeService =findViewById(R.id.txtChangeService);
        prohibitted =findViewById(R.id.prohibitted);
        // point1 to point12 are bound one by one; in every language branch each takes the string
        // with the same number, such as point7 getting R.string.point7 in the "en" set.
        point1 =findViewById(R.id.point1);
        point2 =findViewById(R.id.point2);
        point3 =findViewById(R.id.point3);
        point4 =findViewById(R.id.point4);
        point5 =findViewById(R.id.point5);
        point6 =findViewById(R.id.point6);
        point7 =findViewById(R.id.point7);
        point8 =findViewById(R.id.point8);
        point9 =findViewById(R.id.point9);
        point10 =findViewById(R.id.point10);
        point11 =findViewById(R.id.point11);
        point12 =findViewById(R.id.point12);
        // From here the lookups alternate between a plain-named view and its txt-prefixed partner,
        // in the same order the branches below set them.
        coins =findViewById(R.id.coins);
        txtCoins =findViewById(R.id.txtCoins);
        Privacy =findViewById(R.id.Privacy);
        txtPrivacy =findViewById(R.id.txtPrivacy);
        Limitation =findViewById(R.id.Limitation);
        txtLimitation =findViewById(R.id.txtLimitation);
        password1 =findViewById(R.id.password1);
        txtPassword1 =findViewById(R.id.txtPassword1);
        Deleting =findViewById(R.id.Deleting);
        txtDeleting =findViewById(R.id.txtDeleting);
        Intellectual =findViewById(R.id.Intellectual);
        txtIntellectual =findViewById(R.id.txtIntellectual);
        Account =findViewById(R.id.Account);
        txtAccount =findViewById(R.id.txtAccount);
        Links =findViewById(R.id.Links);
        txtLinks =findViewById(R.id.txtLinks);
        Gift =findViewById(R.id.Gift);
        txtGift =findViewById(R.id.txtGift);
        Disclaimer =findViewById(R.id.Disclaimer);
        txtDisclaimer =findViewById(R.id.txtDisclaimer);
        INDEMNIFICATION =findViewById(R.id.INDEMNIFICATION);
        txtINDEMNIFICATION =findViewById(R.id.txtINDEMNIFICATION);
        LIMITATION =findViewById(R.id.LIMITATION);
        txtLIMITATION =findViewById(R.id.txtLIMITATION);
        Waiver =findViewById(R.id.Waiver);
        txtWaiver =findViewById(R.id.txtWaiver);
        CHOICE =findViewById(R.id.CHOICE);
        txtCHOICE =findViewById(R.id.txtCHOICE);
        GiftCard =findViewById(R.id.GiftCard);
        txtGiftCard =findViewById(R.id.txtGiftCard);
        Changes =findViewById(R.id.Changes);
        txtChanges =findViewById(R.id.txtChanges);

        // Only the exact, case-sensitive codes "en", "ch" and "ma" change the text. Any other code
        // skips all three branches, so every view keeps whatever text the layout gives it.
        // getLanguage is called again for each else-if, so the stored value can be read up to
        // three times.
        if(SharedClass.getLanguage(TermActivity.this).equals("en")) {
            // The "en" set uses resource names with no suffix; for example, txtCoins receives
            // R.string.data_YouReward_Coins and coins receives R.string.rewardcoins.
            txtJustMedia.setText(getResources().getString(R.string.media));
            readTerms.setText(getResources().getString(R.string.readTerms));
            service.setText(getResources().getString(R.string.service));
            txtChangeService.setText(getResources().getString(R.string.serviceChange));
            prohibitted.setText(getResources().getString(R.string.prohibit));
            point1.setText(getResources().getString(R.string.point1));
            point2.setText(getResources().getString(R.string.point2));
            point3.setText(getResources().getString(R.string.point3));
            point4.setText(getResources().getString(R.string.point4));
            point5.setText(getResources().getString(R.string.point5));
            point6.setText(getResources().getString(R.string.point6));
            point7.setText(getResources().getString(R.string.point7));
            point8.setText(getResources().getString(R.string.point8));
            point9.setText(getResources().getString(R.string.point9));
            point10.setText(getResources().getString(R.string.point10));
            point11.setText(getResources().getString(R.string.point11));
            point12.setText(getResources().getString(R.string.point12));
            coins.setText(getResources().getString(R.string.rewardcoins));
            txtCoins.setText(getResources().getString(R.string.data_YouReward_Coins));
            Privacy.setText(getResources().getString(R.string.privacy1));
            txtPrivacy.setText(getResources().getString(R.string.data_privacy));
            Limitation.setText(getResources().getString(R.string.limitation_on));
            txtLimitation.setText(getResources().getString(R.string.data_limitation_on));
            password1.setText(getResources().getString(R.string.password1));
            txtPassword1.setText(getResources().getString(R.string.data_password1));
            Deleting.setText(getResources().getString(R.string.delete));
            txtDeleting.setText(getResources().getString(R.string.data_delete));
            Intellectual.setText(getResources().getString(R.string.intellectual_property));
            txtIntellectual.setText(getResources().getString(R.string.data_intellectual_property));
            Account.setText(getResources().getString(R.string.account_suspension_and_termination));
            txtAccount.setText(getResources().getString(R.string.data_account_suspension_and_termination));
            Links.setText(getResources().getString(R.string.links_to_other_sites));
            txtLinks.setText(getResources().getString(R.string.data_links_to_other_sites));
            Gift.setText(getResources().getString(R.string.gift_card_disclaimers));
            txtGift.setText(getResources().getString(R.string.data_gift_card_disclaimers));
            Disclaimer.setText(getResources().getString(R.string.disclaimer_of_warranties));
            txtDisclaimer.setText(getResources().getString(R.string.data_disclaimer_of_warranties));
            INDEMNIFICATION.setText(getResources().getString(R.string.indemnification));
            txtINDEMNIFICATION.setText(getResources().getString(R.string.data_indemnification));
            LIMITATION.setText(getResources().getString(R.string.limitation_of_liability));
            txtLIMITATION.setText(getResources().getString(R.string.data_limitation_of_liability));
            Waiver.setText(getResources().getString(R.string.waiver_and_severability));
            txtWaiver.setText(getResources().getString(R.string.data_waiver_and_severability));
            CHOICE.setText(getResources().getString(R.string.choice_of_law));
            txtCHOICE.setText(getResources().getString(R.string.data_choice_of_law));
            GiftCard.setText(getResources().getString(R.string.gift_card_vendor_affiliation));
            txtGiftCard.setText(getResources().getString(R.string.data_gift_card_vendor_affiliation));
            Changes.setText(getResources().getString(R.string.changes_to_this_agreement));
            txtChanges.setText(getResources().getString(R.string.data_changes_to_this_agreement));
        }else if(SharedClass.getLanguage(TermActivity.this).equals("ch")){
            txtJustMedia.setText(getResources().getString(R.string.media_ch));
            readTerms.setText(getResources().getString(R.string.readTerms_ch));
            service.setText(getResources().getString(R.string.service_ch));
            txtChangeService.setText(getResources().getString(R.string.serviceChange_ch));
            prohibitted.setText(getResources().getString(R.string.prohibit_ch));
            point1.setText(getResources().getString(R.string.point1_ch));
            point2.setText(getResources().getString(R.string.point2_ch));
            point3.setText(getResources().getString(R.string.point3_ch));
            point4.setText(getResources().getString(R.string.point4_ch));
            point5.setText(getResources().getString(R.string.point5_ch));
            point6.setText(getResources().getString(R.string.point6_ch));
            point7.setText(getResources().getString(R.string.point7_ch));
            point8.setText(getResources().getString(R.string.point8_ch));
            point9.setText(getResources().getString(R.string.point9_ch));
            point10.setText(getResources().getString(R.string.point10_ch));
            point11.setText(getResources().getString(R.string.point11_ch));
            point12.setText(getResources().getString(R.string.point12_ch));
            coins.setText(getResources().getString(R.string.rewardcoins_ch));
            txtCoins.setText(getResources().getString(R.string.data_YouReward_Coins_ch));
            Privacy.setText(getResources().getString(R.string.privacy1_ch));
            txtPrivacy.setText(getResources().getString(R.string.data_privacy_ch));
            Limitation.setText(getResources().getString(R.string.limitation_on_ch));
            txtLimitation.setText(getResources().getString(R.string.data_limitation_on_ch));
            password1.setText(getResources().getString(R.string.password1_ch));
            txtPassword1.setText(getResources().getString(R.string.data_password1_ch));
            Deleting.setText(getResources().getString(R.string.delete_ch));
            txtDeleting.setText(getResources().getString(R.string.data_delete_ch));
            Intellectual.setText(getResources().getString(R.string.intellectual_property_ch));
            txtIntellectual.setText(getResources().getString(R.string.data_intellectual_property_ch));
            Account.setText(getResources().getString(R.string.account_suspension_and_termination_ch));
            txtAccount.setText(getResources().getString(R.string.data_account_suspension_and_termination_ch));
            Links.setText(getResources().getString(R.string.links_to_other_sites_ch));
            txtLinks.setText(getResources().getString(R.string.data_links_to_other_sites_ch));
            Gift.setText(getResources().getString(R.string.gift_card_disclaimers_ch));
            txtGift.setText(getResources().getString(R.string.data_gift_card_disclaimers_ch));
            Disclaimer.setText(getResources().getString(R.string.disclaimer_of_warranties_ch));
            txtDisclaimer.setText(getResources().getString(R.string.data_disclaimer_of_warranties_ch));
            INDEMNIFICATION.setText(getResources().getString(R.string.indemnification_ch));
            txtINDEMNIFICATION.setText(getResources().getString(R.string.data_indemnification_ch));
            LIMITATION.setText(getResources().getString(R.string.limitation_of_liability_ch));
            txtLIMITATION.setText(getResources().getString(R.string.data_limitation_of_liability_ch));
            Waiver.setText(getResources().getString(R.string.waiver_and_severability_ch));
            txtWaiver.setText(getResources().getString(R.string.data_waiver_and_severability_ch));
            CHOICE.setText(getResources().getString(R.string.choice_of_law_ch));
            txtCHOICE.setText(getResources().getString(R.string.data_choice_of_law_ch));
            GiftCard.setText(getResources().getString(R.string.gift_card_vendor_affiliation_ch));
            txtGiftCard.setText(getResources().getString(R.string.data_gift_card_vendor_affiliation_ch));
            Changes.setText(getResources().getString(R.string.changes_to_this_agreement_ch));
            txtChanges.setText(getResources().getString(R.string.data_changes_to_this_agreement_ch));
        }else if(SharedClass.getLanguage(TermActivity.this).equals("ma")){
            txtJustMedia.setText(getResources().getString(R.string.media_ma));
            readTerms.setText(getResources().getString(R.string.readTerms_ma));
            service.setText(getResources().getString(R.string.service_ma));
            txtChangeService.setText(getResources().getString(R.string.serviceChange_ma));
            prohibitted.setText(getResources().getString(R.string.prohibit_ma));
            point1.setText(getResources().getString(R.string.point1_ma));
            point2.setText(getResources().getString(R.string.point2_ma));
            point3.setText(getResources().getString(R.string.point3_ma));
            point4.setText(getResources().getString(R.string.point4_ma));
            point5.setText(getResources().getString(R.string.point5_ma));
            point6.setText(getResources().getString(R.string.point6_ma));
            point7.setText(getResources().getString(R.string.point7_ma));
            point8.setText(getResources().getString(R.string.point8_ma));
            point9.setText(getResources().getString(R.string.point9_ma));
            point10.setText(getResources().getString(R.string.point10_ma));
            point11.setText(getResources().getString(R.string.point11_ma));
            point12.setText(getResources().getString(R.string.point12_ma));
            coins.setText(getResources().getString(R.string.rewardcoins_ma));
            txtCoins.setText(getResources().getString(R.string.data_YouReward_Coins_ma));
            Privacy.setText(getResources().getString(R.string.privacy1_ma));
            txtPrivacy.setText(getResources().getString(R.string.data_privacy_ma));
            Limitation.setText(getResources().getString(R.string.limitation_on_ma));
            txtLimitation.setText(getResources().getString(R.string.data_limitation_on_ma));
            password1.setText(getResources().getString(R.string.password1_ma));
            txtPassword1.setText(getResources().getString(R.string.data_password1_ma));
            Deleting.setText(getResources().getString(R.string.delete_ma));
            txtDeleting.setText(getResources().getString(R.string.data_delete_ma));
            Intellectual.setText(getResources().getString(R.string.intellectual_property_ma));
            txtIntellectual.setText(getResources().getString(R.string.data_intellectual_property_ma));
            Account.setText(getResources().getString(R.string.account_suspension_and_termination_ma));
            txtAccount.setText(getResources().getString(R.string.data_account_suspension_and_termination_ma));
            Links.setText(getResources().getString(R.string.links_to_other_sites_ma));
            txtLinks.setText(getResources().getString(R.string.data_links_to_other_sites_ma));
            Gift.setText(getResources().getString(R.string.gift_card_disclaimers_ma));
            txtGift.setText(getResources().getString(R.string.data_gift_card_disclaimers_ma));
            Disclaimer.setText(getResources().getString(R.string.disclaimer_of_warranties_ma));
            txtDisclaimer.setText(getResources().getString(R.string.data_disclaimer_of_warranties_ma));
            INDEMNIFICATION.setText(getResources().getString(R.string.indemnification_ma));
            txtINDEMNIFICATION.setText(getResources().getString(R.string.data_indemnification_ma));
            LIMITATION.setText(getResources().getString(R.string.limitation_of_liability_ma));
            txtLIMITATION.setText(getResources().getString(R.string.data_limitation_of_liability_ma));
            Waiver.setText(getResources().getString(R.string.waiver_and_severability_ma));
            txtWaiver.setText(getResources().getString(R.string.data_waiver_and_severability_ma));
            CHOICE.setText(getResources().getString(R.string.choice_of_law_ma));
            txtCHOICE.setText(getResources().getString(R.string.data_maoice_of_law_ma));
            GiftCard.setText(getResources().getString(R.string.gift_card_vendor_affiliation_ma));
            txtGiftCard.setText(getResources().getString(R.string.data_gift_card_vendor_affiliation_ma));
            Changes.setText(getResources().getString(R.string.changes_to_this_agreement_ma));
            txtChanges.setText(getResources().getString(R.string.data_maanges_to_this_agreement_ma));
        }
    }

    /**
     * Handles toolbar item taps; only the Up arrow is consumed here, and any other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id the action bar gives the Up arrow enabled in onCreate.
        // Sending it through onBackPressed makes Up behave like the system back action.
        if (id == android.R.id.home) {
            onBackPressed();
            // Returning true marks the tap as handled, so the superclass does not also act on it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the default back handling. It is the shared exit path for Up and system
     * back, so anything added here applies to both.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
