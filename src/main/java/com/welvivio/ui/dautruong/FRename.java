/*
 * Shows a rename form and sends the new name to the server. It reuses a layout whose fields are
 * named for passwords: most rows are hidden, the title and hidden error text are set from string
 * resources, and the one visible input is the "repass" field, switched to plain text. Text size
 * comes from screen height, widget sizes come from SActivity's dp-y helpers, and the button
 * colours and background depend on LQ.gameApp. Pressing OK sends an "RUF" packet holding the typed
 * name through the CubeiaClient singleton.
 */
package com.welvivio.ui.dautruong;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovel.logic.LQ;
import com.selnovel.logic.SFragment;
import com.selnovel.network.CubeiaClient;
import com.welvivio.ui.langquat.SActivity;
import com.gamebai52fun.xocdia.R;

import org.json.JSONObject;

public class FRename extends SFragment {
	LinearLayout rootView;
	/**
	 * Text size in sp, computed once in onCreateView.
	 */
	float size = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.frag_pi_3,
				container, false);

		// INVISIBLE keeps these views' space in the layout so the remaining rows stay in place,
		// while re_one is GONE and takes no space.
		rootView.findViewById(R.id.re_two).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.text_one).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.re_one).setVisibility(View.GONE);
		rootView.findViewById(R.id.tv_note3).setVisibility(View.INVISIBLE);

		((TextView) rootView.findViewById(R.id.text_3))
				.setText(getActivity().getString(R.string.rename_tab_name_new));
		((TextView) rootView.findViewById(R.id.text_two)).setText("("
				+ getActivity().getString(R.string.rename_error1) + ")");
		((TextView) rootView.findViewById(R.id.text_two))
				.setVisibility(View.INVISIBLE);

		// A twenty-second of the screen height in pixels, converted to sp; a 1080 px tall screen
		// gives about 49.1 px before conversion.
		size = SActivity.pixelsToSp(SActivity.displaymetrics.heightPixels / 22.0F);

		SActivity.setAllChildrenTextSize(rootView, size);
		// The title is set two sp larger than the other texts, which the line above has just
		// sized.
		SActivity.setViewTextSize(rootView.findViewById(R.id.text_changepass), size + 2);

		// The five row containers share one size of 300 by 31 dp-y, and the inputs below share 155
		// by 27.
		SActivity.setViewsSizeByDPy(
				new View[] { rootView.findViewById(R.id.re_one),
						rootView.findViewById(R.id.re_two),
						rootView.findViewById(R.id.re_three),
						rootView.findViewById(R.id.re_four),
						rootView.findViewById(R.id.re_five) }, 300, 31);

		SActivity.setViewsSizeByDPy(
				new View[] { rootView.findViewById(R.id.name),
						rootView.findViewById(R.id.pass),
						rootView.findViewById(R.id.repass),
						rootView.findViewById(R.id.repass2) }, 155, 27);

		SActivity.setViewSizeByDPy(rootView.findViewById(R.id.bt_ok), 100, 40);
		((EditText) rootView.findViewById(R.id.repass))
				.setInputType(InputType.TYPE_CLASS_TEXT);

		// The two theme blocks apply only to their own game; any other value of LQ.gameApp keeps
		// the layout's default look.
		if (LQ.gameApp == LQ.Game.dautruong) {
			((Button) rootView.findViewById(R.id.bt_ok))
					.setTextSize(SActivity.TEXTSIZE + 8);
			((Button) rootView.findViewById(R.id.bt_ok))
					.setTypeface(SActivity.typeface1);
			((Button) rootView.findViewById(R.id.bt_ok))
					.setBackgroundResource(R.drawable.dnhap_dautruong);
			((TextView) rootView.findViewById(R.id.text_3))
					.setTypeface(SActivity.typeface2);

			// Resizes the button again to 45 high for this theme, overriding the 40 set above.
			SActivity.setViewSizeByDPy(rootView.findViewById(R.id.bt_ok), 100, 45);

			((Button) rootView.findViewById(R.id.bt_ok))
					.setTextColor(0xfff2c763);
			((TextView) rootView.findViewById(R.id.text_3))
					.setTextColor(0xff940803);
		}
		
		if (LQ.gameApp == LQ.Game.c3gold) {
			((Button) rootView.findViewById(R.id.bt_ok)).setBackgroundResource(R.drawable.c3gold_bg_button_ok);
			((Button) rootView.findViewById(R.id.bt_ok)).setTextColor(Color.WHITE);
			((TextView) rootView.findViewById(R.id.text_3)).setTextColor(0xff940803);
		}

		((Button) rootView.findViewById(R.id.bt_ok))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The name is read when the button is pressed; it is sent as typed, with
						// no trimming, and an empty field sends an empty string.
						String name = ((EditText) rootView
								.findViewById(R.id.repass)).getText()
								.toString();

						// Any exception while building or sending the packet is only printed, so
						// the user gets no feedback on failure.
						try {
							JSONObject o = new JSONObject();
							o.put("evt", "RUF");
							o.put("U", name);
							CubeiaClient.getInstance().sendServicePacket(
									o.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		return rootView;
	}
}
