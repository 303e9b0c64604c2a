/*
 * Displays one bank card in masked form from a sticky BankModelWrapper event: the decrypted card
 * number cut to its last four digits, the holder name cut to its last character, and the bank name
 * in full.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.SecurityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardInfoActivity extends YYActivity {

    @BindView(R.id.et_card_owner_name)
    TextView etCardOwnerName;
    @BindView(R.id.et_bank_name)
    TextView etBankName;
    @BindView(R.id.et_card_num)
    TextView etCardNum;

    @Override
    protected int getLayoutId() {
        return R.layout.act_card_info;
    }

    @Override
    protected String getToolBarTitle() {
        return "银行卡";
    }

    /**
     * Sticky delivery hands over an event posted before this activity subscribed; it runs on the
     * main thread because it writes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BankModelWrapper bankModelHolder) {
        Log.i("BankCardTag", "****************" + bankModelHolder.bankModel.toString());
        // A holder name "ABC" shows as "**C"; an empty name makes substring throw.
        String substring = bankModelHolder.bankModel.getAccountName().substring(bankModelHolder.bankModel.getAccountName().length() - 1); //截取银行账户名
        String cardNo = SecurityUtils.decrypt(bankModelHolder.bankModel.getAccountNo());
        // The decrypted number needs at least four characters; one ending in 5678 shows as "****
        // **** **** 5678".
        cardNo = cardNo.substring(cardNo.length() - 4); //截取银行卡号
        etCardNum.setText("**** **** **** " + cardNo);
        etBankName.setText(bankModelHolder.bankModel.getBankName());
        etCardOwnerName.setText("**" + substring);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
