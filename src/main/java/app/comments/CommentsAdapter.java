/*
 * Shows CommentItem rows in a RecyclerView, choosing the comment or the reply layout from each
 * item's type. getItemViewType maps type 1 to view type 1 and anything else to 0.
 * onCreateViewHolder builds a CommentViewHolder for 0 and a ReplyViewHolder otherwise, and
 * onBindViewHolder casts the holder by the same position's view type. Both bind branches mask part
 * of the username and format the date as a Persian calendar day, month name and year, followed by
 * the hour and minute.
 */
package app.comments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DeviceSecurityUtils;

import ir.briralin.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public final class CommentsAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list passed in rather than a copy; changes to it appear only after a notify call
     * on this adapter.
     */
    public final List<CommentItem> items;
    public CommentsAdapter(ArrayList<CommentItem> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                  int viewType) {
        // Any view type other than 0 inflates the reply layout, which matches the mapping in
        // getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.comment_item, parent, false);
            CommentViewHolder holder = new CommentViewHolder(v);
            // Both layouts use the same view ids, so the same lookups fill either kind of holder.
            holder.nameView = v.findViewById(R.id.txtCommentName);
            holder.textView = v.findViewById(R.id.txtCommentText);
            holder.dateView = v.findViewById(R.id.txtCommentDate);
            AppCompatImageView imgCommentIcon =
                    v.findViewById(R.id.imgLike);
            return holder;
        } else  {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.reply_item, parent, false);
            ReplyViewHolder holder = new ReplyViewHolder(v);
            holder.nameView = v.findViewById(R.id.txtCommentName);
            holder.textView = v.findViewById(R.id.txtCommentText);
            holder.dateView = v.findViewById(R.id.txtCommentDate);
            AppCompatImageView imgCommentIcon =
                    v.findViewById(R.id.imgLike);
            return holder;
        }
    }
    @Override
    public final int getItemViewType(int position) {
        // Any type value other than 1 falls back to 0, the comment layout.
        return items.get(position).type == 1 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItem item = items.get(position);

        // The cast below is valid only because onCreateViewHolder built this holder from the same
        // view type.
        if (getItemViewType(position) == 0) {
            CommentViewHolder h = (CommentViewHolder) holder;
            // Example of the mask: "abcdefghi" (9 chars) becomes "ab" + "*****" + "hi" =
            // "ab*****hi". Masked names keep their original length, since 2 + 5 + (length − 7) =
            // length.
            String nickName;
            // Mask the middle of the username unless it is the user's own comment or too short to mask
            if (item.username.equals("نظر شما") || item.username.length() < 7)
                nickName = item.username;
            else
                nickName = item.username.substring(0, 2) + "*****" + item.username.substring(7);
            h.nameView.setText(nickName);
            new PersianDate();
            // Calendar supplies the hour and minute in the device's default time zone, from the
            // same millisecond timestamp that PersianDate turns into a Persian day, month and
            // year.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.date);
            PersianDate persianDate = new PersianDate((Long) item.date);
            // The result reads as day, month name and year, then a Persian label and the time.
            // Hour and minute each pass through DeviceSecurityUtils.formatTwoDigits.
            String date = persianDate.getShDay()+" "+persianDate.monthName()+" "+persianDate.getShYear()+" - ساعت "+
                    DeviceSecurityUtils.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))+":"+
                    DeviceSecurityUtils.formatTwoDigits(calendar.get(Calendar.MINUTE));
            h.dateView.setText(date);
            h.textView.setText(item.text);
        } else {
            ReplyViewHolder h = (ReplyViewHolder) holder;
            String nickName;
            // Replies mask only usernames that are all digits and longer than nine characters; for
            // example "1234567890" becomes "12*****890". Any other name, however long, is shown in
            // full.
            if (TextUtils.isDigitsOnly(item.username) && item.username.length() > 9)
                nickName = item.username.substring(0, 2) + "*****" + item.username.substring(7);
            else nickName = item.username;
            h.nameView.setText(nickName);
            // Same date formatting as the comment branch.
            new PersianDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.date);
            PersianDate persianDate = new PersianDate((Long) item.date);
            String date = persianDate.getShDay()+" "+persianDate.monthName()+" "+persianDate.getShYear()+" - ساعت "+
                    DeviceSecurityUtils.formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))+":"+
                    DeviceSecurityUtils.formatTwoDigits(calendar.get(Calendar.MINUTE));
            h.dateView.setText(date);
            h.textView.setText(item.text);
        }
    }

    @Override
    public final int getItemCount() { return items.size(); }
}
