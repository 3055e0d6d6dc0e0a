/*
 * Builds two equal comment trees in which a reply points back to its comment through setParent,
 * then checks equals, hashCode and toString on them. The parent link and the children list
 * together form a cycle that these methods must get through and still return.
 */
package com.jalrorix.commonlib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** A reply kept in its comment's local list points back to that comment. */
public class MarketResponseCommentItemTest {

    private static MarketResponseCommentItem commentWithReply() {
        MarketResponseCommentItem comment = new MarketResponseCommentItem();
        comment.setId(1);
        MarketResponseCommentItem reply = new MarketResponseCommentItem();
        reply.setId(2);
        reply.setParent(comment);
        comment.setChildren_list(Collections.singletonList(reply));
        return comment;
    }

    @Test
    public void aCommentWithItsReplyCanBeComparedHashedAndPrinted() {
        MarketResponseCommentItem comment = commentWithReply();
        MarketResponseCommentItem same = commentWithReply();

        assertEquals(comment, same);
        assertEquals(comment.hashCode(), same.hashCode());
        // The printed comment includes its reply's id, which shows toString does go into the
        // children list.
        assertTrue(comment.toString().contains("id=2"));
    }
}
