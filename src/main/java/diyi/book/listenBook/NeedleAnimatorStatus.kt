package diyi.book.listenBook

/**
 * Private to this file, so code elsewhere cannot reference it.
 */
private enum class NeedleAnimatorStatus {
    TO_FAR_END,
    TO_NEAR_END,
    IN_FAR_END,
    IN_NEAR_END
}
