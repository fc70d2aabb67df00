/*
 * Feeds a result grid with one row per entry of the score list. Each row is inflated from
 * binh_result and shows a name, a formatted score and a note taken from three parallel arrays at
 * the same position. Rows alternate between two background colours, and text is enlarged for a few
 * screen sizes.
 */
package com.selnovel.game.binh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnovel.util.UtilGame;
import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;

public class GridResultBinh extends BaseAdapter {
    Context context;
    /**
     * The three collections are parallel: index i of each describes one row, so the name and note
     * arrays must be at least as long as the score list, or getView throws.
     */
    String []textArray2;
    ArrayList<Integer> textArray3;
    String []textArray4;

    public GridResultBinh(Context context, String[]textArray2,ArrayList<Integer> textArray3,String []textArray4) {
        super();
        this.textArray2=textArray2;
        this.textArray3=textArray3;
        this.textArray4=textArray4;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from the score list alone.
        return textArray3.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because gridView is cleared just before the check, every call inflates a fresh row and
        // the convertView branch is not reached.
        gridView = null;
        if (gridView == null) {
            gridView = new View(context);
            gridView = inflater.inflate(R.layout.binh_result, null);
            // Even positions (0, 2, 4) get the first colour and odd positions get the second.
            if(position%2==0){
                gridView.setBackgroundColor(Color.parseColor("#054778"));
            }else{
                gridView.setBackgroundColor(Color.parseColor("#44779D"));
            }
            int detechWidth = UtilGame.widthScreen;
            int detechHeight = UtilGame.heightScreen;
            TextView textView1 = (TextView) gridView.findViewById(R.id.txt_username);
            textView1.setText(textArray2[position]);
            TextView textView2 = (TextView) gridView.findViewById(R.id.txt_diem);
            textView2.setText(UtilGame.formatAG(textArray3.get(position)));
            TextView textView3 = (TextView) gridView.findViewById(R.id.txt_note);
            textView3.setText(textArray4[position]);

            // An exact 320x240 screen gets 15sp text, and a width of 1280 or 1024 gets 18sp at any
            // height; other screens keep the layout's size.
            if(detechWidth ==320&&detechHeight==240){
                textView1.setTextSize(15.0f);
                textView2.setTextSize(15.0f);
                textView3.setTextSize(15.0f);
            }
            if(detechWidth ==1280 || detechWidth==1024){
                textView1.setTextSize(18.0f);
                textView2.setTextSize(18.0f);
                textView3.setTextSize(18.0f);
            }
        } else {
            gridView = (View) convertView;
        }
        return gridView;
    }
}
