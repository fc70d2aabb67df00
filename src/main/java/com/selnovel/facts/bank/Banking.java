/*
 * Hosts a three-tab banking screen whose tabs are a ViewPager of fragments (FNhanAG,
 * BankingLoanFragment, BankingTransferFragment), with three buttons kept in step with the pager
 * through selectPage. The fragments start requests and may open dialogWaitting; replies arrive as
 * Messages on the handler returned by getHandler. The handler closes that dialog, updates the User
 * singleton's balance and loan amount, and calls back into the fragment references that MyAdapter
 * keeps current. Layout, sizes and tab styling differ between the langquat build and the c3, c3kh
 * and c3lao builds, as chosen by LQ.gameApp.
 */
package com.selnovel.facts.bank;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONArray;

public class Banking extends SActivity {
    /**
     * Message codes the handler passes straight to the nhanAG fragment rather than handling them
     * here.
     */
    public static final int CHUYENAG_INBOX = 22;
    public static final int NHANAG_INBOX = 31;
    public static int BANKING_ACTION = 102;

    /**
     * Tag of the loan fragment, stored by BankingLoanFragment.onCreateView; it stays null until
     * that view has been created.
     */
    String TabFragmentB;

    public void setTabFragmentB(String TabFragmentB) {
        this.TabFragmentB = TabFragmentB;
    }

    public String getTabFragmentB(){
        return TabFragmentB;
    }
    /**
     * Amount the handler subtracts from the user's balance when a 112 message arrives.
     */
    public int ag = 0;
    /**
     * Spinner dialog that fragments create and show before a request; the handler dismisses it on
     * every message, and failed() dismisses it too.
     */
    public ProgressDialog dialogWaitting = null;
    ImageView close;

    /**
     * Set by MyAdapter when each page is created or restored; null until then, so the handler
     * checks loanAG before use.
     */
    BankingTransferFragment transferAG = null;
    BankingLoanFragment loanAG = null;
    public FNhanAG nhanAG = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the langquat build uses dialog_banking; every other build inflates banking_3c,
        // whose extra views initialize() and onResume() touch.
        if (LQ.gameApp == LQ.Game.langquat) {
            setContentView(R.layout.dialog_banking);
        } else {
            setContentView(R.layout.banking_3c);
        }
        // initialize() attaches the same finish-on-click listener to this view again, replacing
        // this one.
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                finish();
            }
        });
        btnFrag1 = ((Button) findViewById(R.id.btnFrag1));
        btnFrag2 = ((Button) findViewById(R.id.btnFrag2));
        btnFrag3 = ((Button) findViewById(R.id.btnFrag3));
        // The buttons must be looked up first, because initialize() and selectPage() both style
        // them; selectPage(0) marks the first tab before the pager exists.
        initialize();
        selectPage(0);
        btnFrag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPager is assigned later in onCreate, but a click can only run after onCreate
                // returns, so it is set by then.
                mPager.setCurrentItem(0, true);
                selectPage(0);
            }
        });

        btnFrag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1, true);
                selectPage(1);
            }
        });

        btnFrag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(2, true);
                selectPage(2);
            }
        });
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPager.setAdapter(mAdapter);
        // Keeps the tab buttons in step when the user swipes between pages instead of tapping a
        // button.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                selectPage(pos);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance view is refreshed on every resume, so changes made while another screen was
        // in front show up; langquat builds skip this.
        if (LQ.gameApp != LQ.Game.langquat) {
            TextView txt_ag = (TextView) findViewById(R.id.ag);
            txt_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
        }
    }

    /**
     * Closes the waiting dialog when it is showing, and drops any exception thrown while doing so,
     * for example when the window is already gone.
     */
    public void failed() {
        try {
            if (dialogWaitting != null && dialogWaitting.isShowing()) {
                dialogWaitting.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Supplies the three pages and records each fragment instance on the activity, so the handler
     * can reach them.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed page order: 0 is FNhanAG, 1 is the loan fragment, 2 is the transfer fragment;
            // the buttons and selectPage use the same indices.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    nhanAG = new FNhanAG();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mailType", 12);
                    nhanAG.setArguments(bundle);
                    return nhanAG;
                }

                case 1:
                    loanAG = new BankingLoanFragment();
                    return loanAG;
                case 2:
                    transferAG = new BankingTransferFragment();
                    return transferAG;
            }
            // Only reached for positions outside 0–2, which getCount keeps the pager from asking
            // for.
            return null;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                nhanAG = (FNhanAG) item;
            } else if (position == 1) {
                loanAG = (BankingLoanFragment) item;
            } else if (position == 2) {
                transferAG = (BankingTransferFragment) item;
            }
            return item;
        }

    }

    // Handles the results of banking requests: transfer, loan, repayment and inbox updates
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {

                // The dialog is dismissed before any branch runs, so every reply, including an
                // unknown code, closes the spinner.
                if (dialogWaitting != null) {
                    dialogWaitting.dismiss();
                }
                // For example, with ag = 5000 and a balance of 20000, the balance becomes 15000
                // and the header (non-langquat builds only) shows the formatted result.
                if (msg.what == 112) {
                    showInfoDialog((String) msg.obj);
                    User.getInstance().plus_ag(-ag);
                    if (LQ.gameApp != LQ.Game.langquat) {
                        TextView txt_ag = (TextView) findViewById(R.id.ag);
                        txt_ag.setText(UtilGame.formatAG(User.getInstance().get_ag()));
                    }
                } else if (msg.what == 900) {
                    User.getInstance().plus_ag(msg.arg1);
                    User.getInstance().set_AGVay(msg.arg1);
                    showInfoDialog("Bạn đã vay " + msg.arg1 + LQ.getCoin());
                    if (loanAG != null)
                        loanAG.traAGenable();
                } else if (msg.what == CHUYENAG_INBOX) {
                    nhanAG.inBoxRefresh((JSONArray) msg.obj, msg.arg1);
                } else if (msg.what == NHANAG_INBOX) {
                    nhanAG.nhanAG();

                } else if (msg.what == 901) {
                    User.getInstance().plus_ag(-User.getInstance().get_AGVay());
                    User.getInstance().set_AGVay(0);
                    showInfoDialog("Bạn đã trả " + LQ.getCoin() + " thành công");
                    if (loanAG != null)
                        loanAG.traAGdisable();
                } else if (msg.what == 200) {
                    showInfoDialog((String) msg.obj);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    });


    @Override
    public Handler getHandler() {
        return handler;
    }

    private Button btnFrag1, btnFrag2, btnFrag3;
    private ViewPager mPager;
    private MyAdapter mAdapter;

    /**
     * Sizes the tab buttons and close button from screen density, sets their labels from
     * LQ.getCoin(), and in the c3 family applies extra margins, sizes and top-up click targets.
     */
    private void initialize() {
        setViewsWidthByDPy(new View[]{btnFrag1, btnFrag2, btnFrag3}, 86);
        setViewSizeByDPy(this.findViewById(R.id.close), 40, 35);
        // Text size follows screen height: a 1080-pixel-high screen gives 1080 / 22 ≈ 49.1 pixels
        // before it is converted to sp.
        float size = pixelsToSp(displaymetrics.heightPixels / 22.0F);
        btnFrag1.setTextSize(size);
        btnFrag2.setTextSize(size);
        btnFrag3.setTextSize(size);
        findViewById(R.id.close).setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                finish();
            }
        });
        btnFrag1.setText("Nhận " + LQ.getCoin());
        btnFrag2.setText("Vay " + LQ.getCoin());
        btnFrag3.setText("Chuyển " + LQ.getCoin());
        // Only these three builds use the banking_3c views referenced below, such as layout_coin
        // and bt_nap.
        if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
            setMarginLeftByRelativeByDpy(close, 5);
            setMarginTopByRelativeByDpy(close, 5);
            setMarginTopByRelativeByDpy(findViewById(R.id.txt_title), 7);
            setViewTextSize(findViewById(R.id.txt_title), TEXTSIZE + 1.5f);
            setViewSizeByDPy(findViewById(R.id.layout_coin), 150, 30);
            setMarginTopByRelativeByDpy(findViewById(R.id.layout_coin), 5);
            setMarginRightByRelativeByDpy(findViewById(R.id.layout_coin), 5);
            setViewSizeByDPy(findViewById(R.id.img_chip), 18, 18);
            setMarginLeftByRelativeByDpy(findViewById(R.id.img_chip), 4);
            setViewSizeByDPy(btnFrag1, 100, 30);
            setViewSizeByDPy(btnFrag2, 100, 30);
            setViewSizeByDPy(btnFrag3, 100, 30);
            findViewById(R.id.layout_coin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoPayment();
                }
            });
            findViewById(R.id.bt_nap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoPayment();
                }
            });
        }
    }

    /**
     * Sets all three buttons to their default look, then marks the button at pos; the c3 family
     * uses its own drawables and dark text, the others yellow text; any pos other than 0–2 leaves
     * all three at the default.
     */
    void selectPage(int pos) {
        btnFrag1.setTextColor(Color.WHITE);
        btnFrag2.setTextColor(Color.WHITE);
        btnFrag3.setTextColor(Color.WHITE);
        btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_bg);
        btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_bg);
        btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_bg);
        if (pos == 0) {
            if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
                btnFrag1.setTextColor(0xFF333333);
                btnFrag2.setTextColor(Color.WHITE);
                btnFrag3.setTextColor(Color.WHITE);
                btnFrag1.setBackgroundResource(R.drawable.btnchon_3c);
                btnFrag2.setBackgroundResource(R.drawable.btn_3c);
                btnFrag3.setBackgroundResource(R.drawable.btn_3c);
            } else {
                btnFrag1.setTextColor(0xFFFFE401);
                btnFrag1.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
            }
        } else if (pos == 1) {
            if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
                btnFrag2.setTextColor(0xFF333333);
                btnFrag1.setTextColor(Color.WHITE);
                btnFrag3.setTextColor(Color.WHITE);
                btnFrag2.setBackgroundResource(R.drawable.btnchon_3c);
                btnFrag1.setBackgroundResource(R.drawable.btn_3c);
                btnFrag3.setBackgroundResource(R.drawable.btn_3c);
            } else {
                btnFrag2.setTextColor(0xFFFFE401);
                btnFrag2.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
            }
        } else if (pos == 2) {
            if (LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
                btnFrag3.setTextColor(0xFF333333);
                btnFrag2.setTextColor(Color.WHITE);
                btnFrag1.setTextColor(Color.WHITE);
                btnFrag3.setBackgroundResource(R.drawable.btnchon_3c);
                btnFrag2.setBackgroundResource(R.drawable.btn_3c);
                btnFrag1.setBackgroundResource(R.drawable.btn_3c);
            } else {
                btnFrag3.setTextColor(0xFFFFE401);
                btnFrag3.setBackgroundResource(R.drawable.setting_tab_item_selected_bg);
            }
        }
    }

}
