/*
 * Screen that lists the supported languages, built by LocaleHelper.getLanguageList, in a
 * RecyclerView. A boolean intent extra says whether a user is logged in. LanguageClickListener
 * reads that flag, together with the package-visible languages list and adapter fields, to apply a
 * choice. The nested adapter highlights the row whose ISO code matches the stored language and
 * forwards row taps to its registered listener.
 */
package com.lantazo.utils.localization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.localization.model.Language;

import java.util.List;

public class LanguageSelectionActivity extends BaseLocaleActivity {
	/**
	 * Intent extra key whose boolean value fills loggedIn, which decides whether a chosen language
	 * is also sent to the server.
	 */
	public static String EXTRA_LOGGEDIN_USER = "LOGGEDIN_USER";
	List<Language> languages;
	LanguageAdapter adapter;
	private RecyclerView recyclerView;
	boolean loggedIn = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_selection);
		// Any exception while reading the extra is swallowed, leaving loggedIn false, so the
		// screen falls back to the logged-out path.
		try {
			if (getIntent().hasExtra(EXTRA_LOGGEDIN_USER)) {
				loggedIn = getIntent().getExtras().getBoolean(EXTRA_LOGGEDIN_USER, false);
			}
		} catch (Exception ignored) {

		}

		// Kept package-visible so the click listener changes selection flags on the same list
		// object the adapter displays.
		languages = LocaleHelper.getLanguageList(this);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.title_activity_language_selection);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter keeps a reference to this list rather than a copy, so flag changes made by
		// the listener show after notifyDataSetChanged.
		adapter = new LanguageAdapter(languages, this);
		adapter.SetOnItemClickListener(new LanguageClickListener(this));
		recyclerView.setAdapter(adapter);

	}



	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow only closes the screen without changing the language, and the event
		// still passes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}



	public static class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		OnItemClickListener listener;
			private List<Language> languages;
			private Activity activity;
			public LanguageAdapter(List<Language> languages, Activity activity) {
			this.languages = languages;
				this.activity = activity;
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_selection_row, parent, false);
			return new LanguageViewHolder(view);
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
			final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
			Language item = languages.get(position);
			viewHolder.headerTitle.setText(item.getShowableName());
			viewHolder.wordText.setText(""+item.getStringHello());

				// The highlight comes from the stored language, not from the item's selected flag.
				// ISO codes are compared ignoring case, so a stored "EN" highlights the "en" row;
				// when no language comes back, every row is drawn unselected.
				Language language = LocaleHelper.getLanguage(App.getContext());
				if(language != null){
					if(language.getIsoName().equalsIgnoreCase(item.getIsoName())){
						// Marks the bound item selected so its flag agrees with the highlighted
						// row.
						languages.get(position).setIsSelected(true);
						viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
						viewHolder.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.ring_id_tweenty_percent_transparent));
					}else{
						viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
						viewHolder.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
					}
				}else{
					viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
					viewHolder.headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
				}


		}

		@Override public int getItemCount() {
			return languages.size();
		}

			public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
				this.listener = mItemClickListener;
			}

			public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
				public final TextView headerTitle;
				public final LinearLayout headerLayout;
				private final TextView wordText;
				private final TextView selectedIndicator;

				public LanguageViewHolder(View view) {
					super(view);
					view.setOnClickListener(this);
					headerTitle = view.findViewById(R.id.header_title);
					headerLayout = view.findViewById(R.id.linear_header);
					wordText = view.findViewById(R.id.txt_word);
					selectedIndicator = view.findViewById(R.id.txt_selected_indicator);

				}

				@Override public void onClick(final View v) {
					if (listener != null) {
						// The position is read at click time, so the item passed is whatever row
						// this holder is bound to at that moment.
						listener.onItemClick(v, languages.get(getPosition()));
					}

				}

			}

			public interface OnItemClickListener {
				public void onItemClick(View view, Language contactDTO);
			}

			/**
			 * All rows share one view type, so onCreateViewHolder always inflates the same row
			 * layout.
			 */
			@Override public int getItemViewType(int i) {
				return 0;
			}

		}
	}
