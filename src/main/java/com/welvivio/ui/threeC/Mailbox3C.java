/*
 * Shows a paged list of mail and lets the user open, compose and delete messages. onCreate picks a
 * layout by game variant, wires the close and compose buttons, and sends a request for the first
 * page of the type given by the intent. inBoxRefresh then rebuilds the shared emails list from a
 * JSON array and points the adapter at it. Ticking a row's checkbox sets Email.isSelected, and
 * checkSelectedEmails then turns the compose button into a delete button; deleteSelectedMails
 * removes the ticked mails and requests a page again. Tapping a row marks it read and opens
 * DialogReadingMail3C.
 */
package com.welvivio.ui.threeC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.logic.Email;
import com.selnovel.logic.LQ;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.ui.dialogs.OnDialogButtonClickListener;
import com.selnovel.ui.dialogs.SDialog;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mailbox3C extends SActivity {
    /**
     * Request code passed to startActivityForResult when a row is opened.
     */
    public static final int REQUEST_READ_MAIL = 100;

    /**
     * Mail-type codes sent as the T field of the mail request; NGUOICHOI is used when the intent
     * has no mailType extra.
     */
    public static int NGUOICHOI = 11;
    public static int HETHONG = 10;
    Button bt_soanthu;
    /**
     * Emails of the page now shown. After inBoxRefresh the adapter's emailList is this same list,
     * so isSelected and S flags changed through rows are seen here.
     */
    ArrayList<Email> emails;
    ImageView img_close;
    ListView listView;
    MyAdapter mailAdapter;
    int mailType;
    TextView txt_title;
    /**
     * The callback returns false for every message, so this handler acts on none itself.
     */
    Handler handler = new Handler(new Scallback() {
        @Override
        public boolean shandleMessage(Message msg) {
            return false;
        }
    });
    ArrayList<String> listUrl = new ArrayList();
    ArrayList<String> listName = new ArrayList();
    ArrayList<String> listContent = new ArrayList();
    ArrayList<String> listDate = new ArrayList();
    ArrayList<Integer> listBill = new ArrayList();
    /**
     * Page number sent as P in every request made here; starts at the first page.
     */
    int page = 1;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The c3gold variant has its own layout, so the ids looked up below must exist in both
        // layouts.
        if (LQ.gameApp == LQ.Game.c3gold) {
            setContentView(R.layout.c3gold_mailbox);
        } else {
            setContentView(R.layout.mailbox_3c);
        }
        img_close = (ImageView) findViewById(R.id.img_close);
        txt_title = (TextView) findViewById(R.id.txt_title);
        bt_soanthu = (Button) findViewById(R.id.bt_soanthu);
        listView = (ListView) findViewById(R.id.listMail);


        // Runs after the lookups because it resizes the views just found.
        initUI();
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Starts DialogReadingMail3C with the email extra false; a row tap passes true along with
        // the mail's fields.
        bt_soanthu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Mailbox3C.this, DialogReadingMail3C.class);
                intent.putExtra("email", false);
                startActivity(intent);
            }
        });

        // Defaults to NGUOICHOI (11) when the caller gives no type.
        mailType = getIntent().getIntExtra("mailType", NGUOICHOI);

        // Only sends the request and shows a waiting dialog; the list is filled later, when
        // inBoxRefresh runs.
        getMail(mailType, page);
        emails = new ArrayList<>();
        // The adapter starts on a copy of the empty list; inBoxRefresh later swaps in emails
        // itself through update.
        mailAdapter = new MyAdapter(Mailbox3C.this, listUrl, listName, listBill, listDate, listContent, emails);
        listView.setAdapter(mailAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Shows only the row position as a toast; opening a mail is done by each row's own
                // click listener set in getView.
                showShortToast("" + arg2);

            }
        });
    }

    public void initUI() {
        // Each variant gets its own sizes and margins for the close button, title and compose
        // button; only the c3gold branch sets the title text.
        if (LQ.gameApp == LQ.Game.c3gold) {
            setViewSizeByDPy(img_close, 36, 28);
            setViewSizeByDPy(findViewById(R.id.txt_title), 103, 28);
            setViewTextSize(findViewById(R.id.txt_title), TEXTSIZE + 1);
            setViewSizeByDPy(findViewById(R.id.re_title), 150, 35);
            setViewHeightByDPy(findViewById(R.id.layout_top_1), 45);

            setViewSizeByDPy(bt_soanthu, 126, 30);
            setMarginRightByRelativeByDpy(bt_soanthu, 5);
            bt_soanthu.setTextColor(Color.parseColor("#ffffff"));
            txt_title.setText("Hộp thư");
        } else {
            setViewSizeByDPy(img_close, 50, 42);

            setMarginTopByRelativeByDpy(txt_title, 7);
            setViewTextSize(txt_title, TEXTSIZE + 1.5f);
            setViewSizeByDPy(bt_soanthu, 126, 30);
            setMarginTopByRelativeByDpy(bt_soanthu, 5);
            setMarginRightByRelativeByDpy(bt_soanthu, 5);

        }

    }

    public void getMail(int type, int page)
    {
        // Request body: for example, type 11 and page 1 give {"evt":"15","T":11,"P":1}. If
        // building it throws, only the trace is printed, and neither the packet nor the waiting
        // dialog goes out.
        JSONObject data = new JSONObject();
        try {
            data.put("evt", "15");
            data.put("T", type);
            data.put("P", page);

            CubeiaClient.getInstance().sendServicePacket(data.toString());
            // Shown after the send; nothing in this method dismisses it.
            showWaitingDialogWithTitle(getString(R.string.processing));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds the shown list from an array of mail JSON objects, one Email per entry.
     */
    public void inBoxRefresh(JSONArray mails, int totalPages) {
        emails.clear();
        // ArrayAdapter.clear acts on the list the adapter was built with and notifies the
        // ListView, so the old rows go before the new ones are parsed.
        mailAdapter.clear();
        for (int i = 0; i < mails.length(); i++) {
            try {
                // An entry that throws JSONException is skipped with a printed trace, so the list
                // may hold fewer mails than the array.
                JSONObject mailObject = mails.getJSONObject(i);
                Email email = new Email(mailObject);
                emails.add(email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // update points getCount and getView at emails, so the redraw shows the new entries.
        mailAdapter.update(emails);
        mailAdapter.notifyDataSetChanged();
        // Resets the button to compose mode, undoing any delete mode set by checkSelectedEmails.
        bt_soanthu.setText(getString(R.string.c3_mail_txt_soanthu));
        bt_soanthu.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                Intent intent = new Intent(Mailbox3C.this, DialogReadingMail3C.class);
                intent.putExtra("email", false);
                startActivity(intent);
            }
        });
    }


    /**
     * Deletes every ticked mail on the page, then requests a page again.
     */
    void deleteSelectedMails()
    {
        ArrayList<Integer> idsarr = new ArrayList<Integer>();
        for (Email e : emails) {
            if (e.isSelected) {
                idsarr.add(e.Id);
                // An unread mail is marked read and the unread count lowered by one before the
                // delete, keeping the count in step.
                if (!e.S) {
                    User.getInstance().readMail(e.Id);
                    User.getInstance().plus_Cmsg(-1);
                }


            }

        }
        // For example, ticked ids 7 and 9 give [7,9].
        JSONArray jsids = new JSONArray(idsarr);
        Log.d("DELETE MAIL", jsids.toString());
        User.getInstance().deleteMail(jsids);
        // If every mail on the page was ticked and this is not the first page, the previous page
        // is requested; for example, page 3 with 4 of 4 deleted requests page 2. Otherwise the
        // same page is requested again. The page field itself is not changed.
        if (idsarr.size() == emails.size() && page > 1) {
            getMail(mailType, page - 1);

        } else {
            getMail(mailType, page);

        }
    }
    /**
     * Puts the button in compose mode, then in delete mode if any mail is ticked; each checkbox
     * click calls this.
     */
    void checkSelectedEmails()
    {
        bt_soanthu.setText(getString(R.string.c3_mail_txt_soanthu));
        bt_soanthu.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                Intent intent = new Intent(Mailbox3C.this, DialogReadingMail3C.class);
                intent.putExtra("email", false);
                startActivity(intent);
            }
        });
        // Each ticked mail sets the same text and listener again, so one tick or many give the
        // same result.
        for (Email e : emails) {
            if (e.isSelected) {
                bt_soanthu.setText(getString(R.string.mail_xoa));
                bt_soanthu.setOnClickListener(new OnclickWithSoundListener() {
                    @Override
                    public void OnClickWithSound(View v) {



                        final SDialog dialog = new SDialog(Mailbox3C.this);
                        dialog.setContent(getString(R.string.mail_xacnhan));
                        // Delete is on the negative button and cancel on the positive one; only
                        // the negative path calls deleteSelectedMails.
                        dialog.setNegativeText(getString(R.string.mail_xoa));
                        dialog.setNegativeOnClick(new OnDialogButtonClickListener(dialog) {
                            @Override
                            public void onClick(View v) {
                                deleteSelectedMails();

                                dialog.dismiss();
                            }
                        });

                        dialog.setPositiveText(getString(R.string.c3_btn_huy));
                        dialog.setPositiveOnClick(new OnDialogButtonClickListener(dialog) {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show(0.95f, 0.4f);
                    }
                });
            }
        }
    }

    /**
     * Adapter for mail rows. getCount and getView read emailList, which update replaces, while
     * ArrayAdapter's own clear acts on the list given to super.
     */
    public class MyAdapter extends ArrayAdapter<Email> {
        ViewHolder holder;
        LayoutInflater inflater;
        ArrayList<String> listUrl = new ArrayList();
        ArrayList<String> listName = new ArrayList();
        ArrayList<String> listContent = new ArrayList();
        ArrayList<String> listDate = new ArrayList();
        ArrayList<Integer> listBill = new ArrayList();
        ArrayList<Email> emailList = new ArrayList();
        Context context;

        public MyAdapter(Context context, ArrayList<String> listUrl,
                         ArrayList<String> listName, ArrayList<Integer> listBill,
                         ArrayList<String> listDate, ArrayList<String> listContent, ArrayList<Email> emailList) {
            super(context, android.R.layout.simple_list_item_1, emailList);
            this.context = context;

            this.listUrl = listUrl;
            this.listName = listName;
            this.listBill = listBill;
            this.listContent = listContent;
            this.listDate = listDate;
            // Copied, so until update is called the rows follow this snapshot rather than the
            // caller's list.
            this.emailList = new ArrayList<>(emailList);
        }

        @Override
        public int getCount() {
            // Overridden so the count follows emailList rather than the list ArrayAdapter holds.
            return emailList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and given a holder and checkbox listener; a recycled
            // row reuses the holder stored in its tag.
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_mail_3c, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.name);
                holder.content = (TextView) convertView
                        .findViewById(R.id.content);
                holder.avatar = (ImageView) convertView
                        .findViewById(R.id.avatar);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);

                holder.date = (TextView) convertView
                        .findViewById(R.id.date);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

                holder.checkbox.setOnClickListener(new OnclickWithSoundListener() {
                    @Override
                    public void OnClickWithSound(View v) {


                        CheckBox cb = (CheckBox) v;
                        // The checkbox's own id matches, so findViewById returns the checkbox
                        // itself. Its tag is the Email bound last in getView, which keeps a
                        // recycled row pointing at its current mail.
                        Email e = (Email) v.findViewById(R.id.checkbox).getTag();

                        e.isSelected = cb.isChecked();

                        checkSelectedEmails();



                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // holder is a field shared by all calls, so it is copied to rowHolder below before the
            // click listener captures it.
            final Email emailInfo = emailList.get(position);


            holder.checkbox.setChecked(emailInfo.isSelected);
            holder.name.setText(emailInfo.From);
            holder.content.setText(emailInfo.Msg);
            holder.date.setText(emailInfo.Time);
            // Sizes and margins are set on every bind, whether the row is recycled or new.
            setViewHeightByDPy(holder.root, 80);
            setViewSizeByDPy(holder.avatar, 60, 60);
            setMarginLeftByRelativeByDpy(holder.avatar, 10);
            setMarginLeftByRelativeByDpy(holder.name, 8);
            setMarginLeftByRelativeByDpy(holder.content, 8);
            setMarginBottomByRelativeByDpy(holder.content, 5);
            setMarginTopByRelativeByDpy(holder.content, 3);
            setMarginTopByRelativeByDpy(holder.name, 7);
            setMarginTopByRelativeByDpy(holder.date, 7);
            setMarginRightByRelativeByDpy(holder.date, 8);
            setMarginTopByRelativeByDpy(holder.checkbox, 5);
            setMarginRightByRelativeByDpy(holder.checkbox, 5);
            setViewTextSize(holder.name, TEXTSIZE);
            setViewTextSize(holder.date, TEXTSIZE);
            setViewTextSize(holder.content, TEXTSIZE - 1);
            // Rebound each time so the row's single checkbox listener acts on this row's mail.
            holder.checkbox.setTag(emailInfo);
            // Mail from "Game3C" gets the built-in icon instead of a loaded avatar.
            if (emailInfo.From.equalsIgnoreCase("Game3C")) {
                //neu nguoi gui la he thong -> hien thi avt mac dinh
                holder.avatar.setImageResource(R.drawable.notification_icon);
            }
            else {
                // The avatar is hidden while loading and shown again when the load ends, whether
                // it succeeds or fails; a loaded bitmap is rounded before it is set.
                ImageLoader.getInstance().displayImage(buildAvatar(emailInfo.Vip + 2),
                        holder.avatar, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                view.setVisibility(View.VISIBLE);
                                if (loadedImage != null) {
                                    Bitmap circleBitmap = getRoundedCornerBitmap(loadedImage, -1, 5, 2, Mailbox3C.this);
                                    ((ImageView) view).setImageBitmap(circleBitmap);
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                view.setVisibility(View.INVISIBLE);
                            }
                        });
            }

            // Unread mail (S false) is bold with a yellow name; read mail is normal weight with a
            // white name. Both branches set every style, since a recycled row may carry the other
            // state.
            if (!emailInfo.S) {
                holder.name.setTypeface(null, Typeface.BOLD);
                holder.content.setTypeface(null, Typeface.BOLD);
                holder.date.setTypeface(null, Typeface.BOLD);
                holder.name.setTextColor(0xFFFFF000);


            } else {
                holder.name.setTypeface(null, Typeface.NORMAL);
                holder.content.setTypeface(null, Typeface.NORMAL);
                holder.date.setTypeface(null, Typeface.NORMAL);
                holder.name.setTextColor(Color.WHITE);

            }
            final ViewHolder rowHolder = holder;
            // Shows the row as read at once and passes the mail's fields to the reader. For an
            // unread mail it also reports the read to User, lowers the unread count by one and
            // sets S, so later binds draw the row as read.
            convertView.setOnClickListener(new OnclickWithSoundListener() {
                @Override
                public void OnClickWithSound(View v) {
                    rowHolder.name.setTypeface(null, Typeface.NORMAL);
                    rowHolder.content.setTypeface(null, Typeface.NORMAL);
                    rowHolder.date.setTypeface(null, Typeface.NORMAL);
                    rowHolder.name.setTextColor(Color.WHITE);
                    Intent i = new Intent(Mailbox3C.this,
                            DialogReadingMail3C.class);
                    i.putExtra("add", emailInfo.From);
                    i.putExtra("content", emailInfo.Msg);
                    i.putExtra("id", emailInfo.Id);
                    i.putExtra("email", true);
                    // The intent carries no ag extra when AG is zero or below.
                    if (emailInfo.AG>0){
                        i.putExtra("ag",emailInfo.AG);
                    }
                    if (!emailInfo.S) {
                        User.getInstance().readMail(emailInfo.Id);
                        User.getInstance().plus_Cmsg(-1);
                        emailInfo.S = true;
                    }


                    startActivityForResult(i, REQUEST_READ_MAIL);

                }


            });

            return convertView;
        }


        /**
         * Keeps the reference, not a copy, so later changes to the passed list show on the next
         * redraw; the caller must still call notifyDataSetChanged.
         */
        public void update(ArrayList<Email> emails) {
            this.emailList = emails;


        }

        /**
         * Views of one row, looked up once when the row is inflated.
         */
        public class ViewHolder {


            TextView name;
            TextView content;
            TextView date;
            ImageView avatar;
            RelativeLayout root;
            CheckBox checkbox;
        }
    }
}
