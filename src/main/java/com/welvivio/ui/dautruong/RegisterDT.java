/*
 * Collects a username and two password entries, checks them locally, and sends a registration
 * request over HTTP GET to one of two endpoints chosen by LQ.gameApp. Text watchers copy each
 * field into a String field as it changes. The register button reads those fields, compares the
 * passwords and calls checkReg, which runs the username and password rules before building the
 * request. A positive numeric reply stores the login name, user id, avatar and password on the
 * User singleton, sets RESULT_OK and finishes; other replies show a toast. initUI sizes the views
 * from screen metrics and applies one of two visual themes.
 */
package com.welvivio.ui.dautruong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class RegisterDT extends SActivity {

    ImageView close,logoGame;
    RelativeLayout re_account,re_taikhoan,re_matkhau,re_matkhau2;
    Button bt_dki;
    TextView txt_taikhoan,txt_matkhau,txt_matkhau2;
    EditText et_taikhoan,et_matkhau,et_matkhau2;

    /**
     * Latest text of the three inputs, written by the text watchers. Each stays null until its
     * field is first edited, and the register button treats null as missing input.
     */
    String usename,txt_pass,txt_repass;

    /**
     * The callback consumes every message by returning true without acting on it; getHandler
     * exposes this handler through the SActivity override.
     */
    Handler handler = new Handler(new com.welvivio.ui.langquat.SActivity.Scallback() {
        @Override
        public boolean shandleMessage(Message msg) {
            return true;
        }
    });
    @Override
    public Handler getHandler() {
        return handler;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById lookup below depends on this layout. The views are cast to fixed
        // types, so changing an id's widget type in the layout throws ClassCastException here.
        setContentView(R.layout.updateinfo);
        close = (ImageView)findViewById(R.id.close);
        logoGame = (ImageView)findViewById(R.id.logoGame);
        re_taikhoan = (RelativeLayout)findViewById(R.id.re_taikhoan);
        txt_taikhoan = (TextView)findViewById(R.id.txt_taikhoan);
        et_taikhoan = (EditText)findViewById(R.id.et_taikhoan);
        re_matkhau = (RelativeLayout)findViewById(R.id.re_matkhau);
        txt_matkhau = (TextView)findViewById(R.id.txt_matkhau);
        et_matkhau = (EditText)findViewById(R.id.et_matkhau);
        re_account = (RelativeLayout)findViewById(R.id.re_accout);
        bt_dki = (Button)findViewById(R.id.bt_dki);

        re_matkhau2 = (RelativeLayout)findViewById(R.id.re_matkhau2);
        txt_matkhau2 = (TextView)findViewById(R.id.txt_matkhau2);
        et_matkhau2 = (EditText)findViewById(R.id.et_matkhau2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_taikhoan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text, so after any edit the field holds the full value.
                // Clearing the box leaves an empty string rather than null.
                usename = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_matkhau.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                txt_pass = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_matkhau2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                txt_repass = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt_dki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only null counts as untouched. A field that was typed into and then emptied
                // passes this check with an empty string and is rejected later by checkReg's
                // length rules; for example, an empty username fails the six-character minimum.
                if(usename != null && txt_pass  != null && txt_repass != null){
                    // The comparison is exact and case-sensitive, so "abc123" and "ABC123" count
                    // as a mismatch.
                    if(!txt_pass.equals(txt_repass))
                    {
                        showInfoDialog("Mật khẩu chưa khớp!");
                    } else {
                        checkReg(usename, txt_pass);
                    }
                }else{
                    showInfoDialog("Bạn cần nhập đầy đủ thông tin.");
                }

            }
        });

        initUI();
    }

    public void initUI() {
        setViewSizeByDPy(close, 35, 35);
        // Logo width is three fifths of the screen width; on a 1080-pixel-wide screen, 1080 * 3 /
        // 5 = 648 pixels.
        logoGame.getLayoutParams().width = (getDisplayMetrics().widthPixels * 3) / 5;
        logoGame.getLayoutParams().height = (int) dpyToPx(70);
        ((RelativeLayout.LayoutParams) logoGame.getLayoutParams()).topMargin = (int) dpyToPx(5);

        // Integer division happens before the multiply, so the width moves in 55-pixel steps: 1080
        // / 100 = 10, times 55 gives 550 pixels rather than 594.
        re_taikhoan.getLayoutParams().width = (int) (getDisplayMetrics().widthPixels / 100 * 55);
        re_taikhoan.getLayoutParams().height = (int) dpyToPx(35);
        ((RelativeLayout.LayoutParams) re_taikhoan.getLayoutParams()).topMargin = (int) dpyToPx(10);
        setViewWidthByDPy(txt_taikhoan, 120);
        ((RelativeLayout.LayoutParams) et_taikhoan.getLayoutParams()).leftMargin = (int) dpyToPx(10);

        re_matkhau.getLayoutParams().width = (int) (getDisplayMetrics().widthPixels / 100 * 55);
        re_matkhau.getLayoutParams().height = (int) dpyToPx(35);
        ((RelativeLayout.LayoutParams) re_matkhau.getLayoutParams()).topMargin = (int) dpyToPx(10);
        setViewWidthByDPy(txt_matkhau, 120);
        ((RelativeLayout.LayoutParams) et_matkhau.getLayoutParams()).leftMargin = (int) dpyToPx(10);

        re_matkhau2.getLayoutParams().width = (int) (getDisplayMetrics().widthPixels / 100 * 55);
        re_matkhau2.getLayoutParams().height = (int) dpyToPx(35);
        ((RelativeLayout.LayoutParams) re_matkhau2.getLayoutParams()).topMargin = (int) dpyToPx(10);
        setViewWidthByDPy(txt_matkhau2, 120);
        ((RelativeLayout.LayoutParams) et_matkhau2.getLayoutParams()).leftMargin = (int) dpyToPx(10);


        // The same truncation applies here: 1080 / 10 = 108, times 5 = 540 pixels, half the screen
        // width.
        re_account.getLayoutParams().width = (getDisplayMetrics().widthPixels / 10) * 5;
        re_account.getLayoutParams().height = (int) dpyToPx(40);
        ((RelativeLayout.LayoutParams) re_account.getLayoutParams()).topMargin = (int) dpyToPx(5);
        setViewWidthByDPy(bt_dki,110);

        // Base text size scales with screen height. A 1920-pixel-tall display gives 1920 / 22.0 ≈
        // 87.3 pixels, which pixelsToSp converts before the value is used. Views tagged "size18"
        // get 12 more than views tagged "size16".
        float z = displaymetrics.heightPixels / 22.0F;
        z = pixelsToSp(z);
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "size18", 12f + z);
        setTextSizeByTag((ViewGroup) findViewById(R.id.root), "size16", z);


        et_taikhoan.setInputType(80);
        et_taikhoan.setImeOptions(301989893);


        // The fun52 branch swaps backgrounds, hides the logo and uses the bold default typeface.
        // Every other game value uses the typeface1 and typeface2 fields, which are not declared
        // in this class.
        if(LQ.gameApp == LQ.Game.fun52){

            findViewById(R.id.root).setBackgroundResource(R.drawable.bg_lobby_52fun);
            logoGame.setVisibility(View.INVISIBLE);
            bt_dki.setBackgroundResource(R.drawable.bg_button_52fun);
            close.setImageResource(R.drawable.btn_back_52fun);
            txt_taikhoan.setTextColor(Color.WHITE);
            txt_matkhau.setTextColor(Color.WHITE);
            txt_matkhau2.setTextColor(Color.WHITE);
            txt_taikhoan.setTypeface(null, Typeface.BOLD);
            txt_matkhau.setTypeface(null, Typeface.BOLD);
            txt_matkhau2.setTypeface(null, Typeface.BOLD);
            // The register button's text size comes from the same z, two units above the base.
            setViewTextSize(bt_dki,2+z);

        }else{

            txt_taikhoan.setTypeface(typeface2);
            txt_matkhau.setTypeface(typeface2);
            txt_matkhau2.setTypeface(typeface2);
            bt_dki.setTypeface(typeface1);
        }

    }

    /**
     * Accepts 6 to 25 characters drawn from lowercase letters, digits, '_' and '.'. Input is
     * compared after lowercasing, so uppercase letters are allowed. '_' or '.' may not start or
     * end the name or appear next to each other. Example: "Ab_c12" passes, while "ab__cd" fails
     * when x = 2 finds '_' followed by '_'. Any exception, such as a null input, returns false.
     */
    private boolean CheckValidUsernameLQ(String strInput){

        try{
            final char[] arrayValid = { 'q','w','e','r','t','y','u', 'i','o','p',
                    'a','s','d','f','g','h','j','k', 'l',
                    'z','x','c','v','b','n','m', '0', '1',
                    '2', '3', '4', '5', '6', '7', '8','9',
                    '_','.'
            };

            // The trim applies only to the minimum, so " abc  " counts as 3 and fails. Spaces in a
            // longer name still fail the character scan below.
            if(strInput.length() > 25 || strInput.trim().length() < 6)
                return false;

            char charsUpcase[] = strInput.toLowerCase().toCharArray();

            if( charsUpcase[0] == '_' || charsUpcase[0] == '.'  ||
                    charsUpcase[charsUpcase.length - 1] == '_' || charsUpcase[charsUpcase.length - 1] == '.')
                return false;


            // The loop stops one short of the end so that charsUpcase[x + 1] stays in bounds; the
            // last character is checked against the set separately below.
            for(int x = 0; x < charsUpcase.length-1; x++) {
                boolean t = false;
                for (int y = 0; y < arrayValid.length; y++) {
                    if (arrayValid[y] == charsUpcase[x]) {
                        t = true;
                        break;
                    }
                }

                if (!t ||
                        (charsUpcase[x] == '_' && (charsUpcase[x + 1] == '_' || charsUpcase[x + 1] == '.')) ||
                        (charsUpcase[x] == '.' && (charsUpcase[x + 1] == '_' || charsUpcase[x + 1] == '.'))
                        )
                    return false;
            }

            boolean tlast = false;
            for (int y = 0; y < arrayValid.length; y++) {
                if (arrayValid[y] == charsUpcase[charsUpcase.length - 1]) {
                    tlast = true;
                    break;
                }
            }
            if (!tlast)
                return false;

            return true;
        } catch(Exception e) {
        }

        return false;
    }

    /**
     * Returns false when the raw username ends with ".gm". The test is case-sensitive and sees the
     * original casing, not the lowercased copy used in CheckValidUsernameLQ.
     */
    public boolean checkEndUser(String username){
        return !username.endsWith(".gm");
    }

    /**
     * Checks run in order: username format, then suffix, then password length. The first failure
     * shows one dialog and returns before any request is sent.
     */
    public void checkReg(final String username, final String txt_pass)
    {
        if (!CheckValidUsernameLQ(username))
        {
            showInfoDialog(
                "Tài khoản phải có ít nhất 6 ký tự và không chứa ký tự đặc biệt! "
                        + "Bạn hãy kiểm tra lại");
            return;
        }

        if (!checkEndUser(username))
        {
            showInfoDialog("Bạn không được đặt tài khoản với kí tự .gm! Bạn hãy đăng ký lại.");
            return;
        }

        if (txt_pass.length() < 6)
        {
            showInfoDialog("Mật khẩu phải có ít nhất 6 ký tự. Bạn hãy kiểm tra lại.");
            return;
        }

        // Username and password are percent-escaped with Uri.encode, while LQ.devID is appended as
        // is. The fun52 branch below replaces the whole URL, including a different o value.
        String url = "http://services.arena-games.example/ServiceGame/Register.aspx?u="
                + Uri.encode(username)
                + "&did="
                + LQ.devID
                + "&p="
                + Uri.encode(txt_pass)
                + "&o=500";
        if (LQ.gameApp == LQ.Game.fun52) {
            url = "http://services.card-club.example/Register.aspx?u="
                    + Uri.encode(username)
                    + "&did="
                    + LQ.devID
                    + "&p="
                    + Uri.encode(txt_pass)
                    + "&o=5200";
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url,
                new com.loopj.android.http.AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        // Disabling the button blocks repeat submissions until onFinish re-enables
                        // it.
                        bt_dki.setEnabled(false);
                        showWaitingDialogWithTitle(getString(R.string.c3_reg_dialog_title));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody)
                    {
                        // The body must be a bare integer. Integer.valueOf does not trim, so a
                        // reply such as "12\n", or any text, lands in the NumberFormatException
                        // branch.
                        String result = new String(responseBody);
                        try
                        {
                            // positive value is the new user id, others are error codes
                            int uid = Integer.valueOf(result);
                            // On success the account is stored on the User singleton with avatar
                            // variant 1 and the password kept as User.accesstoken. RESULT_OK is
                            // then returned to the caller and the activity finishes.
                            if (uid > 0)
                            {
                                User.getInstance().setLoginname(username);

                                User.getInstance().set_userid(uid);
                                User.getInstance().avatar_url =
                                        buildAvatar(1);

                                User.accesstoken = txt_pass;
                                Intent intent = new Intent();

                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // Negative codes other than -1, -2 and -3 match none of these checks
                            // and produce no message.
                            if (uid == -3) {
                                showShortToast("Số tài khoản được đăng kí trên thiết bị của bạn đã hết!");

                            }
                            if (uid == -2)
                            {

                                showShortToast("Bạn đăng kí quá nhanh , hãy làm chậm lại!");
                            }
                            if (uid == -1|| uid == 0)
                            {

                                showShortToast("Tài khoản này đã tồn tại");
                            }

                            // The button is re-enabled here and again in onFinish, which the
                            // library calls after onSuccess and onFailure alike.
                            bt_dki.setEnabled(true);
                        } catch (NumberFormatException e)
                        {

                            showShortToast("Có lỗi khi đăng ký tài khoản, hãy thử lại");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error)
                    {

                        // Covers transport errors and non-2xx responses; onFinish still re-enables
                        // the button and dismisses the waiting dialog.
                        showShortToast("Có lỗi khi đăng ký tài khoản, hãy thử lại");
                    }

                    @Override
                    public void onFinish() {
                        bt_dki.setEnabled(true);
                        dismissWaitingDialog();
                        super.onFinish();
                    }

                });

    }
}
