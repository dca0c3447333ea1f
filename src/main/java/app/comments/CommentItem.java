/*
 * Flattens one comment and its replies into row records for a list adapter. The comment comes
 * first with type 0, followed by each reply in source order with type 1.
 */
package app.comments;

import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.Reply;

import java.util.ArrayList;

public final class CommentItem {
    public int type; // 0 = comment, 1 = reply
    public String text;
    public String username;
    public long date;
    public long id;

    /**
     * Synchronized on the class, so concurrent calls run one at a time. A comment with no replies
     * yields a one-element list.
     */
    public static synchronized ArrayList<CommentItem> buildItems(Comment comment) {
        ArrayList<CommentItem> items = new ArrayList<>();

        // Add comment first
        CommentItem c = new CommentItem();
        c.type = 0;
        c.text = comment.getComment();
        c.username = comment.getUsername();
        c.date = comment.getDate();
        c.id = comment.getId();
        comment.getRate();
        items.add(c);

        // Then its replies
        for (Reply r : comment.getRepliesList()) {
            CommentItem item = new CommentItem();
            item.type = 1;
            item.text = r.getReplyText();
            item.username = r.getUsername();
            item.date = r.getDate();
            item.id = r.getId();
            items.add(item);
        }
        return items;
    }
}
