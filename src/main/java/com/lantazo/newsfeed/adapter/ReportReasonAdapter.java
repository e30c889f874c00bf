/*
 * Lists report reasons for one piece of content and sends a report once a choice is confirmed.
 * Each row shows a reason's text with a ReasonClickListener, and a tap calls showReportDialog,
 * whose yes button runs ReportConfirmListener. That listener reads contentType, contentId and
 * commentContentId from this adapter. To report a comment instead of the content, call
 * setCommentCntnId before the user confirms. Reasons arrive one at a time through addItem, which
 * keeps them ordered by id.
 */
package com.lantazo.newsfeed.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.newsfeed.model.ReportInfo;
import com.lantazo.utils.DialogHelper;

import java.util.ArrayList;

public class ReportReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<ReportInfo> reasons;
    private LayoutInflater inflater;
    /**
     * These three fields are package-private so ReportConfirmListener can read them when the user
     * confirms.
     */
    String contentId;
    String commentContentId;
    int contentType = 0;

    public ReportReasonAdapter(Activity context, int callingType, String postId) {

        this.activity = context;
        this.contentType = callingType;
        this.contentId = postId;
        this.inflater = context.getLayoutInflater();
        this.reasons = new ArrayList<>();
    }

    public void setCommentCntnId(String cntnId) {
        this.commentContentId = cntnId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.report_single_item, parent, false);

        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReasonViewHolder vgHolder = (ReasonViewHolder) holder;
        final ReportInfo reasonInfo = reasons.get(position);
        vgHolder.reasonText.setText(reasonInfo.getReason());
        // A new listener on every bind means a recycled row reports the reason it now shows.
        vgHolder.reasonText.setOnClickListener(new ReasonClickListener(this, reasonInfo));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    /**
     * indexOf relies on ReportInfo.equals. A match is updated in place through copy and redrawn.
     * Otherwise the reason goes before the first one with a larger id. For ids 2, 5, 9, a new id 6
     * gives idx 2 and the list 2, 5, 6, 9. An id equal to an existing one goes after it, and an id
     * larger than all is appended.
     */
    public void addItem(ReportInfo reasonInfo) {
        int index = reasons.indexOf(reasonInfo);

        if (index < 0) {
            // Keep the list sorted by id
            int idx = -1;

            for (int i = 0; i < reasons.size(); i++) {
                ReportInfo reason = reasons.get(i);
                if (reasonInfo.getId() < reason.getId()) {
                    idx = i;
                    break;
                }
            }

            if (idx == -1) {
                idx = reasons.size();
            }

            reasons.add(idx, reasonInfo);
            notifyItemInserted(idx);
        } else {
            ReportInfo readImageInfo = reasons.get(index);
            readImageInfo.copy(reasonInfo);
            notifyItemChanged(index);
        }

    }

    /**
     * Called from ReasonClickListener. A new confirm listener carries rId, so confirming reports
     * the reason that was tapped, and the cancel button gets no listener.
     */
    final void showReportDialog(int rId) {

        final ReportConfirmListener confirmListener = new ReportConfirmListener(this,rId);
        final Resources resources = activity.getResources();
        DialogHelper.showDialogWithDoubleBtn(activity,
                resources.getString(R.string.report_confirm_title),
                resources.getString(R.string.report_confirm_msg),
                resources.getString(R.string.yes),
                resources.getString(R.string.cancel),
                null,
                confirmListener, true);
    }

    private static class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView reasonText;

        public ReasonViewHolder(View view) {
            super(view);
            reasonText = view.findViewById(R.id.reasonTV);

        }

    }
}
