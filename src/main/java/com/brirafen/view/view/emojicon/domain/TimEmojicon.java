package com.brirafen.view.view.emojicon.domain;

public final class TimEmojicon {

	/**
	 * Kind of emojicon; EmojiconGroup holds one value of it for its whole list.
	 */
	public static enum Type {
		/** Normal text Emojicon */
		NORMAL,
		/** big expression Emojicon */
		BIG_EXPRESSION
		
	}
	
}
