package com.selnovel.game.binh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.selnovel.logic.LQ;
import com.selnovel.logic.SPlayingTable;
import com.selnovel.logic.User;
import com.selnovel.util.AImageView;
import com.selnovel.util.HandUINewUtil;
import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class PlayingTableBinh extends SPlayingTable{
    ImageView avatar1, avatar2, avatar3, avatar4;

    private RelativeLayout playerUser1, playerUser2, playerUser3,
            playerUser4;
    private ImageView ready1, ready2, ready3, ready4;

    RelativeLayout re_ratingbar1, re_ratingbar2,re_ratingbar3, re_ratingbar4;
    ImageView [] img_invtive;
    void updateProfileUser(int index, final PlayerBinh player, int size2) {
        // show player info
        float size = getDisplayMetrics().heightPixels / 22.0F;
        pixelsToSp(size);
        int posInUI;
        if (isAViewer())
            posInUI = index;
        else
            posInUI = index - User.currentIndexPlayer;
        if (posInUI < 0) {
            posInUI = posInUI + size2;
        }
        img_invtive[posInUI].setVisibility(View.INVISIBLE);
        if (posInUI == 0) {
            final TextView tvUname = (TextView) playerUser1.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser1.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }
            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser1.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser1.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser1.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);

            }


            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser1.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser1.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView)playerUser1.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar1.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar1);
                }
            });
            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar1, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar1, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar1.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar1.setImageBitmap(bitmap);
                    }
                });
            }
            if (GameDataBinh.getInstance().isNotStart()) {
                if (player.is_isStarted()) {
                    ready1.setVisibility(View.VISIBLE);
                } else {
                    ready1.setVisibility(View.INVISIBLE);

                }
            }
            if (!player.is_isNotHaBai())
                ready1.setVisibility(View.VISIBLE);
        }
        if (posInUI == 1) {
            final TextView tvUname = (TextView) playerUser2.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser2.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }

            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser2.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser2.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser2.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);

            }

            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser2.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser2.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView)playerUser2.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar2.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar2);
                }
            });

            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar2, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar2, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar2.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar2.setImageBitmap(bitmap);
                    }
                });
            }
            if (GameDataBinh.getInstance().isNotStart()) {
                if (!isAViewer()) {
                    String name = GameDataBinh.getInstance().players
                            .get(User.currentIndexPlayer).getInGameName();
                    final String funame = player.getInGameName();
                    final int index_logic = GameDataBinh.getInstance()
                            .lookupIndexPlayer(funame);
                    int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                    if (index_logic == -1)
                        return;
                    // only the player at logical index 0 may kick others by long press
                    if (index_logical == 0) {
                        playerUser2.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (GameDataBinh.getInstance().players.get(
                                        index_logic).get_IK() == 1) {
                                    Toast.makeText(PlayingTableBinh.this,
                                            "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                                } else {
                                    if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            < GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }else if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            == GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        if (GameDataBinh.getInstance().players
                                                .get(User.currentIndexPlayer)
                                                .get_ag() > 5 * GameDataBinh
                                                .getInstance().players.get(index_logic)
                                                .get_ag()) {
                                            new AlertDialog.Builder(PlayingTableBinh.this)
                                                    .setIcon(
                                                            android.R.drawable.ic_dialog_alert)
                                                    .setTitle("Xác nhận kick khỏi phòng")
                                                    .setMessage(
                                                            "Bạn có thực sự muốn kick người này?")
                                                    .setPositiveButton(
                                                            "Có",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    GameDataBinh.getInstance().players.get(
                                                                            0).kick(
                                                                            funame);
                                                                }

                                                            })
                                                    .setNegativeButton(
                                                            "Không", null).show();
                                        } else {
                                            Toast.makeText(
                                                    PlayingTableBinh.this,
                                                    "Bạn không đủ trình độ để kích "
                                                            + funame, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players
                                                                        .get(0)
                                                                        .kick(funame);
                                                            }
                                                        })
                                                .setNegativeButton("Không",
                                                        null).show();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }


                if (player.is_isStarted()) {
                    ready2.setVisibility(View.VISIBLE);
                } else {
                    ready2.setVisibility(View.INVISIBLE);
                }

            }
            if (!player.is_isNotHaBai())
                ready2.setVisibility(View.VISIBLE);

        }
        if (posInUI == 2) {

            final TextView tvUname = (TextView) playerUser3.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser3.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);

            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }

            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser3.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser3.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser3.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);
            }
            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser3.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser3.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView) playerUser3.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar3.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao)
                        setStart(player.get_isVip(), re_ratingbar3);
                }
            });

            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3lao) {
                UrlImageViewHelper.setUrlDrawable(avatar3, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar3, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar3.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar3.setImageBitmap(bitmap);
                    }
                });
            }

            if (GameDataBinh.getInstance().isNotStart() && !isAViewer()) {

                String name = GameDataBinh.getInstance().players
                        .get(User.currentIndexPlayer).getInGameName();
                final String funame = player.getInGameName();
                final int index_logic = GameDataBinh.getInstance()
                        .lookupIndexPlayer(funame);
                int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                if (index_logic == -1)
                    return;
                if (index_logical == 0) {
                    playerUser3.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (GameDataBinh.getInstance().players.get(
                                    index_logic).get_IK() == 1) {
                                Toast.makeText(PlayingTableBinh.this,
                                        "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                            } else {
                                if (GameDataBinh.getInstance().players.get(
                                        User.currentIndexPlayer).get_isVip()
                                        < GameDataBinh.getInstance().players
                                        .get(index_logic).get_isVip()) {
                                    Toast.makeText(
                                            PlayingTableBinh.this,
                                            "Bạn không đủ trình độ để kích "
                                                    + funame, Toast.LENGTH_LONG).show();
                                }else if (GameDataBinh.getInstance().players.get(
                                        User.currentIndexPlayer).get_isVip()
                                        == GameDataBinh.getInstance().players
                                        .get(index_logic).get_isVip()) {
                                    if (GameDataBinh.getInstance().players
                                            .get(User.currentIndexPlayer)
                                            .get_ag() > 5 * GameDataBinh
                                            .getInstance().players.get(index_logic)
                                            .get_ag()) {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players.get(
                                                                        0).kick(
                                                                        funame);
                                                            }

                                                        })
                                                .setNegativeButton(
                                                        "Không", null).show();
                                    } else {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    new AlertDialog.Builder(PlayingTableBinh.this)
                                            .setIcon(
                                                    android.R.drawable.ic_dialog_alert)
                                            .setTitle("Xác nhận kick khỏi phòng")
                                            .setMessage(
                                                    "Bạn có thực sự muốn kick người này?")
                                            .setPositiveButton(
                                                    "Có",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            GameDataBinh.getInstance().players
                                                                    .get(0)
                                                                    .kick(funame);
                                                        }
                                                    })
                                            .setNegativeButton("Không",
                                                    null).show();
                                }
                            }
                            return false;
                        }
                    });
                }

                if (player.is_isStarted()) {
                    ready3.setVisibility(View.VISIBLE);

                } else {
                    ready3.setVisibility(View.INVISIBLE);

                }
            }
            if (!player.is_isNotHaBai())
                ready3.setVisibility(View.VISIBLE);

        }

        if (posInUI == 3) {

            final TextView tvUname = (TextView) playerUser4.findViewById(R.id.tl_name);
            final TextView tvAg = (TextView) playerUser4.findViewById(R.id.tl_ag);
            tvUname.setTextSize(TEXTSIZE-4.5f);
            tvAg.setTextSize(TEXTSIZE-4.5f);
            if (player.get_isVip() == 7 || (player.get_isVip() == 6 && player.get_ag() >= 1000000) ||
                    ((player.get_isVip() >= 5 && player.get_ag() >= 200000)) || (player.get_isVip() >= 4 && player.get_ag() >= 500000) || (player.get_isVip() >= 3 && player.get_ag() >= 1000000)) {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg_3);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg_3);
            } else {
                tvUname.setBackgroundResource(R.drawable.tala_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.tala_profile_bottom_bg);
            }
            if (LQ.gameApp == LQ.Game.dautruong){
                setViewWidthByDPy(tvUname, 43);
                ((TextView) playerUser4.findViewById(R.id.tl_viptext)).setText((player.get_isVip()+1)/2+"");
                setViewWidthByDPy(((TextView) playerUser4.findViewById(R.id.tl_viptext)), 7);
                tvUname.setBackgroundResource(R.drawable.circle_profile_top_bg);
                tvAg.setBackgroundResource(R.drawable.circle_profile_bottom_bg);
                ((TextView) playerUser4.findViewById(R.id.tl_viptext)).setTextSize(TEXTSIZE-4.5f);
            }
            if (checkHost(player)) {
                if (checkIP((player))) {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#00fb34"));

                }
            } else {
                if (checkIP((player))) {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#f80505"));
                } else {
                    ((TextView) playerUser4.findViewById(R.id.tl_name)).setTextColor(Color.parseColor("#ffffff"));
                }
            }

            ((TextView) playerUser4.findViewById(R.id.tl_name)).setText(player
                    .getInGameName());
            ((TextView) playerUser4.findViewById(R.id.tl_ag)).setText(UtilGame.formatAG(player.get_ag()));

            re_ratingbar4.post(new Runnable() {
                @Override
                public void run() {
                    if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold)
                        setStart(player.get_isVip(), re_ratingbar4);
                }
            });
            if (LQ.gameApp == LQ.Game.langquat || LQ.gameApp == LQ.Game.c3 || LQ.gameApp == LQ.Game.fun52 || LQ.gameApp == LQ.Game.c3kh || LQ.gameApp == LQ.Game.c3gold) {
                UrlImageViewHelper.setUrlDrawable(avatar4, player
                        .getUrl(), R.drawable.default_avatar);
            }else if (LQ.gameApp == LQ.Game.dautruong){
                setViewHeightByDPy(avatar4, 62);
                Bitmap bitmap = getCircleBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_avatar));
                avatar4.setImageBitmap(bitmap);
                ImageLoader.getInstance().loadImage(player.getUrl(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Bitmap bitmap = getCircleBitmap(loadedImage);
                        avatar4.setImageBitmap(bitmap);
                    }
                });
            }
            if (GameDataBinh.getInstance().isNotStart()) {
                if (!isAViewer()) {


                    String name = GameDataBinh.getInstance().players
                            .get(User.currentIndexPlayer).getInGameName();
                    final String funame = player.getInGameName();
                    final int index_logic = GameDataBinh.getInstance()
                            .lookupIndexPlayer(funame);
                    int index_logical = GameDataBinh.getInstance().lookupIndexPlayer(name);
                    if (index_logic == -1)
                        return;
                    if (index_logical == 0) {

                        playerUser4.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (GameDataBinh.getInstance().players.get(
                                        index_logic).get_IK() == 1) {
                                    Toast.makeText(PlayingTableBinh.this,
                                            "Bạn không được phép kích " + funame, Toast.LENGTH_LONG).show();
                                } else {
                                    if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            < GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        Toast.makeText(
                                                PlayingTableBinh.this,
                                                "Bạn không đủ trình độ để kích "
                                                        + funame, Toast.LENGTH_LONG).show();
                                    }else if (GameDataBinh.getInstance().players.get(
                                            User.currentIndexPlayer).get_isVip()
                                            == GameDataBinh.getInstance().players
                                            .get(index_logic).get_isVip()) {
                                        if (GameDataBinh.getInstance().players
                                                .get(User.currentIndexPlayer)
                                                .get_ag() > 5 * GameDataBinh
                                                .getInstance().players.get(index_logic)
                                                .get_ag()) {
                                            new AlertDialog.Builder(PlayingTableBinh.this)
                                                    .setIcon(
                                                            android.R.drawable.ic_dialog_alert)
                                                    .setTitle("Xác nhận kick khỏi phòng")
                                                    .setMessage(
                                                            "Bạn có thực sự muốn kick người này?")
                                                    .setPositiveButton(
                                                            "Có",
                                                            new DialogInterface.OnClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                    GameDataBinh.getInstance().players.get(
                                                                            0).kick(
                                                                            funame);
                                                                }

                                                            })
                                                    .setNegativeButton(
                                                            "Không", null).show();
                                        } else {
                                            Toast.makeText(
                                                    PlayingTableBinh.this,
                                                    "Bạn không đủ trình độ để kích "
                                                            + funame, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        new AlertDialog.Builder(PlayingTableBinh.this)
                                                .setIcon(
                                                        android.R.drawable.ic_dialog_alert)
                                                .setTitle("Xác nhận kick khỏi phòng")
                                                .setMessage(
                                                        "Bạn có thực sự muốn kick người này?")
                                                .setPositiveButton(
                                                        "Có",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                GameDataBinh.getInstance().players
                                                                        .get(0)
                                                                        .kick(funame);
                                                            }
                                                        })
                                                .setNegativeButton("Không",
                                                        null).show();
                                    }
                                }
                                return false;
                            }
                        });
                    }

                }

                if (player.is_isStarted()) {
                    ready4.setVisibility(View.VISIBLE);

                } else {
                    ready4.setVisibility(View.INVISIBLE);

                }

            }
            if (!player.is_isNotHaBai())
                ready4.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("BinhOnline", "new config, orientation: "
                + newConfig.orientation);
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            Log.v("BinhOnline", "Keyboard open");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.v("BinhOnline", "Orientation Landscape");

        }
    }

    private AImageView[] baitrentay;
    private RelativeLayout baitrentay1ContainerOk;
    public void updateAfterOrder() {
        baitrentay1ContainerOk.removeAllViews();
        for (int i = 0; i <= GameDataBinh.getInstance().players
                .get(User.currentIndexPlayer).baitrentay.size() - 1; i++) {
            final AImageView img = new AImageView(this);
            img.setImageResource(0);
            img.setImageResource(GameDataBinh.getInstance().players
                    .get(User.currentIndexPlayer).baitrentay.get(i)
                    .getImageResourceId());
            img.setVisibility(View.VISIBLE);
            baitrentay[i] = img;
        }
        HandUINewUtil.getInstance().updateCardForContainerNewBinh(baitrentay,
                baitrentay1ContainerOk, false, false,
                UtilScreenBinh.getSizeRelative(45),
                UtilScreenBinh.getLeft(170), UtilScreenBinh.getMarginLeftRelative(45),
                UtilScreenBinh.getTopRelative(150), UtilScreenBinh.getTopRelative(150),UtilScreenBinh.getTopOtherRelative(50));
        getChi();
        initDragable(baitrentay);
    }
}
