package diyi.book.listenBook

/**
 * States of the record-player needle animation in DyComponentListenBookView.
 */
enum class NeedleAnimatorStatus {
    TO_FAR_END,
    TO_NEAR_END,
    IN_FAR_END,
    IN_NEAR_END
}
