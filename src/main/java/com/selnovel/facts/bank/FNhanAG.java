/*
 * Shows one page of in-game mail of a given type and lets the player page through it, select
 * messages with checkboxes, delete them, collect their gold, or open one to read. Page requests go
 * out through User or, in getMail, as a raw service packet. When a page arrives, inBoxRefresh
 * parses the JSON into Email objects, stores them in the shared emails list and binds a new
 * MailAdapter. The button handlers, the adapter and the refresh path all share curPage, totalPage,
 * mailType and emails. The "mailType" argument must be set before onCreateView runs, because the
 * first request is made there.
 */
package com.selnovel.facts.bank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.facts.mail.DialogReadingMail;
import com.selnovel.logic.Email;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.logic.User;
import com.selnovel.network.CubeiaClient;
import com.selnovel.util.Log;
import com.selnovel.util.OnclickWithSoundListener;
import com.welvivio.ui.langquat.SActivity;
import com.welvivio.ui.threeC.DialogReadingMail3C;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FNhanAG extends SFragment {
    ListView mailList;
    MailAdapter mailAdapter;
    TextView tvPageInfo;
    RelativeLayout util_bar;
    /**
     * Mails of the current page, refilled in place on each refresh. The isSelected flags on these
     * objects decide which action buttons are visible and which ids the delete and collect
     * handlers send.
     */
    ArrayList<Email> emails;

    Button btnNextPage;
    Button btnPrePage;
    Button btnCancelSelected;
    Button btnGetAG;
    Button btnDeleteMail;

    /**
     * Text size in sp for the page label and row text, taken from one twenty-second of the screen
     * height in pixels. A 1080-pixel-tall screen gives about 49 pixels before conversion to sp.
     */
    float tsize;
    /**
     * One-based page number once onCreateView has run; the paging buttons and the delete and
     * collect handlers change it before sending a request.
     */
    int curPage = 0;
    /**
     * Page count from the last refresh. It stays 0 until the first page arrives, so the next-page
     * button does nothing before then.
     */
    int totalPage = 0;
    int mailType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_receivedbill, container,
                false);

        // The same height-based size as tsize, applied to every text child of the inflated layout
        // at once.
        float size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);
        SActivity.setAllChildrenTextSize((ViewGroup) view, size);

        tvPageInfo = (TextView) view.findViewById(R.id.tv_page_info);
        util_bar = (RelativeLayout) view.findViewById(R.id.util_bar);

        btnNextPage = (Button) view.findViewById(R.id.btn_next_page);
        btnNextPage.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Moves forward only while pages remain: with totalPage 3, clicks from page 1 go
                // to 2, then 3, then stop.
                if (curPage < totalPage) {
                    curPage++;
                    User.getInstance().getMail(mailType, curPage);
                }
            }
        });
        btnPrePage = (Button) view.findViewById(R.id.btn_pre_page);
        btnPrePage.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Never goes below page 1.
                if (curPage > 1) {
                    curPage--;
                    User.getInstance().getMail(mailType, curPage);
                }
            }
        });

        // Read before the first request below so the right mail type is fetched; a fragment
        // created without an arguments bundle fails here.
        mailType = this.getArguments().getInt("mailType");

        mailList = (ListView) view.findViewById(R.id.mailList);
        // Set after the paging listeners are attached, but they only read curPage when clicked, so
        // they start from this page.
        curPage = 1;
        User.getInstance().getMail(mailType, curPage);
        emails = new ArrayList<Email>();

        // The adapter is attached to the ListView only in inBoxRefresh, so the list shows nothing
        // until a page arrives.
        mailAdapter = new MailAdapter(getActivity(), emails);
        tsize = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);

        // Shows a provisional total of 1 until inBoxRefresh reports the real page count.
        tvPageInfo.setText(getString(R.string.c3_bank_txt_page) + " " + curPage + "/" + "1");

        // Delete selected mails
        btnDeleteMail = (Button) view.findViewById(R.id.btnDeleteMail);
        btnDeleteMail.setVisibility(View.INVISIBLE);
        btnDeleteMail.setOnClickListener(new OnclickWithSoundListener() {
            @Override
            public void OnClickWithSound(View v) {
                // Asks for confirmation first; only the positive button runs deleteSelectedMails,
                // and the negative one just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage("Bạn có chắc chắn muốn xóa (những) thư này? ")
                        .setPositiveButton("Xóa",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        deleteSelectedMails();
                                    }
                                })
                        .setNegativeButton("Hủy bỏ",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // Collect the gold attached to selected mails
        btnGetAG = (Button) view.findViewById(R.id.btnGetAG);
        // The label is the collect text followed by the value returned by LQ.getCoin().
        btnGetAG.setText(getString(R.string.c3_bank_txt_nhangold) + " "
                + LQ.getCoin());
        btnGetAG.setVisibility(View.INVISIBLE);
        btnGetAG.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Takes only selected mails whose AG is above 0. For each of them with S false,
                // readMail is sent and plus_Cmsg(-1) is called before the collect request goes
                // out.
                ArrayList<Integer> idsarr = new ArrayList<Integer>();
                for (Email e : emails) {
                    if (e.isSelected && e.AG > 0) {
                        idsarr.add(e.Id);
                        if (!e.S) {
                            User.getInstance().readMail(e.Id);
                            User.getInstance().plus_Cmsg(-1);
                        }
                    }
                }
                JSONArray jsids = new JSONArray(idsarr);
                User.getInstance().getAGMail(jsids);
                // If every mail on this page was collected and an earlier page exists, step back
                // one page. For example, collecting all 4 mails on page 3 requests page 2, while
                // on page 1 the same page is requested again.
                if (idsarr.size() == emails.size() && curPage > 1)
                    getMail(mailType, --curPage);
                else
                    getMail(mailType, curPage);
            }
        });

        // Clear the selection
        btnCancelSelected = (Button) view.findViewById(R.id.btnCancelSelected);
        btnCancelSelected.setVisibility(View.INVISIBLE);
        btnCancelSelected.setOnClickListener(new OnclickWithSoundListener() {

            @Override
            public void OnClickWithSound(View v) {
                // Clears the selection on the shared Email objects; update points the adapter at
                // this same list so the redrawn rows show unchecked boxes.
                for (Email e : emails) {
                    e.isSelected = false;
                }
                mailAdapter.update(emails);
                mailAdapter.notifyDataSetChanged();

                // Hides the three action buttons with GONE, whereas checkSelectedEmails hides
                // delete and cancel with INVISIBLE.
                btnCancelSelected.setVisibility(View.GONE);
                btnGetAG.setVisibility(View.GONE);
                btnDeleteMail.setVisibility(View.GONE);
            }
        });

        initUI();
        return view;
    }

    /**
     * Requests a page directly as a JSON service packet with event "15", the type under "T" and
     * the page under "P", then shows a waiting dialog; it also records the type in mailType. On a
     * JSON error the trace is only printed, and neither the packet nor the dialog happens.
     */
    public void getMail(int type, int page) {
        System.out.println("mail box get mail");

        mailType = type;
        JSONObject data = new JSONObject();
        try {
            data.put("evt", "15");
            data.put("T", type);
            data.put("P", page);
            CubeiaClient.getInstance().sendServicePacket(data.toString());
            User.getSActivity().showWaitingDialogWithTitle(
                    getString(R.string.processing));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the page from a reply: it updates the label and totalPage, parses each mail into an
     * Email, and binds a fresh adapter over the refilled list. The label uses curPage, not
     * anything in the reply, so curPage must already hold the page being shown.
     */
    public void inBoxRefresh(JSONArray mails, int totalPages) {

        System.out.println("curPage ==> " + curPage);
        System.out.println("totalPages ==> " + totalPages);

        tvPageInfo.setText(getString(R.string.c3_bank_txt_page) + " " + curPage + "/" + totalPages);

        totalPage = totalPages;
        emails.clear();
        mailAdapter.clear();
        // A mail that fails to parse is skipped after its stack trace is printed, so the list can
        // be shorter than the JSON array.
        for (int i = 0; i < mails.length(); i++) {

            try {
                JSONObject mail = mails.getJSONObject(i);
                Email email = new Email(mail);
                emails.add(email);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is built each time, which also copies the refilled list into its own
        // emailsList used by getView.
        mailAdapter = new MailAdapter(getActivity(), emails);
        mailList.setAdapter(mailAdapter);
        mailAdapter.notifyDataSetChanged();
    }

    public void updateMail() {
        // Only resets the page counter; no request is sent here.
        curPage = 1;
    }

    public void initUI() {
        SActivity.setViewSizeByDPx(btnNextPage, 40, 30);
        SActivity.setViewSizeByDPx(btnPrePage, 40, 30);

        SActivity.setViewHeightByDPx(this.tvPageInfo, 30);
        SActivity.setViewTextSize(tvPageInfo, tsize);

        SActivity.setViewHeightByDPx(this.util_bar, 30);

        // Only the c3gold variant recolors the paging and action controls, using the same opaque
        // color as its rows in getView.
        if (LQ.gameApp == LQ.Game.c3gold) {
            btnGetAG.setTextColor(0xFF601313);
            btnCancelSelected.setTextColor(0xFF601313);
            btnNextPage.setTextColor(0xFF601313);
            btnPrePage.setTextColor(0xFF601313);
            tvPageInfo.setTextColor(0xFF601313);
        }
    }

    public void nhanAG() {
        // Re-requests the current page of the current type through User.
        User.getInstance().getMail(mailType, curPage);
    }

    SActivity getController() {
        return (SActivity) getActivity();
    }

    /**
     * Checking the selected emails. During check, update the button's status.
     */
    void checkSelectedEmails() {
        // Starts with all three buttons hidden and shows them while scanning. Delete and cancel
        // appear for any selected mail; the collect button appears only for a selected mail whose
        // AG is above 0.
        btnDeleteMail.setVisibility(View.INVISIBLE);
        btnCancelSelected.setVisibility(View.INVISIBLE);
        btnGetAG.setVisibility(View.GONE);
        for (Email e : emails) {
            if (e.isSelected) {
                btnDeleteMail.setVisibility(View.VISIBLE);
                btnCancelSelected.setVisibility(View.VISIBLE);
            }
            if (e.isSelected && e.AG > 0) {
                btnGetAG.setVisibility(View.VISIBLE);
                // Stopping here is enough, because delete and cancel were already shown in this
                // same iteration.
                break;
            }
        }
    }

    void deleteSelectedMails() {
        // Unlike the collect handler, this takes every selected mail, whatever its AG. Each one
        // with S false gets readMail and plus_Cmsg(-1) before the delete request is sent.
        ArrayList<Integer> idsarr = new ArrayList<Integer>();
        for (Email e : emails) {
            if (e.isSelected) {
                idsarr.add(e.Id);
                if (!e.S) {
                    User.getInstance().readMail(e.Id);
                    User.getInstance().plus_Cmsg(-1);
                }
            }
        }
        JSONArray jsids = new JSONArray(idsarr);
        Log.d("DELETE MAIL", jsids.toString());
        User.getInstance().deleteMail(jsids);
        // Same page-step rule as the collect handler: deleting all 2 mails on page 2 requests page
        // 1.
        if (idsarr.size() == emails.size() && curPage > 1) {
            getMail(mailType, --curPage);
        } else {
            getMail(mailType, curPage);
        }

    }

    /**
     * ArrayAdapter that renders the email rows.
     */
    class MailAdapter extends ArrayAdapter<Email> {
        /**
         * Rows are drawn from this list, while the ArrayAdapter superclass counts rows from the
         * list passed to the constructor. The two start with the same content because the
         * constructor copies it, and update replaces this one with the given list.
         */
        private ArrayList<Email> emailsList;

        private Context context;

        public MailAdapter(Context context, ArrayList<Email> emailList) {
            super(context, android.R.layout.simple_list_item_1, emailList);

            this.context = context;
            emailsList = new ArrayList<Email>(emailList);
        }

        /**
         * Inflates and wires a row only when no recycled view is given. On every call it then sets
         * the background, text, style and checkbox state for the mail at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Email emailInfo = emailsList.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_email, null);
                viewHolder = new ViewHolder();
                viewHolder.checkbox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                viewHolder.checkbox
                        .setOnClickListener(new OnclickWithSoundListener() {

                            @Override
                            public void OnClickWithSound(View v) {
                                CheckBox cb = (CheckBox) v;
                                // The tag holds the email currently bound to this (possibly recycled) row
                                Email selected = (Email) cb.getTag();
                                // Uses the checked state after the click has toggled it, then
                                // recomputes button visibility over the whole list.
                                selected.isSelected = cb.isChecked();
                                checkSelectedEmails();
                            }
                        });
                viewHolder.from = (TextView) convertView.findViewById(R.id.email_from);
                viewHolder.content = (TextView) convertView.findViewById(R.id.email_content);
                viewHolder.date = (TextView) convertView.findViewById(R.id.email_date_delivered);
                final ViewHolder holder = viewHolder;
                convertView.setOnClickListener(new OnclickWithSoundListener() {

                    @Override
                    public void OnClickWithSound(View v) {
                        // Finds the mail through the checkbox tag rather than a captured variable,
                        // because this listener is set once and the row may since have been
                        // rebound to another mail.
                        Email email = (Email) holder.checkbox.getTag();
                        Intent intent = new Intent(getActivity(),
                                DialogReadingMail.class);
                        // The four c3 variants open DialogReadingMail3C with an "email" flag and
                        // pass the sender under "add". Other variants open DialogReadingMail and
                        // pass it under "fromName". Both attach "ag" only when AG is above 0.
                        if ((LQ.gameApp == LQ.Game.c3)
                                || (LQ.gameApp == LQ.Game.c3kh)
                                || (LQ.gameApp == LQ.Game.c3lao)
                                || (LQ.gameApp == LQ.Game.c3gold)) {
                            intent = new Intent(getActivity(),
                                    DialogReadingMail3C.class);
                            intent.putExtra("email", true);
                            if (email.AG > 0) {
                                intent.putExtra("ag", email.AG);
                            }
                            // Setting S to true after the first open keeps a second click from
                            // calling readMail and plus_Cmsg(-1) again.
                            if (!email.S) {
                                User.getInstance().readMail(email.Id);
                                User.getInstance().plus_Cmsg(-1);
                                email.S = true;
                            }
                            intent.putExtra("add", email.From);
                            intent.putExtra("content", email.Msg);
                            intent.putExtra("id", email.Id);
                        } else {
                            if (email.AG > 0) {
                                intent.putExtra("ag", email.AG);
                            }
                            if (!email.S) {
                                User.getInstance().readMail(email.Id);
                                User.getInstance().plus_Cmsg(-1);
                                email.S = true;
                            }
                            intent.putExtra("fromName", email.From);
                            intent.putExtra("content", email.Msg);
                            intent.putExtra("id", email.Id);
                        }

                        startActivity(intent);

                        // Restyles this row right away with normal white text; getView applies the
                        // variant's colors again the next time the row is bound.
                        holder.from.setTypeface(null, Typeface.NORMAL);
                        holder.content.setTypeface(null, Typeface.NORMAL);
                        holder.date.setTypeface(null, Typeface.NORMAL);
                        holder.date.setTextColor(Color.parseColor("#ffffff"));
                        holder.from.setTextColor(Color.parseColor("#ffffff"));
                        holder.content.setTextColor(Color.parseColor("#ffffff"));
                    }
                });
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Odd rows get a translucent black background and even rows a transparent one. This is
            // set on every bind because recycled rows keep their old background.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(0x66000000);
            } else {
                convertView.setBackgroundColor(0x00000000);
            }
            // For this sender with an empty message, the text is built from AG and stored back
            // into the Email, so later binds show it without rebuilding.
            if (emailInfo.From.equalsIgnoreCase("68Blue")
                    && emailInfo.Msg.equalsIgnoreCase("")) {
                emailInfo.Msg = "Bạn nhận được " + emailInfo.AG
                        + " từ hệ thống";
            }
            viewHolder.from.setText(emailInfo.From);
            viewHolder.content.setText(emailInfo.Msg);
            viewHolder.date.setText(emailInfo.Time);
            // Mails with S false are bold and the rest normal. Every branch sets both typeface and
            // color, so a recycled row never keeps the previous mail's style.
            if (!emailInfo.S) {
                viewHolder.from.setTypeface(null, Typeface.BOLD);
                viewHolder.content.setTypeface(null, Typeface.BOLD);
                viewHolder.date.setTypeface(null, Typeface.BOLD);
                if (LQ.gameApp == LQ.Game.c3gold) {
                    viewHolder.date.setTextColor(Color.parseColor("#601313"));
                    viewHolder.from.setTextColor(Color.parseColor("#601313"));
                    viewHolder.content.setTextColor(Color.parseColor("#601313"));
                } else {
                    viewHolder.date.setTextColor(Color.parseColor("#fff000"));
                    viewHolder.from.setTextColor(Color.parseColor("#fff000"));
                    viewHolder.content.setTextColor(Color.parseColor("#fff000"));
                }
            } else {
                viewHolder.from.setTypeface(null, Typeface.NORMAL);
                viewHolder.content.setTypeface(null, Typeface.NORMAL);
                viewHolder.date.setTypeface(null, Typeface.NORMAL);
                if (LQ.gameApp == LQ.Game.c3gold) {
                    viewHolder.date.setTextColor(Color.parseColor("#601313"));
                    viewHolder.from.setTextColor(Color.parseColor("#601313"));
                    viewHolder.content.setTextColor(Color.parseColor("#601313"));
                } else {
                    viewHolder.date.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.from.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.content.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            viewHolder.date.setTextSize(tsize);
            viewHolder.from.setTextSize(tsize);
            viewHolder.content.setTextSize(tsize);
            // The tag must be set here, since both click listeners find the mail through it.
            // setChecked does not fire the click listener, so rebinding leaves the selection
            // unchanged.
            viewHolder.checkbox
                    .setTag(emailInfo);
            viewHolder.checkbox.setChecked(emailInfo.isSelected);
            SActivity.setViewWidthByDPx(viewHolder.content, 270);
            return convertView;
        }

        /**
         * Points the adapter at the given list without notifying it; callers call
         * notifyDataSetChanged themselves, as the cancel handler does.
         */
        public void update(ArrayList<Email> emails) {
            emailsList = emails;
        }

        /**
         * Caches a row's views in the row's tag, so a recycled row skips the view lookups.
         */
        class ViewHolder {

            public TextView from;
            public TextView content;
            public TextView date;
            public TextView old_date;
            public TextView ag;
            public CheckBox checkbox;
        }
    }

}
