/*
 * Loan tab of the Banking activity. When the view is built, the fragment shows one of three
 * states: a "not enough VIP" message, a repay panel when User reports an outstanding loan, or a
 * selection panel with six amounts unlocked by VIP level. Choosing an amount and pressing OK calls
 * User.loanAG and shows the activity's waiting dialog. The activity's handler later closes that
 * dialog and calls traAGenable or traAGdisable to switch panels. The two radio groups are kept to
 * a single selection between them through listener1 and listener2, which both write
 * checkedRadioButtonId and loanAG.
 */
package com.selnovel.facts.bank;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

public class BankingLoanFragment extends SFragment {

    /**
     * Amount requested on OK; it starts at the radioBtn1 value and each selection overwrites it
     * through getAG().
     */
    int loanAG = 20000;
    int ag_vay;
    int tranferAG;
    RelativeLayout trano;
    RadioGroup radioGr1, radioGr2;
    RadioButton radioBtn1, radioBtn2, radioBtn3, radioBtn4, radioBtn5, radioBtn6;
    Button btn_trano, btn_ok, btn_cancel;
    TextView txt_sono;
    RelativeLayout content;
    RelativeLayout controll;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Test", "hello");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_banking_loan, container,
                false);

        // The tag is passed to the activity, which stores it through setTabFragmentB.
        String myTag = getTag();
        float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
        ((Banking) getActivity()).setTabFragmentB(myTag);
        trano = (RelativeLayout) root.findViewById(R.id.trano);
        content = (RelativeLayout) root.findViewById(R.id.content);
        // General text is sized from screen height like the activity's buttons; views tagged
        // textsize_large get 2 more.
        SActivity.setAllChildrenTextSize(root, size);
        SActivity.setTextSizeByTag(root, "textsize_large", 2 + size);

        controll = (RelativeLayout) root.findViewById(R.id.controll);
        txt_sono = (TextView) root.findViewById(R.id.txt_sono);
        btn_trano = (Button) root.findViewById(R.id.btn_trano);
        radioGr1 = (RadioGroup) root.findViewById(R.id.radioGr1);
        radioGr2 = (RadioGroup) root.findViewById(R.id.radioGr2);

        radioBtn1 = (RadioButton) radioGr1.findViewById(R.id.radioBtn1);
        radioBtn2 = (RadioButton) radioGr1.findViewById(R.id.radioBtn2);
        radioBtn3 = (RadioButton) radioGr1.findViewById(R.id.radioBtn3);
        radioBtn4 = (RadioButton) radioGr2.findViewById(R.id.radioBtn4);
        radioBtn5 = (RadioButton) radioGr2.findViewById(R.id.radioBtn5);
        radioBtn6 = (RadioButton) radioGr2.findViewById(R.id.radioBtn6);
        btn_ok = (Button) root.findViewById(R.id.btn_ok);
        btn_cancel = (Button) root.findViewById(R.id.btn_cancel);

        if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
            btn_trano.setBackgroundResource(R.drawable.nap1_3c);
            btn_ok.setBackgroundResource(R.drawable.bg_bt_taoban_3c);
            btn_cancel.setBackgroundResource(R.drawable.bt_huy_3c);

            btn_cancel.setTextColor(Color.BLACK);
            btn_ok.setTextColor(Color.BLACK);
            btn_trano.setTextColor(Color.BLACK);

            SActivity.setViewSizeByDPy(btn_trano, 90, 33);
            SActivity.setViewSizeByDPy(btn_ok, 90, 33);
            SActivity.setViewSizeByDPy(btn_cancel, 90, 33);
        }

        // The loop uses radioGr1's child count for both groups, so radioGr2 needs at least as many
        // children; every option starts disabled until the VIP checks below.
        for (int i = 0; i < radioGr1.getChildCount(); i++) {
            radioGr1.getChildAt(i).setEnabled(false);
            radioGr2.getChildAt(i).setEnabled(false);
        }

        // Each loan amount is unlocked by a minimum VIP level
        int vip = User.getInstance().get_vip();
        // Below VIP 5, the selection panel stays hidden and no OK or cancel listeners are
        // attached.
        if (vip < 5) {
            chuaducapvip();
        } else {
            // An outstanding loan opens the repay panel instead of the selection panel, so a
            // second loan cannot be chosen until it is repaid.
            if (User.getInstance().get_AGVay() > 0) {
                traAGenable();
            } else {
                trano.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                controll.setVisibility(View.VISIBLE);
            }

            // Each VIP level from 5 to 10 unlocks one more amount; for example, VIP 7 enables
            // radioBtn1 to radioBtn3 (20000, 100000 and 500000).
            if (vip >= 5) {
                radioBtn1.setEnabled(true);
            }
            if (vip >= 6) {
                radioBtn2.setEnabled(true);
            }

            if (vip >= 7) {
                radioBtn3.setEnabled(true);
            }

            if (vip >= 8) {
                radioBtn4.setEnabled(true);
            }

            if (vip >= 9) {
                radioBtn5.setEnabled(true);
            }

            if (vip >= 10) {
                radioBtn6.setEnabled(true);
            }
            radioGr1.setOnCheckedChangeListener(listener1);
            radioGr2.setOnCheckedChangeListener(listener2);

            btn_ok.setOnClickListener(new OnclickWithSoundListener() {
                @Override
                public void OnClickWithSound(View v) {

                    // Sends the request with the current loanAG, then shows a spinner that the
                    // activity's handler dismisses when any reply message arrives.
                    User.getInstance().loanAG(loanAG);
                    getBanking().dialogWaitting = new ProgressDialog(getActivity());
                    getBanking().dialogWaitting.setMessage("Đang xử lý giao dịch...");
                    getBanking().dialogWaitting.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    getBanking().dialogWaitting.setCancelable(true);
                    getBanking().dialogWaitting.setCanceledOnTouchOutside(false);
                    getBanking().dialogWaitting.show();

                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        return root;
    }

    private Banking getBanking() {
        return (Banking) getActivity();
    }

    /**
     * 0xFFFFFFFF is -1 as an int, the same value RadioGroup reports when nothing is checked.
     */
    private int checkedRadioButtonId = 0xFFFFFFFF;

    /**
     * Maps the checked button id to its amount, for example radioBtn4 to 2000000; any other id,
     * including -1, gives 0.
     */
    private int getAG() {
        return
                checkedRadioButtonId == R.id.radioBtn1 ? 20000 :
                        checkedRadioButtonId == R.id.radioBtn2 ? 100000 :
                                checkedRadioButtonId == R.id.radioBtn3 ? 500000 :
                                        checkedRadioButtonId == R.id.radioBtn4 ? 2000000 :
                                                checkedRadioButtonId == R.id.radioBtn5 ? 5000000 :
                                                        checkedRadioButtonId == R.id.radioBtn6 ? 30000000 :
                                                                0;
    }

    // The two radio groups act as one: checking in one clears the other
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports -1 to this listener; that value is skipped so the last choice and
            // its amount are kept.
            if (checkedId != -1) {
                checkedRadioButtonId = checkedId;

                loanAG = getAG();
                // The other group's listener is detached while it is cleared, so the clear does
                // not call it, and is reattached afterwards.
                radioGr2.setOnCheckedChangeListener(null);
                radioGr2.clearCheck();
                radioGr2.setOnCheckedChangeListener(listener2);
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                checkedRadioButtonId = checkedId;

                loanAG = getAG();

                radioGr1.setOnCheckedChangeListener(null);
                radioGr1.clearCheck();
                radioGr1.setOnCheckedChangeListener(listener1);
                // As well as clearCheck, each button in the first group is unchecked one by one.
                for (int i = 0; i < radioGr1.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) radioGr1.getChildAt(i);
                    btn.setChecked(false);
                }


            }
        }
    };


    /**
     * Shows the repay panel with the debt read from User, and wires the repay button to check the
     * balance first.
     */
    public void traAGenable() {
        trano.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        controll.setVisibility(View.GONE);
        ag_vay = User.getInstance().get_AGVay();
        txt_sono.setText("Bạn đang nợ " + User.getInstance().get_AGVay() + " " + LQ.getCoin());
        btn_trano.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                // Repayment needs the balance to cover the whole debt: a balance of 15000 against
                // a debt of 20000 gives a toast and sends nothing.
                if (User.getInstance().get_ag() < User.getInstance().get_AGVay()) {
                    User.getSActivity().showShortToast("Bạn không đủ " +LQ.getCoin() +  " để trả");
                } else {
                    User.getInstance().traAG();
                }
            }
        });
    }

    /**
     * Returns to the selection panel; the radio buttons keep the enabled state set when the view
     * was created.
     */
    public void traAGdisable() {
        trano.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        controll.setVisibility(View.VISIBLE);

    }

    /**
     * Reuses the repay panel as a message area, with its repay button hidden, while the selection
     * controls stay hidden.
     */
    public void chuaducapvip() {
        trano.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        controll.setVisibility(View.GONE);

        txt_sono.setVisibility(View.VISIBLE);
        txt_sono.setText("Bạn chưa đủ cấp vip để dùng chức năng này.");
        btn_trano.setVisibility(View.GONE);
    }
}
