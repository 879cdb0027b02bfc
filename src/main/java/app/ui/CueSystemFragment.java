/*
 * Shows one cue system: its name, its image, a row of colored words forming the system's formula,
 * a second image picked by system index, and a search button. onCreate reads the index, name and
 * image resource from the arguments, and onViewCreated builds the view from those fields. The
 * arguments must therefore be set before the fragment is created. Each formula word is a TextView
 * from createFormulaText, laid out with an equal weight.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritix.cushionsystems.CushionSystemsActivity;
import com.zenritix.cushionsystems.R;
import listeners.ActionClickListener;

public class CueSystemFragment extends androidx.fragment.app.Fragment {
		public int systemIndex;
		public String systemName;
		public int imageRes;
		public CushionSystemsActivity activity;
		@Override
		public final void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Without arguments the index stays 0, the name stays null and imageRes stays 0.
				if (getArguments() != null) {
						systemIndex = getArguments().getInt("param0");
						systemName = getArguments().getString("param1");
						imageRes = getArguments().getInt("param2");
				}
				// activity is null whenever the fragment has no host.
				activity = (CushionSystemsActivity) getActivity();
		}
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
				// attachToRoot is false, so the view is returned without being added to the
				// container here.
				return inflater.inflate(R.layout.fragment_system, container, false);
		}
		@Override
		public final void onViewCreated(View view) {
				((TextView)view.findViewById(R.id.tvName)).setText(systemName);
				((ImageView)view.findViewById(R.id.ivSystem)).setImageResource(imageRes);

				{
						int systemIndex = this.systemIndex;
						LinearLayout layoutCueFormula = view.findViewById(R.id.layFormura);
						// Clearing first keeps old words out of the row when the view is built
						// again.
						layoutCueFormula.removeAllViews();
						// A width of 0 with weight 1 gives each word an equal share of the row.
						// For example, three words each take a third and five words each take a
						// fifth.
						LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
						weightParams.weight = 1.0f;
						layoutCueFormula.removeAllViews();
						// Each case adds its formula left to right. Cases 0 and 1 build the same
						// three-word row, and cases 2 and 5 build the same five-word row. An index
						// outside 0 to 6 leaves the row empty.
						switch (systemIndex) {
							case 0:
								// cs_cue_ball is green in every case, cs_aim is red and the
								// operator words are black.
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);






								break;
							case 1:
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);





								break;
							case 2:
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_kakeru, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_object_ball, Color.BLUE), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);






								break;
							case 3:
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_minus, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_object_ball, Color.BLUE), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);





								break;
							case 4:
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_minus, Color.BLACK), weightParams);


								// Case 4 puts cs_30 in the blue slot where case 3 has
								// cs_object_ball.
								layoutCueFormula.addView(createFormulaText(R.string.cs_30, Color.BLUE), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);





								break;
							case 5:
								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_kakeru, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_object_ball, Color.BLUE), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);





								break;
							case 6:
								// Case 6 reverses the order to object ball minus cue ball, and
								// colors cs_object_ball green like the cue ball rather than blue
								// as in cases 2 to 5.
								layoutCueFormula.addView(createFormulaText(R.string.cs_object_ball, Color.parseColor("#008000")), weightParams);

								layoutCueFormula.addView(createFormulaText(R.string.cs_minus, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_cue_ball, Color.parseColor("#008000")), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_equal, Color.BLACK), weightParams);


								layoutCueFormula.addView(createFormulaText(R.string.cs_aim, Color.RED), weightParams);






								break;
						}
				}

				{
						int systemIndex = this.systemIndex;
						ImageView ivDouten = view.findViewById(R.id.ivDouten);
						// Indices 0 and 1 use the center image, 2 to 4 the tl image, 5 the top
						// image and 6 the tr image. Any other index keeps whatever image the
						// layout sets.
						switch (systemIndex) {
							case 0:
								ivDouten.setImageResource(R.drawable.cs_douten_center);

								break;
							case 1:
								ivDouten.setImageResource(R.drawable.cs_douten_center);

								break;
							case 2:
								ivDouten.setImageResource(R.drawable.cs_douten_tl);

								break;
							case 3:
								ivDouten.setImageResource(R.drawable.cs_douten_tl);

								break;
							case 4:
								ivDouten.setImageResource(R.drawable.cs_douten_tl);

								break;
							case 5:
								ivDouten.setImageResource(R.drawable.cs_douten_top);

								break;
							case 6:
								ivDouten.setImageResource(R.drawable.cs_douten_tr);

								break;
						}
				}

				{
						Button button = view.findViewById(R.id.btnSearch);
						// The button's behavior is chosen by action code 6 inside
						// ActionClickListener, which receives this fragment.
						button.setOnClickListener(new ActionClickListener(6, this));
				}
		}

		/**
		 * Builds one bold, centered formula word at 18 dip in the given color. It uses
		 * getActivity() as its context, so call it only while the fragment is attached.
		 */
		public final TextView createFormulaText(int textResId, int textColor) {
        TextView textView = new TextView(getActivity());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        textView.setText(getString(textResId));
        textView.setTextColor(textColor);
        return textView;
    }
}
