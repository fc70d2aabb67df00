/*
 * Runs the create-table screen. It picks a layout by User.gameId, turns each entry of
 * User.tableOptionList into a stake radio button split across two groups, and fills spinners for
 * player count and minimum VIP level. The chosen stake lives in curvalue: each button's listener
 * writes it, and check1 and the create button read it. When one stake group gets a check, its
 * listener clears the other. On create, the buy-in is curvalue times the multiplier chosen in
 * radioGroup3; if the balance is too low a payment dialog opens, otherwise the request goes out
 * through sendCreateTableRequest.
 */
package com.welvivio.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnovel.game.bacay.GameDataBacay;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.OnclickWithSoundListener;
import com.selnovel.util.UtilGame;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTableOption extends SActivity {

    private Button btnNew = null;

    private Button btnCancel = null;

    private RadioGroup groupRad1 = null;

    private RadioGroup groupRad2 = null;

    /**
     * Stake buttons in User.tableOptionList order, so index i here matches entry i there; the two
     * radio groups take slices of this list.
     */
    private List<RadioButton> rbs = null;

    Spinner spinner0, spinner1, spinner2;

    /**
     * Stake of the currently checked button, copied from that entry's M value; it stays 0 until
     * some button reports a check.
     */
    int curvalue;

    RadioGroup rg3 = null;

    private RadioGroup rgGameType = null;

    private RadioButton rbNhatantat = null;

    private RadioButton rbChiachuong = null;

    private CheckBox cbDanhnuoc = null;
    /**
     * Id given to every button whose entry has D == 2, so that the check calls in onCreate can
     * preselect it without knowing its index.
     */
    final int preSelectedId = 1222;
    /**
     * Indexed by VIP level, so listVip[n] is the label for level n; onCreate copies entries 0
     * through the user's level into vip.
     */
    String[] listVip = {"Vip 0", "Vip 1", "Vip 2", "Vip 3", "Vip 4", "Vip 5", "Vip 6", "Vip 7", "Vip 8", "Vip 9",
            "Vip 10"};
    ArrayList<String> vip = new ArrayList<String>();
    /**
     * Handler created on the thread that builds the activity and exposed to the base class through
     * getHandler.
     */
    private Handler handler = new Handler();

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        // The layout chosen here must supply the views looked up after the chain: radioGroup1,
        // radioGroup2, radioGroup3, spinner1, spinner2, the two buttons, root and title. Games
        // 8003 and 8002 also wire extra controls that the create button reads later.
        if (User.gameId == 8007) {
            setContentView(R.layout.chan_table_create_option);
        } else if (User.gameId == 8005) {
            setContentView(R.layout.tlmn_table_create_option);
        } else if (User.gameId == 8004) {
            setContentView(R.layout.tlmn_table_create_option);
        } else if (User.gameId == 8012) {
            setContentView(R.layout.tlmn_table_create_option);
        } else if (User.gameId == 8010) {
            setContentView(R.layout.table_create_option);
        } else if (User.gameId == 8003) {
            setContentView(R.layout.xito_creatnewtable);
            spinner0 = (Spinner) findViewById(R.id.spinner0);
            ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(this, R.array.luat_choi,
                    R.layout.text_spinner);
            adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner0.setAdapter(adapter0);
            spinner0.setSelection(0);
        } else if (User.gameId == 8002) {
            setContentView(R.layout.bacay_table_create_option);
            rgGameType = (RadioGroup) findViewById(R.id.rgGameType);
            rbNhatantat = (RadioButton) findViewById(R.id.rgametype1);
            rbChiachuong = (RadioButton) findViewById(R.id.rgametype2);
            cbDanhnuoc = (CheckBox) findViewById(R.id.cbDanhnuoc);
            // For 8002 the Danhnuoc box only matters when Nhatantat is not chosen, so checking
            // Nhatantat disables it and any other choice enables it again.
            rgGameType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checked = rgGameType.getCheckedRadioButtonId();
                    if (checked == rbNhatantat.getId()) {
                        cbDanhnuoc.setEnabled(false);
                    } else {
                        cbDanhnuoc.setEnabled(true);
                    }
                }
            });
        } else if (User.gameId == 8006) {
            setContentView(R.layout.tala_table_create_option);
        } else if (User.gameId == 8008) {
            setContentView(R.layout.tlmn_table_create_option);
        } else {
            setContentView(R.layout.table_create_option);
        }
        groupRad1 = (RadioGroup) findViewById(R.id.radioGroup1);
        groupRad2 = (RadioGroup) findViewById(R.id.radioGroup2);
        curvalue = 0;
        // Text size scales with the screen. For example, 1080 + 1920 = 3000 pixels over 60 gives
        // 50 pixels, which UtilGame.pixelsToSp then converts.
        float size = (getDisplayMetrics().heightPixels + getDisplayMetrics().widthPixels) / 60f;
        size = UtilGame.pixelsToSp(this, size);
        rbs = new ArrayList<RadioButton>();
        for (int i = 0; i < User.tableOptionList.size(); i++) {
            RadioButton rb = new RadioButton(this);
            final int val = User.tableOptionList.get(i).M;

            // This listener is attached before the group check calls below, so preselecting a
            // button already copies its value into curvalue.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
                    if (isChecked) {
                        curvalue = val;
                    }
                }
            });
            final int state = User.tableOptionList.get(i).D;
            // A D value of 0 shows the stake but greys it out, 1 leaves it as a plain choice, and
            // 2 marks it for preselection through preSelectedId.
            if (state == 0) {
                // tinh.
                rb.setEnabled(false);
            } else if (state == 1) {
                // thuong
            } else if (state == 2) {
                // hot.
                rb.setId(preSelectedId);
            }
            rb.setText(UtilGame.formatAG(val) + " " + LQ.getCoin());
            rb.setTextSize(size);
            rb.setTypeface(Typeface.DEFAULT_BOLD);
            rbs.add(rb);
        }
        // The first half plus one go to groupRad1 and the rest to groupRad2. With 7 entries, 7 / 2
        // + 1 = 4 buttons (indices 0 to 3) land in the first group and 3 in the second; with 1
        // entry, the second loop does not run.
        for (int i = 0; i < User.tableOptionList.size() / 2 + 1; i++) {
            groupRad1.addView(rbs.get(i), dpyToPx(120), LayoutParams.MATCH_PARENT);
        }
        for (int i = (User.tableOptionList.size() / 2 + 1); i < User.tableOptionList.size(); i++) {
            groupRad2.addView(rbs.get(i), dpyToPx(120), LayoutParams.MATCH_PARENT);
        }
        // Both groups are asked to check the marked id because the marked button may sit in either
        // one. If no entry has D == 2, nothing gets checked and curvalue stays 0.
        groupRad1.check(preSelectedId);
        groupRad2.check(preSelectedId);
        btnNew = (Button) findViewById(R.id.btnOKCreateTable);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        rg3 = (RadioGroup) findViewById(R.id.radioGroup3);
        // The group listeners are attached only after the preselection, so the initial check calls
        // above do not clear the other group.
        groupRad1.setOnCheckedChangeListener(listener1);
        groupRad2.setOnCheckedChangeListener(listener2);
        btnNew.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Disabling the button stops a second tap from sending another request; only the
                // low-balance branch enables it again.
                btnNew.setEnabled(false);
                int curValue = curvalue;
                int buyIn = 0;
                // Multipliers are 5, 10, 20 and 30 for radio10 to radio13. A stake of 1000 with
                // radio11 gives a buy-in of 10000; if none of the four is checked, buyIn stays 0.
                if (rg3.getCheckedRadioButtonId() == R.id.radio10) {// 5
                    buyIn = curValue * 5;
                } else if (rg3.getCheckedRadioButtonId() == R.id.radio11) {// 10
                    buyIn = curValue * 10;
                } else if (rg3.getCheckedRadioButtonId() == R.id.radio12) {// 20

                    buyIn = curValue * 20;
                } else if (rg3.getCheckedRadioButtonId() == R.id.radio13) {// 30

                    buyIn = curValue * 30;
                }
                // so nguoi choi
                int numberPlayer = getSoNguoiChoi(spinner1.getSelectedItemPosition());
                int vipRequire = getCapDoToiThieu(spinner2.getSelectedItemPosition());
                // The buy-in is compared with the user's balance before anything is sent, so a
                // table the user cannot afford never reaches the server.
                if (buyIn > User.getInstance().get_ag()) {
                    final SDialog sdialog = new SDialog(CreateTableOption.this);
                    sdialog.setContent(getString(R.string.c3_lobby_join_error1).replace("(gold)",
                            UtilGame.formatAG(buyIn) + " " + LQ.getCoin()));
                    sdialog.setPositiveText(getString(R.string.c3_nap_txt_napthe));
                    // The positive choice opens payment and also closes this screen, while the
                    // negative one only closes the dialog and leaves the form as it was.
                    sdialog.setPositiveOnClick(new OnDialogButtonClickListener(sdialog) {

                        @Override
                        public void onClick(View v) {
                            gotoPayment();
                            dialog.dismiss();
                            finish();
                        }
                    });
                    sdialog.setNegativeText(getString(R.string.c3_home_luckhac));
                    sdialog.setNegativeOnClick(new OnDialogButtonClickListener(sdialog) {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sdialog.show(0.9f, 0.35f);
                    btnNew.setEnabled(true);
                } else {
                    try {
                        // The waiting dialog stays up after the send; it is dismissed here only if
                        // building the JSON fails.
                        showWaitingDialogWithTitle(getString(R.string.c3_lobby_create_game));
                        JSONObject jobj = null;
                        if (User.gameId == 8007) {
                            int chk_ga = ((CheckBox) findViewById(R.id.chk_ga)).isChecked() ? 1 : 0; // kieu
                            // game:
                            // ga
                            // va
                            // nga
                            int chk_denlang = ((CheckBox) findViewById(R.id.chk_denlang)).isChecked() ? 1 : 0; // den`
                            // lang
                            int chk_huongdan = ((CheckBox) findViewById(R.id.chk_huongdan)).isChecked() ? 1 : 0;
                            jobj = new JSONObject().put("Type", chk_ga).put("Guide", chk_huongdan)
                                    .put("Fail", chk_denlang);
                        } else if (User.gameId == 8002) {
                            // Default type when neither 8002 radio is checked. With Chiachuong
                            // checked, the Danhnuoc box decides between the two dealer variants.
                            int type = GameDataBacay.CHOICHUONGDANHNUOC;
                            if (rbNhatantat.isChecked())
                                type = GameDataBacay.NHATANTAT;
                            else if (rbChiachuong.isChecked()) {
                                if (cbDanhnuoc.isChecked())
                                    type = GameDataBacay.CHOICHUONGDANHNUOC;
                                else
                                    type = GameDataBacay.CHOICHUONG;
                            }
                            jobj = new JSONObject().put("Type", type);
                        } else if (User.gameId == 8003) {
                            int type = getLuatChoiXito(spinner0.getSelectedItemPosition());
                            jobj = new JSONObject().put("Type", type);
                        }
                        // For games other than 8007, 8002 and 8003, jobj is still null when it is
                        // passed here.
                        CubeiaClient.getInstance().sendCreateTableRequest(curValue, buyIn, numberPlayer, vipRequire, jobj);
                    } catch (JSONException e) {
                        dismissWaitingDialog();
                        showShortToast(getString(R.string.c3_bongda_getinfo_failure));
                        e.printStackTrace();
                    }

                }
            }
        });
        btnCancel.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                finish();
            }
        });

        // Builds the VIP spinner from level 0 up to the user's own level, so a level 3 user gets
        // four entries and cannot demand a level above their own.
        for (int i = 0; i <= User.getInstance().get_vip(); i++) {
            vip.add(listVip[i]);
        }
        /** Spinner Số người chơi **/
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<CharSequence> adapter1;
        // These three games use the player-count array whose positions getSoNguoiChoi maps for the
        // same game ids; the two must stay in step.
        if (User.gameId == 8002 || User.gameId == 8010 || User.gameId == 8008) {
            adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi_bacay,
                    android.R.layout.simple_spinner_item);
        } else
            adapter1 = ArrayAdapter.createFromResource(this, R.array.so_nguoi_choi, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setSelection(0);
        /** Spinner cấp độ tối thiểu **/

        spinner2 = (Spinner) findViewById(R.id.spinner2);
        MyCustomAdapter adapter2 = new MyCustomAdapter(getApplicationContext(), R.layout.text_spiner2, vip);
        spinner2.setAdapter(adapter2);
        spinner2.setSelection(0);
        // Runs once after spinner1 exists, so the preselected stake's lock on player count applies
        // before the user touches anything.
        check1();
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "textsize_14", size);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setTextSize(8 + size);

    }

    /**
     * Any real check here clears groupRad2, so only one stake stays checked across both groups.
     * listener2 is detached during clearCheck so the clear does not fire back into this group,
     * then attached again; a -1 id means this group was itself cleared, so the other is left
     * alone.
     */
    RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                groupRad2.setOnCheckedChangeListener(null);
                groupRad2.clearCheck();
                groupRad2.setOnCheckedChangeListener(listener2);
            }
            check1();
        }
    };

    /**
     * Mirror of listener1 for the second group: a real check clears groupRad1 with listener1
     * briefly detached, and either way the player-count lock is recomputed.
     */
    RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                groupRad1.setOnCheckedChangeListener(null);
                groupRad1.clearCheck();
                groupRad1.setOnCheckedChangeListener(listener1);
            }
            check1();
        }
    };

    /**
     * Maps the spinner0 position to a rule code: position 0 gives 2, position 1 gives 3, and any
     * later position gives 10.
     */
    public int getLuatChoiXito(int position) {
        int type = 10;
        if (position == 0)
            type = 2;
        else if (position == 1)
            type = 3;
        else
            type = 10;
        return type;
    }

    /**
     * Turns a spinner1 position into a player count, counting down from each game's maximum. For
     * 8002, 8010 and 8008, position 0 gives 9 and position 6 gives 3; for 8003 and 8012, position
     * 0 gives 5; for all others, position 0 gives 4. A position past the list gives 2.
     */
    int getSoNguoiChoi(int position) {
        int numberPlayer = 2;
        if (User.gameId == 8002 || User.gameId == 8010 || User.gameId == 8008) {
            if (position == 0) {
                numberPlayer = 9;
            } else if (position == 1) {
                numberPlayer = 8;
            } else if (position == 2) {
                numberPlayer = 7;
            } else if (position == 3) {
                numberPlayer = 6;
            } else if (position == 4) {
                numberPlayer = 5;
            } else if (position == 5) {
                numberPlayer = 4;
            } else if (position == 6) {
                numberPlayer = 3;
            } else {
                numberPlayer = 2;
            }
        } else if (User.gameId == 8003 || User.gameId == 8012) {
            if (position == 0) {
                numberPlayer = 5;
            } else if (position == 1) {
                numberPlayer = 4;
            } else if (position == 2)
                numberPlayer = 3;
            else
                numberPlayer = 2;
        } else {
            if (position == 0) {
                numberPlayer = 4;
            } else if (position == 1) {
                numberPlayer = 3;
            } else {
                numberPlayer = 2;
            }
        }
        return numberPlayer;
    }

    /**
     * Position and level match one to one from 0 to 9, and any later position gives 10. This holds
     * because vip lists levels in order from 0.
     */
    int getCapDoToiThieu(int position) {
        int vipRequire = 1;
        if (position == 0) {
            vipRequire = 0;
        } else if (position == 1) {
            vipRequire = 1;
        } else if (position == 2) {
            vipRequire = 2;
        } else if (position == 3) {
            vipRequire = 3;
        } else if (position == 4) {
            vipRequire = 4;
        } else if (position == 5) {
            vipRequire = 5;
        } else if (position == 6) {
            vipRequire = 6;
        } else if (position == 7) {
            vipRequire = 7;
        } else if (position == 8) {
            vipRequire = 8;
        } else if (position == 9) {
            vipRequire = 9;
        } else {
            vipRequire = 10;
        }
        return vipRequire;
    }

    /**
     * Stakes of 100 or less force spinner1 back to its first position and lock it; with the count
     * mappings above, that first position is the game's largest table. Larger stakes unlock the
     * spinner but keep its current choice.
     */
    void check1() {
        if (curvalue <= 100) {
            spinner1.setSelection(0);
            spinner1.setEnabled(false);
            spinner1.setClickable(false);
        } else {
            spinner1.setEnabled(true);
            spinner1.setClickable(true);
        }
    }

    /**
     * Spinner adapter that draws both the closed spinner and its dropdown rows with
     * s_spinner_dropdown_item, taking each label from the list given to the constructor.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        ArrayList<String> listVip = new ArrayList<String>();

        public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            // The layout id passed in is not handed on, because getCustomView inflates its own row
            // layout for every position.
            super(context, 0, objects);
            this.listVip = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return this.getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return this.getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on each call instead of reusing convertView, then puts the label at
         * that position into the row's text1 view.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = CreateTableOption.this.getLayoutInflater();
            View row = inflater.inflate(R.layout.s_spinner_dropdown_item, parent, false);
            TextView label = (TextView) row.findViewById(android.R.id.text1);
            label.setText(listVip.get(position));
            return row;
        }

    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen, the same as the cancel button.
        finish();
    }

    @Override
    public void gotoGame() {
        // This screen is closed before the inherited gotoGame runs, so it is no longer open once
        // the game starts.
        this.finish();
        super.gotoGame();
    }
}
