/*
 * Declares QrHelper with an empty companion object and no members.
 */
package app.book.helper

class QrHelper {
    companion object {
    }
}
