/*
 * Pairs a list of emojicons with one emojicon type for the whole group.
 */
package com.brirafen.view.view.emojicon.domain;

import java.util.List;

public final class EmojiconGroup {

	public List<TimEmojicon> emojicons;
	public TimEmojicon.Type type;
}
